/*
 * Lists the entries of the system fonts folder in a RecyclerView through FontListAdapter. If the
 * folder cannot be listed, a not-supported dialog is shown, but the screen is still built with an
 * empty list. It also starts the Security background task and loads an ad.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("HardCodedStringLiteral")
public class FontManagerActivity extends AppCompatActivity
{
    final ThemeHelper theme             = new ThemeHelper();
    final RootShell shell        = new RootShell();
    final Symbols utils          = new Symbols();
    private final Security adManager    = new Security();

    final String fontsPath = "/system/fonts";

    private final DialogHelper dialogs = new DialogHelper();
    /**
     * Starts empty and stays empty when the folder listing returns null.
     */
    List<File> fontFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        adManager.startBackgroundTask();
        setContentView(R.layout.font_manager);

        // listFiles returns null when the path is not a directory or cannot be read, and that is
        // the case treated as unsupported.
        if (new File(fontsPath).listFiles() != null) {
            File[] tempFiles = new File(fontsPath).listFiles();
            fontFiles.addAll(Arrays.asList(tempFiles));
        }
        else dialogs.showNotSupportedError(this);

        adManager.loadAd(this, "0000000000000000/0000000000");

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_font_manager,
                true, false);

        final RecyclerView fontList    = findViewById(R.id.RM_FMA_rv_list);

        fontList.setLayoutManager(new LinearLayoutManager(this));
        fontList.setAdapter(new FontListAdapter(this, fontList));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        super.onOptionsItemSelected(item);

        switch(item.getItemId())
        {
            case android.R.id.home:
                // There is no break, so after finish control falls into default and the method
                // returns false.
                finish();

            default:
                return false;
        }
    }
}
