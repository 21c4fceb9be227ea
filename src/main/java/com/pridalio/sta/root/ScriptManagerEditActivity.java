/*
 * Screen for editing an existing script whose path comes in the "pathToFileForEdit" intent extra.
 * onCreate fills the name field with the file name and the text area with the file's content.
 * Saving writes the text to a temporary file and copies it over the original path through the root
 * shell, then shows a done dialog.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

import unnamed.DoneDialog;

public class ScriptManagerEditActivity extends AppCompatActivity {

    private FileUtils fileHelper = new FileUtils();
    private ThemeHelper theme = new ThemeHelper();  // Кастомизатор темы
    private Security security = new Security();
    private DialogHelper taskRunner = new DialogHelper();
    private RootShell shell = new RootShell();
    /**
     * Set once in onCreate; both loading and saving use this path.
     */
    private String filePath;                         // Путь к файлу, подлежащему редактированию

    // Основной метод
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);

        security.startBackgroundTask();

        setContentView(R.layout.script_manager_edit);

        theme.styleToolbarWithResTitle(this, R.string.scriptEditing, true, false);

        // Путь к файлу, подлежащему редактированию
        filePath = getIntent().getStringExtra("pathToFileForEdit");

        // Поле ввода имени и окно ввода скрипта
        TextInputLayout nameLayout = findViewById(R.id.RF_SMEA_til_script_name);
        EditText nameEdit          = findViewById(R.id.RF_SMEA_et_script_name);

        // Кнопка сохранения
        Button saveButton = findViewById(R.id.RF_SMEA_b_save);

        // Устанавливаем слушатель ввода
        nameEdit.addTextChangedListener(new RequiredTextWatcher(this, nameEdit, nameLayout, saveButton));

        final EditText dataEdit        = findViewById(R.id.RF_SMEA_et_script_data);
        theme.styleEditTexts(new EditText[]{nameEdit, dataEdit});
        theme.styleButtons(new Button[]{saveButton, (Button) findViewById(R.id.RF_SMEA_b_cancel)});

        // Only the last path component is shown. For example, "/su/su.d/boot.sh" shows "boot.sh".
        nameEdit.setText(new File(filePath).getName());
        dataEdit.setText(fileHelper.readFileContent(new File(filePath), false, false));    // Присвоение содержимого скрипта
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    // Отмена редактирования
    public void onRF_SMEA_b_cancel(View view) {
        finish();
    }

    // Сохранение
    public void onRF_SMEA_b_save(View view) {
        EditText dataEdit      = findViewById(R.id.RF_SMEA_et_script_data);

        // Сначала пишем данные в общий tmp файл (сразу, чтобы копирование ниже взяло новые данные)
        fileHelper.writeFileContent(new File(FileUtils.ROOT + "/sm/last_edit.txt"), dataEdit.getText().toString(), false, true);

        // Затем записываем в редактируемый файл
        shell.copyFile(FileUtils.basePath + FileUtils.ROOT + "/sm/last_edit.txt", filePath);

        // A plain DoneDialog is shown, without the new-script flag that creation sets.
        DoneDialog helper = new DoneDialog();
        helper.show(getSupportFragmentManager(), null);
    }
}
