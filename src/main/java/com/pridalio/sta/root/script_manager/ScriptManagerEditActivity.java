/*
 * Editor for an existing script whose path arrives in the intent extra pathToFileForEdit. onCreate
 * sets up the toolbar and banner, then registers a name watcher that keeps saveEnabled and the
 * toolbar's save item in step. It then loads the file's name and, through ShellUtils.readFile, its
 * contents into the two text fields. Menu clicks go to EditorMenuListener, which is given this
 * activity and so can reach filePath, saveEnabled and the binding.
 */
package com.pridalio.sta.root.script_manager;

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

import java.io.File;

import common.AppGlobals;

import ads.BannerAdHelper;
import l9.FilePaths;

import navigation.NavigationClickListener;

import shell.ShellUtils;

import t3.EditorMenuListener;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.ScriptManagerEditBinding;

public final class ScriptManagerEditActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * Holds the inflated ScriptManagerEditBinding; BindingFactory runs at most once, on the first
     * getBinding call.
     */
    public final Lazy binding = LazyKt.lazy(new BindingFactory());
    /**
     * Path of the script being edited, read from the intent in onCreate; onCreate throws if the
     * extra is absent.
     */
    public String filePath;
    /**
     * Controls whether the save item is enabled. It starts true, is recomputed on every name edit,
     * and is applied to the toolbar's save item each time.
     */
    public boolean saveEnabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before the first getBinding call, so the inflated
        // views use the theme.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.scriptEditing);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(10, this));
        toolbar.inflateMenu(R.menu.script_manager_editor);
        // This sets the initial state; the name watcher below sets it again on every edit.
        toolbar.getMenu().findItem(R.id.RM_SMA_SMEA_menu_save).setEnabled(saveEnabled);
        // The listener is given the whole activity rather than single values, so it reads the
        // current field contents and saveEnabled when a menu item is clicked.
        toolbar.setOnMenuItemClickListener(new EditorMenuListener(this));

        BannerAdHelper bannerAds = new BannerAdHelper();
        LinearLayout bannerContainer = getBinding().banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, bannerContainer);

        // Read before the setText calls at the end of onCreate, which both need it.
        filePath = getIntent().getStringExtra("pathToFileForEdit");

        getBinding().scriptNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // The file-name check uses the callback's charSequence, while the other three
                // checks use this string read back from the field.
                String name = String.valueOf(getBinding().scriptNameText.getText());
                // Same four rejection rules as the create screen: FilePaths.isValidFileName
                // rejects it, it contains "/", it is empty, or it starts with a space; for
                // example, "" fails as empty and " boot" fails on the leading space.
                if (!FilePaths.isValidFileName(charSequence.toString()) || StringsKt.contains(name, "/", false)
                        || name.length() == 0 || StringsKt.startsWith(name, " ", false)) {
                    getBinding().scriptName.setError(getString(R.string.thisFieldCannotBeEmpty));
                    getBinding().scriptName.setErrorEnabled(true);
                    saveEnabled = false;
                } else {
                    getBinding().scriptName.setError(null);
                    getBinding().scriptName.setErrorEnabled(false);
                    saveEnabled = true;
                }
                // The toolbar's save item picks up the new saveEnabled value.
                getBinding().toolbar.getMenu().findItem(R.id.RM_SMA_SMEA_menu_save).setEnabled(saveEnabled);
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
            }
        });

        // Throws NullPointerException if pathToFileForEdit was missing, before any file access.
        Intrinsics.checkNotNull(filePath);
        // The name field gets only the last path element, so "/data/adb/service.d/boot.sh" shows
        // as "boot.sh"; the watcher is already attached, so this also recomputes saveEnabled for
        // the loaded name.
        getBinding().scriptNameText.setText(new File(filePath).getName());
        Intrinsics.checkNotNull(filePath);
        // Fills the body field with the file's contents read through ShellUtils.readFile.
        getBinding().scriptDataText.setText(ShellUtils.readFile(filePath));
    }

    public final ScriptManagerEditBinding getBinding() {
        return (ScriptManagerEditBinding) binding.getValue();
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
            ScriptManagerEditBinding binding;
            View view = ScriptManagerEditActivity.this.getLayoutInflater().inflate(R.layout.script_manager_edit_screen, null, false);
            int i = R.id.banner;
            View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
            if (bannerView != null) {
                LinearLayout root = (LinearLayout) bannerView;
                // The banner view is cast to LinearLayout and serves as both the binding's root
                // and its bannerContainer.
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
                                    binding = new ScriptManagerEditBinding((CoordinatorLayout) view, itemBanner, scriptDataText, scriptName, scriptNameText, toolbar);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null, with i still holding that view's id, so
            // the message carries its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
