/*
 * Feeds the system-files RecyclerView. Each row inflates item_rv_default, is coloured through the
 * fragment's shared ThemeHelper, and takes its text from
 * SystemFilesFragment.getSystemFileDescription, so the fragment owns both the labels and the
 * theme.
 */
package com.pridalio.sta.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

/**
 * Fixed-length list. Each row shows the text from SystemFilesFragment.getSystemFileDescription for
 * its position.
 */
class SystemFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  final SystemFilesFragment fragment;

  SystemFilesAdapter(SystemFilesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getItemCount() {
    // Rows cover positions 0 to 19, all cases of getSystemFileDescription.
    return 20;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_rv_default, parent, false);
    // StatsViewHolder gets this adapter and the inflated row. Binding reads nothing from the
    // holder but its itemView.
    return new StatsViewHolder(this, v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast requires the root view of item_rv_default to be a TextView.
    TextView holderTextView = (TextView) holder.itemView;

    // Colours are set again on every bind because RecyclerView reuses row views for other
    // positions.
    fragment.theme.applyTextViewColors(holderTextView);

    String text = fragment.getSystemFileDescription(position);

    holderTextView.setText(text);
  }
}
