/*
 * Lists the entries of one category. Its file name, dLoc, comes from the launching Intent; with a
 * network present a LongThread on the Utils executor downloads the file, otherwise the stored copy
 * in imageDir is shown at once. displayFiles parses that JSON, queues a download for each entry
 * picture not yet stored, and rebuilds the RecyclerView with an LAdapter and a
 * RecyclerTouchListener. Results come back to handleMessage on the main thread, which refreshes
 * the list or shows a status that hides after five seconds and may close the activity.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends Activity implements Handler.Callback {
    String dLoc;
    String title;
    private RecyclerView recyclerView;
    private LAdapter mAdapter;
    private TextView tvStatus;
    private Activity context;

    private AdView adView;

    private LinearLayout layout;
    private int clickPosition;
    private RecyclerTouchListener touchListener;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);


        layout = findViewById(R.id.layout);
        context = ListActivity.this;
        dLoc = getIntent().getStringExtra("dLoc");
        String status = getIntent().getStringExtra("status");
        title = getIntent().getStringExtra("title");
        // The grid position from HomePage; only its remainder by 4 is used, to choose the row
        // icon.
        clickPosition = getIntent().getIntExtra("position", 0);
        tvStatus = findViewById(R.id.status);
        utils = new Utils(this);

        if(Utils.showAdds(getApplicationContext())){
            loadBanner();
        }

        proceedAfterPermission(dLoc, status);
    }

    private void loadBanner() {
        adView = new AdView(this, "YOUR_LIST_ACT_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.list_activity_banner);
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

    private void proceedAfterPermission(String dLoc, String status) {
        // Online, the list waits for the download's completion message; offline, it is built from
        // the file already stored.
        if (utils.isNetworkConnected()) {
            tvStatus.setText(getString(R.string.plz_wait));
            utils.getExecutor().execute(new LongThread(Utils.MAIN_ACT_THREAD, dLoc, new Handler(this), ListActivity.this));
        } else {
            // Hides the wait text, since no download message will arrive to clear it.
            if (tvStatus.getVisibility() == View.VISIBLE) tvStatus.setVisibility(View.GONE);
            displayFiles(dLoc);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The code treats msg.what equal to Utils.DESC_IMG as the result of a picture download.
        String text = msg.obj.toString();
        if (text.contains("Thread Completed")) {
            text = getResources().getString(R.string.downloading);
            // Every completion, picture or category file, goes through showStatusAndDismiss, which
            // rebuilds the list from dLoc once that file is stored.
            showStatusAndDismiss(text, false);
            if (msg.what != Utils.DESC_IMG) {
                String f = msg.obj.toString().replace("Thread Completed ", "");
                // For the category file the list is then built from the name in the message:
                // "Thread Completed c.json" gives c.json.
                displayFiles(f);
            }
        } else if (msg.what == Utils.DESC_IMG) {
            // A failed entry picture leaves the list as it is: rebuilding it would queue the same
            // download again, without end.
        } else if (msg.obj.toString().contains("Thread Failed")) {
            // A failed category download and any other message both pass finish as true, so with
            // no stored copy the activity closes once the message has shown.
            text = getResources().getString(R.string.plz_try_agn);
            showStatusAndDismiss(text, true);
        } else {
            text = getResources().getString(R.string.plz_try_agn);
            showStatusAndDismiss(text, true);
        }
        return true;
    }

    /**
     * With dLoc's file stored, the list is shown, the status hidden and finish ignored. Otherwise
     * text is shown, and a runnable on the main looper hides it 5000 ms, or five seconds, later
     * and finishes the activity when finish is true.
     */
    private void showStatusAndDismiss(String text, final boolean finish) {
        if (new Utils(context).isFileAvailable(dLoc)) {
            displayFiles(dLoc);
            tvStatus.setVisibility(View.GONE);
        } else {
            if (tvStatus.getVisibility() == View.GONE)
                tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(text);
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable r = new Runnable() {
                public void run() {
                    tvStatus.setVisibility(View.GONE);
                    if (finish) finish();
                }
            };

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(r, 5000);
                }
            });
        }

    }

    private void displayFiles(String fileName) {
        ArrayList<SModel> list = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // Reads the JSON array stored under fileName in imageDir; an entry lacking NAME,
        // DESCRIPTION or Image stops parsing and keeps the entries read before it.
        File file = new File(directory, fileName);
        String jsonData = utils.readFile(file);

        try {
            JSONArray jArray = new JSONArray(jsonData);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                SModel modelItem = new SModel();
                modelItem.setTitle(object.getString("NAME"));
                modelItem.setDesc(object.getString("DESCRIPTION"));
                String image = object.getString("Image");
                modelItem.setImage(image);

                if (!utils.isFileAvailable(image)) {
                    // An Image value of "Image", in any case, means no picture: nothing is
                    // fetched, and DescriptionActivity hides its picture for the same value.
                    if (!image.equalsIgnoreCase("Image")) {
                        try {
                            // Any exception from queuing is logged and the entry is still listed.
                            utils.getExecutor().execute(new LongThread(Utils.DESC_IMG, image, new Handler(this), ListActivity.this));
                        } catch (Exception e) {
                            Log.e("APP_TAG", "Out Of Memory");
                        }
                    }
                }
                list.add(modelItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showList runs on every call and builds a new adapter and touch listener each time.
        showList(list);
    }

    private void showList(final ArrayList<SModel> list) {

        // clickPosition % 4 maps the grid position onto the four icons; position 6, for example,
        // gives 2 and the third icon.
        mAdapter = new LAdapter(list, ListActivity.this, clickPosition % 4);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The new touch listener replaces the one before, so that a tap opens its entry once.
        recyclerView.removeOnItemTouchListener(touchListener);
        touchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Log.i("APP_TAG", "Item clicked : " + position);
                // The tapped title is stored through Utils before DescriptionActivity opens with
                // the title, desc and image extras it reads.
                utils.storeId(list.get(position).getTitle());
                Intent i = new Intent(ListActivity.this, DescriptionActivity.class);
                i.putExtra("title", list.get(position).getTitle());
                i.putExtra("desc", list.get(position).getDesc());
                i.putExtra("image", list.get(position).getImage());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, final int position) {
                Toast.makeText(ListActivity.this, "LONG Click on position :" + position,
                        Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
    }

}
