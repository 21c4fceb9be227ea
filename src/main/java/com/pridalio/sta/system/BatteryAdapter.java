/*
 * Feeds five battery rows to the RecyclerView, each built as "label - value" from the fragment's
 * current batteryIntent. Row views are inflated and themed in onCreateViewHolder. onBindViewHolder
 * picks one intent extra by position and formats it with the fragment's helper methods. To refresh
 * the rows, the fragment's intent is replaced and the adapter notified, as BatteryReceiver does.
 */
package com.pridalio.sta.system;

import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

class BatteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Supplies strings, the theme, the Symbols constants, the formatting helpers and the intent
     * that every row reads.
     */
    final BatteryFragment fragment;

    BatteryAdapter(BatteryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Must match the cases 0 to 4 in onBindViewHolder; a larger count would reach the default
        // branch and leave those rows unset.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_default, parent, false);
        // Colors are applied only when a view is created, so recycled rows keep them without
        // reapplying on bind.
        fragment.theme.applyTextViewColors(textView);
        return new BatteryViewHolder(this, textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView textView = (TextView)viewHolder.itemView;
        String output = "";
        // For example, position 2 with a temperature extra of 312 yields the temperature label
        // followed by " - 31.2C".
        switch(position){
            case 0:
                output = fragment.getString(R.string.status)
                        + " - "
                        + fragment.statusText(fragment.batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
                break;
            case 1:
                output = fragment.getString(R.string.SU_DIA_group_battery_voltage)
                        + " - "
                        + fragment.formatVoltage(fragment.batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
                break;
            case 2:
                output = fragment.getString(R.string.SU_DIA_group_battery_temperature)
                        + " - "
                        + fragment.formatTemperature(fragment.batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
                break;
            case 3:
                output = fragment.getString(R.string.SU_DIA_group_battery_technology)
                        + " - "
                        + fragment.batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                break;
            case 4:
                output = fragment.getString(R.string.SU_DIA_group_battery_chargePercentage)
                        + " - "
                        + fragment.batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        + fragment.constants.percentSign;
                break;
            default:
                // Returns before setText, so the view keeps whatever text it already had.
                return;
        }
        textView.setText(output);
    }
}
