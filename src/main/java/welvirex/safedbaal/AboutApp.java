/*
 * Shows the about screen without a title bar, fills the version text from
 * BuildConfig.VERSION_NAME, and adds a banner ad of height 50 when Utils.showAdds allows it.
 * onDestroy releases that banner.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class AboutApp extends Activity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_app);

        ((TextView) findViewById(R.id.app_version)).setText(BuildConfig.VERSION_NAME);

        if(Utils.showAdds(getApplicationContext())){
            loadBanner();
        }
    }

    private void loadBanner() {
        adView = new AdView(this, "YOUR_ABOUT_APP_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.about_app_banner);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // adView stays null when no banner was loaded, so this check skips destroy in that case.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Utils.showAdds(getApplicationContext());
        super.onBackPressed();
    }
}
