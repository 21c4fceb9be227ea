/*
 * One listener class serves several row kinds, chosen by id, and only id 1 acts. That case takes
 * write permission and the filter mapping from the activity's PropViewModel before opening the
 * dialog.
 */
package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.databinding.ItemPropBinding;
import com.pridalio.sta.root.build_prop_editor.PropEditorActivity;

import propeditor.PropViewModel;
import propeditor.PropertyDialog;

/**
 * Merged row-click listeners; case 1: a build.prop row opens its property dialog (edit or delete)
 * when the file can be written. While the list is filtered, the row's position is mapped back to
 * the item's index in the file.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final PropEditorActivity activity;
    private final DeviceViewHolder<ItemPropBinding> holder;
    private final PropEditorActivity.PropAdapter adapter;
    private final int id;

    public ItemClickListener(PropEditorActivity activity, DeviceViewHolder<ItemPropBinding> holder,
                             PropEditorActivity.PropAdapter adapter, int id) {
        this.activity = activity;
        this.holder = holder;
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1: {
                PropViewModel viewModel = activity.getViewModel();
                // getAdapterPosition is NO_POSITION while the row is being removed or the list is
                // being laid out again, so such clicks are dropped. So are clicks when the file
                // cannot be written.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !viewModel.getCanWrite()) return;
                // For example, with a filter whose matched positions are [4, 9], a click on row 1
                // opens item 9. Unfiltered, row 1 opens item 1.
                int index = viewModel.isFiltered() ? viewModel.getMatchedPositions().get(position) : position;
                PropertyDialog.show(activity, index);
                break;
            }
            default:
                // Ids other than 1 fall here and do nothing.
                break;
        }
    }
}
