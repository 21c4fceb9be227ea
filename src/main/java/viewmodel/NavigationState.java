/*
 * Three mutable fields with no logic, all null until set; destinationId is boxed, so null can mean
 * that no destination has been chosen.
 */
package viewmodel;

import android.os.Bundle;

import lists.MenuListItem;

/**
 * The menu row being opened: set by the menu click handler, cleared by the menu list when it
 * goes away.
 */
public final class NavigationState {
    public MenuListItem item;
    public Integer destinationId;
    public Bundle arguments;
}
