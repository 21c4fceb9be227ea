/*
 * Inflates a dialog body once and fills it through chained setters, each of which returns this;
 * build hands back the same view.
 */
package dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;

/**
 * Body of a bottom-sheet dialog: a title, an OK button and a cancel button (layout dialog_view).
 */
public final class DialogViewBuilder {
    public final View view;

    public DialogViewBuilder(AppCompatActivity activity) {
        // A null parent gives the root no layout parameters; the sheet that receives the view
        // supplies them.
        view = activity.getLayoutInflater().inflate(R.layout.dialog_view, null, false);
    }

    public DialogViewBuilder setTitle(int titleRes) {
        ((TextView) view.findViewById(R.id.dialogView_title)).setText(titleRes);
        return this;
    }

    public DialogViewBuilder setPositiveButton(int textRes, View.OnClickListener listener) {
        Button button = view.findViewById(R.id.dialogView_positive);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return this;
    }

    /**
     * Only the listener is set; the button keeps the text from the layout.
     */
    public DialogViewBuilder setNegativeButton(View.OnClickListener listener) {
        view.findViewById(R.id.dialogView_negative).setOnClickListener(listener);
        return this;
    }

    /**
     * Each call returns the same inflated view, so it can be attached to only one parent.
     */
    public View build() {
        return view;
    }
}
