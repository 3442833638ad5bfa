/*
 * View contract that exposes its hosting AppCompatActivity to whoever holds the view.
 */
package com.talrafen.restaurant.loyalty.common.base_interfaces;

import android.support.v7.app.AppCompatActivity;

public interface BaseView {
    AppCompatActivity getActivityInstance();
}
