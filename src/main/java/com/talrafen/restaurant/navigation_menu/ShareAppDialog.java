/*
 * Builds and shows a fixed-size, untitled dialog with OK and Cancel buttons. createDialog must run
 * first, since it sets the context and dialog used by the click handling. OK dismisses the dialog
 * and starts AuthActivity, while Cancel only dismisses it. Both buttons share one listener that
 * tells them apart by their view tags.
 */
package com.talrafen.restaurant.navigation_menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;

public class ShareAppDialog {

    public static final String TAG = ShareAppDialog.class.getSimpleName();
    private Context context;
    private Dialog dialog;

    /**
     * These final fields with literal values are constant expressions, which is what lets the
     * listener use them as switch case labels.
     */
    private final String BTN_OK = "ok_btn";
    private final String BTN_CANCEL = "cancel_btn";

    TextView cancelTextView;

    TextView okTextView;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ((String)v.getTag()) {
                case BTN_OK:
                    Toast.makeText(v.getContext(), "To auth activity", Toast.LENGTH_SHORT).show();
                    closeDialog();
                    toAuthorization();
                    break;
                case BTN_CANCEL:
                    closeDialog();
                    break;
            }
        }
    };

    public ShareAppDialog(){}

    public void createDialog(Context activity)
    {
        context = activity;

        // Dimensions come back in pixels as floats and are truncated to int when applied to the
        // window.
        float width  = context.getResources().getDimension(R.dimen.share_app_dlg_width);
        float height  = context.getResources().getDimension(R.dimen.share_app_dlg_height);

        dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Must come before setContentView; Android rejects window feature requests after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_share_app_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout((int)width, (int)height);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_shape);

        cancelTextView = view.findViewById(R.id.btn_cancel);
        okTextView = view.findViewById(R.id.btn_ok);

        cancelTextView.setTag(BTN_CANCEL);
        cancelTextView.setOnClickListener(onClickListener);
        okTextView.setTag(BTN_OK);
        okTextView.setOnClickListener(onClickListener);

        dialog.show();
    }

    private void toAuthorization()
    {
        Intent intent = new Intent(context, AuthActivity.class);
        // The extra value is the AuthActivity class object itself, passed as a Serializable under
        // PURPOSE_CODE_KEY.
        intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, AuthActivity.class);
        context.startActivity(intent);
    }

    private void closeDialog()
    {
        dialog.dismiss();
    }
}
