/*
 * Shows one category of tool options as a list and holds the helpers its row listeners share: a
 * root shell, a theme helper, a security helper and a file writer. The "category" argument selects
 * one of MainActivity's static option lists. applyPlatformPatch rewrites the storage permission
 * block of a platform.xml text and installs the result through the root shell.
 */
package com.pridalio.sta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.tools.Alphabet;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.List;

public class OptionsFragment extends Fragment {

    private Symbols symbols = new Symbols();

    private RecyclerView recyclerView;

    RootShell shell = new RootShell();

    ThemeHelper theme = new ThemeHelper();

    Security security = new Security();

    private Alphabet alphabet = new Alphabet();

    FileUtils xmlWriter = new FileUtils();

    /**
     * Maps the "category" argument to a list: "su" to suOptions, "rmD" to rmOptions, "add" to
     * addOptions, and anything else to null. The lookup switches on hashCode and confirms with
     * equals. For example, "su" hashes to 3682, sets c to 0 and returns suOptions, while "add"
     * hashes to 96417 and gives c 2.
     */
    final List<OptionItem> getOptionItems() {
        String category = getArguments().getString("category");
        // Throws NullPointerException when the argument is missing, before any hashing.
        category.getClass();
        // 65535 stands for no match; only 0, 1 or 2 select a list.
        char c = 65535;
        int hashCode = category.hashCode();
        if (hashCode != 3682) {
            if (hashCode != 96417) {
                if (hashCode == 113001 && category.equals("rmD")) {
                    c = 1;
                }
            } else if (category.equals("add")) {
                c = 2;
            }
        } else if (category.equals("su")) {
            c = 0;
        }
        if (c != 0) {
            return c != 1 ? c != 2 ? null : MainActivity.addOptions : MainActivity.rmOptions;
        }
        return MainActivity.suOptions;
    }

    /**
     * Finds the exact WRITE_EXTERNAL_STORAGE block, indentation and newlines included, and swaps
     * it for a placeholder. The placeholder then becomes either the block with a media_rw group
     * inserted before its closing tag, or the original block. If the exact block is absent,
     * nothing is swapped and the text is written unchanged.
     */
    void applyPlatformPatch(String platformXml, boolean addMediaRw, boolean reboot) {
        String patchedXml = platformXml.replace("    <permission name=\"android.permission.WRITE_EXTERNAL_STORAGE\" >\n        <group gid=\"sdcard_r\" />\n        <group gid=\"sdcard_rw\" />\n    </permission>", "0kpx").replace("0kpx", addMediaRw ? "    <permission name=\"android.permission.WRITE_EXTERNAL_STORAGE\" >\n        <group gid=\"sdcard_r\" />\n        <group gid=\"sdcard_rw\" />\n    </permission>".replace("    </permission>", "") + "        <group gid=\"media_rw\" />\n    </permission>" : "    <permission name=\"android.permission.WRITE_EXTERNAL_STORAGE\" >\n        <group gid=\"sdcard_r\" />\n        <group gid=\"sdcard_rw\" />\n    </permission>");
        {
            // The patched text is saved locally first. The copy then reads from FileUtils.basePath
            // + "1.xml" and replaces the system file. Mode 0644 is set after the copy, and the
            // optional reboot comes last.
            this.xmlWriter.writeFileContent(new File("1.xml"), patchedXml, false, true);
            this.shell.copyFile(FileUtils.basePath + "1.xml", "/system/etc/permissions/platform.xml");
            this.shell.changePermissions("0644", "/system/etc/permissions/platform.xml");
            if (reboot) {
                this.shell.runRootCommands("reboot");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.main_fragment, viewGroup, false);

        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.MAF_rv_opt);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(new OptionsAdapter(this));
        return inflate;
    }

    void refreshAdapter() {
        // Does nothing until onCreateView has set recyclerView. After that it rebinds every row,
        // which reads getOptionItems again.
        RecyclerView view = this.recyclerView;
        if (view != null) {
            view.getAdapter().notifyDataSetChanged();
        }
    }
}
