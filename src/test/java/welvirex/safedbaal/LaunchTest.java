/*
 * Checks that the package's launch intent opens MainActivity inside AmdApp, with its five menu
 * buttons shown and wired to click listeners.
 */
package welvirex.safedbaal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launchIntentOpensMainMenuInAmdApp() throws Exception {
        assertTrue(app instanceof AmdApp);
        // Offline, so MainActivity starts no download of the main file.
        offline();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);

        assertTrue(activity instanceof MainActivity);
        int[] buttons = {R.id.get_access_btn, R.id.about_btn, R.id.other_apps_btn, R.id.rate_btn, R.id.privacy_policy_btn};
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
        assertEquals(app, activity.getApplication());
    }
}
