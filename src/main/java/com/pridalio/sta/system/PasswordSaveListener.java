/*
 * Stores the password generator settings when the dialog's button is pressed. It copies the four
 * checkbox states and the length into the activity, enables generation only when a character class
 * is on, writes each value as text under FileUtils.suCommand + "/pg", then dismisses the dialog.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.tools.FileUtils;

import java.io.File;

//Слушатель для сохранения изменений настроек генератора паролей
class PasswordSaveListener implements DialogInterface.OnClickListener {
    final PasswordGeneratorActivity activity;

    final CheckBox
            useNumbers,
            useLetters,
            useSymbols,
            useDiffRegister;

    final Button generateButton;
    final String lengthPrefix;
    final AlertDialog dialog;
    final TextInputLayout lengthLayout;

    //аргументы конструктора:
    //владелец слушатель, четыре флаговых чекбокса, кнопка генерации,
    //поле ввода длины пароля, текст-заглавка длины пароля, диалог, что оный создал
    PasswordSaveListener(PasswordGeneratorActivity activity, CheckBox useNumbers, CheckBox useLetters,
                         CheckBox useSymbols, CheckBox useDiffRegister, Button generateButton,
                         TextInputLayout lengthLayout, String lengthPrefix, AlertDialog dialog) {
        this.activity = activity;
        this.useNumbers = useNumbers;
        this.useLetters = useLetters;
        this.useSymbols = useSymbols;
        this.useDiffRegister = useDiffRegister;
        this.generateButton = generateButton;
        this.lengthLayout = lengthLayout;
        this.lengthPrefix = lengthPrefix;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.useNumbers = useNumbers.isChecked();

        activity.useLetters = useLetters.isChecked();

        activity.useSymbols = useSymbols.isChecked();

        activity.diffRegisters = useDiffRegister.isChecked();

        // diffRegisters does not count here. Only numbers, letters and symbols can keep generation
        // possible.
        if (!activity.useNumbers & !activity.useLetters & !activity.useSymbols) {
            generateButton.setEnabled(false);
        } else {
            generateButton.setEnabled(true);
        }

        // The length comes from the layout's hint, not its text. Example: with lengthPrefix
        // "Length" and hint "Length 16", the result is 16. A hint in any other form makes
        // Integer.valueOf throw NumberFormatException.
        activity.passwordLength = Integer.valueOf(lengthLayout.getHint().toString().replace(lengthPrefix + " ", ""));

        // Each file holds one value as text: "true"/"false" for the flags and the decimal length.
        activity.fileStore.writeFileContent(new File(FileUtils.suCommand + "/pg/usenum.bin"), String.valueOf(activity.useNumbers), true, true);

        activity.fileStore.writeFileContent(new File(FileUtils.suCommand + "/pg/useenglet.bin"), String.valueOf(activity.useLetters), true, true);

        activity.fileStore.writeFileContent(new File(FileUtils.suCommand + "/pg/usesym.bin"), String.valueOf(activity.useSymbols), true, true);

        activity.fileStore.writeFileContent(new File(FileUtils.suCommand + "/pg/length.bin"), String.valueOf(activity.passwordLength), true, true);

        activity.fileStore.writeFileContent(new File(FileUtils.suCommand + "/pg/usediffreg.bin"), String.valueOf(activity.diffRegisters), true, true);

        // Closes the dialog stored at construction rather than the callback's dialog argument.
        this.dialog.dismiss();
    }
}
