/*
 * Starts the platform.xml patch flow by reading the file and looking for a WRITE_EXTERNAL_STORAGE
 * block that lists exactly the sdcard_r and sdcard_rw groups. If the block is found, the dialog
 * offers the patch and passes the content to BackupWarningListener. Otherwise it shows a message
 * with only an OK button.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class PlatformXmlCheckListener implements View.OnClickListener {

    final OptionsAdapter host;

    PlatformXmlCheckListener(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        String platformXmlPath = "/system/etc/permissions/platform.xml";
        String platformXml = host.fragment.xmlWriter.readFileContent(new File(platformXmlPath), false, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(host.fragment.getActivity());
        // The match is literal, including the four- and eight-space indents and newlines, so a
        // file with different spacing takes the else branch.
        if (platformXml.contains("    <permission name=\"android.permission.WRITE_EXTERNAL_STORAGE\" >\n        <group gid=\"sdcard_r\" />\n        <group gid=\"sdcard_rw\" />\n    </permission>")) {
            builder.setMessage(R.string.ad_msg_fswp);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.yes, new BackupWarningListener(this, platformXml));
        } else {
            builder.setMessage(R.string.ad_msg_spaf);
            builder.setNegativeButton(android.R.string.ok, null);
        }
        builder.setTitle(R.string.ad_t_attention);
        builder.show();
    }
}
