/*
 * Edits one profile Field in a dialog whose layout is given that Field itself, and the rollback on
 * dismissal relies on edits reaching that Field. Unless the confirm button closed the dialog, the
 * value saved by setFieldModel is written back. A confirmed PHONE value that fails PHONE_PATTERN
 * is also rolled back, with an error message. Any other confirmed value is copied into the linked
 * TextView. setFieldModel must run before the dialog is shown, since onCreateView reads the
 * field's title.
 */
package com.talrafen.restaurant.auth.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.listener.FieldChangeListener;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.rest.Field;
import com.talrafen.restaurant.common.utils.StringUtils;
import com.talrafen.restaurant.databinding.FragmentProfileDialogFieldBinding;

public class FieldChangeDialogFragment extends DialogFragment {

    private Field field;
    /**
     * Snapshot taken in setFieldModel; it is the only value restored on cancel or rejection.
     */
    private String cachedValue;
    private TextView view;
    /**
     * Set only by the confirm button; any other way of dismissing leaves it false.
     */
    private boolean confirmed = false;

    private FieldChangeListener callback;

    public void setFieldModel(Field field) {
        this.field = field;
        cachedValue = field.getValue();
    }

    public void setCallback(FieldChangeListener callback) {
        this.callback = callback;
    }

    public void setCorrespondingView(TextView view) {
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String prefix = getString(R.string.profile_change_field);
        getDialog().setTitle(String.format("%s %s", prefix, field.getTitle()));
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);

        FragmentProfileDialogFieldBinding binding = FragmentProfileDialogFieldBinding.inflate(inflater, container, false);
        binding.setField(field);
        binding.btnDialogField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss() because onDismiss reads it to decide between keeping and
                // reverting the edit.
                confirmed = true;
                dismiss();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (!confirmed) {
            // dialog was dismissed without confirming
            field.setValue(cachedValue);
        } else if (field.getType() == FieldType.PHONE && !StringUtils.matches(field.getValue(), AuthActivity.PHONE_PATTERN)) {
            // A rejected phone gets its previous value back; callback must be set for this branch.
            field.setValue(cachedValue);
            callback.showMessage(getString(R.string.auth_error_phone_format));
        } else if (view != null) {
            // The linked row is refreshed by hand with the accepted value.
            view.setText(field.getValue());
        }
    }
}
