/*
 * Offers to install or uninstall a replacement for /system/bin/bootanimation through a radio
 * choice and an execute button. On creation it checks the current binary and its .bak backup to
 * preselect an option and disable the other. ModeChangeListener turns the checked option into the
 * mode field. ExecClickListener reads mode to run InstallRunnable or UninstallRunnable in a
 * working dialog. Those runnables use the rootShell and progressRunner fields and switch the
 * buttons when they finish.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

public class CustomBinaryFragment extends Fragment {
    DialogHelper progressRunner = new DialogHelper();
    /**
     * 0 means no option has been chosen yet, and ExecClickListener then does nothing. 1 means
     * install and 2 means uninstall.
     */
    int mode = 0;
    RootShell rootShell = new RootShell();
    private ThemeHelper theme = new ThemeHelper();
    private FileUtils fileHelper = new FileUtils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.bootanim_manager_fragment_custom_binary, container, false);
        // The same File goes to the exec listener, whose runnables back it up to and restore it
        // from this path plus ".bak".
        File currentBinary = new File("/system/bin/bootanimation");
        AppCompatTextView question = (AppCompatTextView) root.findViewById(R.id.RM_BAMA_BAMAF_CB_question_wdywtd);
        this.theme.applyTextViewColors(question);
        this.theme.addTutorialCard(getActivity(), (LinearLayout) root.findViewById(R.id.tutorial_container_ll), new StringBuilder(String.valueOf(FileUtils.basePath)).append(FileUtils.ROOT).append("/bam/t1").toString(), R.string.whatsThis, R.string.RM_BAMA_BAMAF_CB_tutorial_whatsThis_summary);
        RadioButton installButton = (RadioButton) root.findViewById(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_install);
        RadioButton uninstallButton = (RadioButton) root.findViewById(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_uninstall);
        RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup);
        // The listener is set before the check() calls below, so a preselected option also sets
        // mode.
        radioGroup.setOnCheckedChangeListener(new ModeChangeListener(this));
        // Preselect the action that fits the installed binary and its backup
        if (currentBinary.exists()) {
            // If the binary's CRC32 checksum equals this fixed value and a backup exists, only uninstall is
            // offered. Without a backup nothing is preselected and both buttons stay enabled.
            if ("2897489920".equals(this.fileHelper.getChecksum(currentBinary))) {
                if (new File("/system/bin/bootanimation.bak").exists()) {
                    radioGroup.check(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_uninstall);
                    installButton.setEnabled(false);
                }
            } else {
                // Any other checksum means the binary is not the replacement, so only install is
                // allowed.
                radioGroup.check(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_install);
                uninstallButton.setEnabled(false);
            }
        } else if (!new File("/system/bin/bootanimation.bak").exists()) {
            radioGroup.check(R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_install);
            uninstallButton.setEnabled(false);
        }
        Button exec = (AppCompatButton) root.findViewById(R.id.RM_BAMA_BAMAF_CB_b_exec);
        this.theme.styleButtons(new Button[]{exec});
        // The buttons are passed install first, then uninstall, which is the order the listener's
        // constructor expects.
        exec.setOnClickListener(new ExecClickListener(this, currentBinary, installButton, uninstallButton));
        return root;
    }
}
