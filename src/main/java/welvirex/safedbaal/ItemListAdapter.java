/*
 * Backs the home grid: each cell shows an entry's title and picture from the shared list of
 * MainModel objects. A cell whose status equals "AVAILABLE", ignoring case, takes its picture from
 * the app assets under i/; any other status reads the file from the private imageDir directory.
 * Cells are reused through convertView, so each load either sets a picture or clears it.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
    private ArrayList<MainModel> list;
    private Activity activity;

    /**
     * The list is held by reference, so the owner's changes show after notifyDataSetChanged.
     */
    public ItemListAdapter(ArrayList<MainModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * getItem and getItemId return no data; callers read positions from the list itself, as
     * HomePage does.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only a null convertView is inflated; a reused view still carries the old cell's title
        // and picture until they are set below.
        if (null == rowView) {
            rowView = activity.getLayoutInflater().inflate(R.layout.item_view, null);
        }
        ImageView imageView = rowView.findViewById(R.id.mvi_img_id);
        TextView textView = rowView.findViewById(R.id.text);
        MainModel modelItem = list.get(position);
        String status = modelItem.getStatus();
        String image = modelItem.getiLoc();
        textView.setText(modelItem.getTitle());
        if (status.equalsIgnoreCase("AVAILABLE")) {
            loadImageFromAssets(imageView, image);
        } else {
            loadImageFromStorage(imageView, image);
        }
        return rowView;
    }

    private void loadImageFromAssets(ImageView view, String f) {
        AssetManager am = activity.getAssets();
        try {
            // A missing asset clears the image, so that a recycled row shows no stale picture.
            InputStream in = am.open("i/" + f);
            // For an image name such as a.png, the asset path is i/a.png.
            view.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (IOException ignored) {
            view.setImageDrawable(null);
        }

    }

    private void loadImageFromStorage(ImageView view, String f) {
        Bitmap b;
        ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        try {
            File f1 = new File(directory, f);
            // A missing file is logged and likewise clears a recycled row's old image.
            FileInputStream in = new FileInputStream(f1);
            // A file that does not decode gives a null bitmap, which also clears the view.
            b = BitmapFactory.decodeStream(in);
            in.close();
            view.setImageBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();
            view.setImageDrawable(null);
        }
    }

}
