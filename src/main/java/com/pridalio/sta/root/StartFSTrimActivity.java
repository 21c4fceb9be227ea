/*
 * Runs fstrim on the mount points the user picked and shows readable results. Four checkbox
 * listeners receive this activity, and the trim button reads the four flags. The work runs on a
 * background thread, each fstrim output line is reformatted, and the joined text is appended on
 * the UI thread.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

public class StartFSTrimActivity extends AppCompatActivity {

    /**
     * Package-visible so the checkbox listeners can reach them. They start false, so a mount point
     * is trimmed only after its flag is set.
     */
    boolean data, trimSystem, trimCache, trimSdext2;  // Переменные для хранения значений проверки файловых систем
    private FileUtils fileHelper = new FileUtils();
    private Symbols pathConstants = new Symbols();
    private RootShell shell = new RootShell();       // Шелл пользователя
    private ThemeHelper theme = new ThemeHelper();  // Кастомизатор темы
    private Security security = new Security();

    // Форматирование вывода Fstrim
    private String formatTrimResult(String fstrimResult, String path) {
        String pathSize = fstrimResult.replace(" bytes trimmed", "").replace(path + ": ", "");
        String convertedSize;
        // Output without a plain number, such as an error message, fails to parse and is returned
        // unchanged.
        try {
            convertedSize = fileHelper.formatSize(Long.parseLong(pathSize));
        } catch (NumberFormatException e) {
            // Вывод не содержит размер (числа байт) — возвращаем как есть
            return fstrimResult;
        }
        // "bytes " is removed first. Then the first occurrence of pathSize, the count, is replaced
        // with the formatted size.
        return fstrimResult.replace("bytes ", "").replace(pathSize, convertedSize);
    }

    // Основной метод
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme.setActivityTheme(this);
        security.startBackgroundTask();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fstrim);

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_start_fstrim, true, false);

        // The theme is applied before the checkbox listeners are set up.
        theme.applyTextViewColors((TextView) findViewById(R.id.RM_SFA_tv_filesystems), (TextView) findViewById(R.id.RM_SFA_tv_terminal));
        theme.styleButtons(new Button[]{(Button) findViewById(R.id.RM_SFA_b_trim)});

        CheckBox dataBox = findViewById(R.id.RM_SFA_cb_data);
        dataBox.setOnCheckedChangeListener(new TrimDataCheckListener(this));

        CheckBox systemBox = findViewById(R.id.RM_SFA_cb_system);
        systemBox.setOnCheckedChangeListener(new TrimSystemCheckListener(this));

        CheckBox cacheBox = findViewById(R.id.RM_SFA_cb_cache);
        cacheBox.setOnCheckedChangeListener(new TrimCacheCheckListener(this));

        CheckBox sdext2Box = findViewById(R.id.RM_SFA_cb_sdext2);
        sdext2Box.setOnCheckedChangeListener(new TrimSdext2CheckListener(this));

        theme.styleCheckBoxes(new CheckBox[]{dataBox, systemBox, cacheBox, sdext2Box});
    }

    // Кнопка назад
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    // Начало TRIM'а: fstrim идёт долго, поэтому команды выполняются в фоновом потоке, а вывод
    // показывается по окончании; кнопка выключена, пока TRIM не завершён
    public void onRM_SFA_b_trim(final View view) {
        final TextView terminal = findViewById(R.id.RM_SFA_tv_terminal);
        // The newline keeps one run's output apart from the text of the run before it.
        terminal.append("\n");
        // The button stays disabled until the UI callback below turns it back on, so two trims
        // never run at once.
        view.setEnabled(false);

        new Thread(() -> {
            final StringBuilder result = new StringBuilder();

            // The & operator checks that the mount point exists even when its flag is off. The
            // output is added only when both are true.
            if (data & new File("/data").exists()) {
                result.append(formatTrimResult(shell.readCommandOutputFile("fstrim -v /data"), "/data"));
                result.append("\n");
            }

            if (trimSystem & new File("/system").exists()) {
                result.append(formatTrimResult(shell.readCommandOutputFile("fstrim -v /system"), "/system"));
                result.append("\n");
            }

            if (trimCache & new File("/cache").exists()) {
                result.append(formatTrimResult(shell.readCommandOutputFile("fstrim -v /cache"), "/cache"));
                result.append("\n");
            }

            // The last entry gets no trailing newline, unlike the three above it.
            if (trimSdext2 & new File("/data/sdext2").exists())
                result.append(formatTrimResult(shell.readCommandOutputFile("fstrim -v /data/sdext2"), "/data/sdext2"));

            // The views are touched only on the UI thread. If no flag was set, an empty result is
            // appended and the button is simply turned back on.
            runOnUiThread(() -> {
                terminal.append(result);
                view.setEnabled(true);
            });
        }).start();
    }
}
