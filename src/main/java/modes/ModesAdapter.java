/*
 * RecyclerView adapter that reads its rows from the activity's AppsManagerModesViewModel on every
 * call, so the count and the binding follow the current list. Each row uses the shared option
 * layout with its summary hidden. The click listener is set once per holder and looks the position
 * up when the row is clicked.
 */
package modes;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.system.apps_manager.AppsManagerActivity;
import com.pridalio.sta.system.apps_manager.AppsManagerModesActivity;

import java.util.ArrayList;

/**
 * Rows of the apps-manager modes (the program's option-row layout); a row opens the app list of its
 * mode, with the mode index ("AMM_args") and title ("AMM_title").
 */
public final class ModesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppsManagerModesActivity activity;
    public final RecyclerView recyclerView;

    public ModesAdapter(AppsManagerModesActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Fetched on every call, not cached. Changes to the list show after the adapter is notified.
     */
    private ArrayList<ModeItem> modes() {
        return ((AppsManagerModesViewModel) activity.viewModel.getValue()).modes;
    }

    @Override
    public int getItemCount() {
        return modes().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_rv_opt, parent, false);
        // Hidden once at creation, since a mode has only a title and an icon.
        row.findViewById(R.id.item_rv_opt_summary).setVisibility(View.GONE);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so a row stays
            // correct after items move. NO_POSITION, as during a removal, is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The list index is sent as AMM_args, for example 0 for the first row, together with
            // the title resource id.
            activity.startActivity(new Intent(activity, AppsManagerActivity.class)
                    .putExtra("AMM_args", position)
                    .putExtra("AMM_title", modes().get(position).titleRes));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModeItem mode = modes().get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_rv_opt_name)).setText(mode.titleRes);
        ((ImageView) holder.itemView.findViewById(R.id.item_rv_opt_ic)).setImageResource(mode.iconRes);
    }
}
