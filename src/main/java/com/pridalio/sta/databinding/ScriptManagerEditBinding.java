package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout script_manager_edit_screen (the program's script_manager_edit has other ids); the screen builds it from the inflated views.
 */
public final class ScriptManagerEditBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final TextInputEditText scriptDataText;
    public final TextInputLayout scriptName;
    public final TextInputEditText scriptNameText;
    public final MaterialToolbar toolbar;

    public ScriptManagerEditBinding(CoordinatorLayout root, BannerBinding banner, TextInputEditText scriptDataText, TextInputLayout scriptName, TextInputEditText scriptNameText, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.scriptDataText = scriptDataText;
        this.scriptName = scriptName;
        this.scriptNameText = scriptNameText;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
