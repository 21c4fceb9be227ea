/*
 * Wraps a ViewBinding as a RecyclerView holder. The binding's root becomes itemView and the
 * binding stays reachable for binds, so rows need no findViewById lookups.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * List row holder of the screens from the later version: the row's binding, whose root is the row.
 */
public class DeviceViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public DeviceViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
