/*
 * A pair of callbacks that pass a changed Password or a text message to a host.
 */
package com.talrafen.restaurant.auth.listener;

import com.talrafen.restaurant.auth.rest.Password;

public interface FieldChangeListener {

    void onPasswordChanged(Password pass);

    void showMessage(String message);
}
