package com.pridalio.sta.root.script_manager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import aa.Factory;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b0.ResourceCompat;

import ba.Checks;
import ba.LambdaBase;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import f8.EditorNavigationListener;

import ia.StringExtensions;
import ia.StringQueries;

import java.io.File;

import l9.AppGlobals;
import l9.FilePaths;

import m8.BannerAdHelper;

import r9.Lazy;

import s8.ShellUtils;

import t3.EditorMenuListener;

import x8.BannerBinding;
import x8.ScriptManagerEditBinding;

/**
 * Edits the name and contents of the existing script file given by the "pathToFileForEdit" extra.
 */
public final class ScriptManagerEditActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    public final Lazy binding = new Lazy(new BindingFactory());
    public String filePath;
    /**
     * Controls whether the save item is enabled. It starts true, is recomputed on every name edit,
     * and is applied whenever the menu is created.
     */
    public boolean saveEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppGlobals.lazyInstance.getClass();
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.scriptEditing);
        toolbar.setNavigationIcon(ResourceCompat.Drawables.load(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new EditorNavigationListener(10, this));
        toolbar.l(R.menu.script_manager_editor);
        // This sets only the initial state. Later changes reach the menu through
        // invalidateOptionsMenu and onCreateOptionsMenu.
        toolbar.getMenu().findItem(R.id.RM_SMA_SMEA_menu_save).setEnabled(saveEnabled);
        toolbar.setOnMenuItemClickListener(new EditorMenuListener(this));

        BannerAdHelper bannerAds = new BannerAdHelper();
        LinearLayout bannerContainer = (LinearLayout) getBinding().banner.bannerContainer;
        Checks.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.loadBanner(this, bannerContainer);

        filePath = getIntent().getStringExtra("pathToFileForEdit");

        getBinding().scriptNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Checks.checkNotNullParameter(charSequence, "charSequence");
                // Most checks read the field's current text, while the file-name check uses the
                // callback argument. During onTextChanged both hold the same text.
                String name = String.valueOf(getBinding().scriptNameText.getText());
                if (!FilePaths.isValidFileName(charSequence.toString()) || StringQueries.contains(name, "/", false)
                        || name.length() == 0 || StringExtensions.startsWith(name, " ")) {
                    getBinding().scriptName.setError(getString(R.string.thisFieldCannotBeEmpty));
                    getBinding().scriptName.setErrorEnabled(true);
                    // Save stays disabled for as long as the name is invalid.
                    saveEnabled = false;
                } else {
                    getBinding().scriptName.setError(null);
                    getBinding().scriptName.setErrorEnabled(false);
                    saveEnabled = true;
                }
                ScriptManagerEditActivity this_ = ScriptManagerEditActivity.this;
                // Makes onCreateOptionsMenu run again so the save item picks up the new
                // saveEnabled value.
                this_.invalidateOptionsMenu();
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Checks.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                Checks.checkNotNullParameter(editable, "editable");
            }
        });

        Checks.checkNotNull(filePath);
        // Only the last path segment is shown, e.g. "/data/adb/service.d/boot.sh" gives "boot.sh".
        // The watcher is already attached, so this also sets saveEnabled for the loaded name.
        getBinding().scriptNameText.setText(new File(filePath).getName());
        Checks.checkNotNull(filePath);
        // The contents are read through the shell helper, using the full path rather than the
        // displayed name.
        getBinding().scriptDataText.setText(ShellUtils.readFile(filePath));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Checks.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.script_manager_editor, menu);
        // Applies the latest validity to the freshly inflated save item.
        menu.findItem(R.id.RM_SMA_SMEA_menu_save).setEnabled(saveEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    public final ScriptManagerEditBinding getBinding() {
        return (ScriptManagerEditBinding) binding.getValue();
    }

    /**
     * Inflates the layout and checks the required views in a fixed order; i tracks the id being
     * looked up so a failure names the first missing view.
     */
    private final class BindingFactory extends LambdaBase implements Factory {

        BindingFactory() {
            super(0);
        }

        @Override
        public Object create() {
            ScriptManagerEditBinding binding;
            View view = ScriptManagerEditActivity.this.getLayoutInflater().inflate(R.layout.script_manager_edit, null, false);
            int i = R.id.banner;
            View bannerView = o_2.q(view, R.id.banner);
            if (bannerView != null) {
                LinearLayout root = (LinearLayout) bannerView;
                // The banner view is itself the LinearLayout, so it serves as both the root and
                // the container.
                BannerBinding itemBanner = new BannerBinding(0, root, root);
                i = R.id.scriptData;
                TextInputLayout scriptData = (TextInputLayout) o_2.q(view, R.id.scriptData);
                if (scriptData != null) {
                    i = R.id.scriptDataText;
                    TextInputEditText scriptDataText = (TextInputEditText) o_2.q(view, R.id.scriptDataText);
                    if (scriptDataText != null) {
                        i = R.id.scriptName;
                        TextInputLayout scriptName = (TextInputLayout) o_2.q(view, R.id.scriptName);
                        if (scriptName != null) {
                            i = R.id.scriptNameText;
                            TextInputEditText scriptNameText = (TextInputEditText) o_2.q(view, R.id.scriptNameText);
                            if (scriptNameText != null) {
                                i = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) o_2.q(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new ScriptManagerEditBinding((CoordinatorLayout) view, itemBanner, scriptDataText, scriptName, scriptNameText, toolbar);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null, for example when the toolbar is missing
            // and i holds R.id.toolbar.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
