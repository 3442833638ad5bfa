package com.talrafen.restaurant.catalog.checkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows a plain list of strings and reports the picked string together with the caller-supplied
 * type.
 */
public class ChoosingListDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {

    public interface OnChooseItemListener {
        void onChooseItem(String item, SelectionDialogFragment.DialogType type);
    }

    private OnChooseItemListener chooseItemListener;
    private SelectionDialogFragment.DialogType type;
    private List<String> itemList;
    /**
     * Shown when setTitle is never called.
     */
    private String title = "Title";

    /**
     * itemList must be set before the dialog is created; the adapter is built from it here. A
     * fragment recreated without it was closed in onCreate and shows no dialog.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayAdapter<String> itemsArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, itemList);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        alertDialog.setTitle(title);
        alertDialog.setAdapter(itemsArrayAdapter, this);
        Dialog dialog = alertDialog.create();
        // A fully transparent colour, so the window background disappears and only the dialog
        // content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew by the system (e.g. on rotation) without the list, type and listener that the
        // form sets before each show: the dialog is closed, and the form's button opens it again.
        if (itemList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public void setOnChooseItemListener(OnChooseItemListener chooseItemListener) {
        this.chooseItemListener = chooseItemListener;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SelectionDialogFragment.DialogType getType() {
        return type;
    }

    public void setType(SelectionDialogFragment.DialogType type) {
        this.type = type;
    }

    /**
     * i is the clicked position in the adapter, so it indexes itemList directly; picks are dropped
     * when no listener is set.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(chooseItemListener != null) {
            chooseItemListener.onChooseItem(itemList.get(i), type);
        }
    }
}
