/*
 * Sets up the app's home screen: onCreate wires six buttons to other screens or web pages, loads a
 * banner and an interstitial ad when Utils.showAdds returns true, and, when the network is
 * connected, hands a LongThread to the Utils executor to fetch the main app file. The worker
 * reports back through a Handler built on this activity, so handleMessage runs on the main thread
 * and reads the outcome from the message text. The banner is kept in a field so onDestroy can
 * release it.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends Activity implements View.OnClickListener, Handler.Callback {

    private Utils utils;
    private AdView adView;
    String TAG="DEV";
    InterstitialAd fbInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showAdds(getApplicationContext());
        setContentView(R.layout.activity_main);
        utils = new Utils(this);
        findViewById(R.id.get_access_btn).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.rate_btn).setOnClickListener(this);
        findViewById(R.id.other_apps_btn).setOnClickListener(this);
        findViewById(R.id.privacy_policy_btn).setOnClickListener(this);
        findViewById(R.id.remove_ads_btn).setOnClickListener(this);
        // Ad loading and the delayed show happen only in this branch, so fbInterstitialAd and
        // adView stay null otherwise; showInterstitial and onDestroy both check for null.
        if(Utils.showAdds(getApplicationContext()))
        {
            loadInterstitial();
            loadBanner();
            showInterstitial();
        }
        if (utils.isNetworkConnected()) {
            downloadDB();
        }
    }

    void showInterstitial(){
        // Handler() binds to the calling thread's looper, here the main thread from onCreate; the
        // 3000 ms delay gives loadInterstitial's request time to finish, and if the ad is not
        // loaded by then it is not shown and nothing retries.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()) {

                    // A loaded ad can still be invalidated, in which case showing it is skipped.
                    if (fbInterstitialAd.isAdInvalidated()) {
                        Log.i(TAG,"isAdInvalidated");
                        return;
                    }
                    fbInterstitialAd.show();
                }else {
                    Log.i(TAG, "Ad is Not Loaded");
                }
            }
        },3000);
    }

    private void loadInterstitial(){

        fbInterstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Every callback only logs, so load errors do not change what showInterstitial does.
        InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i(TAG,"onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i(TAG,"onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(TAG,"onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i(TAG,"onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i(TAG,"onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i(TAG,"onLoggingImpression");
            }
        };


        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(fbInterstitialAdListener)
                        .build());
    }
    private void loadBanner(){

         /*
       BANNER Ads: Start
       */
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // The layout must contain act_main_addView as a LinearLayout, or this assignment fails.
        LinearLayout adContainer = findViewById(R.id.act_main_addView);
        // The banner is attached before loadAd, so it appears in the layout once content arrives.
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    private void downloadDB() {

        // MAIN_ACT_THREAD makes LongThread skip its file-exists check and always download;
        // Handler(this) is created on the main thread, so results reach handleMessage there with
        // the thread number as message.what.
        utils.getExecutor().execute(new LongThread(Utils.MAIN_ACT_THREAD, Utils.MAIN_APP_FILE_ID, new Handler(this), this));

    }


    @Override
    public void onBackPressed() {
        Utils.showAdds(getApplicationContext());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_access_btn:
                startActivity(new Intent(this, HomePage.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(this, AboutApp.class));
                break;
            case R.id.other_apps_btn:
                startActivity(new Intent(this, OtherApps.class));
                break;
            case R.id.rate_btn:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store link is built from the runtime package name, so it follows whatever
                // package the build installs under.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + getPackageName()));
                startActivity(intent);
                break;
            case R.id.privacy_policy_btn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/policy")));
                break;
            case R.id.remove_ads_btn:
                startActivity(new Intent(this, UPIAct.class));
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // The worker sends "Thread Completed <id>" or "Thread Failed <id>", so the outcome is
        // found by substring; message.obj must be non-null here.
        if (message.obj.toString().contains("Thread Completed")) {
            Log.i("DEVELOPER", message.obj.toString());
        } else if (message.obj.toString().contains("Thread Failed")) {

        }
        // Returning true tells the Handler the message is fully handled.
        return true;
    }
}
