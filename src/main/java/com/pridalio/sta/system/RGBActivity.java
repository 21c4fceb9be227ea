/*
 * Recolors the whole display by running a SurfaceFlinger color transform command through
 * ShellUtils.exec: applyCustom scales red, green and blue by values where 255 means full strength,
 * while applyInvert, applyBW, applySepiaBW and applySepia send fixed coefficients. onCreate sets
 * up the toolbar and menu, loads a test image with Glide, attaches slider, apply and menu
 * listeners, then restores the sliders to the last values applyCustom saved. Each apply method
 * records its profile name, plus the raw values for custom, in shared preferences unless skipPrefs
 * is set, then runs one shell command.
 */
package com.pridalio.sta.system;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.pridalio.sta.R;

import listeners.RedSliderListener;
import listeners.GreenSliderListener;
import listeners.BlueSliderListener;

import common.AppGlobals;

import kotlin.Lazy;

import shell.ShellUtils;

import com.pridalio.sta.databinding.RgbBinding;

import clicks.BackClickListener;
import clicks.ApplyRgbClickListener;

import menu.MenuItemClickListener;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

public final class RGBActivity extends AppCompatActivity {
    /**
     * Default synchronized lazy; the inner factory uses the activity's layout inflater, and
     * inflation waits until binding() is first called in onCreate.
     */
    public final Lazy<RgbBinding> bindingLazy = LazyKt.lazy(new RgbBindingFactory());
    /**
     * Default for sliders with no saved value and the divisor in applyCustom, e.g. 255 becomes
     * 1.0.
     */
    public final float maxValue = 255.0f;
    // SurfaceFlinger color transform call; each profile appends 16 float arguments
    public final String commandPrefix = "service call SurfaceFlinger 1015 i32 1";
    /**
     * While true, applyCustom and saveProfile still run their commands but write nothing to
     * preferences.
     */
    public boolean skipPrefs;

    /**
     * Non-static inner class so invoke can reach the activity's getLayoutInflater.
     */
    final class RgbBindingFactory implements Function0<RgbBinding> {
        public RgbBindingFactory() {
        }

        @Override
        public RgbBinding invoke() {
            View root = getLayoutInflater().inflate(R.layout.rgb, null, false);
            // Views are required in order apply, blue, blueValue, green, greenValue, img, red,
            // redValue, toolbar; the first missing one throws a NullPointerException naming its
            // resource.
            MaterialButton applyView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.apply);
            if (applyView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(
                        root.getResources().getResourceName(R.id.apply)));
            } else {
                MaterialButton apply = applyView;
                Slider blueView = (Slider) ViewBindings.findChildViewById(root, R.id.blue);
                if (blueView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            root.getResources().getResourceName(R.id.blue)));
                } else {
                    Slider blue = blueView;
                    TextView blueValueView = (TextView) ViewBindings.findChildViewById(root, R.id.blueValue);
                    if (blueValueView == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(
                                root.getResources().getResourceName(R.id.blueValue)));
                    } else {
                        TextView blueValue = blueValueView;
                        Slider greenView = (Slider) ViewBindings.findChildViewById(root, R.id.green);
                        if (greenView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(
                                    root.getResources().getResourceName(R.id.green)));
                        } else {
                            Slider green = greenView;
                            TextView greenValueView = (TextView) ViewBindings.findChildViewById(root, R.id.greenValue);
                            if (greenValueView == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(
                                        root.getResources().getResourceName(R.id.greenValue)));
                            } else {
                                TextView greenValue = greenValueView;
                                ImageView imgView = (ImageView) ViewBindings.findChildViewById(root, R.id.img);
                                if (imgView == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(
                                            root.getResources().getResourceName(R.id.img)));
                                } else {
                                    ImageView img = imgView;
                                    Slider redView = (Slider) ViewBindings.findChildViewById(root, R.id.red);
                                    if (redView == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(
                                                root.getResources().getResourceName(R.id.red)));
                                    } else {
                                        Slider red = redView;
                                        TextView redValueView = (TextView) ViewBindings.findChildViewById(root, R.id.redValue);
                                        if (redValueView == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(
                                                    root.getResources().getResourceName(R.id.redValue)));
                                        } else {
                                            TextView redValue = redValueView;
                                            MaterialToolbar toolbarView = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                            if (toolbarView == null) {
                                                throw new NullPointerException("Missing required view with ID: ".concat(
                                                        root.getResources().getResourceName(R.id.toolbar)));
                                            } else {
                                                MaterialToolbar toolbar = toolbarView;
                                                // The layout's root must be a CoordinatorLayout, or
                                                // this cast throws.
                                                return new RgbBinding((CoordinatorLayout) root, apply, blue, blueValue, green, greenValue, img, red, redValue, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public RGBActivity() {
    }

    public final RgbBinding binding() {
        return this.bindingLazy.getValue();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before setContentView first inflates the binding, so the
        // views are built under whatever theme this sets.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        this.setContentView(this.binding().root);
        MaterialToolbar toolbar = this.binding().toolbar;
        toolbar.setTitle(R.string.rgb);
        Resources resources = toolbar.getResources();
        int navigationIconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = this.getTheme();
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, navigationIconRes, theme));
        toolbar.setNavigationOnClickListener(new BackClickListener(9, this));
        toolbar.inflateMenu(R.menu.rgb);
        // Adds " BW" to whatever title the menu resource gives the sepiaBW item.
        MenuItem sepiaBwItem = toolbar.getMenu().findItem(R.id.sepiaBW);
        sepiaBwItem.setTitle(sepiaBwItem.getTitle() + " BW");
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(7, this));
        // Glide loads the test drawable asynchronously into img, bound to this activity's
        // lifecycle.
        Glide.with(this).load(R.drawable.kcal_test).into(this.binding().img);
        // Listeners are attached before the saved values are restored below, so any restore that
        // moves a slider reaches them as a change.
        this.binding().red.addOnChangeListener(new RedSliderListener(this, 1));
        this.binding().green.addOnChangeListener(new GreenSliderListener(this, 1));
        this.binding().blue.addOnChangeListener(new BlueSliderListener(this, 2));
        this.binding().apply.setOnClickListener(new ApplyRgbClickListener(11, this));
        // Same name as the package's default shared preferences, so the rgb_ keys live in the
        // app's main settings store.
        SharedPreferences prefs = this.getSharedPreferences("com.pridalio.sta_preferences", MODE_PRIVATE);
        // With nothing saved each slider starts at 255; saved values are the raw numbers
        // applyCustom stored, not the scaled ones.
        this.binding().red.setValue(prefs.getFloat("rgb_lastAppliedValueR", this.maxValue));
        this.binding().green.setValue(prefs.getFloat("rgb_lastAppliedValueG", this.maxValue));
        this.binding().blue.setValue(prefs.getFloat("rgb_lastAppliedValueB", this.maxValue));
    }

    public final void applyCustom(float r, float g, float b, float a) {
        if (!this.skipPrefs) {
            SharedPreferences prefs = this.getSharedPreferences("com.pridalio.sta_preferences", MODE_PRIVATE);
            // Raw values are saved before scaling so onCreate can put them straight back on the
            // sliders; a is not saved.
            prefs.edit().putString("rgb_lastAppliedProfile", "custom").putFloat("rgb_lastAppliedValueR", r).putFloat("rgb_lastAppliedValueG", g).putFloat("rgb_lastAppliedValueB", b).apply();
        }

        // E.g. 128 becomes about 0.502; values above 255 give factors above 1.
        r /= this.maxValue;
        g /= this.maxValue;
        b /= this.maxValue;
        a /= this.maxValue;
        // r, g and b fill the first, sixth and eleventh of the sixteen slots and a the last, with
        // zeros elsewhere; floats print as text such as 1.0 or 0.5019608.
        ShellUtils.exec(this.commandPrefix + " f " + r + " f 0 f 0 f 0 f 0 f " + g + " f 0 f 0 f 0 f 0 f " + b + " f 0 f 0 f 0 f 0 f " + a, null);
    }

    public final void applyInvert() {
        // The name is stored before the command runs, so it is recorded regardless of what exec
        // then does.
        this.saveProfile("invert");
        // Each channel becomes 1 - itself (diagonal -1, translation 1), so white turns black.
        ShellUtils.exec(this.commandPrefix + " f -1.0 f 0 f 0 f 0 f 0 f -1.0 f 0 f 0 f 0 f 0 f -1.0 f 0 f 1 f 1 f 1 f 1", null);
    }

    public final void applyBW() {
        this.saveProfile("bw");
        // Every group of four repeats one weight in its three color slots, so each color output
        // gets the same 0.299 R + 0.587 G + 0.114 B and the channels come out equal; the weights
        // add to 1.0, so white stays white.
        ShellUtils.exec(this.commandPrefix + " f 0.299 f 0.299 f 0.299 f 0 f 0.587 f 0.587 f 0.587 f 0 f 0.114 f 0.114 f 0.114 f 0 f 0 f 0 f 0 f 1", null);
    }

    public final void applySepiaBW() {
        this.saveProfile("sepiaBW");
        // Each group is one of the weights 0.2126, 0.7152 and 0.0722, which add to 1.0, multiplied
        // by 1, 0.58928573 and 0.17857143, the factors applySepia puts on its diagonal; e.g.
        // 0.7152 × 0.58928573 ≈ 0.42145717, so every channel gets a scaled copy of one weighted
        // sum.
        ShellUtils.exec(this.commandPrefix + " f 0.2126 f 0.12528214 f 0.037964284 f 0 f 0.7152 f 0.42145717 f 0.12771429 f 0 f 0.0722 f 0.04254643 f 0.012892857 f 0 f 0 f 0 f 0 f 1", null);
    }

    public final void applySepia() {
        this.saveProfile("sepia");
        // Diagonal only: red passes unchanged while green and blue are scaled, so white (1, 1, 1)
        // becomes about (1, 0.589, 0.179).
        ShellUtils.exec(this.commandPrefix + " f 1 f 0 f 0 f 0 f 0 f 0.58928573 f 0 f 0 f 0 f 0 f 0.17857143 f 0 f 0 f 0 f 0 f 1", null);
    }

    /**
     * Records only the profile name; slider values from an earlier applyCustom stay stored, so
     * onCreate still restores them after a fixed profile was applied.
     */
    public final void saveProfile(String profile) {
        if (!this.skipPrefs) {
            SharedPreferences prefs = this.getSharedPreferences("com.pridalio.sta_preferences", MODE_PRIVATE);
            prefs.edit().putString("rgb_lastAppliedProfile", profile).apply();
        }
    }
}
