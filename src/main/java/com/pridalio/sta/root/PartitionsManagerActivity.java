/*
 * Lists the device's partitions in a RecyclerView, and the c11 preference chooses how. Standard
 * mode lists the entries of the first existing of two by-name directories under /dev/block.
 * Advanced mode, allowed only when Security.isPro, runs a PartitionLoader behind a working dialog.
 * collectPartitions builds names from the uevent file of each matching block directory instead.
 * Both paths fill the static partitionFiles list, which PartitionAdapter also reads.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PartitionsManagerActivity extends AppCompatActivity
{

	/**
	 * The list is static, so it outlives each activity instance; onCreate clears it before loading
	 * again.
	 */
	static List<File> partitionFiles = new ArrayList<>();
	private String mode;
	ThemeHelper theme = new ThemeHelper();
	private Security security = new Security();
	RootShell util = new RootShell();
	DialogHelper taskRunner = new DialogHelper();
	/**
	 * c11 is compared with these two strings; any other value loads nothing and sets no adapter.
	 */
	private String standardMode = "standard";
	private String advancedMode = "advanced";
	/**
	 * Filled and sorted by collectPartitions; each call walks every directory gathered so far,
	 * including those from earlier calls.
	 */
	List<File> partitionDirs = new ArrayList<>();
	private FileUtils fileHelper = new FileUtils();
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partitions_manager);
        if (partitionFiles.size() != 0)
		{
			partitionFiles.clear();
		}
        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_partition_manager, true, false);
        mode = MainActivity.prefs.getString("c11", standardMode);
		// Advanced mode without pro shows the purchase dialog and loads nothing.
		if (mode.equals(advancedMode) && !Security.isPro)
		{
			taskRunner.showPurchaseRequired(this);
		} else {
			loadPartitions();
		}
    }
	
	private void loadPartitions()
	{
		RecyclerView lv_partitionList = (RecyclerView)findViewById(R.id.RM_PBA_rv_partlist);
		lv_partitionList.setHasFixedSize(true);
		lv_partitionList.setLayoutManager(new LinearLayoutManager(this));
		if (mode.equals(standardMode))
		{
			File f1 = new File("/dev/block/platform/sdio_emmc/by-name");
			File f2 = new File("/dev/block/bootdevice/by-name");
			// f1 takes priority and f2 is tried only when f1 doesn't exist. An existing directory
			// whose listFiles is null adds nothing.
			if (f1.exists())
			{
				if (f1.listFiles() != null)
				{
					partitionFiles.addAll(Arrays.asList(f1.listFiles()));
				}
			} else if (f2.exists())
			{
				if (f2.listFiles() != null)
				{
					partitionFiles.addAll(Arrays.asList(f2.listFiles()));
				}
			} else {
				taskRunner.showNotSupportedError(this);
			}
			// The adapter is set even after the not-supported error, which leaves an empty list.
			lv_partitionList.setAdapter(new PartitionsAdapter(this));
		} else if (mode.equals(advancedMode)) {
			taskRunner.showWorkingDialog(this, getString(R.string.reading), new PartitionLoader(this, lv_partitionList));
		}
	}

	
	/**
	 * Adds one name to partitionFiles for each gathered directory: its PARTNAME from uevent, or
	 * its DEVNAME when uevent has no PARTNAME. If blockdir can't be listed,
	 * ReloadPartitionsRunnable is posted to the UI thread instead.
	 */
	void collectPartitions(final File blockdir, final String prefix)
	{
		if (blockdir.listFiles() != null)
		{
			List<File> dirs = new ArrayList<>(Arrays.asList(blockdir.listFiles()));
			for (File dir : dirs)
			{
				// With boolean operands & gives the same result as &&, but always evaluates
				// isDirectory.
				if ((dir.getName().startsWith(prefix)) & (dir.isDirectory()))
				{
					partitionDirs.add(dir);
				}
			}
			dirs.clear();
			Collections.sort(partitionDirs);
			for (File partDir: partitionDirs)
			{
				try
				{
					File uevent = new File(partDir.toString() + "/uevent");
					String fileContent = fileHelper.readFileContent(uevent, false, false);
					// Same key splitting as in the details screen, without NPARTS.
					fileContent = fileContent.replace("MINOR", "\nMINOR")
						.replace("DEVNAME", "\nDEVNAME")
						.replace("DEVTYPE", "\nDEVTYPE")
						.replace("PARTN", "\nPARTN")
						.replace("PARTNAME", "\nPARTNAME")
						.replace("\n\n", "\n");
					if (!fileContent.contains("PARTNAME"))
					{
						fileContent += "\nPARTNAME=?";
					}
					BufferedReader br = new BufferedReader(new StringReader(fileContent));
					String line;
					// Trace: uevent "MAJOR=179\nMINOR=2\nDEVNAME=mmcblk0p2" has no PARTNAME, so
					// PARTNAME=? is appended last. devName is then "DEVNAME=mmcblk0p2" when the ?
					// line is reached, and the entry added is mmcblk0p2. Without DEVNAME the entry
					// is "?".
					String devName = "?";
					while ((line = br.readLine()) != null)
					{
						if (line.startsWith("PARTNAME"))
						{
							if (!line.replace("PARTNAME=", "").equals("?"))
							{
								partitionFiles.add(new File(line.replace("PARTNAME=", "")));
							} else {
								// No partition name: fall back to the device name
								partitionFiles.add(new File(devName.replace("DEVNAME=", "")));
								devName = "?";
							}
						} else if (line.startsWith("DEVNAME")) {
								devName = line;
						}
					}
					br.close();
				}
				catch (IOException e)
				{}
			}
		} else {
			runOnUiThread(new ReloadPartitionsRunnable(this));
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home)
		{
            finish();
        }
        return false;
    }

}
