package com.talrafen.restaurant.navigation_menu;

import android.view.View;

import com.talrafen.restaurant.main.ModuleResources;

/**
 * Receives clicks on navigation menu items.
 */
public interface NavigationMenuListener {

    /**
     * Receives the clicked row view and the module bound to that row.
     */
    void onNavMenuItemClick(View item, ModuleResources module);
}
