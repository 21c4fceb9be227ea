package com.landania.sta.fragments.system.deviceInfo;

import adapters.OverviewAdapter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.fragment.app.x0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.s0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.GroupUpdateTask;
import callbacks.OverviewItemCallback;
import callbacks.PropertiesCollector;

import com.bumptech.glide.manager.g_2;

import coroutines.JobLauncher;

import databinding.FragmentListBinding;

import deviceinfo.BatteryReceiver;
import deviceinfo.DeviceInfoModel;
import deviceinfo.DeviceInfoReader;
import deviceinfo.PropertiesLoadTask;

import enums.EnumOrdinals;

import flows.FlowObserver;

import functions.Factory;

import internal.ClassReferences;
import internal.LambdaBase;

import lazy.LazyValue;

import models.ModelStore;

import repository.DeviceInfoRepository;

import scopes.LifecycleScopes;

import viewmodels.SharedViewModel;

/**
 * Lists the properties of the selected group. Depending on the group, it also launches an update
 * task or listens for battery broadcasts.
 */
public final class DeviceInfoOverviewFragment extends o_2 {

  public final o0_2 viewModel = x0_2.d(this, ClassReferences.of(SharedViewModel.class), new ViewModelStoreProvider(this), new ActivityProvider(this), new ViewModelFactoryProvider(this));
  public final LazyValue adapterLazy = g_2.m(3, new AdapterFactory());

  public static final int fragmentIndex = 0;
  public FragmentListBinding adapterHolder;

  public DeviceInfoOverviewFragment() {
    super(com.pridalio.sta.R.layout.fragment_list);
  }

  @Override
  public final void F() {
    // This check must stay in step with the registration branch in O, because unregistering a
    // receiver that was never registered throws IllegalArgumentException.
    DeviceInfoModel infoModel = getInfoModel();
    if (infoModel.groupType == 4)
      R().unregisterReceiver(infoModel.batteryReceiver);
    // Drops the binding so the destroyed view is not kept reachable.
    adapterHolder = null;
    O = true;
  }

  @Override
  public final void O(View view, Bundle savedInstanceState) {
    RecyclerView recyclerView = (RecyclerView) view;
    FragmentListBinding adapterHolder = new FragmentListBinding(recyclerView);
    // requires an attached activity
    R();
    recyclerView.setLayoutManager(new LinearLayoutManager(1));
    OverviewItemCallback onScrollListener = new OverviewItemCallback(this);
    recyclerView.setAdapter(new OverviewAdapter(onScrollListener));
    this.adapterHolder = adapterHolder;
    FlowObserver.observe(getInfoModel().properties, t(), new PropertiesCollector(this));
    int currentGroupIndex = EnumOrdinals.ordinal(getInfoModel().groupType);
    // Ordinal 2 launches GroupUpdateTask, ordinal 3 registers the battery receiver, and any other
    // group starts nothing extra.
    if (currentGroupIndex != 2) {
      if (currentGroupIndex == 3) {
        // listen for battery changes while the view exists
        DeviceInfoModel groupModel = getInfoModel();
        BatteryReceiver batteryReceiver = new BatteryReceiver(groupModel);
        // Stored on the model so F can unregister this same instance.
        groupModel.batteryReceiver = batteryReceiver;
        R().registerReceiver(batteryReceiver,
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      }
    } else {
      JobLauncher.launch(LifecycleScopes.of(t()), null, new GroupUpdateTask(this, null), 3);
    }
    // The properties load runs for every group, in the scope obtained from t().
    JobLauncher.launch(LifecycleScopes.of(t()), null, new PropertiesLoadTask(getInfoModel(), null), 3);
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
   * Factory for adapterLazy; it calls T(), so it must run while the fragment is attached.
   */
  private final class AdapterFactory extends LambdaBase implements Factory {
    AdapterFactory() {
      super(0);
    }

    @Override
    public final Object create() {
      return new DeviceInfoReader(DeviceInfoOverviewFragment.this.T());
    }
  }

  /**
   * Same as the top-level ViewModelStoreProvider: returns the s0 from p0().
   */
  public static final class ViewModelStoreProvider extends LambdaBase implements Factory {
    public final o_2 fragment;

    public ViewModelStoreProvider(o_2 fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object create() {
      s0 viewModelStore = com.pridalio.sta.R().p0();
      return viewModelStore;
    }
  }

  /**
   * Same as the top-level ActivityProvider: returns the result of d().
   */
  public static final class ActivityProvider extends LambdaBase implements Factory {
    public final o_2 fragment;

    public ActivityProvider(o_2 fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object create() {
      return com.pridalio.sta.R().d();
    }
  }

  /**
   * Same as the top-level ViewModelFactoryProvider: returns the factory from n().
   */
  public static final class ViewModelFactoryProvider extends LambdaBase implements Factory {
    public final o_2 fragment;

    public ViewModelFactoryProvider(o_2 fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Object create() {
      q0_2.b_2 factoryProducer = com.pridalio.sta.R().n();
      return factoryProducer;
    }
  }
}
