/*
 * A ListAdapter for the rows of one device-info group. The same OverviewItemCallback is both the
 * diffing callback and the link back to the overview fragment. Each row holds only its
 * InfoProperty; the fragment's DeviceInfoReader turns it into text when the row binds.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.OverviewItemCallback;

import com.pridalio.sta.R;

import deviceinfo.DeviceInfoReader;

import items.InfoProperty;

/**
 * Rows of a device-info group, as "label - value" (the fragment's reader makes the text).
 */
public final class OverviewAdapter extends ListAdapter<InfoProperty, OverviewAdapter.ViewHolder> {
    public final OverviewItemCallback callback;

    public OverviewAdapter(OverviewItemCallback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_property, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem reads from the list last handed to submitList, so positions always follow the
        // newest diffed list.
        holder.text.setText(((DeviceInfoReader) callback.fragment.readerLazy.getValue()).text(getItem(position)));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view;
        }
    }
}
