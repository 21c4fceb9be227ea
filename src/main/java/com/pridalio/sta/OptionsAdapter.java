/*
 * Fills an OptionsFragment's list of tool options. The row list is fetched from the fragment's
 * getOptionItems on every count and bind. Each row inflates the same card layout, styled by the
 * fragment's theme helper. Binding picks a click listener by the row's title string id, and each
 * listener is given this adapter so it can reach the fragment, its root shell and its theme
 * through the fragment field.
 */
package com.pridalio.sta;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with every listener created in onBindViewHolder; they read the fragment's activity,
     * shell and theme through it.
     */
    final OptionsFragment fragment;

    OptionsAdapter(OptionsFragment optionsFragment) {
        this.fragment = optionsFragment;
    }

    @Override
    public int getItemCount() {
        // Recomputed from the fragment's category argument on each call, so it needs a category
        // that getOptionItems recognises. A changed list only appears after notifyDataSetChanged,
        // as in OptionsFragment.refreshAdapter.
        return this.fragment.getOptionItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses item_rv_opt. Theming happens once
        // per created view, and rebinding changes only text, icon and listener.
        View inflate = this.fragment.getLayoutInflater().inflate(R.layout.item_rv_opt, viewGroup, false);
        CardView cv = (CardView) inflate.findViewById(R.id.item_rv_opt_cv);
        this.fragment.theme.styleCardViews(cv);
        TextView summary = (TextView) inflate.findViewById(R.id.item_rv_opt_summary);
        TextView name = (TextView) inflate.findViewById(R.id.item_rv_opt_name);
        this.fragment.theme.applyTextViewColors(summary, name);
        return new OptionViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View.OnClickListener opl;

        View base = holder.itemView;
        // The title id doubles as the key of the switch below. For example, a row whose title is
        // R.string.SU_opt_rc gets a RootCheckListener, and one titled R.string.SU_opt_appsManager
        // gets an AppsManagerClickListener.
        int optionId = this.fragment.getOptionItems().get(position).getTitleId();
        switch (optionId) {
            case R.string.SU_opt_rc:
                opl = new RootCheckListener(this);
                break;
            case R.string.SU_opt_cb:
                opl = new BusyboxCheckListener(this);
                break;
            case R.string.SU_opt_caos:
                opl = new AppOpsCheckListener(this);
                break;
            case R.string.RM_opt_b_start_fstrim:
                opl = new FsTrimClickListener(this);
                break;
            case R.string.RM_opt_b_erase_dc:
                opl = new EraseDalvikClickListener(this);
                break;
            case R.string.RM_opt_b_sdfix:
                opl = new PlatformXmlCheckListener(this);
                break;
            case R.string.RM_opt_b_systemrow:
                opl = new ChooseCommandListener(this);
                break;
            case R.string.SU_opt_fm:
                opl = new FileManagerLauncher(this);
                break;
            case R.string.RM_opt_b_partition_manager:
                opl = new PartitionsManagerLauncher(this);
                break;
            case R.string.RM_opt_b_boostsd:
                opl = new BoostSdClickListener(this);
                break;
            case R.string.RM_opt_dpiChanger:
                opl = new DpiChangerLauncher(this);
                break;
            case R.string.RM_androididChanger:
                opl = new AndroidIdChangerClickListener(this);
                break;
            case R.string.RM_opt_b_font_manager:
                opl = new FontManagerClickListener(this);
                break;
            case R.string.RM_opt_b_power_manager:
                opl = new PowerMenuClickListener(this);
                break;
            case R.string.RM_opt_bootanimation_manager:
                opl = new BootAnimationsLauncher(this);
                break;
            case R.string.RM_opt_b_build_editor:
                opl = new BuildPropEditorLauncher(this);
                break;
            case R.string.RM_opt_b_hosts_editor:
                opl = new HostsEditorClickListener(this);
                break;
            case R.string.RM_opt_b_script_manager:
                opl = new ScriptManagerClickListener(this);
                break;
            case R.string.RM_opt_b_battery_calibration:
                opl = new BatteryStatsClickListener(this);
                break;
            case R.string.SU_opt_di:
                opl = new DeviceInfoClickListener(this);
                break;
            case R.string.SU_opt_brightnessController:
                opl = new BrightnessClickListener(this);
                break;
            case R.string.SU_opt_appsManager:
                opl = new AppsManagerClickListener(this);
                break;
            case R.string.SU_opt_pg:
                opl = new PasswordGeneratorClickListener(this);
                break;
            case R.string.Add_opt_stopwatch:
                opl = new StopwatchLauncher(this);
                break;
            case R.string.Add_opt_notes:
                opl = new NotesLauncher(this);
                break;
            // Unmatched title ids get no listener.
            default:
                opl = null;
                break;
        }

        // A fresh listener is set on every bind. Passing null also replaces any listener left on a
        // recycled row view.
        base.setOnClickListener(opl);
        TextView optionName = (TextView) base.findViewById(R.id.item_rv_opt_name);
        // The label comes from the same id used for dispatch, so a row's title and its action
        // always correspond.
        optionName.setText(this.fragment.getString(optionId));
        // The same local variable is reused for the summary view.
        optionName = (TextView) base.findViewById(R.id.item_rv_opt_summary);
        // Summary and icon are read from the same position's OptionItem as the title.
        optionName.setText(this.fragment.getString(this.fragment.getOptionItems().get(position).getSummaryId()));
        ((ImageView) base.findViewById(R.id.item_rv_opt_ic)).setImageResource(this.fragment.getOptionItems().get(position).getIconId());
    }
}
