/*
 * A RecyclerView adapter that shows each MenuListItem as a row with a title and a summary, both
 * taken from string resources. Every row shares one click listener. The row's item is stored as
 * the view tag so that listener can tell which entry was tapped. The items list is used by
 * reference and is never copied.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.util.ArrayList;

import lists.MenuListItem;

/**
 * Rows of a menu list: title and summary; a click hands the row's item (its tag) to the click
 * handler.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    public final ArrayList<MenuListItem> items;
    public final View.OnClickListener clickListener;

    public MenuAdapter(ArrayList<MenuListItem> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuListItem item = items.get(position);
        // titleRes and summaryRes go to setText(int), which resolves them as resource ids. An id
        // that does not exist throws when the row binds.
        holder.title.setText(item.titleRes);
        holder.summary.setText(item.summaryRes);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(clickListener);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView summary;

        public ViewHolder(View view) {
            super(view);
            // Both ids must exist in item_menu, or these fields are null and binding fails.
            title = view.findViewById(R.id.menuItem_title);
            summary = view.findViewById(R.id.menuItem_summary);
        }
    }
}
