/*
 * Helpers that drive the later main screen as a user would: they capture the intent the app tile
 * starts, build the activity from it, switch pages through the drawer, tap list rows and poll the
 * main looper for slow results. Each action that can post work idles the main looper for a second
 * before returning, so callers can assert right away.
 */
package com.landania.sta;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.IQSService;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.qs.AppTileService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Ways in and out of the later main screen for the Later* tests. */
public final class LaterScreens {

    private LaterScreens() {
    }

    /** The intent the app tile starts: its click handed to a stand-in of the system's Quick Settings service. */
    public static Intent tileIntent() {
        // The system normally binds mService, so it is set by reflection to a proxy that records
        // what the tile asks for.
        AppTileService tile = Robolectric.setupService(AppTileService.class);
        PendingIntent[] started = new PendingIntent[1];
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[]{IQSService.class}, (proxy, method, args) -> {
                    // Only startActivity is recorded, and its second argument is the
                    // PendingIntent; every other service call returns null and is otherwise
                    // ignored.
                    if (method.getName().equals("startActivity")) started[0] = (PendingIntent) args[1];
                    return null;
                }));
        tile.onClick();
        // If the tile never calls startActivity, started[0] is still null here; otherwise the
        // shadow returns the Intent saved in the PendingIntent.
        return shadowOf(started[0]).getSavedIntent();
    }

    /** The later main screen as the app tile opens it. */
    public static MainActivity openFromTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tileIntent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    public static NavController nav(MainActivity main) {
        return NavHostFragment.findNavController(main.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment));
    }

    /** The fragment the navigation graph shows now. */
    public static Fragment shown(MainActivity main) {
        // The navigation host makes the page it shows the primary navigation fragment of its child
        // manager, so this returns the current page, not the host.
        return main.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks a drawer item, as a tap on it does. */
    public static void drawer(MainActivity main, int itemId) {
        // performIdentifierAction runs the item's selection handling as a tap would, without
        // opening the drawer; the flag 0 adds no options.
        main.getBinding().navigation.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The view of row i of a list, laid out on a tall screen. */
    public static View row(RecyclerView list, int i) {
        // A RecyclerView only binds the rows it lays out; at 1080 by 8000 pixels every row tested
        // here gets a view holder, whereas an unbound row would give null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list. */
    public static void tapRow(RecyclerView list, int i) {
        row(list, i).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens row i of a menu list of the drawer item listId. */
    public static Fragment openRow(MainActivity main, int listId, int i) {
        drawer(main, listId);
        // The page the drawer opens must be a RecyclerView at its root; after the tap, shown
        // returns the page the row led to.
        tapRow((RecyclerView) shown(main).requireView(), i);
        return shown(main);
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier done) {
        // Runs at most 100 rounds, each idling 100 ms of looper time and sleeping 100 ms of real
        // time so background threads can post their results; 100 rounds of 100 ms give the
        // ten-second cap.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag keeps the interruption visible to the caller while
                // the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more, so a condition that became true in the last round
        // still counts.
        return done.getAsBoolean();
    }
}
