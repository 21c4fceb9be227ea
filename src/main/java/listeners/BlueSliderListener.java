/*
 * Mirrors the blue slider's value into the RGB screen's text view when the listener was built with
 * id 2.
 */
package listeners;

import com.google.android.material.slider.Slider;
import com.pridalio.sta.system.RGBActivity;

/**
 * Merged slider listeners; case 2: the blue slider of the RGB screen shows its value.
 */
public final class BlueSliderListener implements Slider.OnChangeListener {
    public final RGBActivity activity;
    public final int id;

    public BlueSliderListener(RGBActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (id) {
            case 2:
                // Also runs for programmatic changes, since fromUser is not checked; the cast
                // truncates, so 127.9 shows 127.
                activity.binding().blueValue.setText(String.valueOf((int) value));
                break;
            default:
                break;
        }
    }
}
