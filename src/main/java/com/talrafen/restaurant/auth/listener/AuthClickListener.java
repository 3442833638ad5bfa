/*
 * Callbacks from the authorization views: a spam check with its SubmitItem, a submit, and a form
 * change.
 */
package com.talrafen.restaurant.auth.listener;

import android.view.View;

import com.talrafen.restaurant.auth.model.SubmitItem;

public interface AuthClickListener {

    void onSpamCheck(View v, SubmitItem item);

    void onSubmit(View v);

    void onFormChange(View v);
}
