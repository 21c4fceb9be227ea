/*
 * Binds each File from the fragment's list to a card showing its full path, its extension in upper
 * case and an overflow button. Styling happens once per card in onCreateViewHolder.
 * onBindViewHolder only fills in text, the tag and the click listener, so a recycled card keeps
 * its look.
 */
package com.pridalio.sta.root;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;
import java.util.List;

class BootAnimListAdapter extends RecyclerView.Adapter {
    final BootAnimFragment fragment;
    /**
     * This is a raw list of File objects passed in by the fragment. Each position indexes it
     * directly, and getItemCount returns its size.
     */
    final List files;

    BootAnimListAdapter(BootAnimFragment fragment, List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView card = (CardView) this.fragment.getLayoutInflater().inflate(R.layout.item_rv_grid_with_sub_and_image, parent, false);
        TextView command = (TextView) card.findViewById(R.id.item_rv_grid_wsai_tv);
        TextView path = (TextView) card.findViewById(R.id.item_rv_grid_wsai_tv2);
        this.fragment.theme.applyTextViewColors(command, path);
        this.fragment.theme.styleCardViews(card);
        ImageButton overflow = (ImageButton) card.findViewById(R.id.item_rv_grid_wsai_ib);
        Drawable drawable = this.fragment.getActivity().getResources().getDrawable(R.drawable.ic_action_more);
        // SRC_IN keeps the icon's shape and paints every visible pixel white.
        drawable.setColorFilter(this.fragment.theme.WHITE, PorterDuff.Mode.SRC_IN);
        overflow.setImageDrawable(drawable);
        overflow.setBackgroundResource(this.fragment.theme.getSelectableItemBackground(this.fragment.getActivity()));
        return new CommandViewHolder(this, card);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardView cardView = (CardView) holder.itemView;
        ImageButton overflow = (ImageButton) cardView.findViewById(R.id.item_rv_grid_wsai_ib);
        final TextView command = (TextView) cardView.findViewById(R.id.item_rv_grid_wsai_tv);
        TextView path = (TextView) cardView.findViewById(R.id.item_rv_grid_wsai_tv2);
        path.setText(((File) this.files.get(position)).toString());
        // The button's tag copies the path shown, for example /system/media/bootanimation.zip, so
        // the overflow button itself carries the file it belongs to.
        overflow.setTag(path.getText().toString());
        // The label is getFileExtension's result in upper case. If that returns "zip" for the path
        // above, the card reads ZIP.
        command.setText(this.fragment.fileHelper.getFileExtension(((File) this.files.get(position)).toString()).toUpperCase());
        // A new listener is set on each bind, replacing the one left from the card's previous
        // position.
        overflow.setOnClickListener(new CommandClickListener(this, command, overflow));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
