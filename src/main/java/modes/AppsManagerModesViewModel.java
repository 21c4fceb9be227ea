/*
 * ViewModel keeping an initially empty, mutable list of modes. The list order gives each mode's
 * index, which ModesAdapter sends as AMM_args.
 */
package modes;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The modes of the apps manager, kept across recreation of the screen.
 */
public final class AppsManagerModesViewModel extends ViewModel {
    public final ArrayList<ModeItem> modes = new ArrayList<>();
}
