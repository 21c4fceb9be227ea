/*
 * Shows the details of one block partition, read from the sysfs directory passed in the
 * "pathToCurrentPartDir" extra. onCreate reads the size, removable, ro, force_ro,
 * ro_lock_until_next_power_on and uevent files through ShellUtils. It appends each value to the
 * caption that is already in its label, as "caption: value", and uses "unknown" where a value is
 * missing. The view binding is built lazily by the first getBinding call and needs every listed
 * view to be present. devBlocksDir and partSizeBytes are public state for other code:
 * CopyTaskCallback builds its copy source from devBlocksDir plus the partition name, and the flash
 * and backup buttons get listeners carrying that name.
 */
package com.pridalio.sta.root.partitions_manager;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pridalio.sta.R;

import e9.ClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import com.pridalio.sta.databinding.ActivityBinding;

import common.AppGlobals;

import fallback.ErrorFallbackView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import l9.SizeFormatter;

import navigation.NavigationClickListener;

import shell.ShellUtils;

import z8.DialogClickListener;

public final class PartitionsManagerPartitionDetailsActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    /**
     * Byte size from the "size" file, read as 512-byte sectors, so 2048 gives 2048 * 512 =
     * 1048576. A long, so partitions of 2 GiB and more keep their size.
     */
    public long partSizeBytes;
    /**
     * Directory of block device nodes, from the "pathToDevBlocksDirectory" extra; CopyTaskCallback
     * joins it with "/" and the partition name to get the copy source.
     */
    public String devBlocksDir;
    /**
     * Inflates the details layout only once, on the first getValue, and then returns the same
     * binding on every later call.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            View view = PartitionsManagerPartitionDetailsActivity.this.getLayoutInflater()
                    .inflate(R.layout.partitions_manager_partdetails_screen, null, false);
            // id is set before each lookup, so when the labeled block is left early it still holds
            // the id of the view that was not found, and the exception below names that view.
            int id;
            missingId: {
                id = R.id.createBackupButton;
                MaterialButton createBackupButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (createBackupButton == null) {
                    break missingId;
                }
                id = R.id.devName;
                TextView devName = (TextView) ViewBindings.findChildViewById(view, id);
                if (devName == null) {
                    break missingId;
                }
                id = R.id.devType;
                TextView devType = (TextView) ViewBindings.findChildViewById(view, id);
                if (devType == null) {
                    break missingId;
                }
                id = R.id.flashButton;
                MaterialButton flashButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (flashButton == null) {
                    break missingId;
                }
                id = R.id.forceReadOnly;
                TextView forceReadOnly = (TextView) ViewBindings.findChildViewById(view, id);
                if (forceReadOnly == null) {
                    break missingId;
                }
                id = R.id.major;
                TextView major = (TextView) ViewBindings.findChildViewById(view, id);
                if (major == null) {
                    break missingId;
                }
                id = R.id.minor;
                TextView minor = (TextView) ViewBindings.findChildViewById(view, id);
                if (minor == null) {
                    break missingId;
                }
                id = R.id.numOfParts;
                TextView numOfParts = (TextView) ViewBindings.findChildViewById(view, id);
                if (numOfParts == null) {
                    break missingId;
                }
                id = R.id.partName;
                TextView partName = (TextView) ViewBindings.findChildViewById(view, id);
                if (partName == null) {
                    break missingId;
                }
                id = R.id.partNum;
                TextView partNum = (TextView) ViewBindings.findChildViewById(view, id);
                if (partNum == null) {
                    break missingId;
                }
                id = R.id.readOnly;
                TextView readOnly = (TextView) ViewBindings.findChildViewById(view, id);
                if (readOnly == null) {
                    break missingId;
                }
                id = R.id.readOnlyUntilNextPowerOn;
                TextView readOnlyUntilNextPowerOn = (TextView) ViewBindings.findChildViewById(view, id);
                if (readOnlyUntilNextPowerOn == null) {
                    break missingId;
                }
                id = R.id.removable;
                TextView removable = (TextView) ViewBindings.findChildViewById(view, id);
                if (removable == null) {
                    break missingId;
                }
                id = R.id.size;
                TextView size = (TextView) ViewBindings.findChildViewById(view, id);
                if (size == null) {
                    break missingId;
                }
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar == null) {
                    break missingId;
                }
                // Reached only when all fifteen child views were found; the inflated root itself
                // is cast to CoordinatorLayout.
                return new ActivityBinding((CoordinatorLayout) view, createBackupButton, devName, devType, flashButton,
                        forceReadOnly, major, minor, numOfParts, partName, partNum, readOnly,
                        readOnlyUntilNextPowerOn, removable, size, toolbar);
            }
            // A view required by the binding is absent from the layout
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });
    public final ErrorFallbackView sharedHelper = new ErrorFallbackView();
    /**
     * Its prefix is put in front of the size text, both for a known size and for "unknown".
     */
    public final SizeFormatter sizeFormatter = new SizeFormatter();

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before the first getBinding call inflates
        // the layout, so the layout is inflated after the theme is set.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        String pathToCurrentPartDir = getIntent().getStringExtra("pathToCurrentPartDir");
        this.devBlocksDir = getIntent().getStringExtra("pathToDevBlocksDirectory");
        // This first getBinding call inflates the layout; the later calls all reuse that binding.
        setContentView(getBinding().root);
        // The partition name from the intent, not the uevent PARTNAME, is used for the toolbar
        // title and is handed to both button listeners.
        final String currentPartName = getIntent().getStringExtra("currentPartName");
        MaterialToolbar materialToolbar = getBinding().toolbar;
        materialToolbar.setTitle(getIntent().getStringExtra("currentPartName"));
        Resources resources = materialToolbar.getResources();
        int i = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        materialToolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, i, theme));
        materialToolbar.setNavigationOnClickListener(new NavigationClickListener(7, this));
        // The sysfs values end with a newline, which is trimmed before they are read.
        String sizeValue = ShellUtils.readFile(pathToCurrentPartDir + "/size");
        if (sizeValue != null && sizeValue.trim().length() > 0) {
            sizeValue = sizeValue.trim();
            // Example: a size file of "4194304\n" gives 4194304 * 512 = 2147483648 bytes, a value
            // that is kept whole because the field is a long.
            partSizeBytes = Long.parseLong(sizeValue) * 512;
            TextView textView = getBinding().size;
            // Sectors / 1024 / 2 is sectors / 2048, which gives whole MiB with integer division;
            // 4194304 shows "2048Mb (4194304)", and 3000 sectors shows "1Mb (3000)".
            textView.append(this.sizeFormatter.prefix + (Long.parseLong(sizeValue) / 1024 / 2) + "Mb (" + sizeValue + ")");
        } else {
            getBinding().size.append(this.sizeFormatter.prefix + getString(R.string.unknown));
        }
        String str = trimmed(ShellUtils.readFile(pathToCurrentPartDir + "/removable"));
        // An empty or failed read is replaced by the "unknown" string, which formatYesNo shows
        // as it is.
        if (str.length() == 0) {
            String string = getString(R.string.unknown);
            str = string;
        }
        String removable = formatYesNo(str);
        TextView textView2 = getBinding().removable;
        TextView textView3 = getBinding().removable;
        CharSequence text = textView3.getText();
        // The label's current text, the caption from the layout, is read back and kept, so each
        // label ends up as "caption: value" and not just the value.
        textView2.setText(((Object) text) + ": " + removable);
        String str2 = trimmed(ShellUtils.readFile(pathToCurrentPartDir + "/ro"));
        if (str2.length() == 0) {
            String string2 = getString(R.string.unknown);
            str2 = string2;
        }
        String readOnly = formatYesNo(str2);
        TextView textView4 = getBinding().readOnly;
        TextView textView5 = getBinding().readOnly;
        textView4.setText(((Object) textView5.getText()) + ": " + readOnly);
        String str3 = trimmed(ShellUtils.readFile(pathToCurrentPartDir + "/force_ro"));
        if (str3.length() == 0) {
            String string3 = getString(R.string.unknown);
            str3 = string3;
        }
        String forceReadOnly = formatYesNo(str3);
        TextView textView6 = getBinding().forceReadOnly;
        TextView textView7 = getBinding().forceReadOnly;
        textView6.setText(((Object) textView7.getText()) + ": " + forceReadOnly);
        // The path is single-quoted for the shell command. If the output is empty, or contains the
        // missing-file message, the value is shown as "unknown", just as for the files above.
        String roLock = trimmed(ShellUtils.exec("cat " + quoteForShell(pathToCurrentPartDir + "/ro_lock_until_next_power_on"), null));
        if (roLock.length() == 0 || StringsKt.contains(roLock, "No such file or directory", false)) {
            roLock = getString(R.string.unknown);
        }
        TextView textView8 = getBinding().readOnlyUntilNextPowerOn;
        TextView textView9 = getBinding().readOnlyUntilNextPowerOn;
        textView8.setText(((Object) textView9.getText()) + ": " + roLock);
        String ueventRaw = String.valueOf(ShellUtils.exec("cat " + quoteForShell(pathToCurrentPartDir + "/uevent"), null));
        // Puts a newline in front of each known key, so keys that run together split into separate
        // lines: "MINOR=0DEVNAME=sda1" becomes "MINOR=0\nDEVNAME=sda1". "PARTN" also matches the
        // start of "PARTNAME", and the PARTNAME replace adds another newline there. The final
        // "\n\n" replace merges doubled newlines, and any empty lines left over match no key.
        String uevent = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(ueventRaw, "MINOR", "\nMINOR", false), "DEVNAME", "\nDEVNAME", false), "DEVTYPE", "\nDEVTYPE", false), "PARTN", "\nPARTN", false), "NPARTS", "\nNPARTS", false), "PARTNAME", "\nPARTNAME", false), "\n\n", "\n", false);
        // Guarantees a PARTNAME line so the partName label always gets a value (an unindented line,
        // or the key would not be found at the line start).
        boolean noPartName = !StringsKt.contains(uevent, "PARTNAME", false);
        if (noPartName) {
            String str4 = uevent.trim() + "\nPARTNAME=" + getString(R.string.unknown);
            uevent = StringsKt.trimIndent(str4);
        }
        String source = uevent;
        boolean numOfPartsFound = false;
        boolean partNumFound = false;
        try {
            BufferedReader reader = new BufferedReader(new StringReader(source));
            String line = reader.readLine();
            while (line != null) {
                // Each line is matched against one key prefix and the prefix is stripped to get
                // the value; lines that match no key, including empty ones, are skipped.
                if (StringsKt.startsWith(line, "MAJOR=", false)) {
                    TextView textView10 = getBinding().major;
                    TextView textView11 = getBinding().major;
                    textView10.setText(((Object) textView11.getText()) + ": " + StringsKt.replace(line, "MAJOR=", "", false));
                } else if (StringsKt.startsWith(line, "MINOR=", false)) {
                    TextView textView12 = getBinding().minor;
                    TextView textView13 = getBinding().minor;
                    textView12.setText(((Object) textView13.getText()) + ": " + StringsKt.replace(line, "MINOR=", "", false));
                } else if (StringsKt.startsWith(line, "DEVNAME=", false)) {
                    TextView textView14 = getBinding().devName;
                    TextView textView15 = getBinding().devName;
                    textView14.setText(((Object) textView15.getText()) + ": " + StringsKt.replace(line, "DEVNAME=", "", false));
                } else {
                    // "PARTNAME=x" does not start with "PARTN=", because its sixth character is
                    // 'A' and not '=', so checking PARTN= first does not take the partition name
                    // lines.
                    if (StringsKt.startsWith(line, "PARTN=", false)) {
                        TextView textView16 = getBinding().partNum;
                        TextView textView17 = getBinding().partNum;
                        textView16.setText(((Object) textView17.getText()) + ": " + StringsKt.replace(line, "PARTN=", "", false));
                        partNumFound = true;
                    } else if (StringsKt.startsWith(line, "PARTNAME=", false)) {
                        String partName = StringsKt.replace(line, "PARTNAME=", "", false);
                        TextView textView18 = getBinding().partName;
                        TextView textView19 = getBinding().partName;
                        textView18.setText(((Object) textView19.getText()) + ": " + partName);
                    } else if (StringsKt.startsWith(line, "NPARTS=", false)) {
                        TextView textView20 = getBinding().numOfParts;
                        TextView textView21 = getBinding().numOfParts;
                        textView20.setText(((Object) textView21.getText()) + ": " + StringsKt.replace(line, "NPARTS=", "", false));
                        numOfPartsFound = true;
                    } else if (StringsKt.startsWith(line, "DEVTYPE=", false)) {
                        String devType = StringsKt.replace(line, "DEVTYPE=", "", false);
                        // Only the exact values "partition" and "disk" are swapped for localized
                        // strings; any other DEVTYPE value is shown as read.
                        if ("partition".equals(devType)) {
                            devType = getString(R.string.partition);
                        } else if ("disk".equals(devType)) {
                            devType = getString(R.string.disk);
                        }
                        TextView textView22 = getBinding().devType;
                        TextView textView23 = getBinding().devType;
                        textView22.setText(((Object) textView23.getText()) + ": " + devType);
                    }
                }
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            // Fields that were not read fall back to "unknown" below
        }
        // Only the partition number and the partition count get a fallback here; a missing MAJOR,
        // MINOR, DEVNAME or DEVTYPE line leaves that label with only its caption.
        if (!partNumFound) {
            TextView textView24 = getBinding().partNum;
            TextView textView25 = getBinding().partNum;
            CharSequence text2 = textView25.getText();
            String string4 = getString(R.string.unknown);
            textView24.setText(((Object) text2) + ": " + string4);
        }
        if (!numOfPartsFound) {
            TextView textView26 = getBinding().numOfParts;
            TextView textView27 = getBinding().numOfParts;
            CharSequence text3 = textView27.getText();
            String string5 = getString(R.string.unknown);
            textView26.setText(((Object) text3) + ": " + string5);
        }
        String partName2 = currentPartName;
        // Both listeners get this activity, an integer argument (0 for flash, 1 for backup) and
        // the partition name from the intent.
        getBinding().flashButton.setOnClickListener(new ClickListener(this, 0, partName2));
        getBinding().createBackupButton.setOnClickListener(new DialogClickListener(this, 1, partName2));
    }

    /** A sysfs value without its final newline; empty when it could not be read. */
    private static String trimmed(String value) {
        // A null read becomes "", which the callers turn into "unknown"; trim removes the trailing
        // newline, so "1\n" compares equal to "1" in formatYesNo.
        return value == null ? "" : value.trim();
    }

    /**
     * The first call inflates the layout, and each later call returns that same instance.
     */
    public final ActivityBinding getBinding() {
        return (ActivityBinding) this.bindingLazy.getValue();
    }

    /**
     * "1" is yes and "0" is no; anything else (such as "unknown") is shown as it is.
     */
    public final String formatYesNo(String raw) {
        return "1".equals(raw) ? getString(R.string.yes) : "0".equals(raw) ? getString(R.string.no) : raw;
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' (close the quote, add
     * an escaped quote, reopen), so a'b becomes 'a'\''b'.
     */
    private static String quoteForShell(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
