/*
 * Inflates one help page into the fragment's container, choosing the layout from the fragment's
 * arguments.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pridalio.sta.R;

/**
 * Page of the help screen: the manual layout given under "layout" in its arguments (see
 * MainActivity.openManual), or the general help page when none is given.
 */
public final class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // A missing arguments bundle and a bundle without "layout" both fall back to help_general,
        // since getInt returns the default when the key is absent.
        int layoutId = arguments != null ? arguments.getInt("layout", R.layout.help_general) : R.layout.help_general;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }
}
