/*
 * Collects what the user enters on the login form. Two TextWatchers copy the phone and password
 * text into private fields after each edit. The operator index is a bindable property that
 * notifies observers when it is set. Phone and password stay null until the first edit and raise
 * no change events, so of these three values only a change to the operator reaches bound views.
 */
package com.talrafen.restaurant.auth.model;

import android.databinding.BaseObservable;
import android.text.Editable;
import android.text.TextWatcher;

import com.talrafen.restaurant.BR;

/**
 * Login form model; the watchers store the typed phone and password, the operator is bound both ways.
 */
public class LoginModel extends BaseObservable {

    private String phone;
    private String password;
    private int selectedOperator;

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit and takes the whole current text, so phone always matches the
            // field and not just the last change.
            phone = s.toString();
        }
    };

    public TextWatcher passWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            password = s.toString();
        }
    };

    public LoginModel() {
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public int getSelectedOperator() {
        return selectedOperator;
    }

    /**
     * Notifying BR.selectedOperator lets a two-way binding refresh its view; without it, bound
     * views keep showing the old index.
     */
    public void setSelectedOperator(int selectedOperator) {
        this.selectedOperator = selectedOperator;
        notifyPropertyChanged(BR.selectedOperator);
    }
}
