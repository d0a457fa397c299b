/*
 * Binds each OtherAppDetails entry to a row inflated from other_apps_items: the title, the
 * description, and an image looked up by resource name. The constructor keeps a reference to the
 * caller's list rather than a copy, and getItemCount follows that list's size.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.MyViewHolder> {

    /**
     * Looks up the three child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appTitle;
        public TextView appDesc;
        public ImageView appImg;

        public MyViewHolder(View view) {
            super(view);
            appTitle = view.findViewById(R.id.oa_title);
            appDesc = view.findViewById(R.id.oa_desc);
            appImg = view.findViewById(R.id.oa_img);
        }
    }

    private List<OtherApps.OtherAppDetails> appsList;
    private Activity activity;
    public OtherAppsAdapter(List<OtherApps.OtherAppDetails> appsList,Activity activity) {
        this.appsList = appsList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_apps_items,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OtherApps.OtherAppDetails oa = appsList.get(position);
        holder.appTitle.setText(oa.getAppName());
        holder.appDesc.setText(oa.getAppDesc());
        // getIdentifier resolves the stored name, such as "nail_polish", to a drawable id in this
        // app's package, and returns 0 when no drawable has that name.
        holder.appImg.setImageResource(activity.getResources().getIdentifier(oa.getImg(), "drawable", activity.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
