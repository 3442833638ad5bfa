/*
 * Keeps references to an activity and its toolbar, navigation view and drawer layout. The public
 * init sets all four together and then calls the private no-argument init.
 */
package com.talrafen.restaurant.main;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

public class ToolbarHelper {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    Activity activity;


    public void init(Activity activity, Toolbar toolbar, NavigationView navigationView, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.navigationView = navigationView;
        this.drawerLayout = drawerLayout;

        init();
    }

    private void init() {
    }

}
