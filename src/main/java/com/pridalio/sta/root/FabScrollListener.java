/*
 * Hides the add-property button while the list scrolls one way and shows it again for any other
 * movement.
 */
package com.pridalio.sta.root;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class FabScrollListener extends RecyclerView.OnScrollListener {
    final BuildPropEditorActivity activity;      // Для доступа к конечной активности
    final FloatingActionButton fab;            // Кнопка добавления свойства

    FabScrollListener(BuildPropEditorActivity _activity, FloatingActionButton _fab) {
        activity = _activity;
        fab = _fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy hides the button. Zero and negative dy both show it, so a call with no
        // vertical movement also brings it back.
        super.onScrolled(recyclerView, dx, dy);
        // Слушатель прокрутки для скрытия и возвращения обратно кнопки добавления свойства
        if (dy > 0)
            fab.hide();
        else
            fab.show();
    }
}
