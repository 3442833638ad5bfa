/*
 * Login form screen. It inflates a data-bound layout around a new LoginModel and gets the form's
 * clicks through AuthClickListener. On submit it checks the phone and then the password against
 * AuthActivity's regex patterns, and only then hands operator, phone and password to the host
 * activity. The host must implement AuthFragmentCallback: it receives the error messages, the
 * valid submission and the request to switch to registration.
 */
package com.talrafen.restaurant.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.listener.AuthClickListener;
import com.talrafen.restaurant.auth.model.LoginModel;
import com.talrafen.restaurant.auth.model.SubmitItem;
import com.talrafen.restaurant.databinding.FragmentLoginBinding;

import java.util.regex.Pattern;

public class LoginFragment extends Fragment implements AuthClickListener {

    private AuthFragmentCallback callback;
    private LoginModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new model is made on each view creation, and onSubmit reads the values held in this
        // instance.
        model = new LoginModel();
        FragmentLoginBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_login,
                container,
                false
        );
        binding.setLogin(model);
        binding.setClick(this);

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement AuthFragmentCallback, or this cast throws ClassCastException;
        // both overloads set the same field.
        callback = (AuthFragmentCallback) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        callback = (AuthFragmentCallback) activity;
    }

    @Override
    public void onSubmit(View view) {
        if (callback != null) {
            // Checks stop at the first failure: a null phone, or one not fully matching
            // PHONE_PATTERN, shows only the phone error, and the password is checked only after
            // the phone passes.
            if (!checkStringWithRegex(model.getPhone(), AuthActivity.PHONE_PATTERN)) {
                callback.showMessage(R.string.auth_error_phone_format, null);
            } else if (!checkStringWithRegex(model.getPassword(), AuthActivity.PASS_PATTERN)) {
                callback.showMessage(R.string.auth_error_pass_format, null);
            } else {
                callback.notifyOnLoginSubmit(
                        model.getSelectedOperator(),
                        model.getPhone(),
                        model.getPassword()
                );
            }
        }
    }

    @Override
    public void onFormChange(View view) {
        if (callback != null) {
            callback.moveToRegister();
        }
    }

    @Override
    public void onSpamCheck(View view, SubmitItem item) {

    }

    private boolean checkStringWithRegex(String string, String regex) {
        // matches() requires the whole string to fit the pattern, not just a substring; null is
        // rejected before compiling, so it counts as invalid.
        return string != null && Pattern.compile(regex).matcher(string).matches();
    }
}
