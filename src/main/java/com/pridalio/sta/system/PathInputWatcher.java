package com.pridalio.sta.system;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.pridalio.sta.tools.Security;

import java.io.File;

/**
 * OnTextChangeListener отслеживающего ввод нового пути
 */
class PathInputWatcher implements TextWatcher {
    /**
     * Enables the dialog buttons only while the typed path names an item that can be created.
     */
    final NewItemClickListener owner;

    final Button
            positiveButton,
            negativeButton;

    PathInputWatcher(NewItemClickListener owner, Button positiveButton, Button negativeButton) {
        this.owner = owner;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3) {
        boolean positiveButtonState = false;

        //Если путь не является корневым и не пуст..
        if (!arg0.toString().equals(owner.fragment.paths.slash) && !arg0.toString().equals(owner.fragment.paths.slash + owner.fragment.paths.slash) && arg0.length() > 0) {

            File newItem = new File(arg0.toString());

            File parent = newItem.getParentFile();

            // A bare name has no parent and cannot be created. For an unreadable parent, only
            // Security.storedFlag decides, and existence is not checked.
            positiveButtonState = parent != null && !(

                    parent.canRead() ?

                            //Если родительская директория доступна, кнопки выключаются,
                            //когда её нет или новый элемент уже существует
                            !parent.exists() || newItem.exists()

                            //Если родительская файлодиректория недоступна напрямую
                            : !Security.storedFlag);
        }

        // Both buttons follow one state, so invalid input also disables the negative button.
        setButtonsEnabled(positiveButtonState);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    /**
     * Выставляет положительной и отрицательной кнопок состояние аргумента
     * @param enabled - состояние
     */
    private void setButtonsEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);

        negativeButton.setEnabled(enabled);
    }
}
