/*
 * Shows a single-choice list dialog and reports the tapped position to the hosting activity.
 * create stores the dialog kind as an enum name in the arguments bundle so it survives recreation,
 * and onCreateDialog reads it back and picks the title and items. onClick then routes the index to
 * the matching SelectionListener method. Pickup addresses come from a static list shared by all
 * instances, which setPickupAddresses must fill before such a dialog is shown.
 */
package com.talrafen.restaurant.catalog.checkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talrafen.restaurant.R;

import java.util.List;

public class SelectionDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    /**
     * Argument key under which create stores the dialog kind.
     */
    private static final String TYPE = "dlg_type";
    public enum DialogType {
        PAYMENT, DELIVERY, PICKUP_ADDRESSES, COUNTRY, CITY, TIME
    }
    static private List<String> mPickupAddresses;

    private SelectionListener mListener;
    private DialogType mType;

    public static SelectionDialogFragment create(DialogType type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type.name());
        SelectionDialogFragment dlg = new SelectionDialogFragment();
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // valueOf throws if the stored name matches no constant.
        mType = DialogType.valueOf(getArguments().getString(TYPE));
        // The host activity must implement SelectionListener, or this cast throws
        // ClassCastException.
        mListener = (SelectionListener) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        String title = null;
        int itemsId = 0;

        switch (mType) {
            case DELIVERY:
                title = getString(R.string.title_dlg_delivery_method);
                itemsId = R.array.delivery_methods;
                break;
            case PAYMENT:
                title = getString(R.string.title_dlg_payment_method);
                itemsId = R.array.payment_methods;
                break;
            case PICKUP_ADDRESSES:
                title = getString(R.string.title_dlg_pickup_addresses);
                break;
        }

        // Pickup addresses have no array resource, so the runtime list is copied into a
        // CharSequence array, and the index later passed to onPickupAddressesSet follows the list
        // order.
        if (mType == DialogType.PICKUP_ADDRESSES) {
            builder.setTitle(title)
                    .setItems(mPickupAddresses.toArray(new CharSequence[mPickupAddresses.size()]), this);
        } else {
            builder.setTitle(title)
                    .setItems(itemsId, this);
        }

        return builder.create();
    }

    public static void setPickupAddresses(List<String> pickupAddresses) {
        mPickupAddresses = pickupAddresses;
    }

    public static List<String> getmPickupAddresses() {
        return mPickupAddresses;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the tapped position, for example 1 for the second entry of delivery_methods, and
        // kinds not listed here reach no callback.
        switch (mType) {
            case DELIVERY:
                mListener.onDeliveryMethodSet(i);
                break;
            case PAYMENT:
                mListener.onPaymentMethodSet(i);
                break;
            case PICKUP_ADDRESSES:
                mListener.onPickupAddressesSet(i);
                break;
        }
    }
}
