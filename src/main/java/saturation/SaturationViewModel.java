/*
 * Holds the saturation setting: apply sends the value to the root shell, saves it and publishes it
 * to observers of the lazily built LiveData.
 */
package saturation;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import shell.ShellUtils;

/**
 * Display saturation: the value last applied, kept in the preferences under "saturation_value"
 * (1.0 = normal), and applied through SurfaceFlinger's saturation call on the root shell.
 */
public final class SaturationViewModel extends ViewModel {
    /** Set by the screen (or BootTask) before the value is read. */
    public SharedPreferences preferences;

    /**
     * Reading this before preferences is set fails inside the lambda; the default 1.0 applies only
     * when the key is absent.
     */
    public final Lazy<MutableLiveData<Float>> saturationLiveData = LazyKt.lazy(() ->
            new MutableLiveData<>(preferences.getFloat("saturation_value", 1.0f)));

    public void apply(float value) {
        ShellUtils.exec("service call SurfaceFlinger 1022 f " + value, null);
        preferences.edit().putFloat("saturation_value", value).apply();
        // postValue lets apply be called off the main thread; observers receive the value on the
        // main thread afterwards.
        saturationLiveData.getValue().postValue(value);
    }
}
