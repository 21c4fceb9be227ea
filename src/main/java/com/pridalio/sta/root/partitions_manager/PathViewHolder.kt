package com.pridalio.sta.root.partitions_manager

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the advanced partitions list: one TextView (item_rv_default).
 */
class PathViewHolder(view: View) : RecyclerView.ViewHolder(view)
