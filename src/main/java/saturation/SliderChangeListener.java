/*
 * One slider listener class serves several screens, chosen by id. For id 1 it copies the slider's
 * value into the saturation screen's text label, and other ids do nothing.
 */
package saturation;

import com.google.android.material.slider.Slider;
import com.pridalio.sta.system.SaturationActivity;

import java.util.Locale;

/**
 * Merged slider listeners; case 1: the saturation slider shows its value.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final SaturationActivity activity;
    public final int id;

    public SliderChangeListener(SaturationActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (id) {
            case 1:
                // Locale.US keeps a dot as the decimal separator, so 1.0 shows as "1.00" and 0.456
                // as "0.46".
                activity.getBinding().value.setText(String.format(Locale.US, "%.2f", value));
                break;
            default:
                break;
        }
    }
}
