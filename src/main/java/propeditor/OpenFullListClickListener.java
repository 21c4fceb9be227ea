/*
 * Reacts to the path chooser's button by starting a background read in PropViewModel. The
 * full-list option calls openFullList. Any other option calls open with the checked button's label
 * as the file path.
 */
package propeditor;

import android.view.View;
import android.widget.RadioButton;

import com.pridalio.sta.root.build_prop_editor.PropEditorActivity;

/**
 * The path chooser's button: opens the checked property file, or the device's full property list
 * when the "full list" option (fullListId) is checked. The file is read off the main thread; the
 * list appears on status 3.
 */
public final class OpenFullListClickListener implements View.OnClickListener {
    private final PropEditorActivity activity;
    private final int fullListId;

    public OpenFullListClickListener(PropEditorActivity activity, int fullListId) {
        this.activity = activity;
        this.fullListId = fullListId;
    }

    @Override
    public void onClick(View view) {
        int checked = activity.getBinding().otherPaths.getCheckedRadioButtonId();
        // With no option checked there is nothing to open.
        if (checked == View.NO_ID) return;
        PropViewModel viewModel = activity.getViewModel();
        if (checked == fullListId) {
            // Both reads may run shell commands and block, so they run on a new thread instead of
            // the click's main thread.
            new Thread(viewModel::openFullList).start();
        } else {
            // The radio button's text is used as the path, so each option's label must be an exact
            // file path, such as /vendor/build.prop.
            String path = ((RadioButton) activity.findViewById(checked)).getText().toString();
            new Thread(() -> viewModel.open(path)).start();
        }
    }
}
