/*
 * Shows one filtered page of the activity-scoped MountViewModel's mount list. The "pos" argument
 * picks the filter through State.itemsOf. Whenever stateLiveData emits, the items field is
 * replaced and the adapter is notified. A row tap opens a two-choice dialog whose pick runs
 * viewModel.remount on a new thread. The state that remount posts then refreshes every page.
 */
package mount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridalio.sta.R;
import com.pridalio.sta.databinding.ItemPropBinding;

import java.util.List;

import common.DeviceViewHolder;

/**
 * One page of the mount manager (argument "pos", see MountViewModel.State.itemsOf): a row per
 * mount; a tap offers to remount it read-write or read-only. The page is redrawn on every state
 * of the view model.
 */
public final class MountPageFragment extends Fragment {
    private MountViewModel viewModel;
    private List<MountItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pos = requireArguments().getInt("pos");
        // Scoped to the activity, so all pages share one view model and one table.
        viewModel = new ViewModelProvider(requireActivity()).get(MountViewModel.class);
        // Filled before the adapter exists. Page 0 gets the shared list itself, and other pages
        // get a new filtered copy.
        items = viewModel.getState().itemsOf(pos);
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.mount_page, container, false);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView.Adapter<DeviceViewHolder<ItemPropBinding>> adapter = new RecyclerView.Adapter<DeviceViewHolder<ItemPropBinding>>() {
            @Override
            public int getItemCount() {
                // Reads the field, not a captured list, so the reassignment in the observer takes
                // effect.
                return items.size();
            }

            @Override
            public DeviceViewHolder<ItemPropBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
                DeviceViewHolder<ItemPropBinding> holder = new DeviceViewHolder<>(ItemPropBinding.inflate(inflater, parent, false));
                holder.binding.root.setOnClickListener(v -> {
                    // The position is taken at tap time. NO_POSITION during a data change is
                    // ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) showRemount(items.get(position));
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(DeviceViewHolder<ItemPropBinding> holder, int position) {
                MountItem item = items.get(position);
                holder.binding.title.setText(item.mountPoint);
                // Example: "/dev/block/dm-0 • ext4 • ro,seclabel".
                holder.binding.summary.setText(item.device + " \u2022 " + item.type + " \u2022 " + item.options);
            }
        };
        list.setAdapter(adapter);
        // Any emitted code (0, -1, 2 or 3) triggers a refilter, and its value is not read here.
        // Observing with the view's lifecycle stops the updates once the view is destroyed.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), state -> {
            items = viewModel.getState().itemsOf(pos);
            adapter.notifyDataSetChanged();
        });
        return list;
    }

    private void showRemount(MountItem item) {
        // which is 0 for read-write and 1 for read-only. remount runs a shell command and rereads
        // the table, so it gets its own thread instead of running on the main thread.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(item.mountPoint)
                .setItems(new String[]{getString(R.string.remountReadWrite), getString(R.string.remountReadOnly)},
                        (dialog, which) -> new Thread(() -> viewModel.remount(item, which == 0)).start())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
