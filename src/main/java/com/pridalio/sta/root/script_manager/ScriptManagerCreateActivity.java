/*
 * Form screen for writing a new script into the directory passed in the intent extra
 * pathToDirectory. onCreate sets up the toolbar and banner, then registers a watcher that checks
 * the script name on each edit and enables or disables the toolbar's save item. Last, it pre-fills
 * the name, and the watcher checks that name at once. Save clicks go to SaveScriptMenuListener,
 * which is given this activity and so can reach its binding and the public directory field.
 */
package com.pridalio.sta.root.script_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import kotlin.text.StringsKt;

import common.AppGlobals;

import ads.BannerAdHelper;
import l9.FilePaths;

import navigation.NavigationClickListener;

import shell.ShellUtils;

import u3.SaveScriptMenuListener;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.ScriptManagerCreateBinding;

public final class ScriptManagerCreateActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * Holds the inflated ScriptManagerCreateBinding; BindingFactory runs at most once, on the
     * first getBinding call.
     */
    public final Lazy binding = LazyKt.lazy(new BindingFactory());
    /**
     * Null until onCreate reads it from the intent; onCreate throws if the extra is absent.
     */
    public String directory;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before the first getBinding call, so the inflated
        // views use the theme.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.RM_SMAC_tb_title);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(8, this));
        toolbar.inflateMenu(R.menu.script_manager_create);
        // The listener receives this activity, and so has access to the name and body fields and
        // to directory.
        toolbar.setOnMenuItemClickListener(new SaveScriptMenuListener(6, this));

        BannerAdHelper bannerAds = new BannerAdHelper();
        LinearLayout bannerContainer = getBinding().banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, bannerContainer);

        // Read before the default name is built below, which lists this directory.
        directory = getIntent().getStringExtra("pathToDirectory");

        getBinding().scriptNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                boolean valid = true;
                // A name fails if any of four checks holds: FilePaths.isValidFileName rejects it,
                // it contains "/", it is empty, or it starts with a space; for example, " x" fails
                // on the leading space and "a/b" on the slash, and all four show the same error
                // text.
                if (!FilePaths.isValidFileName(s.toString()) || StringsKt.contains(s.toString(), "/", false)
                        || s.length() == 0 || StringsKt.startsWith(s.toString(), " ", false)) {
                    getBinding().scriptName.setError(getString(R.string.thisFieldCannotBeEmpty));
                    getBinding().scriptName.setErrorEnabled(true);
                    valid = false;
                } else {
                    getBinding().scriptName.setError(null);
                    getBinding().scriptName.setErrorEnabled(false);
                }
                // The toolbar's save item follows every edit of the name: disabled while it is
                // invalid.
                getBinding().toolbar.getMenu().findItem(R.id.RM_SMA_SMCA_menu_save).setEnabled(valid);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public final void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });

        // Throws NullPointerException if the pathToDirectory extra was missing, before the
        // directory is listed.
        Intrinsics.checkNotNull(directory);
        // The default name counts the directory's entries, so a directory with 3 entries gives
        // "script_4"; the watcher is already registered, so this setText also checks the name and
        // sets the save item's enabled state.
        getBinding().scriptNameText.setText("script_" + (ShellUtils.listDir(directory).size() + 1));
    }

    public final ScriptManagerCreateBinding getBinding() {
        return (ScriptManagerCreateBinding) binding.getValue();
    }

    /**
     * Looks up children in the order banner, scriptData, scriptDataText, scriptName,
     * scriptNameText, toolbar, setting i before each lookup so the exception names the first one
     * missing.
     */
    private final class BindingFactory extends Lambda implements Function0 {

        BindingFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            ScriptManagerCreateBinding binding;
            View view = ScriptManagerCreateActivity.this.getLayoutInflater().inflate(R.layout.script_manager_create_screen, null, false);
            int i = R.id.banner;
            View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
            if (bannerView != null) {
                LinearLayout root = (LinearLayout) bannerView;
                // The banner view is cast to LinearLayout and serves as both the binding's root
                // and its bannerContainer, so the layout's banner element must itself be a
                // LinearLayout.
                BannerBinding itemBanner = new BannerBinding(root, root);
                i = R.id.scriptData;
                TextInputLayout scriptData = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.scriptData);
                if (scriptData != null) {
                    i = R.id.scriptDataText;
                    TextInputEditText scriptDataText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.scriptDataText);
                    if (scriptDataText != null) {
                        i = R.id.scriptName;
                        TextInputLayout scriptName = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.scriptName);
                        if (scriptName != null) {
                            i = R.id.scriptNameText;
                            TextInputEditText scriptNameText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.scriptNameText);
                            if (scriptNameText != null) {
                                i = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root view is cast to CoordinatorLayout, so the layout's
                                    // root element must be one or this throws ClassCastException.
                                    binding = new ScriptManagerCreateBinding((CoordinatorLayout) view, itemBanner, scriptDataText, scriptName, scriptNameText, toolbar);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null, with i still holding that view's id for
            // the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
