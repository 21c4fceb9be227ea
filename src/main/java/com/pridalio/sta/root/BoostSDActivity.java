package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

/**
 * Reads and sets the read-ahead size (read_ahead_kb) of the internal memory or the SD card.
 */
public class BoostSDActivity extends AppCompatActivity
{
    private final ThemeHelper theme     = new ThemeHelper();
    private final FileUtils fileHelper  = new FileUtils();
    final RootShell shell               = new RootShell();
    final DialogHelper dialogs          = new DialogHelper();

    /**
     * Index 0 is the internal memory (179:0), 1 the SD card (179:128), as in ReadAheadRunnable.
     */
    int storageIndex;
    int currentValue;
    boolean applyNow;

    EditText valueInput;

    /**
     * Shows the current value of the chosen storage. A node that cannot be read means the device
     * does not support this.
     */
    final void loadReadAhead(int index)
    {
        final String value = fileHelper.readFileContent(new File(index == 0
                ? "/sys/devices/virtual/bdi/179:0/read_ahead_kb"
                : "/sys/devices/virtual/bdi/179:128/read_ahead_kb"), false, false);
        if (value == null) dialogs.showNotSupportedError(this);
        else
        {
            currentValue = Integer.parseInt(value);
            valueInput.setText(value);
        }
    }

    final void applyReadAhead()
    {
        // ReadAheadRunnable dismisses this working dialog itself when it finishes.
        dialogs.showWorkingDialog(this, getString(R.string.pleaseWait), new ReadAheadRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate to reach the window.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_sd);

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_boostsd, true, false);

        final Spinner storage       = findViewById(R.id.RM_BSDA_sp_storage);
        final TextInputLayout til   = findViewById(R.id.RM_BSDA_til_value);
        valueInput                  = findViewById(R.id.RM_BSDA_et_value);
        final Button apply          = findViewById(R.id.RM_BSDA_b_apply);
        final CheckBox applyNowBox  = findViewById(R.id.RM_BSDA_cb_applyNow);
        theme.styleEditTexts(valueInput);
        theme.styleButtons(apply, (Button) findViewById(R.id.RM_BSDA_b_choose));
        theme.styleCheckBoxes(applyNowBox);

        valueInput.addTextChangedListener(new ErrorTextWatcher(this, til, apply));
        applyNowBox.setOnCheckedChangeListener(new BoostCheckedListener(this));

        // Selecting a storage, the first one included, loads its current value.
        storage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.RM_BSDA_storages)));
        storage.setOnItemSelectedListener(new BoostModeSelectionListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    // Size button: the sizes 128 to 8192 KB, in the order BoostSizeDialogListener maps them.
    public void onRM_BSDA_b_choose(View view)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RM_BSDA_size);
        builder.setItems(R.array.RM_BSDA_sizes, new BoostSizeDialogListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    // Apply button.
    public void onRM_BSDA_b_apply(View view)
    {
        applyReadAhead();
    }
}
