/*
 * Collects a password change in a dialog bound to a Password model, with the dialog itself
 * handling submit. onSubmit checks that the current and new passwords match PASS_PATTERN and that
 * the new one equals its confirmation. For the first failure it shows one message through the
 * listener and keeps the dialog open. On success it closes the dialog and then passes the model to
 * onPasswordChanged. Both setters must run before use, because onCreateView binds the model and
 * onSubmit reports through the listener.
 */
package com.talrafen.restaurant.auth.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.listener.FieldChangeListener;
import com.talrafen.restaurant.auth.listener.PassSubmitListener;
import com.talrafen.restaurant.auth.rest.Password;
import com.talrafen.restaurant.common.utils.StringUtils;
import com.talrafen.restaurant.databinding.FragmentProfileDialogPasswordBinding;

public class PassChangeDialogFragment extends DialogFragment implements PassSubmitListener {

    private Password password;
    private FieldChangeListener callback;

    public void setPasswordModel(Password password) {
        this.password = password;
    }

    public void setConfirmListener(FieldChangeListener listener) {
        this.callback = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.profile_change_pass));
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);

        FragmentProfileDialogPasswordBinding binding = FragmentProfileDialogPasswordBinding.inflate(inflater, container, false);
        binding.setPassword(password);
        // Routes the layout's submit action to onSubmit below, along with the bound Password.
        binding.setClick(this);

        return binding.getRoot();
    }

    @Override
    public void onSubmit(View view, Password password) {
        if (!StringUtils.matches(password.getCurrent(), AuthActivity.PASS_PATTERN)) {
            callback.showMessage(view.getContext().getString(R.string.profile_error_old_pass));
            return;
        }

        if (!StringUtils.matches(password.getChanged(), AuthActivity.PASS_PATTERN)) {
            callback.showMessage(view.getContext().getString(R.string.profile_error_new_pass));
            return;
        }

        // Exact, case-sensitive comparison of the new password with its confirmation.
        if (!password.getChanged().equals(password.getChangedConfirm())) {
            callback.showMessage(view.getContext().getString(R.string.auth_error_pass_mismatch));
            return;
        }

        // The dialog closes before the listener is told, so the listener acts after the dialog is
        // already closing.
        dismiss();
        callback.onPasswordChanged(password);
    }
}
