/*
 * Screen for changing display density, with two methods offered in a spinner. An EditText holds
 * the value. DpiInputWatcher reacts to its text using the apply button and the seek bar, the seek
 * bar listener writes into it, and the apply listener reads it. showStatus and showResult let
 * other threads update the current and physical DPI labels by posting to the UI thread.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.util.ArrayList;

@SuppressWarnings("HardCodedStringLiteral")
public class DPIChangerActivity extends AppCompatActivity
{
    private final ThemeHelper theme     = new ThemeHelper();
    final Symbols utils                 = new Symbols();
    final RootShell shell               = new RootShell();
    final DialogHelper dialogs          = new DialogHelper();

    /**
     * No code in this class assigns it, so it starts at 0.
     */
    int selectedMethod;

    TextView currentDpiView;
    TextView physicalDpiView;

    /**
     * Can be called off the UI thread, because the label update is posted through runOnUiThread.
     */
    final void showStatus(String status)
    {
        runOnUiThread(new DpiCurrentUpdater(this, status));
    }

    final void showResult(String result)
    {
        runOnUiThread(new DpiPhysicalUpdater(this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpi_changer);

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_dpiChanger, true,
                false);

        final Spinner chooseMethod  = findViewById(R.id.RM_DPICA_sp_method);
        final ArrayList<String> methodNums = new ArrayList<>();

        // Both labels come from one format string, giving entries for methods 1 and 2 at spinner
        // positions 0 and 1.
        methodNums.add(getString(R.string.methodNum, 1));
        methodNums.add(getString(R.string.methodNum, 2));

        final Button applyDensity           = findViewById(R.id.RM_DPICA_b_apply);
        theme.styleButtons(new Button[]{applyDensity});
        physicalDpiView                     = findViewById(R.id.RM_DPICA_tv_physical);
        currentDpiView                      = findViewById(R.id.RM_DPICA_tv_current);
        final EditText dpiToset             = findViewById(R.id.RM_DPICA_et_dpiValueToSet);
        final SeekBar dpiValueBar           = findViewById(R.id.RM_DPICA_sb_dpiValue);

        // The watcher is attached before the seek bar listener is wired, so text the seek bar
        // writes into dpiToset also passes through it.
        dpiToset.addTextChangedListener(new DpiInputWatcher(this, applyDensity, dpiValueBar));

        chooseMethod.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, methodNums));

        chooseMethod.setOnItemSelectedListener(new DensitySpinnerListener(this, dpiToset));

        dpiValueBar.setOnSeekBarChangeListener(new DensitySeekBarListener(this, dpiToset));

        applyDensity.setOnClickListener(new DensityApplyClickListener(this, dpiToset));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        super.onOptionsItemSelected(item);

        switch(item.getItemId())
        {
            // There is no break here, so after finish control falls into default and the method
            // returns false.
            case android.R.id.home:
                finish();

            default:
                return false;
        }
    }
}
