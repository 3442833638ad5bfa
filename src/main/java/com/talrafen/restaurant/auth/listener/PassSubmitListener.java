/*
 * A single callback that hands the clicked view and its Password to a listener.
 */
package com.talrafen.restaurant.auth.listener;

import android.view.View;

import com.talrafen.restaurant.auth.rest.Password;

public interface PassSubmitListener {

    void onSubmit(View v, Password password);
}
