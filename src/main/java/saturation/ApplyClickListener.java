/*
 * Click handler that reads the saturation slider from the activity's binding and passes its
 * current value to the lazily created SaturationViewModel, which runs the shell call and stores
 * the value.
 */
package saturation;

import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import com.pridalio.sta.system.SaturationActivity;

import ads.BannerAdHelper;

/**
 * Apply button of the saturation screen: applies the slider's value.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final SaturationActivity activity;
    public final BannerAdHelper bannerAdHelper;
    public final ViewModelLazy<SaturationViewModel> viewModel;

    public ApplyClickListener(SaturationActivity activity, BannerAdHelper bannerAdHelper, ViewModelLazy<SaturationViewModel> viewModel) {
        this.activity = activity;
        this.bannerAdHelper = bannerAdHelper;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        // getValue() creates the view model on the first click if nothing has asked for it yet,
        // and returns the cached one after that.
        viewModel.getValue().apply(activity.getBinding().saturationSlider.getValue());
    }
}
