/*
 * A DiffUtil callback for the overview list. It also holds the fragment, which the adapter uses to
 * reach the reader.
 */
package callbacks;

import androidx.recyclerview.widget.DiffUtil;

import com.landania.sta.fragments.system.deviceInfo.DeviceInfoOverviewFragment;

import items.InfoProperty;

/**
 * Compares device-info rows for the overview list: the same label is the same row.
 */
public final class OverviewItemCallback extends DiffUtil.ItemCallback<InfoProperty> {
    public final DeviceInfoOverviewFragment fragment;

    public OverviewItemCallback(DeviceInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean areItemsTheSame(InfoProperty oldItem, InfoProperty newItem) {
        // Rows match only when both the label resource and the label text are equal, which covers
        // rows labelled either way.
        return oldItem.labelRes == newItem.labelRes && java.util.Objects.equals(oldItem.label, newItem.label);
    }

    @Override
    public boolean areContentsTheSame(InfoProperty oldItem, InfoProperty newItem) {
        // Only the value is compared, so a changed value redraws the row in place without moving
        // it.
        return java.util.Objects.equals(oldItem.value, newItem.value);
    }
}
