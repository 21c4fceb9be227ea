/*
 * Generates random passwords from digits, letters and a fixed set of 20 symbols, using settings
 * read from files at start-up. onCreate reads the four kind flags and the length, enables or
 * disables the generate button, and fills the letter and symbol pools. onSU_PGA_b_randomize then
 * draws from those pools. onSU_PGA_b_settings opens a dialog whose save, increment and decrement
 * listeners receive this activity together with the dialog's views. onSU_PGA_b_copy_pass puts the
 * shown password on the clipboard.
 */
package com.pridalio.sta.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.Security;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PasswordGeneratorActivity extends AppCompatActivity {
    /**
     * The default of 8 is replaced in onCreate by the number stored in length.bin. In randomize it
     * counts appended pieces, which need not each be one character.
     */
    int passwordLength = 8;
    boolean useNumbers = true;
    boolean useLetters = true;
    boolean diffRegisters = true;
    /**
     * Filled in onCreate as a view over alphabet.letters. Randomize indexes it with values 0 to
     * 25, so it needs at least 26 entries.
     */
    private List letters = new ArrayList();
    boolean useSymbols = true;
    /**
     * Holds exactly the 20 symbols added in onCreate, matching the bound of rnd.nextInt(20) in
     * randomize. Adding or removing a symbol means that bound must change with it.
     */
    private List<String> symbols = new ArrayList();
    com.pridalio.sta.tools.Symbols strings = new com.pridalio.sta.tools.Symbols();
    com.pridalio.sta.tools.FileUtils fileStore = new com.pridalio.sta.tools.FileUtils();
    private Security security = new Security();
    private com.pridalio.sta.tools.Alphabet alphabet = new com.pridalio.sta.tools.Alphabet();
    private com.pridalio.sta.tools.BooleanStrings constants = new com.pridalio.sta.tools.BooleanStrings();
    private com.pridalio.sta.tools.ThemeHelper theme = new com.pridalio.sta.tools.ThemeHelper();

    @Override // AppCompatActivity, FragmentActivity
    protected void onCreate(Bundle bundle) {
        // fillLetters runs first because alphabet.letters is taken as the letter pool further
        // down.
        this.alphabet.fillLetters();
        this.security.startBackgroundTask();
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        this.theme.setActivityTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.password_generator);
        this.theme.styleToolbarWithResTitle(this, R.string.SU_opt_pg, true, false);
        EditText resultET = (EditText) findViewById(R.id.SU_PGA_et_output);
        Button settingsBT = (Button) findViewById(R.id.SU_PGA_b_settings);
        Button generateBT = (Button) findViewById(R.id.SU_PGA_b_randomize);
        Button copyBT = (Button) findViewById(R.id.SU_PGA_b_copy_pass);
        this.theme.styleButtons(new Button[]{settingsBT, generateBT, copyBT});
        this.theme.styleEditTexts(new EditText[]{resultET});
        LinearLayout tutorialBase = (LinearLayout) findViewById(R.id.tutorial_container_ll);
        this.theme.addTutorialCard(this, tutorialBase, com.pridalio.sta.tools.FileUtils.basePath + com.pridalio.sta.tools.FileUtils.suCommand + "/pg/t1.xml", R.string.whatsThis, R.string.SU_PGA_tutorial_WhatsThis_summary);
        this.theme.addTutorialCard(this, tutorialBase, com.pridalio.sta.tools.FileUtils.basePath + com.pridalio.sta.tools.FileUtils.suCommand + "/pg/t2.xml", R.string.whatIsItFor, R.string.SU_PGA_tutorial_WhatIsItFor_summary);
        // Each flag is true only when its file content equals constants.trueText; any other
        // content turns the option off. Decoded text keeps the line break readFileContent adds, so
        // it is trimmed first.
        this.useNumbers = this.fileStore.readFileContent(new File(com.pridalio.sta.tools.FileUtils.suCommand + "/pg/usenum.bin"), true, true).trim().equals(this.constants.trueText);
        this.useLetters = this.fileStore.readFileContent(new File(com.pridalio.sta.tools.FileUtils.suCommand + "/pg/useenglet.bin"), true, true).trim().equals(this.constants.trueText);
        this.useSymbols = this.fileStore.readFileContent(new File(com.pridalio.sta.tools.FileUtils.suCommand + "/pg/usesym.bin"), true, true).trim().equals(this.constants.trueText);
        this.diffRegisters = this.fileStore.readFileContent(new File(com.pridalio.sta.tools.FileUtils.suCommand + "/pg/usediffreg.bin"), true, true).trim().equals(this.constants.trueText);
        // Integer.valueOf throws NumberFormatException if the trimmed content is not a whole
        // number, so a length.bin with other content stops onCreate here.
        this.passwordLength = Integer.valueOf(this.fileStore.readFileContent(new File(com.pridalio.sta.tools.FileUtils.suCommand + "/pg/length.bin"), true, true).trim()).intValue();
        // As after a save, generating stays off while numbers, letters and symbols are all off,
        // since no kind could then be appended and the loop would never end.
        generateBT.setEnabled(this.useNumbers | this.useLetters | this.useSymbols);
        List<String> tmpList = this.alphabet.letters;
        // subList over the full range gives a view backed by alphabet.letters rather than a
        // separate copy.
        this.letters = tmpList.subList(0, tmpList.size());
        // The order of these adds fixes which index from 0 to 19 picks which symbol; the symbols'
        // values come from Symbols.
        this.symbols.add(this.strings.ampersand);
        this.symbols.add(this.strings.colon);
        this.symbols.add(this.strings.comma);
        this.symbols.add(this.strings.dash);
        this.symbols.add(this.strings.underscore);
        this.symbols.add(this.strings.dollarSign);
        this.symbols.add(this.strings.atSign);
        this.symbols.add(this.strings.equalsSign);
        this.symbols.add(this.strings.exclamationMark);
        this.symbols.add(this.strings.hash);
        this.symbols.add(this.strings.numberSign);
        this.symbols.add(this.strings.plus);
        this.symbols.add(this.strings.dot);
        this.symbols.add(this.strings.percentSign);
        this.symbols.add(this.strings.questionMark);
        this.symbols.add(this.strings.openParen);
        this.symbols.add(this.strings.closeParen);
        this.symbols.add(this.strings.asterisk);
        this.symbols.add(this.strings.backslash);
        this.symbols.add(this.strings.slash);
    }

    @Override // FragmentActivity, Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, and false is returned for every item, home or not.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return false;
    }

    public void onSU_PGA_b_copy_pass(View view) {
        EditText etPassField = (EditText) findViewById(R.id.SU_PGA_et_output);
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("STA - Copied password", etPassField.getText().toString()));
        this.theme.showToast(this, getString(R.string.toast_passCopied));
    }

    public void onSU_PGA_b_randomize(View view) {
        EditText etPassField = (EditText) findViewById(R.id.SU_PGA_et_output);
        // SecureRandom supplies every draw: the kind, the letter case, and the index into each
        // pool.
        Random rnd = new SecureRandom();
        StringBuilder record = new StringBuilder();
        int li = 0;
        while (li < this.passwordLength) {
            // Each pass picks one of three kinds with equal chance: 0 for a digit, 1 for a letter,
            // 2 for a symbol. A pass whose kind is turned off appends nothing and leaves li
            // unchanged, so it is simply drawn again. With only numbers on and length 8, about two
            // of every three passes are skipped until 8 digits exist.
            int kind = rnd.nextInt(3);
            if (kind != 0) {
                if (kind != 1) {
                    if (kind == 2 && this.useSymbols) {
                        li++;
                        // An index from 0 to 19 covers every entry of the 20-symbol list.
                        record.append(this.symbols.get(rnd.nextInt(20)));
                    }
                } else if (this.useLetters) {
                    li++;
                    // With mixed case on, a coin flip lowers or raises the chosen letter;
                    // otherwise the letter is appended as stored in the list.
                    if (this.diffRegisters) {
                        int register = rnd.nextInt(2);
                        if (register == 0) {
                            record.append(this.letters.get(rnd.nextInt(26)).toString().toLowerCase());
                        } else if (register == 1) {
                            record.append(this.letters.get(rnd.nextInt(26)).toString().toUpperCase());
                        }
                    } else {
                        record.append(this.letters.get(rnd.nextInt(26)).toString());
                    }
                }
            } else if (this.useNumbers) {
                li++;
                // nextInt(10) appends one decimal digit from 0 to 9.
                record.append(rnd.nextInt(10));
            }
        }
        etPassField.setText(record.toString());
    }

    public void onSU_PGA_b_settings(View view) {
        View passwordDialogView = getLayoutInflater().inflate(R.layout.password_generator_settings, null, false);
        TextInputLayout tilEtPL = (TextInputLayout) passwordDialogView.findViewById(R.id.SUF_PGA_settings_til_password_length);
        EditText etPassLength = (EditText) passwordDialogView.findViewById(R.id.SUF_PGA_settings_et_pass_length);
        StringBuilder maskedPassword = new StringBuilder();
        int i = this.passwordLength;
        // The field shows asterisks rather than the number: one per unit of length up to 25.
        // Longer lengths get 26 asterisks (j2 runs 0 through 25) followed by three dots. Length 8
        // gives 8 asterisks; length 30 gives 26 plus the dots.
        if (i <= 25) {
            for (int j = 0; j <= this.passwordLength - 1; j++) {
                maskedPassword.append("*");
            }
        } else {
            for (int j2 = 0; j2 <= 25; j2++) {
                maskedPassword.append("*");
            }
            maskedPassword.append("...");
        }
        etPassLength.setText(maskedPassword.toString());
        this.theme.styleEditTexts(new EditText[]{etPassLength});
        String tilHint = getString(R.string.SU_PGA_settings_et_pass_length_hint);
        // The actual length appears only in the hint, as the hint text, a space and the current
        // value, for example the hint followed by 12.
        tilEtPL.setHint(tilHint + " " + this.passwordLength);
        Button plUp = (Button) passwordDialogView.findViewById(R.id.SUF_PGA_settings_b_addPLvalue);
        Button plDown = (Button) passwordDialogView.findViewById(R.id.SUF_PGA_settings_b_minPLvalue);
        // generateBT belongs to the activity's layout, not the dialog, and is handed to the save
        // listener along with the check boxes.
        Button generateBT = (Button) findViewById(R.id.SU_PGA_b_randomize);
        CheckBox chkUseNumbers = (CheckBox) passwordDialogView.findViewById(R.id.SUF_PGA_settings_ch_use_numbers);
        // Each box is only ever checked here and never unchecked, so an off flag leaves the box at
        // its layout default.
        if (this.useNumbers) {
            chkUseNumbers.setChecked(true);
        }
        CheckBox chkUseLetters = (CheckBox) passwordDialogView.findViewById(R.id.SUF_PGA_settings_ch_use_eng_letters);
        if (this.useLetters) {
            chkUseLetters.setChecked(true);
        }
        CheckBox chkUseSymbols = (CheckBox) passwordDialogView.findViewById(R.id.SUF_PGA_settings_ch_use_symbols);
        if (this.useSymbols) {
            chkUseSymbols.setChecked(true);
        }
        CheckBox chkDiffRegisters = (CheckBox) passwordDialogView.findViewById(R.id.SUF_PGA_settings_ch_diff_registers);
        if (this.diffRegisters) {
            chkDiffRegisters.setChecked(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(passwordDialogView);
        // Cancel has no listener of its own, so pressing it only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(R.string.MA_b_settings);
        // The OK button is set after create so the save listener can
        // receive the dialog itself.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new PasswordSaveListener(this, chkUseNumbers, chkUseLetters, chkUseSymbols, chkDiffRegisters, generateBT, tilEtPL, tilHint, alertDialog));
        alertDialog.show();
        // Styling and the plus and minus listeners are attached after show. The plus and minus
        // listeners get the same text layout and hint text as the save listener, plus the masked
        // length field.
        this.theme.styleCheckBoxes(new CheckBox[]{chkUseNumbers, chkUseLetters, chkUseSymbols, chkDiffRegisters});
        this.theme.styleButtons(new Button[]{plUp, plDown});
        plUp.setOnClickListener(new IncrementClickListener(this, tilEtPL, tilHint, etPassLength));
        plDown.setOnClickListener(new DecrementClickListener(this, tilEtPL, tilHint, etPassLength));
    }
}
