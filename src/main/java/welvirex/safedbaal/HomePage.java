/*
 * Shows a grid of top-level categories read from the JSON file named by Utils.MAIN_APP_FILE_ID in
 * the private imageDir directory. While the file is read, each entry's picture is queued for
 * download on the Utils executor, and every completion message refreshes the grid so cells can
 * pick up newly saved files. A tapped cell opens ListActivity with that entry's dLoc, title,
 * status and grid position.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends Activity implements Handler.Callback, AdapterView.OnItemClickListener {
    private ItemListAdapter adapter;
    private ArrayList<MainModel> list;

    private AdView adView;

    ArrayList<MainModel> uList = new ArrayList<>();

    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);

        utils = new Utils(this);

        GridView gridView = findViewById(R.id.gridview);
        list = getDataList();
        adapter = new ItemListAdapter(list, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        if(Utils.showAdds(getApplicationContext())){
            loadBanner();
        }
    }

    private void loadBanner() {
        adView = new AdView(this, "YOUR_HOME_PAGE_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.content_home_banner);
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

    private ArrayList<MainModel> getDataList() {
        return getList(Utils.MAIN_APP_FILE_ID);
    }

    @Override
    public boolean handleMessage(Message msg) {
        String text = msg.obj.toString();
        if (text.contains("Thread Completed")) {
            String f = msg.obj.toString().replace("Thread Completed ", "");
            updateList(f);
            Log.i("APP_TAG", msg.obj.toString());
        } else if (msg.obj.toString().contains("Thread Failed")) {
        }
        return true;
    }

    private void updateList(String image) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the stored JSON file and builds the list, queuing a download for each image.
     */
    private ArrayList<MainModel> getList(String fileName) {
        ArrayList<MainModel> list = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, fileName);
        String jsonData = utils.readFile(file);
        try {
            // If the text is not a JSON array, or an entry lacks one of the keys, the
            // JSONException is printed and the entries parsed so far are still returned; a bad
            // third entry, for example, leaves a list of two.
            JSONArray jArray = new JSONArray(jsonData);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                MainModel modelItem = new MainModel();
                modelItem.setTitle(object.getString("REMEDIE_NAME"));
                // dLoc holds the entry's STATUS value; ListActivity later uses it as the name of
                // the file to fetch and read.
                modelItem.setdLoc(object.getString("STATUS"));
                String image = object.getString("IMAGE_NAME");
                modelItem.setiLoc(image);
                // One download is queued per entry, each reporting to a new Handler on this
                // activity's main thread.
                utils.getExecutor().execute(new LongThread(Utils.MAIN_ACT_THREAD, image, new Handler(this), HomePage.this));
                // Every entry starts as "UN", which is not "AVAILABLE", so ItemListAdapter loads
                // its picture from imageDir rather than the assets.
                modelItem.setStatus("UN");
                list.add(modelItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, ListActivity.class);
        // position indexes list directly because the adapter shows that same list in order.
        intent.putExtra("dLoc", list.get(position).getdLoc());
        intent.putExtra("title", list.get(position).getTitle());
        intent.putExtra("status", list.get(position).getStatus());
        intent.putExtra("position", position);
        startActivity(intent);
        Log.d("APP_TAG", "position" + position);
    }
}
