/*
 * Initializes the Audience Network ads SDK when the application process starts, before any
 * activity loads a banner.
 */
package welvirex.safedbaal;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class AmdApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
    }
}
