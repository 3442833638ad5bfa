/*
 * The contract fragments use to reach the auth screen: share the form item list, report login or
 * registration submits, show messages, and switch between the login and registration pages.
 */
package com.talrafen.restaurant.auth;

import android.app.Activity;

import com.talrafen.restaurant.auth.model.BaseRvItem;

import java.util.List;

public interface AuthFragmentCallback {
    void notifyOnLoginSubmit(int operator, String phone, String pass);
    void notifyOnRegSubmit(int operator, String phone, String pass);
    List<BaseRvItem> getItemList();
    Activity getActivity();
    void showMessage(int messageCode, String data);
    void moveToRegister();
    void moveToLogin();
}
