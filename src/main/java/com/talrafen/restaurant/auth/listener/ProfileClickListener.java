/*
 * Profile screen callbacks: save, logout, and a click on one Field that carries that field.
 */
package com.talrafen.restaurant.auth.listener;

import android.view.View;

import com.talrafen.restaurant.auth.rest.Field;

public interface ProfileClickListener {

    void onSave(View view);

    void onLogout(View v);

    void onFieldChangeClick(View v, Field field);
}
