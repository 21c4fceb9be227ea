/*
 * Handles a button click by id; id 0 reads the four partition checkboxes of the fstrim screen and
 * passes their states to the screen's trim model.
 */
package fragmentlisteners;

import android.view.View;

import com.landania.sta.fragments.root.FstrimFragment;
import com.pridalio.sta.databinding.FragmentFstrimBinding;

/**
 * Merged fragment button listeners. Case 0: the fstrim screen's trim button trims the checked
 * partitions.
 */
public final class TrimClickListener implements View.OnClickListener {
    public final int id;
    /**
     * For id 0 this must be a FstrimFragment, since it is cast without a check.
     */
    public final Object owner;

    public TrimClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0: {
                FstrimFragment fragment = (FstrimFragment) owner;
                FragmentFstrimBinding binding = fragment.getBinding();
                // The binding is null when the fragment has no view, and the click then does
                // nothing.
                if (binding != null) {
                    // The states go in the order cache, data, sdext2, system.
                    fragment.getTrimModel().trim(binding.cache.isChecked(), binding.data.isChecked(),
                            binding.sdext2.isChecked(), binding.system.isChecked());
                }
                break;
            }
            default:
                break;
        }
    }
}
