/*
 * Builds and shows a small alert dialog with a text field and OK and Cancel buttons, and reports
 * the entered text through a listener. Callers set the callback first and then call showDialog.
 * showDialog inflates the layout, binds the widgets, shows and sizes the window, and then attaches
 * the click handlers.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;

public class AddPromoCodeDialog {
    @BindView(R.id.btn_cancel) TextView btnCancel;
    @BindView(R.id.btn_ok) TextView btnOk;
    @BindView(R.id.promo_code_edit_text) EditText promoCode;

    private AlertDialog dialog;
    private AddPromoCodeDialogListener callback;

    public void showDialog(Activity activity) {
        // getDimension returns pixels as a float; these are cut to int when the window is sized.
        float width = activity.getResources().getDimension(R.dimen.add_promo_code_dlg_width);
        float height = activity.getResources().getDimension(R.dimen.add_promo_code_dlg_height);

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_add_promo_code_dlg, null);
        ButterKnife.bind(this, view);

        dialog =  new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        // Done after show() so the size is applied to the displayed window.
        dialog.getWindow().setLayout((int) width, (int) height);

        init();
    }

    private void init() {
        btnOk.setOnClickListener(btnOkClickListener);
        btnCancel.setOnClickListener(btnCancelClickListener);
    }

    View.OnClickListener btnOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String promoCodeValue = promoCode.getText().toString();
            // OK passes the text as typed, even if it is empty, then closes the dialog; Cancel
            // only closes it.
            callback.onAddPromoCode(promoCodeValue);
            dialog.dismiss();
        }
    };

    View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    public void setCallback(AddPromoCodeDialogListener callback) {
        this.callback = callback;
    }
}
