/*
 * Shows the details of one block device or partition. The path of its attribute directory arrives
 * in the pathToCurrentPartDir extra and its name arrives as the toolbar title. onCreate reads the
 * size, removable, ro, force_ro, ro_lock_until_next_power_on and uevent files from that directory.
 * It appends each value to the label text the layout already gives the matching TextView. uevent
 * keys also fill the device, number and type labels, and DEVNAME is kept in deviceName. The flash
 * and backup buttons get listeners built with this activity.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

public class PartitionManagerPartitionDetailsActivity extends AppCompatActivity
{

	private Security security = new Security();
	ThemeHelper theme = new ThemeHelper();
	RootShell util = new RootShell();
	DialogHelper taskRunner = new DialogHelper();
	private FileUtils fileHelper = new FileUtils();
	private Symbols textConstants = new Symbols();
	/**
	 * Holds the DEVNAME value from uevent without its key; it stays empty when uevent has no
	 * DEVNAME= line.
	 */
	String deviceName = "";
	
	

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        // The theme is applied before super.onCreate so views inflated afterwards use it.
        theme.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		// Every attribute file read below is a child of this directory.
		final String pathToCurrentPartDir = getIntent().getStringExtra("pathToCurrentPartDir");
		setContentView(R.layout.partitions_manager_partdetails);
		theme.styleToolbarWithTitle(this, 
									getIntent().getStringExtra("currentPartName"),
									true,
									false);
		final AppCompatTextView tv_partname = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_partname);
		final AppCompatTextView tv_devname = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_devname);
		final AppCompatTextView tv_devtype = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_devtype);
		final TextView tv_size = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_size);
		final AppCompatTextView tv_removable = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_removable);
		final AppCompatTextView tv_readableOnly = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_readableOnly);
		final AppCompatTextView tv_forceReadableOnly = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_forceReadableOnly);
		final AppCompatTextView tv_readableOnlyUntilNexPowerOn = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_readableOnlyUntilNextPowerOn);
		final AppCompatTextView tv_major = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_major);
		final AppCompatTextView tv_minor = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_minor);
		final AppCompatTextView tv_partnum = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_partnum);
		final AppCompatTextView tv_numofparts = (AppCompatTextView)findViewById(R.id.RF_PBA_PD_tv_numofparts);
		final Button b_flash = (Button)findViewById(R.id.RF_PBA_PD_b_flash);
		final Button b_backup = (Button)findViewById(R.id.RF_PBA_PD_b_createBackup);
		theme.styleButtons(new Button[]{b_flash, b_backup});
		String fileContent;
		fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/size"), false, false);
		// A null read leaves the size label without a value.
		if (fileContent != null)
		{
			// The size file counts 512-byte sectors, so /2 gives KiB and /1024 gives MiB,
			// truncated: 2097152 sectors show as 1024Mb. The label gets its suffix like the other
			// fields.
			tv_size.append(textConstants.colon + textConstants.space + (Integer.valueOf(fileContent) / 1024 / 2) + "Mb (" + fileContent + ")");
		}
		/*
		 * Removable
		 */
		fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/removable"), false, false);
		// Null becomes the unknown string first because a switch on a null String throws
		// NullPointerException. "0" and "1" map to no and yes, and any other text is shown as
		// read.
		if (fileContent == null){fileContent = getString(R.string.unknown);}
		switch (fileContent)
		{
			case "0":
				fileContent = getString(R.string.no);
				break;
			case "1":
				fileContent = getString(R.string.yes);
				break;
		}
		// getText still holds the layout's label, so the colon and space constants and the value
		// are appended to it rather than replacing it.
		tv_removable.setText(tv_removable.getText().toString() + textConstants.colon + textConstants.space + fileContent);
		/*
		 * Readable only
		 */
		fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/ro"), false, false);
		// Same null and 0/1 handling as the removable file.
		if (fileContent == null){fileContent = getString(R.string.unknown);}
		switch (fileContent)
		{
			case "0":
				fileContent = getString(R.string.no);
				break;
			case "1":
				fileContent = getString(R.string.yes);
				break;
		}
		tv_readableOnly.setText(tv_readableOnly.getText().toString() + textConstants.colon + textConstants.space + fileContent);
		/*
		 * Forcible readable only
		 */
		fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/force_ro"), false, false);
		// Same handling again, for the force_ro flag.
		if (fileContent == null){fileContent = getString(R.string.unknown);}
		switch (fileContent)
		{
			case "0":
				fileContent = getString(R.string.no);
				break;
			case "1":
				fileContent = getString(R.string.yes);
				break;
		}
		tv_forceReadableOnly.setText(tv_forceReadableOnly.getText().toString() + textConstants.colon + textConstants.space + fileContent);
		/*
		 * Readable only until next power on
		 */
		fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/ro_lock_until_next_power_on"), false, false);
		// Unlike the three flags above, this value is shown without the yes/no mapping.
		if (fileContent == null){fileContent = getString(R.string.unknown);}
		tv_readableOnlyUntilNexPowerOn.setText(tv_readableOnlyUntilNexPowerOn.getText().toString() + textConstants.colon + textConstants.space + fileContent);
		// Only readLine and close on the StringReader below declare IOException; if one is thrown,
		// the labels not yet filled keep their bare text.
		try
		{
			fileContent = fileHelper.readFileContent(new File(pathToCurrentPartDir + "/uevent"), false, false);
			// Inserting a newline before each known key splits uevent into one KEY=VALUE per line
			// even when keys run together, e.g. "MAJOR=179MINOR=8" becomes "MAJOR=179\nMINOR=8".
			// Since PARTN also starts PARTNAME, a PARTNAME key gets several newlines. The single
			// collapse pass can then leave an empty line, which matches no prefix below and is
			// skipped.
			fileContent = fileContent.replace("MINOR", "\nMINOR")
									 .replace("DEVNAME", "\nDEVNAME")
									 .replace("DEVTYPE", "\nDEVTYPE")
									 .replace("PARTN", "\nPARTN")
									 .replace("NPARTS", "\nNPARTS")
									 .replace("PARTNAME", "\nPARTNAME")
									 .replace("\n\n", "\n");
			// Appends a PARTNAME line holding the unknown string so the partition-name label still
			// gets a value when uevent has none.
			if (!fileContent.contains("PARTNAME"))
			{
				fileContent += "\nPARTNAME=" + getString(R.string.unknown);
			}
			BufferedReader br = new BufferedReader(new StringReader(fileContent));
			String line;
			// These flags record whether PARTN and NPARTS lines were seen, so their labels can get
			// the unknown string after the loop.
			boolean partn = false;
			boolean nparts = false;
			while ((line = br.readLine()) != null)
			{
				// Each branch ends in continue, so one line fills at most one label.
				if (line.startsWith("MAJOR="))
				{
					tv_major.setText(tv_major.getText().toString() + textConstants.colon + textConstants.space + line.replace("MAJOR=", ""));
					continue;
				}
				if (line.startsWith("MINOR="))
				{
					tv_minor.setText(tv_minor.getText().toString() + textConstants.colon + textConstants.space + line.replace("MINOR=", ""));
					continue;
				}
				if (line.startsWith("DEVNAME="))
				{
					deviceName = line.replace("DEVNAME=", "");
					tv_devname.setText(tv_devname.getText().toString() + textConstants.colon + textConstants.space + line.replace("DEVNAME=", ""));
					continue;
				}
				// The full PARTN= prefix is needed: a PARTNAME= line differs at its sixth
				// character and so falls through to the next check.
				if (line.startsWith("PARTN="))
				{
					tv_partnum.setText(tv_partnum.getText().toString() + textConstants.colon + textConstants.space + line.replace("PARTN=", ""));
					partn = true;
					continue;
				}
				if (line.startsWith("PARTNAME="))
				{
					tv_partname.setText(tv_partname.getText().toString() + textConstants.colon + textConstants.space + line.replace("PARTNAME=", ""));
					continue;
				}
				if (line.startsWith("NPARTS="))
				{
					tv_numofparts.setText(tv_numofparts.getText().toString() + textConstants.colon + textConstants.space + line.replace("NPARTS=", ""));
					nparts = true;
					continue;
				}
				if (line.startsWith("DEVTYPE="))
				{
					String devtype = line.replace("DEVTYPE=", "");
					// Only the partition and disk values are translated; any other type is shown
					// as read.
					if (devtype.equals("partition"))
					{
						devtype = getString(R.string.partition);
					} else if (devtype.equals("disk")) {
						devtype = getString(R.string.disk);
					}
					tv_devtype.setText(tv_devtype.getText().toString() + textConstants.colon + textConstants.space + devtype);
					continue;
				}
			}
			if (!partn)
			{
				tv_partnum.setText(tv_partnum.getText().toString() + textConstants.colon + textConstants.space + getString(R.string.unknown));
			}
			if (!nparts)
			{
				tv_numofparts.setText(tv_numofparts.getText().toString() + textConstants.colon + textConstants.space + getString(R.string.unknown));
			}
			br.close();
		}
		catch (IOException e)
		{}
		security.loadAd(this, "YOUR_AD_PUBLISHER_ID/YOUR_AD_UNIT_ID");
		// The listeners are set only after uevent parsing, so deviceName already holds any DEVNAME
		// found by the time a button can be tapped.
		b_flash.setOnClickListener(new FlashPartitionClickListener(this));
		b_backup.setOnClickListener(new BackupClickListener(this));
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
        super.onOptionsItemSelected(item);
        final int id = item.getItemId();
        // The toolbar's home button finishes the activity. False is returned even then, reporting
        // the item as not consumed.
        if (id == android.R.id.home)
		{
            finish();
        }
        return false;
    }
}
