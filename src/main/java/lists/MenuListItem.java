/*
 * An immutable row of a main-screen menu, holding its title and summary string resources and the
 * navigation destination id it opens.
 */
package lists;

/**
 * One row of a menu list of the later main screen: its title, its summary and the navigation
 * destination it opens.
 */
public final class MenuListItem {
    public final int titleRes;
    public final int summaryRes;
    public final int destinationId;

    public MenuListItem(int titleRes, int summaryRes, int destinationId) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.destinationId = destinationId;
    }
}
