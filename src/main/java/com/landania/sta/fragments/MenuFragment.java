/*
 * Shows one of three menu lists in a RecyclerView, picked by the listId navigation argument. The
 * lists are read from a MainViewModel held in the activity's store, so other fragments of that
 * activity share it. The view model and the arguments are both resolved lazily on first getValue.
 * When the fragment is destroyed, it clears the view model's navigation state.
 */
package com.landania.sta.fragments;

import adapters.MenuAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decorations.ListItemDecoration;

import viewmodel.NavigationState;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;

import lists.MenuListItem;
import lists.MenuLists;

import viewmodel.MainViewModel;

import menu.MenuFragmentArgs;
import menu.MenuRowClickListener;

public final class MenuFragment extends Fragment {
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreSupplier(this), new ViewModelFactorySupplier(this), new CreationExtrasSupplier(this));
    public final NavArgsLazy argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(MenuFragmentArgs.class), new ArgumentsSupplier(this));

    public MenuFragment() {
        super(com.pridalio.sta.R.layout.fragment_menu);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The layout's root must be the RecyclerView itself; any other root type throws
        // ClassCastException here.
        RecyclerView recyclerView = (RecyclerView) view;
        MenuLists menuLists = ((MainViewModel) this.viewModel.getValue()).menuLists;
        MenuFragmentArgs args = (MenuFragmentArgs) this.argsLazy.getValue();
        String listId = args.listId;
        // "system" selects systemItems and "root-manager" selects rootManagerItems. Any other id,
        // null included, falls back to otherItems.
        ArrayList<MenuListItem> items = "system".equals(listId) ? menuLists.systemItems.getValue()
                : "root-manager".equals(listId) ? menuLists.rootManagerItems.getValue()
                : menuLists.otherItems.getValue();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setAdapter(new MenuAdapter(items, new MenuRowClickListener(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NavigationState navigationState = ((MainViewModel) this.viewModel.getValue()).navigationState;
        // All three navigation fields are reset together, so the shared view model keeps no
        // destination, item or arguments after this fragment ends.
        navigationState.destinationId = null;
        navigationState.item = null;
        navigationState.arguments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
