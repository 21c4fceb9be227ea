/*
 * A flow collector that hands every emitted row list to the overview ListAdapter, which diffs it
 * against the list already shown.
 */
package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import adapters.OverviewAdapter;

import com.landania.sta.fragments.system.deviceInfo.DeviceInfoOverviewFragment;

import java.util.List;

import items.InfoProperty;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each new list of device-info rows in the overview list while its view exists.
 */
public final class PropertiesCollector implements FlowCollector<List<InfoProperty>> {
    public final DeviceInfoOverviewFragment fragment;

    public PropertiesCollector(DeviceInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object emit(List<InfoProperty> properties, Continuation<? super Unit> continuation) {
        // binding is null once the view is gone. Emissions that arrive then are dropped instead of
        // touching a view that no longer exists.
        if (fragment.binding != null) {
            // The binding's root is the RecyclerView itself, and its adapter must be an
            // OverviewAdapter.
            RecyclerView list = fragment.binding.getRoot();
            ((OverviewAdapter) list.getAdapter()).submitList(properties);
        }
        // emit returns without suspending, so the flow moves on at once.
        return Unit.INSTANCE;
    }
}
