/*
 * Shows the app operations of one package, taken from the intent extra "currentPackage", by
 * running the shell command "appops get" on it and turning each output line into an OperationItem.
 * The views are inflated lazily through the binding, and onCreate applies the theme, sets up the
 * toolbar and banner, then shows a CopyDialog whose callback does the work. onRun fills the shared
 * operations list first and only then swaps an OperationsFragment into the frame on the UI thread.
 * onCancel interrupts the dialog's thread and closes the activity.
 */
package com.pridalio.sta.system.apps_manager.operations;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridalio.sta.R;

import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

import model.OperationItem;

import common.AppGlobals;

import ads.BannerAdHelper;
import components.CopyDialog;

import kotlin.Lazy;

import shell.ShellUtils;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.OperationsBinding;

import listeners.NavigationListener;

public final class OperationsManager extends AppCompatActivity {

    public static final int FLAGS = 0;
    /**
     * Holds an OperationsBinding that is built on the first getValue call; later calls return that
     * same instance.
     */
    public final Lazy binding;
    /**
     * Starts empty and is set from the intent extra in onCreate before the dialog starts, so the
     * shell command always sees the real package name.
     */
    public String currentPackage;
    /**
     * Filled by onRun with one item per line of command output; nothing in this class clears it.
     */
    public final ArrayList<OperationItem> operations;
    public final BannerAdHelper bannerLoader;
    public OperationsManager() {
        // Inflates the layout and binds its views on first access
        final class BindingFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // Inflated with no parent and attachToRoot false, because the root is handed to
                // setContentView later.
                View view = OperationsManager.this.getLayoutInflater().inflate(R.layout.operations_manager, null, false);
                // i tracks the view ID being checked, so the exception names the first required
                // view that is missing.
                int i = R.id.SU_AMA_OMA_fl_preferenceFragment;
                FrameLayout flPreferenceFragment = (FrameLayout) ViewBindings.findChildViewById(view, R.id.SU_AMA_OMA_fl_preferenceFragment);
                if (flPreferenceFragment != null) {
                    i = R.id.banner;
                    final View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
                    if (bannerView != null) {
                        // The banner's root LinearLayout is passed twice, once as the binding root
                        // and once as bannerContainer.
                        BannerBinding banner = new BannerBinding((LinearLayout) bannerView, (LinearLayout) bannerView);
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            return new OperationsBinding((CoordinatorLayout) view, banner, toolbar);
                        }
                        // Reached only when the frame and banner exist but the toolbar does not.
                        i = R.id.toolbar;
                    }
                }
                // For example, if the banner view is missing, i still holds R.id.banner and the
                // message names that resource.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            }

            public BindingFactory() {
                super(0);
            }
        }
        binding = LazyKt.lazy(new BindingFactory());
        operations = new ArrayList<>();
        bannerLoader = new BannerAdHelper();
        currentPackage = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before any view is
        // inflated.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        String string = getIntent().getStringExtra("currentPackage");
        // Throws if the activity was started without the "currentPackage" extra.
        Intrinsics.checkNotNull(string);
        currentPackage = string;
        // The first getValue here is what triggers inflation.
        setContentView(((OperationsBinding) binding.getValue()).root);

        MaterialToolbar materialToolbar = ((OperationsBinding) binding.getValue()).toolbar;
        materialToolbar.setTitle(R.string.SU_AMA_menu_operationsManager);
        materialToolbar.setNavigationIcon(ResourcesCompat.getDrawable(materialToolbar.getResources(), AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        materialToolbar.setNavigationOnClickListener(new NavigationListener(8, this));

        LinearLayout linearLayout = (LinearLayout) ((OperationsBinding) binding.getValue()).banner.bannerContainer;
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, linearLayout);

        final CopyDialog copyDialog = new CopyDialog();
        copyDialog.setCallback(new CopyDialog.CopyDialogCallback() {
            @Override
            public void onStart(AppCompatActivity appCompatActivity) {
                copyDialog.setMessage(R.string.reading);
            }

            @Override
            public void onRun(Thread thread) {
                try {
                    Intrinsics.checkNotNullParameter(thread, "thread");

                    // The package name is quoted so that spaces or shell characters in it cannot
                    // split or extend the command.
                    String output = ShellUtils.exec("appops get " + quoteShellArgument(currentPackage), null);
                    // When the output contains "No operations." no items are parsed, but the
                    // fragment is still swapped in below.
                    if (!StringsKt.contains(output, "No operations.", false)) {
                        BufferedReader bufferedReader = new BufferedReader(new StringReader(output));

                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) break;
                            ArrayList<OperationItem> operationList = operations;
                            // ":.+" removes everything from the first colon that has at least one
                            // character after it, so "CAMERA: allow" becomes "CAMERA", while "X:"
                            // keeps its colon.
                            Pattern pattern = Pattern.compile(":.+");
                            Intrinsics.checkExpressionValueIsNotNull(pattern, "compile(pattern)");
                            String operationName = pattern.matcher(line).replaceAll("");
                            Intrinsics.checkExpressionValueIsNotNull(operationName, "nativePattern.matcher(in…).replaceAll(replacement)");
                            // Each item keeps the bare operation name, the package, and the full
                            // raw line.
                            operationList.add(new OperationItem(operationName, currentPackage, line));
                        }
                    }
                    // The transaction runs on the UI thread, and commitAllowingStateLoss keeps it
                    // from throwing if the activity state has already been saved.
                    runOnUiThread(() -> getSupportFragmentManager().beginTransaction()
                            .replace(R.id.SU_AMA_OMA_fl_preferenceFragment, new OperationsFragment())
                            .commitAllowingStateLoss());
                    DialogFragment fragment = copyDialog;
                    try {
                        // Any exception from dismissing, for example when the dialog is already
                        // gone, is swallowed so the results are still shown.
                        fragment.dismiss();
                    } catch (Exception e) {
                        // ignored
                    }
                } catch (Throwable throwable) {
                    // Checked exceptions from exec or readLine leave onRun unchanged and
                    // unwrapped.
                    throw sneakyThrow(throwable);
                }
            }

            @Override
            public void onCancel(Thread thread) {
                Intrinsics.checkNotNullParameter(thread, "thread");

                // Interrupts the worker before closing the activity.
                thread.interrupt();
                OperationsManager.this.finish();
            }

            // Rethrows checked exceptions unchanged without declaring them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so this always throws the original object;
                // the RuntimeException return type only lets callers write throw.
                throw (T) thrown;
            }
        });
        // Shown only after the callback is set, so the dialog has its callback from the start.
        copyDialog.show(getSupportFragmentManager(), (String) null);
    }

    // Wraps a value in single quotes so the shell passes it as one literal argument
    private static String quoteShellArgument(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so a'b becomes
        // 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
