/*
 * Builds the splash, idles two simulated seconds so its delayed hand-over fires, and then builds
 * MainActivity from the very intent the splash started. It checks the drawer menu, compares the
 * row count with the static option lists, switches to Additionally and checks the new count and
 * the toolbar title.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Smoke test: the program starts from its launcher and shows the main screen with its drawer and the rows of a
 * category.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void splashOpensMainScreenWithDrawerAndCategoryRows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only the target class is checked, not extras or flags of the intent.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavigationView drawer = main.findViewById(R.id.MA_nv_main);
        assertNotNull(drawer.getMenu().findItem(R.id.MA_nv_main_Additionally));
        RecyclerView rows = main.findViewById(R.id.MAF_rv_opt);
        // The same RecyclerView is reused across categories and only its adapter content changes,
        // so counts compare with MainActivity's static option lists.
        assertEquals(MainActivity.suOptions.size(), rows.getAdapter().getItemCount());

        main.selectNavItemDelayed(R.id.MA_nv_main_Additionally);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.addOptions.size(), rows.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.MA_b_additionally), main.toolbar.getTitle().toString());
    }
}
