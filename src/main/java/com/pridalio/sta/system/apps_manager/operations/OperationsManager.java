package com.pridalio.sta.system.apps_manager.operations;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.n;

import functions.Factory;
import delegates.Lazies;
import compat.ResourceCompat;

import runtime.Checks;
import runtime.LambdaBase;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.timepicker.d_2;
import com.pridalio.sta.R;

import text.StringExtensions;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

import model.OperationItem;

import theme.AppGlobals;

import helpers.BannerAdHelper;
import helpers.CopyDialog;

import lazyvalue.LazyHolder;

import shell.ShellUtils;

import bindings.BannerBinding;
import bindings.OperationsBinding;

import listeners.NavigationListener;

/**
 * Shows the app-ops of the package named by the "currentPackage" extra, read by a shell command on
 * a background thread while a CopyDialog is shown.
 */
public final class OperationsManager extends AppCompatActivity {

    public static final int FLAGS = 0;
    public final LazyHolder binding;
    public String currentPackage;
    public final ArrayList<OperationItem> operations;
    public final BannerAdHelper bannerLoader;
    public OperationsManager() {
        // Inflates the layout and binds its views on first access
        final class BindingFactory extends LambdaBase implements Factory {
            @Override
            public final Object create() {
                View view = OperationsManager.this.getLayoutInflater().inflate(R.layout.operations_manager, null, false);
                // Holds the id being looked up, so the exception below names the first required
                // view that is missing.
                int i = R.id.SU_AMA_OMA_fl_preferenceFragment;
                FrameLayout flPreferenceFragment = (FrameLayout) o_2.q(view, R.id.SU_AMA_OMA_fl_preferenceFragment);
                if (flPreferenceFragment != null) {
                    i = R.id.banner;
                    final View bannerView = o_2.q(view, R.id.banner);
                    if (bannerView != null) {
                        BannerBinding banner = new BannerBinding(0, (LinearLayout) bannerView, (LinearLayout) bannerView);
                        MaterialToolbar toolbar = (MaterialToolbar) o_2.q(view, R.id.toolbar);
                        if (toolbar != null) {
                            return new OperationsBinding((CoordinatorLayout) view, banner, toolbar);
                        }
                        i = R.id.toolbar;
                    }
                }
                // Reached when the fragment container, banner or toolbar is absent from the
                // layout.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            }

            public BindingFactory() {
                super(0);
            }
        }
        // Lazy because the inflater cannot be used while the constructor runs; the first
        // getValue() is in onCreate, after the theme is applied.
        binding = Lazies.lazy(new BindingFactory());
        operations = new ArrayList<>();
        bannerLoader = new BannerAdHelper();
        // Empty until onCreate copies the intent extra.
        currentPackage = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so views inflated afterwards pick up the theme.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        String string = getIntent().getStringExtra("currentPackage");
        // The extra is required; starting this activity without it fails here.
        Checks.checkNotNull(string);
        currentPackage = string;
        setContentView(((OperationsBinding) binding.getValue()).root);

        MaterialToolbar materialToolbar = ((OperationsBinding) binding.getValue()).toolbar;
        materialToolbar.setTitle(R.string.SU_AMA_menu_operationsManager);
        materialToolbar.setNavigationIcon(ResourceCompat.DrawableLoader.generateDrawable(materialToolbar.getResources(), AppGlobals.Companion.getInstance().navIconColor, getTheme()));
        materialToolbar.setNavigationOnClickListener(new NavigationListener(8, this));

        LinearLayout linearLayout = (LinearLayout) ((OperationsBinding) binding.getValue()).banner.bannerContainer;
        Checks.checkExpressionValueIsNotNull(linearLayout, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, linearLayout);

        final CopyDialog copyDialog = new CopyDialog();
        copyDialog.setCallback(new CopyDialog.CopyDialogCallback() {
            @Override
            public void onAttach(AppCompatActivity appCompatActivity) {
                copyDialog.setMessage(R.string.reading);
            }

            @Override
            public void onBackground(Thread thread) {
                try {
                    Checks.checkNotNullParameter(thread, "thread");

                    // The package name is quoted so the shell receives it as a single argument.
                    String output = ShellUtils.exec("appops get " + quoteShellArgument(currentPackage), null);
                    // With "No operations." in the output, the list stays empty, but the UI post
                    // and dialog step below still run.
                    if (!StringExtensions.contains(output, "No operations.")) {
                        BufferedReader bufferedReader = new BufferedReader(new StringReader(output));

                        while (true) {
                            String i = bufferedReader.readLine();
                            if (i == null) break;
                            ArrayList<OperationItem> operationList = operations;
                            // Strips everything from the first colon onward, so "CAMERA: allow"
                            // gives "CAMERA". A line without a colon, or ending in a bare colon,
                            // is kept unchanged.
                            Pattern pattern = Pattern.compile(":.+");
                            Checks.checkExpressionValueIsNotNull(pattern, "compile(pattern)");
                            String operationName = pattern.matcher(i).replaceAll("");
                            Checks.checkExpressionValueIsNotNull(operationName, "nativePattern.matcher(in…).replaceAll(replacement)");
                            // The untouched line is stored next to the extracted name.
                            operationList.add(new OperationItem(operationName, currentPackage, i));
                        }
                    }
                    // Posted only after the whole output is parsed, so the UI thread sees the
                    // complete list.
                    runOnUiThread(new d_2(OperationsManager.this, 3));
                    n fragment = copyDialog;
                    try {
                        // Any exception here is swallowed, so loading still completes.
                        fragment.Z();
                    } catch (Exception e) {
                        // ignored
                    }
                } catch (Throwable throwable) {
                    // Rethrows any failure, including the IOException declared by readLine,
                    // without wrapping it.
                    throw sneakyThrow(throwable);
                }
            }

            @Override
            public void onCancel(Thread thread) {
                Checks.checkNotNullParameter(thread, "thread");

                // Cancelling stops the reader thread and closes the screen.
                thread.interrupt();
                OperationsManager.this.finish();
            }

            // Rethrows checked exceptions unchanged without declaring them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        copyDialog.show(p(), (String) null);
    }

    // Wraps a value in single quotes so the shell passes it as one literal argument
    private static String quoteShellArgument(String value) {
        // Each embedded quote closes the string, adds an escaped quote and reopens it, e.g. a'b
        // becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
