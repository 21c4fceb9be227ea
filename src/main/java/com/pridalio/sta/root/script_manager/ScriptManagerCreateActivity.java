package com.pridalio.sta.root.script_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import ia.StringExtensions;
import ia.StringQueries;

import l9.AppGlobals;
import l9.FilePaths;

import r9.Lazy;

import s8.ShellUtils;

import u3.SearchCloseListener;

import x8.BannerBinding;
import x8.ScriptManagerCreateBinding;

import z5.SearchClickListener;

import m8.BannerAdHelper;

/**
 * Screen for naming a new script in a given directory, prefilled with a suggested default name.
 */
public final class ScriptManagerCreateActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    public final Lazy binding = new Lazy(new BindingFactory());
    /**
     * Taken from the "pathToDirectory" extra. If the extra is absent this is null, and the check
     * before the name is prefilled fails.
     */
    public String directory;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppGlobals.lazyInstance.getClass();
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.RM_SMAC_tb_title);
        toolbar.setNavigationIcon(ResourceCompat.Drawables.load(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new SearchClickListener(8, this));
        toolbar.l(R.menu.script_manager_create);
        toolbar.setOnMenuItemClickListener(new SearchCloseListener(6, this));

        BannerAdHelper bannerAds = new BannerAdHelper();
        LinearLayout bannerContainer = (LinearLayout) getBinding().banner.bannerContainer;
        Checks.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.loadBanner(this, bannerContainer);

        directory = getIntent().getStringExtra("pathToDirectory");

        getBinding().scriptNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                Checks.checkNotNullParameter(s, "s");
                // A name is rejected when it is not a valid file name, contains a slash, is empty
                // or starts with a space. Every case shows the same error text.
                if (!FilePaths.isValidFileName(s.toString()) || StringQueries.contains(s.toString(), "/", false)
                        || s.length() == 0 || StringExtensions.startsWith(s.toString(), " ")) {
                    getBinding().scriptName.setError(getString(R.string.thisFieldCannotBeEmpty));
                    getBinding().scriptName.setErrorEnabled(true);
                } else {
                    getBinding().scriptName.setError(null);
                    getBinding().scriptName.setErrorEnabled(false);
                }
                ScriptManagerCreateActivity this_ = ScriptManagerCreateActivity.this;
                // The options menu is rebuilt after every edit of the name.
                this_.invalidateOptionsMenu();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Checks.checkNotNullParameter(s, "s");
            }

            @Override
            public final void afterTextChanged(Editable s) {
                Checks.checkNotNullParameter(s, "s");
            }
        });

        Checks.checkNotNull(directory);
        // The default name is one past the number of entries in the directory, e.g. 4 entries give
        // "script_5". The watcher is already attached, so this prefilled name is validated too.
        getBinding().scriptNameText.setText("script_" + (ShellUtils.listFiles(directory).size() + 1));
    }

    public final ScriptManagerCreateBinding getBinding() {
        return (ScriptManagerCreateBinding) binding.getValue();
    }

    /**
     * Inflates the layout and checks the required views in order; i tracks the id being looked up
     * for the failure message.
     */
    private final class BindingFactory extends LambdaBase implements Factory {

        BindingFactory() {
            super(0);
        }

        @Override
        public Object create() {
            ScriptManagerCreateBinding binding;
            View view = ScriptManagerCreateActivity.this.getLayoutInflater().inflate(R.layout.script_manager_create, null, false);
            int i = R.id.banner;
            View bannerView = o_2.q(view, R.id.banner);
            if (bannerView != null) {
                LinearLayout root = (LinearLayout) bannerView;
                // The banner view is itself the LinearLayout, so it is passed as both the root and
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
                                    binding = new ScriptManagerCreateBinding((CoordinatorLayout) view, itemBanner, scriptDataText, scriptName, scriptNameText, toolbar);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null; the message names the resource held in i.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
