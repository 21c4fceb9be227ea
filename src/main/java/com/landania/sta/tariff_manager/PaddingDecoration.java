/*
 * Gives each page of a ViewPager2 the same top and bottom spacing, read from the tariffMan_padding
 * dimension.
 */
package com.landania.sta.tariff_manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pridalio.sta.R;

public final class PaddingDecoration extends RecyclerView.ItemDecoration {

  public final ViewPager2 pager;

  public PaddingDecoration(ViewPager2 pager) {
    this.pager = pager;
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // The size is read from the pager's resources on every call; the left and right offsets stay
    // as RecyclerView passed them in.
    outRect.top = outRect.bottom = pager.getResources().getDimensionPixelSize(R.dimen.tariffMan_padding);
  }
}
