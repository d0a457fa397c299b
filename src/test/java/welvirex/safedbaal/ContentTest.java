/*
 * Drives the content screens against a local FileHost that serves files from a temporary folder.
 * The screens covered are HomePage's grid from the stored main file, ListActivity's rows from a
 * downloaded or stored category, and DescriptionActivity's HTML text and picture, along with
 * LongThread's rules for when it downloads again. The app finds the host through the
 * welvirex.safedbaal.fileHost system property. The files it keeps sit in its private imageDir,
 * which store and stored reach directly.
 */
package welvirex.safedbaal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import filehost.FileHost;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

/** The content is downloaded from the file-host stand-in and shown. */
public class ContentTest extends AppTest {

    /**
     * Order fixes grid positions. Index 5, Cold, is the category that openCategory(5) opens and
     * whose file id is "cold".
     */
    private static final String[] NAMES = {"Cough", "Fever", "Throat", "Headache", "Burns", "Cold"};
    /**
     * Declared after NAMES because static fields initialize in order, and categories() needs NAMES
     * already set.
     */
    private static final String CATEGORIES = categories();
    /**
     * Entry 0 carries a bold span and the picture id ginger_img. Entry 1 uses the id "Image",
     * which leaves DescriptionActivity's picture hidden.
     */
    private static final String COLD = "[{\"NAME\":\"Ginger tea\",\"DESCRIPTION\":\"Sip <b>ginger</b> tea.\",\"Image\":\"ginger_img\"},"
            + "{\"NAME\":\"Rest\",\"DESCRIPTION\":\"Sleep.\",\"Image\":\"Image\"}]";

    @Rule
    public TemporaryFolder hosted = new TemporaryFolder();
    private FileHost host;
    private final Utils utils = new Utils(app);

    @Before
    public void startHost() throws IOException {
        host = new FileHost(hosted.getRoot());
        // Set before any activity starts, so every download in the test goes to this host.
        System.setProperty("welvirex.safedbaal.fileHost", host.url());
    }

    @After
    public void stopHost() throws InterruptedException {
        // Waits for queued downloads first, so none of them hits a stopped host mid-request.
        finishDownloads();
        host.stop();
        // Cleared so that later test classes don't reach a stopped host.
        System.clearProperty("welvirex.safedbaal.fileHost");
    }

    private void host(String id, byte[] bytes) throws IOException {
        // The host serves each file under its name, so the id doubles as the file name.
        Files.write(new File(hosted.getRoot(), id).toPath(), bytes);
    }

    private File stored(String id) {
        // Same place that Utils.isFileAvailable checks.
        return new File(app.getDir("imageDir", Context.MODE_PRIVATE), id);
    }

    private void store(String id, String text) throws IOException {
        Files.write(stored(id).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String categories() {
        StringBuilder json = new StringBuilder();
        for (String name : NAMES) {
            String id = name.toLowerCase();
            // "[" opens only the first object. The first one comes out as
            // {"REMEDIE_NAME":"Cough","STATUS":"cough","IMAGE_NAME":"cough_img"}, and each later
            // one is preceded by a comma.
            json.append(json.length() == 0 ? "[" : ",").append(String.format(
                    "{\"REMEDIE_NAME\":\"%s\",\"STATUS\":\"%s\",\"IMAGE_NAME\":\"%s_img\"}", name, id, id));
        }
        return json.append("]").toString();
    }

    private static byte[] picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, so the app can decode it into a bitmap.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static boolean showsPicture(ImageView view) {
        // True only when a decoded bitmap is shown, not a vector or a placeholder drawable.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    /** The intent that a tap on the category at this position of HomePage's grid sends. */
    private Intent openCategory(int position) throws Exception {
        // The main file is stored locally, so HomePage builds its grid without the host.
        store(Utils.MAIN_APP_FILE_ID, CATEGORIES);
        GridView grid = start(new Intent(app, HomePage.class)).findViewById(R.id.gridview);
        // 10 ms is well under the long-press timeout, so this counts as a tap.
        touch(grid, grid.getChildAt(position), 10);
        return nextStarted();
    }

    /** The intent that a tap on the first entry of the Cold category sends. */
    private Intent openGingerTea() throws Exception {
        host("cold", COLD.getBytes(StandardCharsets.UTF_8));
        // Position 5 is Cold, whose "cold" file was just hosted for the list to download.
        RecyclerView rows = start(openCategory(5)).findViewById(R.id.recycleView);
        touch(rows, rows.getChildAt(0), 10);
        return nextStarted();
    }

    @Test
    public void mainActivityDownloadsTheMainFileOnlyOnline() throws Exception {
        host(Utils.MAIN_APP_FILE_ID, CATEGORIES.getBytes(StandardCharsets.UTF_8));
        // Online, the launch intent opens MainActivity, which downloads the main file into
        // imageDir.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(CATEGORIES, utils.readFile(stored(Utils.MAIN_APP_FILE_ID)));

        assertTrue(stored(Utils.MAIN_APP_FILE_ID).delete());
        offline();
        // After the copy is deleted and the device is offline, starting again must not bring the
        // file back.
        start(new Intent(app, MainActivity.class));
        assertFalse(utils.isFileAvailable(Utils.MAIN_APP_FILE_ID));
    }

    @Test
    public void homePageShowsTheStoredCategoriesWithTheirPictures() throws Exception {
        for (String name : NAMES) {
            // Each category's IMAGE_NAME is its lowercased name plus "_img", so every grid cell
            // has a picture to download.
            host(name.toLowerCase() + "_img", picture());
        }
        store(Utils.MAIN_APP_FILE_ID, CATEGORIES);
        start(new Intent(app, MainActivity.class)).findViewById(R.id.get_access_btn).performClick();
        GridView grid = start(nextStarted()).findViewById(R.id.gridview);

        assertEquals(NAMES.length, grid.getChildCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
            assertTrue(showsPicture((ImageView) grid.getChildAt(i).findViewById(R.id.mvi_img_id)));
        }
        touch(grid, grid.getChildAt(5), 10);
        Intent list = nextStarted();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // dLoc carries the category's STATUS value, which is also the id of the file ListActivity
        // loads.
        assertEquals("cold", list.getStringExtra("dLoc"));
        assertEquals("Cold", list.getStringExtra("title"));
        assertEquals("UN", list.getStringExtra("status"));
        assertEquals(5, list.getIntExtra("position", -1));
    }

    /**
     * The child index equals the adapter position only while every row is laid out and nothing has
     * scrolled.
     */
    private static View row(ListActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(position);
    }

    @Test
    public void listDownloadsTheCategoryAndOpensAnEntry() throws Exception {
        host("ginger_img", picture());
        Intent entry = openGingerTea();
        assertEquals(DescriptionActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("Ginger tea", entry.getStringExtra("title"));
        assertEquals("Sip <b>ginger</b> tea.", entry.getStringExtra("desc"));
        assertEquals("ginger_img", entry.getStringExtra("image"));
        // Only one activity may start from the tap.
        assertNull("one tap opens one entry", nextStarted());
        // ListActivity downloaded the row's picture while online.
        assertTrue(utils.isFileAvailable("ginger_img"));

        offline();
        // Offline, the list is rebuilt from the "cold" copy stored by the download above.
        ListActivity list = start(openCategory(5));
        ImageView icon = row(list, 0).findViewById(R.id.picture);
        assertEquals(app.getDrawable(R.drawable.ic_question2).getConstantState(), icon.getDrawable().getConstantState());
        assertEquals("Rest", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rlRight).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rlRight).getVisibility());
        // Held for 1000 ms, past the long-press timeout, so the detector reports a long press. It
        // shows a toast and starts nothing.
        touch(list.findViewById(R.id.recycleView), row(list, 1), 1000);
        assertEquals("LONG Click on position :1", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void listShowsTheStoredCopyOffline() throws Exception {
        offline();
        RecyclerView rows = start(openCategory(5)).findViewById(R.id.recycleView);
        // Offline with no stored copy, the list stays empty.
        assertEquals(0, rows.getAdapter().getItemCount());

        store("cold", COLD);
        rows = start(openCategory(5)).findViewById(R.id.recycleView);
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void listFailsWithoutAStoredCopyOnly() throws Exception {
        // Online, but the host has no "cold" file and there is no stored copy, so the download
        // fails.
        ListActivity list = start(openCategory(5));
        TextView status = list.findViewById(R.id.status);
        assertEquals(app.getString(R.string.plz_try_agn), status.getText().toString());
        assertFalse(list.isFinishing());
        // Moves the clock 5 s ahead; the failed screen closes itself within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(list.isFinishing());

        store("cold", COLD);
        // A stored copy now exists, so the failed download is hidden and the stored rows are
        // shown.
        list = start(openCategory(5));
        assertEquals(View.GONE, list.findViewById(R.id.status).getVisibility());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycleView)).getChildCount());
    }

    @Test
    public void descriptionShowsTheEntryWithItsPicture() throws Exception {
        host("ginger_img", picture());
        Intent entry = openGingerTea();
        DescriptionActivity page = start(entry);
        CollapsingToolbarLayout toolbar = page.findViewById(R.id.collapsing_toolbar);
        assertEquals("Ginger tea", toolbar.getTitle().toString());
        Spanned text = (Spanned) ((TextView) page.findViewById(R.id.name)).getText();
        assertEquals("Sip ginger tea.", text.toString());
        // The description is read as HTML: "Sip <b>ginger</b> tea." shows as "Sip ginger tea."
        // with one bold StyleSpan.
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
        ImageView picture = page.findViewById(R.id.desc_img);
        assertTrue(picture.getVisibility() == View.VISIBLE && showsPicture(picture));

        Toolbar bar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The Up arrow is the Toolbar's ImageButton child.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue("Up leaves", page.isFinishing());

        // With both the stored and the hosted copy gone, the picture's download must fail.
        assertTrue(stored("ginger_img").delete() && new File(hosted.getRoot(), "ginger_img").delete());
        page = start(entry);
        assertEquals("a failed download hides the picture", View.GONE, page.findViewById(R.id.desc_img).getVisibility());
        page = start(entry.putExtra("image", "Image"));
        assertEquals(View.GONE, page.findViewById(R.id.desc_img).getVisibility());
    }

    @Test
    public void onlyTheMainThreadDownloadsAStoredFileAgain() throws Exception {
        host("cold", "new".getBytes(StandardCharsets.UTF_8));
        store("cold", "old");
        final List<String> messages = new ArrayList<>();
        // Records each message as "what obj", for example "0 Thread Completed cold".
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(message.what + " " + message.obj));
        DescNewActivity activity = start(new Intent(app, DescNewActivity.class));

        // run() is called directly, so each download finishes on the test thread before the next
        // line. Only its message waits for the main looper.
        new LongThread(Utils.DESC_IMG, "cold", handler, activity).run();
        // DESC_IMG keeps a stored file as it is.
        assertEquals("old", utils.readFile(stored("cold")));
        new LongThread(Utils.MAIN_ACT_THREAD, "cold", handler, activity).run();
        // MAIN_ACT_THREAD replaces the stored "old" with the hosted "new".
        assertEquals("new", utils.readFile(stored("cold")));
        new LongThread(Utils.DESC_IMG, "throat", handler, activity).run();
        // "throat" is not hosted, so the download fails without leaving a file.
        assertFalse(utils.isFileAvailable("throat"));
        // Port 0 picks a free port, and a backlog of 1 is enough for the single request.
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("welvirex.safedbaal.fileHost", "http://127.0.0.1:" + dropping.getLocalPort() + "/uc?id=");
            // accept() blocks, so the server answers on its own thread while run() blocks the test
            // thread.
            new Thread(() -> sendPartOfAFile(dropping)).start();
            new LongThread(Utils.MAIN_ACT_THREAD, "cold", handler, activity).run();
        }
        // The broken download also removes the "new" copy that was stored before it.
        assertFalse("a download that breaks partway leaves no file", utils.isFileAvailable("cold"));
        // Delivers the four messages in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utils.DESC_IMG + " Thread Completed cold", messages.get(0));
        assertEquals(Utils.MAIN_ACT_THREAD + " Thread Completed cold", messages.get(1));
        assertEquals(Utils.DESC_IMG + " Thread Failed throat", messages.get(2));
        assertEquals(Utils.MAIN_ACT_THREAD + " Thread Failed cold", messages.get(3));
    }

    /** Answers one request with the first part of a file, then drops the connection. */
    private static void sendPartOfAFile(ServerSocket server) {
        // Closing the socket at the end of the try block is what cuts the download off.
        try (Socket client = server.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
            // The request's headers end at the first empty line.
            while (!request.readLine().isEmpty()) {
            }
            // Announces a 2-byte chunk, sends "ne", then never sends the closing zero-length
            // chunk, so the body breaks partway.
            client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2\r\nne\r\n".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException ignored) {
        }
    }
}
