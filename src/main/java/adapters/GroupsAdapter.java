/*
 * A RecyclerView adapter that shows each InfoGroup of the given list as one text tile. Binding
 * sets the text from title, stores the group as the view's tag and attaches the shared
 * GroupClickListener, which reads that tag back to learn which group was tapped. The list is kept
 * by reference, so changes to it show only after the adapter is notified.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.GroupClickListener;

import com.pridalio.sta.R;

import java.util.ArrayList;

import items.InfoGroup;

/**
 * Tiles of the device-info groups; a click hands the tile's group (its tag) to the click listener.
 */
public final class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.ViewHolder> {
    public final ArrayList<InfoGroup> groups;
    public final GroupClickListener clickListener;

    public GroupsAdapter(ArrayList<InfoGroup> groups, GroupClickListener clickListener) {
        this.groups = groups;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoGroup group = groups.get(position);
        holder.title.setText(title(holder.itemView, group));
        // The tag is the only way the shared listener can tell tiles apart. It is set again on
        // every bind because a recycled view still carries the group it showed last.
        holder.itemView.setTag(group);
        holder.itemView.setOnClickListener(clickListener);
    }

    /** The group's title; the groups without a title resource are named. */
    public static String title(View view, InfoGroup group) {
        if (group.titleRes != null) {
            return view.getContext().getString(group.titleRes);
        }
        // With no title resource, the numeric id decides the title. Id 1 uses a string resource,
        // ids 7, 8 and 9 use fixed literal names, and any other id falls back to the unknown
        // string.
        switch (group.id) {
            case 1:
                return view.getContext().getString(R.string.SU_DIA_group_android);
            case 7:
                return "Java";
            case 8:
                return "Samsung";
            case 9:
                return "HTC";
            default:
                return view.getContext().getString(R.string.unknown);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            // The root view of item_info_group must itself be a TextView, or this cast fails.
            title = (TextView) view;
        }
    }
}
