/*
 * Shows one tab per script directory found on the device, each backed by a ScriptManagerFragment
 * for that path. The directories are found once in onCreate and passed to ScriptPagerAdapter. Each
 * tab is then labelled with its full path.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScriptManagerActivity extends AppCompatActivity {

    private ThemeHelper theme = new ThemeHelper();  // Кастомизатор темы
    private Security security = new Security();

    // Основной метод
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the activity's views are created with it.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);

        security.startBackgroundTask();

        // Присвоение разметки
        setContentView(R.layout.script_manager);

        // Directories are searched before the pager is built because both the page count and the
        // tab labels come from this list.
        List<String> pathsToDirectories = findScriptDirectories();

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_script_manager, true, false);

        // Вьюпэйджер и его адаптер
        final ViewPager viewPager = findViewById(R.id.RF_SMA_vp_containers);
        viewPager.setAdapter(new ScriptPagerAdapter(this, getSupportFragmentManager(),
                0, pathsToDirectories));

        TabLayout tabLayout = findViewById(R.id.RF_SMA_tablay_tabs);
        theme.styleTabLayout(tabLayout);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels have to be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager, true);

        // With no directories found, the list is empty, the pager has no pages and this loop never
        // runs.
        for (int i = 0; i != pathsToDirectories.size(); i++)
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(pathsToDirectories.get(i));

        security.loadAd(this, "0000000000000000/0000000000");
    }

    /**
     * Checks four fixed locations in a set order and keeps the ones that exist. That order becomes
     * the tab order; for example, if only /system/su.d and /su/su.d exist, they become tabs 0 and
     * 1.
     */
    private List<String> findScriptDirectories() {
        List<String> pathsToDirectories = new ArrayList<>();
        File file;
        // Поиск директорий и добавление их в массив путей, если они найдены
        for (String path : new String[]{"/system/etc/init.d", "/system/su.d", "/su/etc/init.d", "/su/su.d"})
            if ((file = new File(path)).exists())
                pathsToDirectories.add(file.getPath());
        return pathsToDirectories;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. The method always returns false, whatever item was
        // chosen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }
}
