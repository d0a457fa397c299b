/*
 * Adapts a list of SModel entries to RecyclerView rows showing a title, a question icon and a
 * right-side marker. The icon is chosen once per adapter from cPos, and the marker is hidden for
 * any title found in the string set that Utils keeps. removeAt and setListContent change the held
 * list and notify the RecyclerView.
 */
package welvirex.safedbaal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Set;

public class LAdapter extends RecyclerView.Adapter<LAdapter.LViewHolder> {

    private ArrayList<SModel> list;

    private View view;

    private LAdapter.LViewHolder holder;

    private Context context;

    private int cPos;

    private LayoutInflater inflater;

    /**
     * cPos is expected to be between 0 and 3; any other value leaves the icon as it is in the layout.
     */
    public LAdapter(ArrayList<SModel> list, Context context, int cPos) {
        this.list = list;
        this.context = context;
        this.cPos = cPos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.custom_row, parent, false);
        holder = new LAdapter.LViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(LViewHolder holder, int position)

    {
        // The saved set is fetched again on every bind; a null set counts as empty.
        SModel model = list.get(position);
        holder.name.setText(model.getTitle());
        Set<String> set = new Utils(context).getSavedStringSets();
        if (set != null && set.contains(model.getTitle())) {
            // getItemViewType gives each position its own view type, so RecyclerView reuses a
            // holder only for the same position and a hidden marker does not move to another row.
            holder.rlRight.setVisibility(View.GONE);
        }
        switch (cPos) {
            case 0:
                holder.iv.setImageResource(R.drawable.ic_question1);
                break;
            case 1:
                holder.iv.setImageResource(R.drawable.ic_question2);
                break;
            case 2:
                holder.iv.setImageResource(R.drawable.ic_question3);
                break;

            case 3:
                holder.iv.setImageResource(R.drawable.ic_question4);
                break;
        }
    }

    public void setListContent(ArrayList<SModel> list) {
        this.list = list;
        // Rebinds rows 0 to size-1 of the new list, for example 0 to 4 for five entries.
        notifyItemRangeChanged(0, list.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void removeAt(int position) {
        // position must lie within 0 to size-1, or ArrayList.remove throws
        // IndexOutOfBoundsException. Removing index 2 of five, for example, announces the removal
        // and then rebinds all four remaining rows, whose positions have shifted.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class LViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView time, name, rlRight;

        ImageView iv;

        public LViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            name = itemView.findViewById(R.id.name);
            rlRight = itemView.findViewById(R.id.rlRight);
            iv = itemView.findViewById(R.id.picture);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
