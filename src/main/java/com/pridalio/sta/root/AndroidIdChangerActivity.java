package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.ThemeHelper;

/**
 * Shows the device's Android ID and sets a new one through the root shell.
 */
public class AndroidIdChangerActivity extends AppCompatActivity
{
    private final ThemeHelper theme     = new ThemeHelper();
    private final RootShell shell       = new RootShell();

    private TextView currentIdView;

    /**
     * Reads the ID from the secure settings and shows it; the new-ID field starts with it too.
     */
    private void showCurrentId()
    {
        final String androidId = shell.readCommandOutputFile("settings get secure android_id");
        currentIdView.setText(getString(R.string.RM_AICA_current, androidId));
        ((EditText) findViewById(R.id.RM_AICA_et_id)).setText(androidId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate to reach the window.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_id_changer);

        theme.styleToolbarWithResTitle(this, R.string.RM_androididChanger, true, false);

        currentIdView = findViewById(R.id.RM_AICA_tv_current);
        theme.applyTextViewColors(currentIdView);
        theme.styleEditTexts((EditText) findViewById(R.id.RM_AICA_et_id));
        theme.styleButtons((Button) findViewById(R.id.RM_AICA_b_apply));

        showCurrentId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    // Apply button: an Android ID is 16 hex digits; anything else only shows the error.
    public void onRM_AICA_b_apply(View view)
    {
        final TextInputLayout til   = findViewById(R.id.RM_AICA_til_id);
        final String newId          = ((EditText) findViewById(R.id.RM_AICA_et_id)).getText().toString();
        if (newId.matches("[0-9a-fA-F]{16}"))
        {
            til.setError(null);
            til.setErrorEnabled(false);
            shell.runRootCommands("settings put secure android_id " + newId);
            showCurrentId();
        }
        else
        {
            til.setErrorEnabled(true);
            til.setError(getString(R.string.RM_AICA_error));
        }
    }
}
