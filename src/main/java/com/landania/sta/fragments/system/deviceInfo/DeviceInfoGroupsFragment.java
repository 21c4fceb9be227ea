/*
 * Shows the device-information groups as a two-column grid. It reaches a DeviceInfoModel through
 * the ModelStore of the activity-scoped SharedViewModel, creating the repository and model on
 * first use. It then builds the group list once and caches it on that model. Later views reuse the
 * cached list, so the manufacturer check runs once per model, and the list goes to a GroupsAdapter
 * together with a GroupClickListener.
 */
package com.landania.sta.fragments.system.deviceInfo;

import adapters.GroupsAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.GroupClickListener;

import decorations.ListItemDecoration;

import deviceinfo.DeviceInfoModel;

import items.InfoGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import models.ModelStore;

import repository.DeviceInfoRepository;

import viewmodels.SharedViewModel;

public final class DeviceInfoGroupsFragment extends Fragment {

  public static final int defaultIndex = 0;

  /**
   * The store and factory providers read from requireActivity(), so this fragment shares one
   * SharedViewModel with its host activity and the other fragments there; getValue() must run
   * while the fragment is attached.
   */
  public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
  public final Lazy fallbackLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, FallbackViewFactory.INSTANCE);

  public DeviceInfoGroupsFragment() {
    super(com.pridalio.sta.R.layout.fragment_list);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // The cast relies on the root of fragment_list being a RecyclerView; any other root throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) view;
    // requires an attached context
    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    recyclerView.setHasFixedSize(true);
    recyclerView.addItemDecoration(new ListItemDecoration());
    ModelStore modelStore = ((SharedViewModel) viewModel.getValue()).modelStore;
    DeviceInfoModel infoModel = (DeviceInfoModel) modelStore.deviceInfoModel;
    // The model and its repository are created lazily and stored back into the shared ModelStore,
    // so DeviceInfoOverviewFragment.getInfoModel, which does the same check, finds these same
    // instances.
    if (infoModel == null) {
      DeviceInfoRepository repository = (DeviceInfoRepository) modelStore.deviceInfoRepository;
      if (repository == null) {
        repository = new DeviceInfoRepository();
        modelStore.deviceInfoRepository = repository;
      }
      infoModel = new DeviceInfoModel(repository);
      modelStore.deviceInfoModel = infoModel;
    }
    ArrayList groups = infoModel.groups;
    ArrayList groups2 = groups;
    // This is null only before the first view is built; after that the cached list is reused as it
    // is, with no rebuild on view recreation.
    if (groups == null) {
      InfoGroup[] elements = new InfoGroup[7];
      elements[0] = new InfoGroup(1, null);
      elements[1] = new InfoGroup(2, com.pridalio.sta.R.string.core);
      elements[2] = new InfoGroup(3, com.pridalio.sta.R.string.network);
      elements[3] = new InfoGroup(4, com.pridalio.sta.R.string.SU_DIA_group_battery);
      elements[4] = new InfoGroup(5, com.pridalio.sta.R.string.SU_DIA_group_systemFiles);
      elements[5] = new InfoGroup(6, com.pridalio.sta.R.string.services);
      elements[6] = new InfoGroup(7, null);
      List list = Arrays.asList(elements);
      // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before a vendor
      // group can be appended.
      ArrayList srcList = new ArrayList<>(list);
      // vendor-specific group for Samsung and HTC devices
      String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
      // Locale.ROOT keeps the lowercasing independent of the user's locale. Example: "Samsung"
      // becomes "samsung" and group 8 is appended, giving 8 groups; "HTC" appends group 9; any
      // other maker keeps the base 7.
      if (lowerCase.equals("samsung"))
        srcList.add(new InfoGroup(8, null));
      else if (lowerCase.equals("htc"))
        srcList.add(new InfoGroup(9, null));
      infoModel.groups = srcList;
      groups2 = srcList;
    }
    // groups2 holds either the cached list or the one just built, so it is never null here.
    recyclerView.setAdapter(new GroupsAdapter(groups2, new GroupClickListener(this)));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }
}
