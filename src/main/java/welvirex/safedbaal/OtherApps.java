/*
 * Shows a scrolling list of other store apps, opens the tapped entry's store page through an
 * ACTION_VIEW intent, and can show a banner ad below the list. onCreate builds the fixed list once
 * with getOtherAppsList and passes that same list object to OtherAppsAdapter for display. The tap
 * handler indexes the same list by the tapped position, so what is drawn and what is opened stay
 * in step. OtherAppDetails is the plain holder that carries each entry from the list builder to
 * the adapter and the tap handler. The banner is created only when Utils.showAdds returns true,
 * and onDestroy releases it only if it was created.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class OtherApps extends Activity {

    /**
     * Stays null unless loadBanner ran, which is why onDestroy checks it before calling destroy.
     */
    private AdView adView;
    private RecyclerView recyclerView;
    private OtherAppsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.other_apps);

        recyclerView = findViewById(R.id.main_view);
        // Declared final so the anonymous tap handler below can capture it; positions reported to
        // onClick are indexes into this exact list, which is also the one the adapter renders.
        final ArrayList<OtherAppDetails> list = getOtherAppsList();
        mAdapter = new OtherAppsAdapter(list, this);

        // A LinearLayoutManager stacks the rows in a single vertical column, one row per entry and
        // in the order the entries were added.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Taps are routed through RecyclerTouchListener to this ClickListener; only onClick acts,
        // and onLongClick has an empty body, so a long press on a row does nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // For example, tapping the third row gives position 2, which is the third entry
                // added in getOtherAppsList; its https store link is parsed into the intent data
                // so the system can pick a handler for it.
                i.setData(Uri.parse(list.get(position).getAppLink()));
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The banner is built only when Utils.showAdds returns true; otherwise the banner
        // container stays empty and adView stays null.
        if (Utils.showAdds(getApplicationContext())) {
            loadBanner();
        }
    }

    private void loadBanner() {
        // A banner 50 dp tall tied to the given placement id.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.other_apps_banner);
        // The view is attached to the other_apps_banner container before loadAd, so the banner
        // appears in that slot when the ad arrives.
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view's resources before the activity is torn down by
            // super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }

    //Creating arraylist of Objects.
    private ArrayList<OtherAppDetails> getOtherAppsList() {

        // Builds a fresh list of 23 entries on each call, so valid tap positions run from 0 to 22.
        // Each entry gets a display name, a description, a drawable name and a store link, and the
        // order of the add calls is both the display order and the order used by tap positions.
        ArrayList<OtherAppDetails> result = new ArrayList<>();

        OtherAppDetails quotesApp = new OtherAppDetails();
        quotesApp.setAppName("QUOTES");
        quotesApp.setAppDesc("QUOTES is an app that provides large collection of QUOTES for different categories. There are more than 1,000 picture quotes and many more are on the way with our regular updates.");
        // The image value is a drawable resource name, not an id; the adapter looks it up by name
        // at bind time, so it must match a drawable file name exactly.
        quotesApp.setImg("quotes");
        quotesApp.setAppLink("https://play.google.com/store/apps/details?id=com.example.quotes");
        result.add(quotesApp);

        OtherAppDetails lovemsgApp1 = new OtherAppDetails();
        lovemsgApp1.setAppName("Love Messages");
        lovemsgApp1.setAppDesc("Find Out the one of the best love /romantic message here and its 100% free also no internet connection needed (completely offline messages) .");
        lovemsgApp1.setImg("love_messages");
        lovemsgApp1.setAppLink("https://play.google.com/store/apps/details?id=com.example.lvmsg");
        result.add(lovemsgApp1);

        OtherAppDetails ms = new OtherAppDetails();
        ms.setAppName("Motivational Stories");
        ms.setAppDesc("The stories which will motivate and inspire you, and will encourage you to face adversities.");
        ms.setImg("motivational_stories");
        ms.setAppLink("https://play.google.com/store/apps/details?id=com.example.lvmsg");
        result.add(ms);

        OtherAppDetails chutkulo = new OtherAppDetails();
        chutkulo.setAppName("Funny Jokes In Hindi");
        chutkulo.setAppDesc("Ek se badhkar ek majeedar chutkulo, lteefo se bhara hua ye app aap ko le chalta hai ek aisi jagah jaha sirf or sirf hasni ke thake hi hai .");
        chutkulo.setImg("chutkule");
        chutkulo.setAppLink("https://play.google.com/store/apps/details?id=com.example.majedarchutkule");
        result.add(chutkulo);

        OtherAppDetails ncert = new OtherAppDetails();
        ncert.setAppName("NCERT Books Solutions Notes Papers for All Classes");
        ncert.setAppDesc("NCERT Books, Solutions, Notes, Papers, General Knowledge and all you can expect from an educational app is here in this app.");
        ncert.setImg("ncert");
        ncert.setAppLink("https://play.google.com/store/apps/details?id=com.example.ncretbooks");
        result.add(ncert);

        OtherAppDetails ndg = new OtherAppDetails();
        ndg.setAppName("Neck Designs Gallery");
        ndg.setAppDesc("Latest Trendy and Cool Neck Designs for Ladies and Girls.");
        ndg.setImg("neck_designs_gallery");
        ndg.setAppLink("https://play.google.com/store/apps/details?id=com.example.neckdesignsgallery");
        result.add(ndg);

        OtherAppDetails lmfh = new OtherAppDetails();
        lmfh.setAppName("Love messages for Her");
        lmfh.setAppDesc("Spice up your Love Life or Relationship with Beautiful Romantic Love Quotes.");
        // This entry reuses the same drawable name as the second entry, so both rows show the same
        // image.
        lmfh.setImg("love_messages");
        lmfh.setAppLink("https://play.google.com/store/apps/details?id=com.example.lovemessages");
        result.add(lmfh);

        OtherAppDetails np = new OtherAppDetails();
        np.setAppName("Nail Polish");
        np.setAppDesc("Hundreds of Nail Polish images for giving you best idea for your nail design.");
        np.setImg("nail_polish");
        np.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolish");
        result.add(np);

        OtherAppDetails pk = new OtherAppDetails();
        // Names and descriptions can hold Devanagari text; TextView renders it as Unicode, and the
        // source file has to stay UTF-8 encoded for these literals to compile correctly.
        pk.setAppName("पौराणिक कथाएं");
        pk.setAppDesc("आध्यात्मिक, प्रेरक, तेनाली रमन, पंचतंत्र, बेताल पच्चीसी और बहुत कुछ, पौराणिक कहानियों के बारे में कई दिलचस्प कहानियों का वर्णन करता है। ");
        pk.setImg("p_kahaniya");
        pk.setAppLink("https://play.google.com/store/apps/details?id=com.example.pouranikkahaniya");
        result.add(pk);

        OtherAppDetails dd = new OtherAppDetails();
        dd.setAppName("Device Details");
        dd.setAppDesc("Details of Device, Build, CPU, Battery & Memory of your Phone or Tablet.");
        dd.setImg("device_details");
        dd.setAppLink("https://play.google.com/store/apps/details?id=com.example.devicedetails");
        result.add(dd);

        OtherAppDetails sainik = new OtherAppDetails();
        sainik.setAppName("Sainik Schools");
        sainik.setAppDesc("A descriptive app for all the SAINIK SCHOOLS in India.");
        sainik.setImg("sainik_schools");
        sainik.setAppLink("https://play.google.com/store/apps/details?id=com.example.sainikschools");
        result.add(sainik);

        OtherAppDetails gi = new OtherAppDetails();
        gi.setAppName("The Great Indians");
        gi.setAppDesc("Important Information, Achievements, Awards, Biography of Great Indians.");
        gi.setImg("the_great_indians");
        gi.setAppLink("https://play.google.com/store/apps/details?id=com.example.thegreatindians");
        result.add(gi);

        OtherAppDetails got = new OtherAppDetails();
        got.setAppName("Guide for Game Of Thrones");
        got.setAppDesc("Guide for Game Of Thrones is a complete reading Guide, to your favorite show Game Of Thrones.");
        got.setImg("guide_for_got");
        got.setAppLink("https://play.google.com/store/apps/details?id=com.example.gotguide");
        result.add(got);

        OtherAppDetails nd = new OtherAppDetails();
        nd.setAppName("Neck Designs");
        nd.setAppDesc("Latest Trendy and Cool Neck and Collar Design for Ladies and Girls.");
        nd.setImg("neck_designs");
        nd.setAppLink("https://play.google.com/store/apps/details?id=com.example.designs");
        result.add(nd);

        OtherAppDetails wls = new OtherAppDetails();
        wls.setAppName("Easy Weight Loss Tips and Tricks");
        wls.setAppDesc("Weight Loss Tips and techniques to loose weight easily. Using this any one loose weight very easily.");
        wls.setImg("weightloss");
        wls.setAppLink("https://play.google.com/store/apps/details?id=com.example.weightloss");
        result.add(wls);

        OtherAppDetails lbmd = new OtherAppDetails();
        lbmd.setAppName("Latest Beautiful Mehndi Designs");
        lbmd.setAppDesc("All the latest, cool, trendy Mehndi Designs at single place.");
        lbmd.setImg("mehndidesigns");
        lbmd.setAppLink("https://play.google.com/store/apps/details?id=com.example.designs.menhdi");
        result.add(lbmd);

        OtherAppDetails ft = new OtherAppDetails();
        ft.setAppName("Famous Temples of India");
        ft.setAppDesc("We provide information about various indian temples, their pictures and architecture and many more details.");
        ft.setImg("temples");
        ft.setAppLink("https://play.google.com/store/apps/details?id=com.example.temples");
        result.add(ft);

        OtherAppDetails hs = new OtherAppDetails();
        hs.setAppName("हिन्दू संस्कार");
        hs.setAppDesc("हिन्दू धर्म के सोलह संस्कार - क्या आप जानते हैं अपने धर्म के षोडश संस्कारों को ?");
        hs.setImg("hindu_sanskar");
        hs.setAppLink("https://play.google.com/store/apps/details?id=com.example.hindurituals");
        result.add(hs);

        OtherAppDetails vl = new OtherAppDetails();
        vl.setAppName("वैदिक साहित्य");
        vl.setAppDesc("वैदिक साहित्य भारतीय संस्कृति के प्राचीनतम स्वरूप पर प्रकाश डालने वाला तथा विश्व का प्राचीनतम् साहित्य है। ");
        vl.setImg("vedic_literature");
        vl.setAppLink("https://play.google.com/store/apps/details?id=com.example.vedicliterature");
        result.add(vl);

        OtherAppDetails acr = new OtherAppDetails();
        acr.setAppName("Acrylic Nail Designs");
        acr.setAppDesc("Latest Trendy and Cool Acrylic Nail paints for Ladies and Girls.");
        acr.setImg("acrylic");
        acr.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.acrylicnd");
        result.add(acr);

        OtherAppDetails iri = new OtherAppDetails();
        iri.setAppName("Iridescent Nail Designs");
        iri.setAppDesc("Latest Trendy and Cool Iridescent Nail paints for Ladies and Girls.");
        iri.setImg("iridescent");
        iri.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.iridescent");
        result.add(iri);

        OtherAppDetails jp = new OtherAppDetails();
        jp.setAppName("Japanese Nail Art");
        jp.setAppDesc("Latest Trendy and Cool Japanese Nail Art for Ladies and Girls.");
        jp.setImg("japanese");
        jp.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.japanese");
        result.add(jp);

        OtherAppDetails nn = new OtherAppDetails();
        nn.setAppName("Natural Nails");
        nn.setAppDesc("Latest Trendy and Cool Natural Nail paints for Ladies and Girls.");
        nn.setImg("natural_nails");
        nn.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.naturalnails");
        result.add(nn);

        // The list is handed back to onCreate, which shares it between the adapter and the tap
        // handler.
        return result;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing OtherApps
     * activity and can only be created from within one, as getOtherAppsList does. Every field
     * stays null until its setter runs; the adapter passes name and description straight to
     * setText and the image name to a resource lookup.
     */
    class OtherAppDetails {
        private String appName;
        private String appDesc;
        private String img;
        private String appLink;

        public String getAppDesc() {
            return appDesc;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }
    }

    @Override
    public void onBackPressed() {
        Utils.showAdds(getApplicationContext());
        // The default back handling finishes this activity, which then runs onDestroy and releases
        // the banner if one was created.
        super.onBackPressed();
    }
}
