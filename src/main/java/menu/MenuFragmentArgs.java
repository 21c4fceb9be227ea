/*
 * Holder for navigation arguments; fromBundle is the only place its field gets set.
 */
package menu;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of MenuFragment in the main navigation graph: the list to show ("system",
 * "root-manager" or "other").
 */
public final class MenuFragmentArgs implements NavArgs {
    public String listId;

    public static MenuFragmentArgs fromBundle(Bundle bundle) {
        MenuFragmentArgs args = new MenuFragmentArgs();
        // The class loader is set before reading. listId is null when the bundle has no such key.
        bundle.setClassLoader(MenuFragmentArgs.class.getClassLoader());
        args.listId = bundle.getString("listId");
        return args;
    }
}
