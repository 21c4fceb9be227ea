/*
 * Immutable pair of resource ids, title string and icon drawable, that ModesAdapter reads for each
 * row.
 */
package modes;

/**
 * One apps-manager mode: its title and icon.
 */
public final class ModeItem {
    public final int titleRes;
    public final int iconRes;

    public ModeItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
