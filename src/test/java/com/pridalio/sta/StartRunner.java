/*
 * Launches the app as the launcher does, under Robolectric's native graphics, and reports what is
 * on screen. Device.setup lays the files, and the boolean preference d9 is seeded from the
 * start.lock system property. SplashActivity runs for two simulated seconds, and whatever activity
 * it starts is built from that intent's class name. collect prints the texts of shown views, and
 * screenshot draws the decor view into PNG files, once plain and once with the drawer open.
 */
package com.pridalio.sta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Not a test: the start command of the README (build/start.sh). Starts SplashActivity as the launcher does, lets
 * the main looper run to the next screen, prints the texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Device.setup();
        // Boolean.getBoolean is true only when the system property start.lock equals "true",
        // ignoring case, so the stored flag is false by default; commit writes it before any
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("d9", Boolean.getBoolean("start.lock")).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the splash's intent, and that intent is passed on, so its extras
        // reach the next screen whichever activity it names.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Seven simulated seconds let delayed work on the new screen run before its texts are
        // read.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        NavigationView drawer = screen.findViewById(R.id.MA_nv_main);
        // drawer is null when the next screen has no such view; the drawer listing is then
        // skipped.
        if (drawer != null) {
            Menu menu = drawer.getMenu();
            StringBuilder items = new StringBuilder("Drawer:");
            for (int i = 0; i < menu.size(); i++)
                items.append(" [").append(menu.getItem(i).getTitle()).append(']');
            System.out.println(items);
        }
        // getShownDialogs also lists dialogs since dismissed, hence the isShowing filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                print("Dialog", dialog.getWindow().getDecorView());
        screenshot(screen.getWindow().getDecorView(), "target/start.png");
        DrawerLayout drawerLayout = screen.findViewById(R.id.MA_drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.openDrawer(drawer);
            // One simulated second lets the drawer finish opening before the second screenshot.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screenshot(screen.getWindow().getDecorView(), "target/start-drawer.png");
        }
    }

    private static void print(String title, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(title + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view skips its whole subtree, since isShown is false for every child of a
        // hidden parent.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void screenshot(View root, String path) throws Exception {
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps alpha, and PNG is
        // lossless, so it ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
