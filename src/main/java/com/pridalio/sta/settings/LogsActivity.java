/*
 * Lists the files in the logTool logs folder in a RecyclerView. LogsAdapter reads this activity's
 * logFiles list, theme and fileUtils, and tapping a row opens that file's content in a dialog. The
 * list is filled once, in onCreate.
 */
package com.pridalio.sta.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogsActivity extends AppCompatActivity {

    ThemeHelper theme = new ThemeHelper();
    List<File> logFiles = new ArrayList<>();
    FileUtils fileUtils = new FileUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so that the views created afterwards use it.
        theme.setActivityTheme(this);
        // The list is filled before the adapter is set, so the first layout already sees every
        // file. A missing folder leaves the list empty.
        File[] files = new File(FileUtils.basePath + FileUtils.logsDir + "/" + "logTool").listFiles();
        if (files != null) logFiles.addAll(Arrays.asList(files));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.logs);
        theme.styleToolbarWithResTitle(LogsActivity.this, R.string.Sett_other_logs_listOfLogs, true, false);

        RecyclerView logList = findViewById(R.id.Sett_other_logs_logList);
        logList.setLayoutManager(new LinearLayoutManager(LogsActivity.this));
        logList.setAdapter(new LogsAdapter(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {

            // Home behaves like the back button; false is returned even when the item was handled.
            onBackPressed();
        }
        return false;
    }
}
