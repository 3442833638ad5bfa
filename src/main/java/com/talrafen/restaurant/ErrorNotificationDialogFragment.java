/*
 * Builds a non-cancelable error alert whose title and message are string resource ids kept in the
 * fragment arguments, and closes the host activity when the alert goes away. The two factory
 * methods are the way to create it, because onCreateDialog reads those arguments and needs both
 * keys set. onCreateDialog also saves the host activity for the button and dismiss handlers, which
 * run later.
 */
package com.talrafen.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class ErrorNotificationDialogFragment extends DialogFragment {

  private static final String KEY_TITLE = "title";
  private static final String KEY_MESSAGE = "message";

  private Activity mActivity;

  public static ErrorNotificationDialogFragment createNetworkUnavailable() {
    final Bundle args = new Bundle();
    args.putInt(KEY_TITLE, R.string.dlg_title_no_network);
    args.putInt(KEY_MESSAGE, R.string.dlg_no_network_message);
    final ErrorNotificationDialogFragment dialogFragment = new ErrorNotificationDialogFragment();
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  public static ErrorNotificationDialogFragment createApiErrorDialog() {
    final Bundle args = new Bundle();
    args.putInt(KEY_TITLE, R.string.dlg_title_app_unavailable);
    args.putInt(KEY_MESSAGE, R.string.dlg_app_unavailable);
    final ErrorNotificationDialogFragment dialogFragment = new ErrorNotificationDialogFragment();
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // Kept in a field because the click and dismiss handlers run after this method returns and
    // must finish this same activity.
    mActivity = getActivity();
    final Bundle args = getArguments();
    final int titleId = args.getInt(KEY_TITLE);
    final int messageId = args.getInt(KEY_MESSAGE);
    final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setCancelable(false)
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            dismiss();
            // Finishing here and again in onDismiss closes the activity however the dialog ends.
            mActivity.finish();
          }
        });
    return builder.create();
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    mActivity.finish();
  }
}
