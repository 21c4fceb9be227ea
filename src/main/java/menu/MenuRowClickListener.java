/*
 * Row click handler for MenuFragment. It records the tapped row in the shared MainViewModel's
 * NavigationState, then navigates with the row's destination id.
 */
package menu;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.landania.sta.fragments.MenuFragment;

import lists.MenuListItem;

import viewmodel.MainViewModel;
import viewmodel.NavigationState;

/**
 * Click on a menu row: keeps the row as the navigation state and opens its destination in the
 * main screen's navigation graph.
 */
public final class MenuRowClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuRowClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each row's tag must hold its MenuListItem. Any other tag fails this cast, and a null tag
        // fails on the next field read.
        MenuListItem item = (MenuListItem) view.getTag();
        // viewModel.getValue() must be a MainViewModel. The state is written before navigate is
        // called.
        NavigationState navigationState = ((MainViewModel) fragment.viewModel.getValue()).navigationState;
        navigationState.item = item;
        navigationState.destinationId = item.destinationId;
        NavHostFragment.findNavController(fragment).navigate(item.destinationId);
    }
}
