/*
 * Opens MainActivity offline before each test and follows its buttons to the screens, links and ad
 * removal they lead to. It also checks that each screen's banner is filled or left empty according
 * to the ads flag in Utils.
 */
package welvirex.safedbaal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.ads.AdView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The menu and what it opens, the ads and their removal. */
public class MenuTest extends AppTest {

    private MainActivity main;

    @Before
    public void openMenu() throws Exception {
        // Offline keeps MainActivity from trying to download the main file.
        offline();
        main = start(new Intent(app, MainActivity.class));
    }

    private Intent press(Activity activity, int button) {
        // Each click starts at most one activity, which nextStarted then takes off the queue.
        activity.findViewById(button).performClick();
        return nextStarted();
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * Leaving a screen opens the menu again and finishes the screen that was left.
     */
    private void assertBackInMenu(Activity left) {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(left.isFinishing());
    }

    @Test
    public void menuButtonsOpenTheirScreensAndLinks() {
        assertEquals(HomePage.class.getName(), press(main, R.id.get_access_btn).getComponent().getClassName());
        assertEquals(AboutApp.class.getName(), press(main, R.id.about_btn).getComponent().getClassName());
        assertEquals(OtherApps.class.getName(), press(main, R.id.other_apps_btn).getComponent().getClassName());
        assertEquals(UPIAct.class.getName(), press(main, R.id.remove_ads_btn).getComponent().getClassName());
        Intent rate = press(main, R.id.rate_btn);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=welvirex.safedbaal", rate.getDataString());
        Intent privacy = press(main, R.id.privacy_policy_btn);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/policy", privacy.getDataString());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = start(press(main, R.id.about_btn));
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void otherAppsListsEveryAppWithItsPictureAndOpensItsLink() throws Exception {
        RecyclerView apps = start(press(main, R.id.other_apps_btn)).findViewById(R.id.main_view);
        assertEquals(23, apps.getChildCount());
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            assertFalse(((TextView) row.findViewById(R.id.oa_title)).getText().toString().isEmpty());
            assertFalse(((TextView) row.findViewById(R.id.oa_desc)).getText().toString().isEmpty());
            assertTrue("row " + i + " has a picture", ((ImageView) row.findViewById(R.id.oa_img)).getDrawable() != null);
        }
        assertEquals("Funny Jokes In Hindi", ((TextView) apps.getChildAt(3).findViewById(R.id.oa_title)).getText().toString());
        // Tapping a row opens that app's store page.
        touch(apps, apps.getChildAt(3), 10);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.majedarchutkule", store.getDataString());
    }

    @Test
    public void removalOfAdsIsCancelledOnTheStandInAndDoneByThePromoCode() throws Exception {
        Intent removeAds = press(main, R.id.remove_ads_btn);
        UPIAct upi = start(removeAds);
        // This BillingClient answers every launched purchase with USER_CANCELED, so sending only
        // leads back to the menu.
        upi.findViewById(R.id.send).performClick();
        assertTrue("a cancelled purchase keeps the ads", Utils.showAdds(app));
        assertBackInMenu(upi);

        upi = start(removeAds);
        Button send = upi.findViewById(R.id.send);
        // A long click reveals the promo-code note.
        assertTrue(send.performLongClick());
        assertEquals(View.VISIBLE, upi.findViewById(R.id.note).getVisibility());
        EditText code = upi.findViewById(R.id.promo_code);
        code.setText("WRONG");
        // A wrong code keeps the ads and keeps the screen open.
        upi.findViewById(R.id.promo_go).performClick();
        assertTrue(Utils.showAdds(app));
        assertNull(nextStarted());
        assertFalse(upi.isFinishing());
        code.setText("YOUR_PROMO_CODE");
        // The matching code turns ads off and returns to the menu.
        upi.findViewById(R.id.promo_go).performClick();
        assertFalse(Utils.showAdds(app));
        assertBackInMenu(upi);

        upi = start(removeAds);
        upi.onBackPressed();
        assertBackInMenu(upi);
    }

    @Test
    public void purchaseResultsThatOnlyTheStoreGives() throws Exception {
        Intent removeAds = press(main, R.id.remove_ads_btn);
        UPIAct upi = start(removeAds);
        // These results are passed in by hand because this BillingClient only ever answers
        // USER_CANCELED.
        upi.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), null);
        assertEquals("Item not Available.", ((Button) upi.findViewById(R.id.send)).getText().toString());
        assertTrue(Utils.showAdds(app));
        upi.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals("Item Already Owned.", ((Button) upi.findViewById(R.id.send)).getText().toString());
        // An item already owned counts as paid and turns the ads off.
        assertFalse(Utils.showAdds(app));

        // The flag is reset so that the OK case below must turn the ads off itself.
        Utils.hideAdds(app, true);
        upi = start(removeAds);
        // Purchase JSON holding only a purchaseState of PURCHASED, with an empty signature.
        Purchase paid = new Purchase("{\"purchaseState\":" + Purchase.PurchaseState.PURCHASED + "}", "");
        upi.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(paid));
        assertFalse(Utils.showAdds(app));
        assertBackInMenu(upi);
    }

    private Activity[] everyScreen() throws Exception {
        // The order must match BANNERS, since each screen is paired with the banner at the same
        // index.
        return new Activity[] {
                start(new Intent(app, MainActivity.class)),
                start(new Intent(app, HomePage.class)),
                start(new Intent(app, ListActivity.class).putExtra("dLoc", "none")),
                start(new Intent(app, DescriptionActivity.class).putExtra("title", "T").putExtra("desc", "D").putExtra("image", "Image")),
                start(new Intent(app, AboutApp.class)),
                start(new Intent(app, OtherApps.class))};
    }

    private static final int[] BANNERS = {R.id.act_main_addView, R.id.content_home_banner, R.id.list_activity_banner,
            R.id.decs_act_banner, R.id.about_app_banner, R.id.other_apps_banner};

    @Test
    public void everyScreenShowsAdsUntilTheyAreTurnedOff() throws Exception {
        // Ads default to on, so each banner gets an AdView.
        Activity[] screens = everyScreen();
        for (int i = 0; i < screens.length; i++) {
            ViewGroup banner = screens[i].findViewById(BANNERS[i]);
            assertTrue(banner instanceof LinearLayout && banner.getChildAt(0) instanceof AdView);
        }
        // A DEV log of onError means the ad failed to load offline.
        assertTrue(ShadowLog.getLogsForTag("DEV").stream().anyMatch(log -> log.msg.equals("onError")));
        // After 3 s the screens log "Ad is Not Loaded".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowLog.getLogsForTag("DEV").stream().anyMatch(log -> log.msg.equals("Ad is Not Loaded")));

        Utils.hideAdds(app, false);
        // The logs are cleared so the empty check below covers only the second pass.
        ShadowLog.reset();
        screens = everyScreen();
        for (int i = 0; i < screens.length; i++) {
            assertEquals(0, ((ViewGroup) screens[i].findViewById(BANNERS[i])).getChildCount());
        }
        assertTrue(ShadowLog.getLogsForTag("DEV").isEmpty());
    }

    @Test
    public void descNewActivityShowsDesAct() throws Exception {
        ViewGroup content = start(new Intent(app, DescNewActivity.class)).findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // DescNewActivity's content holds one layout with no children.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
