/*
 * Reacts to each scroll step of the script list by the sign of its vertical delta and drives the
 * button's built-in hide and show animations.
 */
package com.pridalio.sta.root;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class ScriptFabScrollListener extends RecyclerView.OnScrollListener {
    final ScriptManagerFragment fragment;
    final FloatingActionButton fab;            // Кнопка добавления скрипта

    ScriptFabScrollListener(ScriptManagerFragment _fragment, FloatingActionButton _fab) {
        fragment = _fragment;
        fab = _fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls onScrolled with dy 0 after a layout pass, and that takes the
        // show branch.
        super.onScrolled(recyclerView, dx, dy);
        // Прокрутка вниз прячет кнопку, вверх — возвращает её
        if (dy > 0)
            fab.hide();
        else
            fab.show();
    }
}
