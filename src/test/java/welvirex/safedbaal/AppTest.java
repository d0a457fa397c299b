package welvirex.safedbaal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: starting screens from the app's own intents, touches and downloads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the activity that the intent names, as the system would, and lets its downloads end. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        finishDownloads();
        return started;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Waits until the download pool is idle and the main thread has handled what it was sent; fails
     * when the handled results keep queuing downloads.
     */
    protected void finishDownloads() throws InterruptedException {
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) new Utils(app).getExecutor();
        int rounds = 0;
        do {
            assertTrue("downloads keep being queued", ++rounds < 10);
            while (downloads.getCompletedTaskCount() < downloads.getTaskCount()) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (downloads.getCompletedTaskCount() < downloads.getTaskCount());
    }

    /** A finger on the row of a list, held for the given time. */
    protected static void touch(View list, View row, long heldMillis) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMillis, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
