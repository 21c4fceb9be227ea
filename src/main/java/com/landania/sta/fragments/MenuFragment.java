package com.landania.sta.fragments;

import adapters.MenuAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.x0_2;
import androidx.lifecycle.o0_2;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decorations.ListItemDecoration;

import e1.s_2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import lists.MenuLists;

import main.MainViewModel;

import menu.MenuFragmentArgs;
import menu.a_2;

/**
 * Shows one menu list from the MainViewModel held by the host activity, chosen by the listId
 * navigation argument.
 */
public final class MenuFragment extends Fragment {
    public final o0_2 viewModel = x0_2.d(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreSupplier(this), new ActivityStateSupplier(this), new ViewModelFactorySupplier(this));
    public final NavArgsLazy argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(MenuFragmentArgs.class), new ArgumentsSupplier(this));

    public MenuFragment() {
        super(com.pridalio.sta.R.layout.fragment_menu);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) view;
        MenuLists menuLists = ((MainViewModel) this.viewModel.getValue()).menuLists;
        MenuFragmentArgs args = (MenuFragmentArgs) this.argsLazy.getValue();
        String listId = args.listId;
        // Any listId other than "system" or "root-manager", including null, falls back to the
        // other items.
        ArrayList arrayList = Intrinsics.areEqual(listId, "system") ? (ArrayList) menuLists.systemItems.getValue()
                : Intrinsics.areEqual(listId, "root-manager") ? (ArrayList) menuLists.rootManagerItems.getValue()
                : (ArrayList) menuLists.otherItems.getValue();
        T();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.g(new ListItemDecoration());
        recyclerView.setAdapter(new MenuAdapter(arrayList, new a_2(this)));
    }

    @Override
    public void K() {
        O = true;
        // The view model is shared with the activity, so these three fields would otherwise keep
        // their values after this fragment.
        s_2 navigationState = ((MainViewModel) this.viewModel.getValue()).navigationState;
        navigationState.c = null;
        navigationState.b = null;
        navigationState.d = null;
    }

    @Override
    public void F() {
        O = true;
    }
}
