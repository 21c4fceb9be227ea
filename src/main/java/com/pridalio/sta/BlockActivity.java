/*
 * Locks the app behind a password screen that allows three tries, checked by a native routine from
 * the passcheck library. A correct entry starts MainActivity. Each wrong entry shows an error,
 * lowers the on-screen counter, and at zero calls Security.exitApp. The stored password and hint
 * are read from MainActivity.prefs under d12 and d11, and d10 decides whether the hint button is
 * enabled. The toolbar up arrow exits the app instead of returning to the previous screen.
 */
package com.pridalio.sta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

/*
 *
 * Activity to block user from closing application
 * until valid password entered
 *
 */

public class BlockActivity extends AppCompatActivity {
    private String password;
    private String hintText;
    private EditText passwordInput;
    private TextView attemptsText;
    private ThemeHelper theme;
    private Security security;
    private DialogHelper feedback;
    private Symbols attemptFormatter;
    /**
     * Starts at 3 and only decreases; when it reaches 0 the app exits.
     */
    private int attemptsLeft;

    static {
        // Must load before any passwordMatches call, because that method is native and is resolved
        // from this library.
        System.loadLibrary("passcheck");
    }

    public BlockActivity() {
        attemptsLeft = 3;
        theme = new ThemeHelper();
        security = new Security();
        feedback = new DialogHelper();
        attemptFormatter = new Symbols();
    }

    /**
     * Native comparison of the stored password with the typed text; true unlocks.
     */
    private native boolean passwordMatches(String pass, String input);

    /**
     * Shows the hint text read from d11; onCreate disables this button when d10 is false.
     */
    public void onBA_b_hint(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(hintText);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    public void onBA_b_ok(View view) {
        // Example: starting from 3, wrong entries show 2, then 1, then 0, and the third wrong
        // entry exits the app.
        if (passwordMatches(password, passwordInput.getText().toString())) {
            Intent backIntent = new Intent(this, MainActivity.class);
            startActivity(backIntent);
        } else {
            feedback.showErrorMessage(this);
            attemptsLeft--;
            // Rebuilds the whole label from the string resource, the Symbols separator and the
            // count, so old counts do not pile up.
            attemptsText.setText(getString(R.string.BA_tv_attempts) + attemptFormatter.space
                    + attemptsLeft);
            if (attemptsLeft == 0)
                security.exitApp();
            // finish when attemptsLeft = 0
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme.setActivityTheme(this); // sets theme
        setContentView(R.layout.block);
        // style actionbar
        theme.styleToolbarWithResTitle(this, R.string.Sett_other_bm, true,false);
        passwordInput = (EditText) findViewById(R.id.BA_et_password);
        Button hintButton = (Button) findViewById(R.id.BA_b_hint);
        // style buttons and edittext
        theme.styleButtons(new Button[]{(Button) findViewById(R.id.BA_b_ok), hintButton});
        theme.styleEditTexts(new EditText[]{passwordInput});
        // prepare attempts counter
        attemptsText = (TextView) findViewById(R.id.BA_tv_attempts);
        // Appends the starting count to the layout's label text; onBA_b_ok later replaces the
        // whole text instead of appending again.
        attemptsText.setText(attemptsText.getText() + attemptFormatter.space + attemptsLeft);
        // disable hint button if option hint disabled
        if (!MainActivity.prefs.getBoolean("d10", true))
            hintButton.setEnabled(false);
        // read password and hint from prefs
        password = MainActivity.prefs.getString("d12", "1111");
        // Password (d12) and hint (d11) both default to 1111 when the prefs hold nothing;
        // MainActivity.prefs must already be set up before this screen opens.
        hintText = MainActivity.prefs.getString("d11", "1111");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // handle actionbar
        // back button clicking
        super.onOptionsItemSelected(item);
        // Unlike AboutActivity, the up arrow exits the whole app rather than returning to the
        // previous screen.
        if (item.getItemId() == android.R.id.home)
            security.exitApp();// exit from application
        return false;
    }
}
