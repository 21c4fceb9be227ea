/*
 * Shows a fixed list of well-known system information files, one row per file, each as a localized
 * label followed by the file's path. onCreateView builds a vertical RecyclerView whose
 * SystemFilesAdapter asks getSystemFileDescription for each row's text and colours rows through
 * the shared theme field. Row count and switch cases must stay in step: the adapter reports 20
 * rows and the switch covers positions 0 to 19. Nothing is read from the files: only their
 * existence is tested, on every bind.
 */
package com.pridalio.sta.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

/** An instance of this class lists known system information files together with their paths. */
public class SystemFilesFragment extends Fragment {

  /**
   * Shared with SystemFilesAdapter, which colours each row through it.
   */
  ThemeHelper theme = new ThemeHelper();

  /**
   * Returns "label - path" for the system file at a position. For example, position 3 gives the
   * CPU info label, " - " and "/proc/cpuinfo". Known positions are 0 to 19. Any other position, or
   * a file that does not exist here, gives the unknown string.
   */
  final String getSystemFileDescription(int position) {
    // Both locals are reassigned in every case. Only the one taken by the matching case is read.
    String filePath;
    File file;

    // Every case has the same shape: a fixed path, an existence check and a label. A new entry
    // needs a new case here and a larger count in SystemFilesAdapter.getItemCount.
    switch (position) {
      case 0:
        filePath = "/proc/buddyinfo";
        file = new File(filePath);
        // The check runs on every call, so each row bind costs a file-system lookup. A file that
        // is absent, or that the app cannot see, yields the unknown label rather than an error.
        if (file.exists()) {
          // getString needs the fragment to be attached to a context and throws otherwise. Binds
          // happen only while the list is on screen, which holds that. File.toString gives back
          // the path as given, so the row shows the same text as filePath.
          return getString(R.string.SU_DIA_group_systemFiles_buddyInfo) + " - " + file.toString();
        }
        // break leads to the shared fallback after the switch.
        break;
      case 1:
        // Unlike the /proc entries, which the kernel provides, this is an ordinary file on the
        // system partition, so its presence depends on the device image.
        filePath = "/system/build.prop";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_buildProperties)
              + " - "
              + file.toString();
        }
        break;
      case 2:
        filePath = "/proc/devices";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_characterAndBlockDevices)
              + " - "
              + file.toString();
        }
        break;
      case 3:
        filePath = "/proc/cpuinfo";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_cpuInfo) + " - " + file.toString();
        }
        break;
      case 4:
        // A file at the root of the file system, tested the same way as the others.
        filePath = "/default.prop";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_defaultProperties)
              + " - "
              + file.toString();
        }
        break;
      case 5:
        filePath = "/proc/execdomains";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_executionDomains)
              + " - "
              + file.toString();
        }
        break;
      case 6:
        filePath = "/proc/filesystems";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_fileSystems) + " - " + file.toString();
        }
        break;
      case 7:
        filePath = "/proc/fb";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_frameBufferDevices)
              + " - "
              + file.toString();
        }
        break;
      case 8:
        // Like case 9, this is a configuration file under /system/etc rather than a /proc entry.
        filePath = "/system/etc/gps.conf";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_gpsConfig) + " - " + file.toString();
        }
        break;
      case 9:
        filePath = "/system/etc/hosts";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_hosts) + " - " + file.toString();
        }
        break;
      case 10:
        filePath = "/proc/interrupts";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_interrupts) + " - " + file.toString();
        }
        break;
      case 11:
        // A nested /proc path. The whole path must exist, and if any part is missing, exists() is
        // simply false.
        filePath = "/proc/bus/input/devices";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_inputDevices)
              + " - "
              + file.toString();
        }
        break;
      case 12:
        filePath = "/proc/version";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_kernelVersion)
              + " - "
              + file.toString();
        }
        break;
      case 13:
        filePath = "/proc/loadavg";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_loadAverage) + " - " + file.toString();
        }
        break;
      case 14:
        filePath = "/proc/locks";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_lockedFiles) + " - " + file.toString();
        }
        break;
      case 15:
        filePath = "/proc/meminfo";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_memoryInformation)
              + " - "
              + file.toString();
        }
        break;
      case 16:
        filePath = "/proc/misc";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_miscDrivers) + " - " + file.toString();
        }
        break;
      case 17:
        filePath = "/proc/partitions";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_partitions) + " - " + file.toString();
        }
        break;
      case 18:
        filePath = "/proc/stat";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_statistics) + " - " + file.toString();
        }
        break;
      // The last case. Position 19 is the highest index the adapter's count of 20 produces. A
      // position of 20 or -1 matches no case and drops to the fallback below.
      case 19:
        filePath = "/proc/swaps";
        file = new File(filePath);
        if (file.exists()) {
          return getString(R.string.SU_DIA_group_systemFiles_swapSpaces) + " - " + file.toString();
        }
        break;
    }

    // Shared result for unmatched positions and for files that do not exist.
    return getString(R.string.unknown);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View v = inflater.inflate(R.layout.deviceinfo_fragment, container, false);

    // The deviceinfo_fragment layout must contain SU_DIA_rv_recycleView. Otherwise findViewById
    // gives null and the next call fails.
    RecyclerView recyclerView = v.findViewById(R.id.SU_DIA_rv_recycleView);
    // The row count is constant, so RecyclerView can skip re-measuring itself when rows are
    // rebound.
    recyclerView.setHasFixedSize(true);

    // Vertical and not reversed, so position 0 (buddyinfo) is at the top and position 19 (swaps)
    // at the bottom.
    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

    recyclerView.setLayoutManager(layoutManager);

    // The adapter keeps this fragment so that rows can call getSystemFileDescription and use the
    // theme.
    RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new SystemFilesAdapter(this);
    // Setting the adapter triggers the first binds once the view is laid out, so each existence
    // check runs then, not here.
    recyclerView.setAdapter(mAdapter);

    // The returned view is the one the fragment manager places in the container.
    return v;
  }
}
