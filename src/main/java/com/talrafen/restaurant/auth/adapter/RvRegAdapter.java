/*
 * Drives the registration form. PHONE, DESC and SUBMIT rows get their own layouts, and any other
 * type is shown as an edit-text row bound to a Field. The adapter is also the submit row's click
 * listener. Its onSubmit reads values from the bound items and validates the phone, the password,
 * the confirmation and the required fields in that order. It reports the first failure through the
 * callback. Each holder stores the view type it was built for, and binding switches on that stored
 * type rather than on the item.
 */
package com.talrafen.restaurant.auth.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.AuthFragmentCallback;
import com.talrafen.restaurant.auth.listener.AuthClickListener;
import com.talrafen.restaurant.auth.model.BaseRvItem;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.model.SubmitItem;
import com.talrafen.restaurant.auth.rest.Field;
import com.talrafen.restaurant.databinding.ItemRegDescBinding;
import com.talrafen.restaurant.databinding.ItemRegEditTextBinding;
import com.talrafen.restaurant.databinding.ItemRegPhoneBinding;
import com.talrafen.restaurant.databinding.ItemReqSubmitBinding;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RvRegAdapter extends RecyclerView.Adapter<RvRegAdapter.RvViewHolder> implements AuthClickListener {

    /**
     * Every item that is not of type SUBMIT is cast to Field in onBindViewHolder, so those entries
     * must be Field instances.
     */
    private List<BaseRvItem> items;
    /**
     * Null until setCallback runs; onSubmit and onFormChange do nothing while it is null.
     */
    private AuthFragmentCallback callback;

    public RvRegAdapter(List<BaseRvItem> items) {
        this.items = items;
    }

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new inflater is obtained for every row created rather than cached.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RvViewHolder holder;
        switch (viewType) {
            case FieldType.PHONE:
                ItemRegPhoneBinding phone = ItemRegPhoneBinding.inflate(inflater, parent, false);
                holder = new PhoneViewHolder(phone.getRoot(), viewType);
                break;
            case FieldType.DESC:
                ItemRegDescBinding description = ItemRegDescBinding.inflate(inflater, parent, false);
                holder = new DescViewHolder(description.getRoot(), viewType);
                break;
            case FieldType.SUBMIT:
                ItemReqSubmitBinding submit = ItemReqSubmitBinding.inflate(inflater, parent, false);
                holder = new SubmitViewHolder(submit.getRoot(), viewType);
                break;
            default:
                ItemRegEditTextBinding edit = ItemRegEditTextBinding.inflate(inflater, parent, false);
                holder = new EditTextViewHolder(edit.getRoot(), viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RvViewHolder holder, int position) {
        // Switching on the holder's stored type works because onCreateViewHolder passed in the
        // same viewType that picked its layout; for example, a holder built for DESC is always a
        // DescViewHolder.
        switch (holder.itemType) {
            case FieldType.PHONE:
                ((PhoneViewHolder) holder).binding.setField((Field) items.get(position));
                break;
            case FieldType.DESC:
                ((DescViewHolder) holder).binding.setDesc((Field) items.get(position));
                break;
            case FieldType.SUBMIT:
                SubmitViewHolder svh = ((SubmitViewHolder) holder);
                svh.binding.setSubmit((SubmitItem) items.get(position));
                // The adapter itself becomes the click target, so handlers in the submit layout
                // land in this adapter's AuthClickListener methods.
                svh.binding.setClick(this);
                break;
            default:
                ((EditTextViewHolder) holder).binding.setField((Field) items.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onSubmit(View view) {

        // Without a callback there is nowhere to report errors or send the result, so the tap is
        // ignored.
        if (callback == null) {
            return;
        }

        //check phone
        String phone = checkFieldWithRegex(AuthActivity.PHONE_PATTERN, FieldType.PHONE);
        // A null result covers three cases: no phone field, a null value, or a value that does not
        // fully match PHONE_PATTERN. All three show the same format error.
        if (phone == null) {
            callback.showMessage(R.string.auth_error_phone_format, null);
            return;
        }


        //selected operator code
        int operator = getFieldByType(FieldType.PHONE).getSelectedOperatorIndex();

        //check password
        String pass = checkFieldWithRegex(AuthActivity.PASS_PATTERN, FieldType.PASSWORD);
        // Checks stop at the first failure, so only one message appears at a time; a bad phone
        // hides any password problem until it is corrected.
        if (pass == null) {
            callback.showMessage(R.string.auth_error_pass_format, null);
            return;
        }

        //check password for match
        if (!checkPasswordMatch()) {
            callback.showMessage(R.string.auth_error_pass_mismatch, null);
            return;
        }

        // Gets the title of the first required OTHER field left empty, which fills the message's
        // placeholder; for example, an empty required field titled City yields "City".
        String emptyTitle = checkObligatoryFields();
        if (emptyTitle != null) {
            callback.showMessage(R.string.auth_error_empty_field, emptyTitle);
            return;
        }

        // Reached only when every check passed; the operator index, the matched phone and the
        // password go to the host in one call.
        callback.notifyOnRegSubmit(operator, phone, pass);
    }

    @Override
    public void onFormChange(View view) {
        if (callback != null) {
            callback.moveToLogin();
        }
    }

    @Override
    public void onSpamCheck(View button, SubmitItem item) {
        // Stores the box's current checked state on the item; the cast requires the clicked view
        // to be a CheckBox.
        item.setCheckboxInitialState(((CheckBox) button).isChecked());
    }

    public void setCallback(AuthFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the field's value when the whole value matches, and null when it does not match,
     * when the value is null or when no field of that type exists.
     */
    private String checkFieldWithRegex(String regexPattern, int fieldType) {
        Field field = getFieldByType(fieldType);
        if (field == null || field.getValue() == null) {
            return null;
        }

        // The pattern is compiled on each call. matches() needs the entire value to fit the
        // pattern, so a valid number followed by a trailing space fails.
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(field.getValue());
        return matcher.matches() ? field.getValue() : null;
    }

    private boolean checkPasswordMatch() {
        Field confirmField = getFieldByType(FieldType.PASSWORD_CONFIRM);
        // A missing confirm field or a null confirm value counts as a mismatch; otherwise the
        // comparison is exact and case-sensitive.
        return confirmField != null && confirmField.getValue() != null
                && confirmField.getValue().equals(getFieldByType(FieldType.PASSWORD).getValue());
    }

    private String checkObligatoryFields() {
        for (BaseRvItem i : items) {
            // Only OTHER fields take part in the required-field check.
            if (i.getType() != FieldType.OTHER) {
                continue;
            }

            Field field = (Field) i;
            // A value counts as filled when it is non-empty, so a value made only of spaces
            // passes.
            if (!field.getOptional() && (field.getValue() == null || field.getValue().isEmpty())) {
                return field.getTitle();
            }
        }

        return null;
    }

    /**
     * Returns the first item of the given type, so each of PHONE, PASSWORD and PASSWORD_CONFIRM is
     * expected to appear only once. Returns null when nothing matches or when there are no items.
     */
    private Field getFieldByType(int type) {
        if (items != null) {
            for (BaseRvItem i : items) {
                if (i.getType() == type) {
                    return (Field) i;
                }
            }
        }

        return null;
    }

    static class RvViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set once at creation and read by onBindViewHolder to pick the cast, so it must equal the
         * viewType used to inflate the layout.
         */
        private int itemType;

        RvViewHolder(View itemView, int type) {
            super(itemView);
            itemType = type;
        }
    }

    private static class PhoneViewHolder extends RvViewHolder {
        private ItemRegPhoneBinding binding;

        PhoneViewHolder(View itemView, int type) {
            super(itemView, type);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class EditTextViewHolder extends RvViewHolder {
        private ItemRegEditTextBinding binding;

        private EditTextViewHolder(View itemView, int type) {
            super(itemView, type);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class DescViewHolder extends RvViewHolder {
        private ItemRegDescBinding binding;

        private DescViewHolder(View itemView, int type) {
            super(itemView, type);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SubmitViewHolder extends RvViewHolder {
        private ItemReqSubmitBinding binding;

        private SubmitViewHolder(View itemView, int type) {
            super(itemView, type);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
