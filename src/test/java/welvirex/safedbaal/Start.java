package welvirex.safedbaal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import filehost.FileHost;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: serves the sample content of stubs/filehost/content from the file-host
 * stand-in, does the host's part (the launcher intent opens its activity in the app that the
 * manifest names), waits for the main file's download and writes the screen to target/start.png.
 * Run it with mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        FileHost host = new FileHost(new File("stubs/filehost/content"));
        System.setProperty("welvirex.safedbaal.fileHost", host.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        host.stop();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: main file downloaded: " + new Utils(app).isFileAvailable(Utils.MAIN_APP_FILE_ID)
                + "; " + activity.getClass().getSimpleName() + " shown in " + png.getAbsolutePath());
    }
}
