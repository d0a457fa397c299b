/*
 * Gathers helpers that work on a Context: an ads flag and a set of saved ids kept in one private
 * SharedPreferences file, a static download pool shared by every instance, and checks on the
 * network and on files in the app's private imageDir. The instance methods need the Context given
 * to the constructor, while the ads methods take one directly.
 */
package welvirex.safedbaal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared helpers: the ads flag and the read titles in SharedPreferences, the download pool, and
 * checks on the network and on the files stored in the private imageDir.
 */
public class Utils {

    public static final String MAIN_APP_FILE_ID = "YOUR_MAIN_APP_FILE_ID";
    /**
     * These kinds are handed to LongThread and come back as Message.what. ContentTest shows that
     * only MAIN_ACT_THREAD downloads a file that is already stored again.
     */
    public static final int DESC_IMG = 0;
    public static final int MAIN_ACT_THREAD = 1;

    private static final String PREFS = "safedbaal";
    private static final String SHOW_ADDS = "show_adds";
    private static final String SAVED_IDS = "saved_ids";

    /**
     * The pool is static, so every Utils instance hands out the same four threads. Tests wait on
     * it through getExecutor.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean showAdds(Context context) {
        // With nothing saved yet, ads are shown.
        return prefs(context).getBoolean(SHOW_ADDS, true);
    }

    public static void hideAdds(Context context, boolean showAdds) {
        prefs(context).edit().putBoolean(SHOW_ADDS, showAdds).apply();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable or missing file reads as an empty string, so callers cannot tell it
            // from an empty file.
            return "";
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, for example in airplane mode, counts as offline.
        return info != null && info.isConnected();
    }

    public boolean isFileAvailable(String fileId) {
        // getDir creates imageDir if it is absent, so this check works before any download.
        return new File(context.getDir("imageDir", Context.MODE_PRIVATE), fileId).exists();
    }

    public void storeId(String id) {
        // The set returned by getStringSet must not be modified, so the ids are copied into a
        // fresh set. Adding an id that is already there changes nothing.
        Set<String> ids = new HashSet<>();
        Set<String> saved = getSavedStringSets();
        if (saved != null) {
            ids.addAll(saved);
        }
        ids.add(id);
        prefs(context).edit().putStringSet(SAVED_IDS, ids).apply();
    }

    public Set<String> getSavedStringSets() {
        // This is null until storeId has run once.
        return prefs(context).getStringSet(SAVED_IDS, null);
    }
}
