/*
 * Keeps three lazily built lists of menu rows, each row pairing title and summary resources with a
 * navigation destination.
 */
package lists;

import com.pridalio.sta.R;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The three menu lists of the later main screen, each built on first use: the system tools, the
 * root-manager tools and the other tools (this version places none there). The titles are those
 * of the program's rows for the same tools.
 */
public final class MenuLists {
    /**
     * LazyKt.lazy is synchronized, so the list is built once and the same mutable instance is
     * returned on every getValue.
     */
    public final Lazy<ArrayList<MenuListItem>> systemItems = LazyKt.lazy(() -> {
        ArrayList<MenuListItem> items = new ArrayList<>();
        items.add(new MenuListItem(R.string.SU_opt_di, R.string.SU_opt_di_summary, R.id.deviceInfoGroupsFragment));
        return items;
    });
    public final Lazy<ArrayList<MenuListItem>> rootManagerItems = LazyKt.lazy(() -> {
        ArrayList<MenuListItem> items = new ArrayList<>();
        items.add(new MenuListItem(R.string.RM_opt_b_power_manager, R.string.RM_opt_b_power_manager_summary, R.id.powerManagerFragment));
        items.add(new MenuListItem(R.string.RM_opt_b_start_fstrim, R.string.RM_opt_b_start_fstrim_summary, R.id.fstrimFragment));
        items.add(new MenuListItem(R.string.RM_opt_b_battery_calibration, R.string.RM_opt_b_battery_calibration_summary, R.id.batteryCalibrationFragment));
        return items;
    });
    /**
     * Created empty, so the other-tools menu holds no rows unless items are added later.
     */
    public final Lazy<ArrayList<MenuListItem>> otherItems = LazyKt.lazy(ArrayList::new);
}
