/*
 * Shows or hides a bottom navigation bar and keeps ImageButtons in two parallel lists, looked up
 * by integer id.
 */
package com.pridalio.sta.tools;

import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class NavigationHelper {

    private BottomNavigationView navigationView;
    private ArrayList<ImageButton> buttons = new ArrayList<>();
    private ArrayList<Integer> buttonIds = new ArrayList<>();

    public NavigationHelper(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    public void hide() {
        navigationView.setVisibility(View.GONE);
    }

    public void show() {
        navigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the button added first for an id. An unknown id makes indexOf return -1, and get(-1)
     * throws IndexOutOfBoundsException.
     */
    public ImageButton getButton(int id) {
        return buttons.get(buttonIds.indexOf(id));
    }

    public void addButton(ImageButton button, Integer id) {
        buttonIds.add(id);
        buttons.add(button);
    }

}
