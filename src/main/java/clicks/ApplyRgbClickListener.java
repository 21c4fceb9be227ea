/*
 * Applies the RGB screen's red, green and blue slider values, plus the activity's maxValue, when
 * built with id 11. Any other id does nothing.
 */
package clicks;

import android.view.View;

import com.pridalio.sta.system.RGBActivity;

/**
 * Merged click listeners; case 11: the RGB screen's Apply button applies the three sliders.
 */
public final class ApplyRgbClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public ApplyRgbClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 11: {
                // The owner is cast only in this case, so it must be an RGBActivity whenever the
                // id is 11, or the click throws ClassCastException.
                RGBActivity activity = (RGBActivity) owner;
                activity.applyCustom(activity.binding().red.getValue(), activity.binding().green.getValue(),
                        activity.binding().blue.getValue(), activity.maxValue);
                break;
            }
            default:
                break;
        }
    }
}
