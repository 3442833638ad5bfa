/*
 * Builds untitled dialogs without showing them, so callers must call show(). It offers a
 * transparent progress dialog and a fixed-width message dialog with OK and cancel buttons. The
 * getMessage overloads chain from a string resource, to a text, to the full version with an
 * optional OK listener.
 */
package com.talrafen.restaurant.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrafen.restaurant.R;

public class DialogUtils {

    public interface OkButtonClickListener {
        void OkButtonClicked();
    }

    public static Dialog getProgress(final Context context) {
        // A null context gives null instead of a dialog, so callers must check.
        Dialog dialog = null;
        if (context != null) {
            dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_progress);
            // A touch outside does not close it, but back still cancels it because setCancelable
            // is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static Dialog getMessage(final Context context, final @StringRes int messageId) {
        // A null context returns null before getString is reached.
        return context == null ? null : getMessage(context, context.getString(messageId));
    }

    public static Dialog getMessage(final Context context, String message) {
        return getMessage(context, message, null);
    }

    public static Dialog getMessage(final Context context, String message, final OkButtonClickListener listener) {
        // context must be non-null, since it is used at once.
        final Dialog dialog = new Dialog(context);
        // getDimension gives pixels as a float, and the cast drops the fraction.
        final float widthInPixel = context.getResources().getDimension(R.dimen.dialog_message_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        dialog.setContentView(view);
        // Not cancelable, so back and outside touches do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout((int)widthInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) view.findViewById(R.id.dialog_message_text)).setText(message);

        view.findViewById(R.id.dialog_message_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs while the dialog is
                // already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.OkButtonClicked();
                }
            }
        });
        view.findViewById(R.id.dialog_message_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
