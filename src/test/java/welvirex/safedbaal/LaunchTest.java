package welvirex.safedbaal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launchIntentOpensMainMenuInAmdApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AmdApp);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        assertTrue(activity instanceof MainActivity);
        int[] buttons = {R.id.get_access_btn, R.id.about_btn, R.id.other_apps_btn, R.id.rate_btn, R.id.privacy_policy_btn};
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
        assertEquals(app, activity.getApplication());
    }
}
