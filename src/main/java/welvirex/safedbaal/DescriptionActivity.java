/*
 * Shows one entry passed in the launching Intent: its title in a collapsing toolbar, its
 * description rendered from HTML in a custom font, and its picture. A LongThread on the Utils
 * executor fetches the picture and reports back through a Handler bound to this activity;
 * handleMessage then reads the saved file from the private imageDir directory. An image extra of
 * "Image", in any case, means there is no picture, so the app bar is collapsed and the image view
 * hidden. A banner ad is added when Utils.showAdds allows it and released in onDestroy.
 */
package welvirex.safedbaal;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class DescriptionActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    public CollapsingToolbarLayout collapsingToolbar;
    int descLength = 1000;
    String details = "";
    Toolbar mToolbar;
    int limit = 300;
    boolean isAddLoaded = false;

    private AdView adView;

    private ImageView imageView;

    private int tCount = 0;

    private Timer appTimer;

    LinearLayout coverLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scrolling);
        mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow behaves like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R.string.app_name));

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);

        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });
        final Utils utils = new Utils(this);

        // title, image and desc are the extras ListActivity sets when a list row is tapped.
        String title = getIntent().getStringExtra("title");
        collapsingToolbar.setTitle(title);
        String iLoc = getIntent().getStringExtra("image");
        imageView = findViewById(R.id.desc_img);

        if (iLoc.equalsIgnoreCase("Image")) {
            appBarLayout.setExpanded(false);
            imageView.setVisibility(View.GONE);
        } else {
            // new Handler(this) is created here on the main thread, so handleMessage runs there
            // and may change the image view.
            utils.getExecutor().execute(new LongThread(Utils.DESC_IMG, iLoc, new Handler(this), DescriptionActivity.this));

        }

        details = details + "\n" + title + " : ";
        String de = getIntent().getStringExtra("desc");

        details = details + "\n" + de;

        descLength = de.length();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "gotham_medium.ttf");
        TextView myTextView = findViewById(R.id.name);
        myTextView.setTypeface(typeface);
        // The description is parsed as HTML, so its tags become styling rather than visible text.
        myTextView.setText(Html.fromHtml(de));

        if (Utils.showAdds(getApplicationContext())) {
            loadBanner();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once; super still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadBanner() {
        adView = new AdView(this, "YOUR_DESC_ACT_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.decs_act_banner);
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

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        String text = msg.obj.toString();

        if (text.contains("Thread Completed")) {
            String f = msg.obj.toString().replace("Thread Completed ", "");
            loadImageFromStorage(f);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Decodes imageDir/f into the image view. An IOException, such as an absent file, is only
     * printed and the view keeps what it showed; a file BitmapFactory cannot decode yields null,
     * which clears the view.
     */
    private void loadImageFromStorage(String f) {
        Bitmap b = null;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        try {
            File f1 = new File(directory, f);
            FileInputStream in = new FileInputStream(f1);
            b = BitmapFactory.decodeStream(in);
            in.close();
            imageView.setImageBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
