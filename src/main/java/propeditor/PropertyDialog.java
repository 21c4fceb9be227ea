/*
 * Builds the add and edit dialog in code and applies its result through PropViewModel. Afterwards,
 * refresh redraws the list to show the change. show reads the item at index from the current
 * BackupManager and lays out one or two text fields. OK or Delete changes only the items in
 * memory.
 */
package propeditor;

import android.view.View;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.root.build_prop_editor.PropEditorActivity;

import prop.PropItem;

/**
 * The build.prop editor's property dialog: name and value of a new property (index -1), or of
 * item index of the file, which can also be deleted there. A comment has only its line. Changes
 * are written by Save.
 */
public final class PropertyDialog {
    private PropertyDialog() {
    }

    public static void show(PropEditorActivity activity, int index) {
        PropViewModel viewModel = activity.getViewModel();
        PropItem item = index < 0 ? null : viewModel.getBackupManager().items.get(index);
        // A comment is recognised by its null description. Its whole line is edited in the name
        // field.
        boolean comment = item != null && item.description == null;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels, for example 60 px at density 3. The top padding gets half of
        // that.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, 0);
        TextInputEditText key = field(layout, R.string.name, item == null ? "" : item.title);
        TextInputEditText value = field(layout, R.string.value, item == null || comment ? "" : item.description);
        // Two levels above the edit text is its whole TextInputLayout, so hiding it also removes
        // the hint.
        if (comment) ((View) value.getParent().getParent()).setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                .setTitle(index < 0 ? R.string.addProperty : R.string.editProperty)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = String.valueOf(key.getText()).trim();
                    // A blank name closes the dialog without any change.
                    if (name.isEmpty()) return;
                    // A comment passes null so it stays a comment line. Other items take the value
                    // exactly as typed, without trimming, so " 1" is stored as " 1".
                    viewModel.setProperty(index, name, comment ? null : String.valueOf(value.getText()));
                    refresh(activity);
                })
                .setNegativeButton(android.R.string.cancel, null);
        // Only existing items can be deleted; a new one has nothing to remove.
        if (item != null) {
            builder.setNeutralButton(R.string.delete, (dialog, which) -> {
                // index is captured when the dialog opens, so it must still point at the same item
                // when Delete is pressed.
                viewModel.removeProperty(index);
                refresh(activity);
            });
        }
        builder.show();
    }

    private static TextInputEditText field(LinearLayout layout, int hint, String text) {
        TextInputLayout inputLayout = new TextInputLayout(layout.getContext());
        inputLayout.setHint(layout.getContext().getString(hint));
        TextInputEditText input = new TextInputEditText(inputLayout.getContext());
        input.setText(text);
        inputLayout.addView(input);
        layout.addView(inputLayout);
        return input;
    }

    /** Shows a change: the search runs again over the changed items, or the whole list is redrawn. */
    static void refresh(PropEditorActivity activity) {
        RecyclerView.Adapter<?> adapter = activity.getBinding().list.getAdapter();
        // Without an adapter there is no list to update.
        if (adapter == null) return;
        // While filtered, the adapter shows only matches. Running the query again picks up added,
        // removed or renamed items and their new match positions.
        if (activity.getViewModel().isFiltered()) {
            ((Filterable) adapter).getFilter().filter(activity.getSearchView().getQuery());
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
