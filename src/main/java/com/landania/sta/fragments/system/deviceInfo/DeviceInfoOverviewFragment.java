package com.landania.sta.fragments.system.deviceInfo;

import adapters.OverviewAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.GroupUpdateTask;
import callbacks.OverviewItemCallback;
import callbacks.PropertiesCollector;

import com.pridalio.sta.databinding.FragmentListBinding;

import deviceinfo.BatteryReceiver;
import deviceinfo.DeviceInfoModel;
import deviceinfo.DeviceInfoReader;
import deviceinfo.PropertiesLoadTask;

import flows.FlowObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import models.ModelStore;

import repository.DeviceInfoRepository;

import viewmodels.SharedViewModel;

/**
 * Lists the properties of the selected group. Depending on the group, it also launches an update
 * task or listens for battery broadcasts.
 */
public final class DeviceInfoOverviewFragment extends Fragment {

  public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
  public final Lazy readerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ReaderFactory());

  public static final int fragmentIndex = 0;
  public FragmentListBinding binding;

  public DeviceInfoOverviewFragment() {
    super(com.pridalio.sta.R.layout.fragment_list);
  }

  @Override
  public final void onDestroyView() {
    // This check must stay in step with the registration branch in onViewCreated, because
    // unregistering a receiver that was never registered throws IllegalArgumentException.
    DeviceInfoModel infoModel = getInfoModel();
    if (infoModel.groupType == 4)
      requireActivity().unregisterReceiver(infoModel.batteryReceiver);
    // Drops the binding so the destroyed view is not kept reachable.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    RecyclerView recyclerView = (RecyclerView) view;
    FragmentListBinding binding = new FragmentListBinding(recyclerView);
    // requires an attached activity
    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
    OverviewItemCallback itemCallback = new OverviewItemCallback(this);
    recyclerView.setAdapter(new OverviewAdapter(itemCallback));
    this.binding = binding;
    FlowObserver.observe(getInfoModel().properties, getViewLifecycleOwner(), new PropertiesCollector(this));
    // The group ids start at 1, so group 3 (network) has index 2 and group 4 (battery) index 3.
    int currentGroupIndex = getInfoModel().groupType - 1;
    // Ordinal 2 launches GroupUpdateTask, ordinal 3 registers the battery receiver, and any other
    // group starts nothing extra.
    if (currentGroupIndex != 2) {
      if (currentGroupIndex == 3) {
        // listen for battery changes while the view exists
        DeviceInfoModel groupModel = getInfoModel();
        BatteryReceiver batteryReceiver = new BatteryReceiver(groupModel);
        // Stored on the model so onDestroyView can unregister this same instance.
        groupModel.batteryReceiver = batteryReceiver;
        requireActivity().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      }
    } else {
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GroupUpdateTask(this, null));
    }
    // The properties load runs for every group, in the view's lifecycle scope.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PropertiesLoadTask(getInfoModel(), null));
  }

  /**
   * Returns the shared DeviceInfoModel. The first call creates the repository and model and stores
   * both in the ModelStore; later calls return that same model.
   */
  public final DeviceInfoModel getInfoModel() {
    ModelStore modelStore = ((SharedViewModel) this.viewModel.getValue()).modelStore;
    DeviceInfoModel infoModel = (DeviceInfoModel) modelStore.deviceInfoModel;
    if (infoModel == null) {
      DeviceInfoRepository repository = (DeviceInfoRepository) modelStore.deviceInfoRepository;
      if (repository == null) {
        repository = new DeviceInfoRepository();
        modelStore.deviceInfoRepository = repository;
      }
      infoModel = new DeviceInfoModel(repository);
      modelStore.deviceInfoModel = infoModel;
    }
    return infoModel;
  }

  /**
   * Factory for readerLazy; it calls requireContext(), so it must run while the fragment is attached.
   */
  private final class ReaderFactory extends Lambda implements Function0 {
    ReaderFactory() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return new DeviceInfoReader(DeviceInfoOverviewFragment.this.requireContext());
    }
  }

  /**
   * Same as the top-level ViewModelStoreProvider: returns the activity's ViewModelStore.
   */
  public static final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
      return fragment.requireActivity().getViewModelStore();
    }
  }

  /**
   * Same as the top-level CreationExtrasProvider: returns the activity's creation extras.
   */
  public static final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
      return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
  }

  /**
   * Same as the top-level ViewModelFactoryProvider: returns the activity's default factory.
   */
  public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
      return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
  }
}
