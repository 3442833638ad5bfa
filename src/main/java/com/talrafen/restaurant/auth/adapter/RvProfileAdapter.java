/*
 * Builds the RecyclerView rows of a profile list. getItemViewType passes each Field's type to
 * onCreateViewHolder, which inflates a data-binding layout and wraps its root in a typed holder.
 * onBindViewHolder then casts the holder back to that subtype and gives the binding the Field and,
 * for most rows, the shared click listener. The list and listener are taken at construction and
 * held as given. One inflater is cached from the first parent it sees.
 */
package com.talrafen.restaurant.auth.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.auth.listener.ProfileClickListener;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.rest.Field;
import com.talrafen.restaurant.databinding.ItemProfileFieldBinding;
import com.talrafen.restaurant.databinding.ItemProfileLogoutBinding;
import com.talrafen.restaurant.databinding.ItemProfileSaveBinding;
import com.talrafen.restaurant.databinding.ItemRegPhoneBinding;

import java.util.List;

/**
 * Renders a profile as one row per Field; the Field's type picks the layout and drives both
 * creation and binding, so the two switches must list the same types.
 */
public class RvProfileAdapter extends RecyclerView.Adapter<RvProfileAdapter.ProfileViewHolder> {

    /**
     * Read on every count, type and bind call; the adapter keeps the caller's reference, so
     * changes to that list show in rows only after the adapter is notified.
     */
    private List<Field> fields;
    /**
     * Handed to LOGOUT, SAVE and generic rows as their click handler; PHONE rows never receive it.
     */
    private ProfileClickListener listener;
    /**
     * Created lazily by getInflater and reused for every later row, so it stays tied to the
     * context of the first parent it was built from.
     */
    private LayoutInflater inflater;

    public RvProfileAdapter(List<Field> fields, ProfileClickListener listener) {
        this.fields = fields;
        this.listener = listener;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getInflater(parent);
        ProfileViewHolder holder;
        // PHONE, LOGOUT and SAVE get dedicated layouts; every other type falls back to the generic
        // field row, which has to match the default branch in onBindViewHolder.
        switch (viewType) {
            case FieldType.PHONE:
                ItemRegPhoneBinding phone = ItemRegPhoneBinding.inflate(inflater, parent, false);
                holder = new PhoneViewHolder(phone.getRoot());
                break;
            case FieldType.LOGOUT:
                ItemProfileLogoutBinding logout = ItemProfileLogoutBinding.inflate(inflater, parent, false);
                holder = new LogoutViewHolder(logout.getRoot());
                break;
            case FieldType.SAVE:
                ItemProfileSaveBinding save = ItemProfileSaveBinding.inflate(inflater, parent, false);
                holder = new SaveViewHolder(save.getRoot());
                break;
            default:
                ItemProfileFieldBinding field = ItemProfileFieldBinding.inflate(inflater, parent, false);
                holder = new FieldViewHolder(field.getRoot());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        // The view type came from this same Field in getItemViewType, so the holder's subclass
        // matches the branch chosen here; for example, a Field of type SAVE arrives in a
        // SaveViewHolder.
        Field field = fields.get(position);
        switch (field.getType()) {
            // Phone rows are bound to the field only; unlike the other branches, no listener is
            // set on them.
            case FieldType.PHONE:
                ((PhoneViewHolder) holder).binding.setField(field);
                break;
            case FieldType.LOGOUT:
                LogoutViewHolder lwh = (LogoutViewHolder) holder;
                lwh.binding.setField(field);
                lwh.binding.setClick(listener);
                break;
            case FieldType.SAVE:
                SaveViewHolder swh = (SaveViewHolder) holder;
                swh.binding.setField(field);
                swh.binding.setClick(listener);
                break;
            default:
                FieldViewHolder fwh = (FieldViewHolder) holder;
                fwh.binding.setField(field);
                fwh.binding.setClick(listener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The Field's type doubles as the view type, so RecyclerView reuses a holder only for rows
        // whose Field has the same type.
        return fields.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    private LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            // Takes the parent's context, so the inflater carries that context's theme.
            inflater = LayoutInflater.from(parent.getContext());
        }

        return inflater;
    }

    /**
     * Common base type so the adapter can be declared over all four row kinds; it adds nothing
     * beyond RecyclerView.ViewHolder.
     */
    static class ProfileViewHolder extends RecyclerView.ViewHolder {
        ProfileViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class PhoneViewHolder extends ProfileViewHolder {
        private ItemRegPhoneBinding binding;

        PhoneViewHolder(View itemView) {
            super(itemView);
            // Gets the binding for the root inflated in onCreateViewHolder; the field's declared
            // type assumes that root came from the phone layout.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class FieldViewHolder extends ProfileViewHolder {
        private ItemProfileFieldBinding binding;

        FieldViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class LogoutViewHolder extends ProfileViewHolder {
        private ItemProfileLogoutBinding binding;

        LogoutViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class SaveViewHolder extends ProfileViewHolder {
        private ItemProfileSaveBinding binding;

        private SaveViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
