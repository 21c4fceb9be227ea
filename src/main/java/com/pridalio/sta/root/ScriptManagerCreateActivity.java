/*
 * Screen for writing a new script into a directory passed in the "pathToDirectory" intent extra.
 * The name field is checked live by NameTextWatcher, which enables the save button. Saving writes
 * the text to a temporary file, sets its mode to 0644 through the root shell, moves it into the
 * directory under the entered name and shows a done dialog.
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
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

import unnamed.DoneDialog;

public class ScriptManagerCreateActivity extends AppCompatActivity {

    /**
     * Helpers are created per activity instance; directoryPath is only set in onCreate.
     */
    private ThemeHelper theme = new ThemeHelper();  // Кастомизатор темы
    private RootShell shell = new RootShell();      // Шелл пользователя
    private DialogHelper taskRunner = new DialogHelper();  // Отображение диалоговых окон
    private Symbols pathConstants = new Symbols();
    private String directoryPath;                   // Путь к папке создания
    private Security security = new Security();
    private FileUtils fileHelper = new FileUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);

        security.startBackgroundTask();

        setContentView(R.layout.script_manager_create);

        theme.styleToolbarWithResTitle(this, R.string.RM_SMAC_tb_title, true, false);

        // Путь к директории, в которой необходимо создать новый скрипт
        directoryPath = getIntent().getStringExtra("pathToDirectory");
        // Поле ввода имени и окно ввода скрипта
        TextInputLayout nameLayout = findViewById(R.id.RF_SMCA_til_script_name);
        EditText nameEdit        = findViewById(R.id.RF_SMCA_et_script_name);
        final EditText dataEdit        = findViewById(R.id.RF_SMCA_et_script_data);
        // The data field is final but is not used after onCreate, because the save handler looks
        // it up again by id.
        theme.styleEditTexts(new EditText[]{nameEdit, dataEdit});
        // Кнопки сохранения и отмены
        final Button saveButton = findViewById(R.id.RF_SMCA_b_save);
        theme.styleButtons(new Button[]{saveButton, (Button) findViewById(R.id.RF_SMCA_b_cancel)});

        // Проверять правильность имени
        nameEdit.addTextChangedListener(new NameTextWatcher(this, nameLayout, saveButton));

        // Присвоение тривиального имени
        nameEdit.setText("New script");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    // Отмена создания
    public void onRF_SMCA_b_cancel(View view) {
        finish();
    }

    // Сохранение
    public void onRF_SMCA_b_save(View view) {
        EditText nameEdit      = findViewById(R.id.RF_SMCA_et_script_name);         // Имя нового скрипта
        EditText dataEdit      = findViewById(R.id.RF_SMCA_et_script_data);         // Данные нового скрипта

        // Сначала пишем данные в общий tmp файл
        fileHelper.writeFileContent(new File(FileUtils.ROOT + "/sm/last_create.txt"), dataEdit.getText().toString(), false, true);
        // Mode 0644 is set on the temporary file before the move, so the script keeps it in its
        // new place.
        shell.changePermissions("0644", FileUtils.basePath + FileUtils.ROOT + "/sm/last_create.txt");

        // Затем перемещаем
        shell.moveFile(FileUtils.basePath + FileUtils.ROOT + "/sm/last_create.txt", directoryPath + pathConstants.slash + nameEdit.getText().toString());

        DoneDialog helper = taskRunner.createHelper();
        // The done dialog is told a new script was created before it is shown.
        helper.setNewScript(true);
        helper.show(getSupportFragmentManager(), null);
    }
}
