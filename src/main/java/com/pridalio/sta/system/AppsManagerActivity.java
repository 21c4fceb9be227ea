/*
 * Lists every installed package in a RecyclerView. onCreate styles the screen, then starts
 * AppLoadTask, which builds and sorts the AppInfo list off the main thread. Its onPostExecute then
 * hides the progress bar and shows the list. The two openInPlayStore overloads open a package's
 * store page and can be called from other screens.
 */
package com.pridalio.sta.system;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;
import com.pridalio.sta.tools.UrlOpener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsManagerActivity extends AppCompatActivity {

    ThemeHelper theme = new ThemeHelper();
    private DialogHelper toolsHelper = new DialogHelper();
    private UrlOpener intentHelper = new UrlOpener();
    private Security security = new Security();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so that it takes effect when the window and
        // its views are created.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_manager);
        theme.styleToolbarWithResTitle(this, R.string.SU_opt_appsManager, true, false);
        toolsHelper.delay = 0;
        new AppLoadTask().execute();

        // The "d3" preference defaults to true, so the ad loads unless it has been switched off.
        // MainActivity.prefs must already be initialised.
        if (MainActivity.prefs.getBoolean("d3", true)) {
            security.loadAd(this, "0000000000000000/0000000000");
        }
    }


    /**
     * The task is a non-static inner class so it can call the activity's getPackageManager and
     * findViewById. The lint warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class AppLoadTask extends AsyncTask<Void, Void, Void> {

        List<AppInfo> apps = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // A package counts as a system app when FLAG_SYSTEM is set in its application flags.
            final int maskSystem = ApplicationInfo.FLAG_SYSTEM;

            for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(0)) {
                try {
                    // The version name comes from a second getPackageInfo call. A package removed
                    // between the listing and that call throws NameNotFoundException and is left
                    // out of the list.
                    apps.add(new AppInfo(getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString(), getPackageManager().getApplicationIcon(packageInfo.applicationInfo), (packageInfo.applicationInfo.flags & maskSystem) != 0, getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName, packageInfo.packageName));
                } catch (PackageManager.NameNotFoundException ignore) {
                }
            }

            // Sorting also runs in the background, so the main thread only binds the finished
            // list.
            Collections.sort(apps, new AppNameComparator(this));

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            ProgressBar pb_progress = findViewById(R.id.SU_AMA_pb_progress);
            pb_progress.setVisibility(View.GONE);
            RecyclerView rv_appList = findViewById(R.id.SU_AMA_rv_appList);
            rv_appList.setLayoutManager(new LinearLayoutManager(AppsManagerActivity.this));
            rv_appList.setVisibility(View.VISIBLE);
            // The adapter receives the task, which owns the sorted apps list.
            rv_appList.setAdapter(new AppsAdapter(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                return false;
        }
    }

    /**
     * The package name becomes the id query parameter of the store details address. The two
     * overloads differ only in the activity type they accept.
     */
    public void openInPlayStore(AppCompatActivity activity, String packageName) {
        intentHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public void openInPlayStore(FragmentActivity activity, String packageName) {
        intentHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
    }
}
