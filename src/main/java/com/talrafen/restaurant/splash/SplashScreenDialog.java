/*
 * Shows a full-screen loading dialog that can't be cancelled, with a progress bar of five steps
 * that callers advance as each load operation completes. It closes no sooner than three seconds
 * after show, unless an error forces an immediate close. show records the start time that
 * hideDialog measures against, so hideDialog should follow show. The back key finishes the hosting
 * activity instead of closing the dialog.
 */
package com.talrafen.restaurant.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;

import java.util.Calendar;

public class SplashScreenDialog extends DialogFragment {

    /**
     * Also the progress bar's maximum, so each of five progressNextOperation calls fills one fifth
     * of it.
     */
    private static int LOAD_DATA_OPERATIONS_COUNT = 5;

    public static final String TAG = SplashScreenDialog.class.getSimpleName();
    private static final int MIN_SHOW_TIME = 3000; // ms
    private int currentOperationNumber = 0;

    Dialog dlg;

    @BindView(R.id.progress_bar_splash_dialog)
    ProgressBar progressBar;

    private long startShowingTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bind must run before the progress bar is set up below; with a null parent the dialog
        // takes the inflated view as its content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.splash_screen_dialog, null);
        ButterKnife.bind(this, view);

        progressBar.setMax(LOAD_DATA_OPERATIONS_COUNT);
        progressBar.getProgressDrawable().setColorFilter(Color.rgb(41, 167, 187), PorterDuff.Mode.SRC_IN);

        dlg = new Dialog(getActivity(), R.style.SplashScreenDialog);
        dlg.setOnKeyListener(onKeyDownDialogListener);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Set at start so the dialog window covers the whole screen.
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dlg.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Taken after the show transaction is queued; hideDialog counts the minimum display time
        // from here.
        startShowingTime = Calendar.getInstance().getTimeInMillis();
    }

    public void progressNextOperation() {
        try {
            // The counter advances even before the bar is bound, so the next update shows the full
            // count so far.
            currentOperationNumber++;
            if (progressBar != null) {
                progressBar.setProgress(currentOperationNumber);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void hideDialog(boolean error) {
        // On error it closes at once, skipping the minimum display time. State loss is allowed,
        // since the app may have been left while loading.
        if (error) {
            dismissAllowingStateLoss();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long passedTime = currentTime - startShowingTime;
            // For example, shown at 1000 ms and finished at 2200 ms gives 1200 ms passed, so the
            // close is posted 1800 ms later.
            if (passedTime >= MIN_SHOW_TIME) {
                dismissAllowingStateLoss();
            } else {
                // The handler uses the calling thread's looper, so this must run on a thread with
                // one, normally the main thread. A dialog already gone with its activity is left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            dismissAllowingStateLoss();
                        }
                    }
                }, MIN_SHOW_TIME - passedTime);
            }
        }
    }

    DialogInterface.OnKeyListener onKeyDownDialogListener = new Dialog.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Back finishes the host activity; returning true for every key stops the dialog from
            // handling any key itself.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("BACK_BUTTON_PRESSED");
                getActivity().finish();
            }
            return true;
        }
    };

    public boolean isShowing() {
        // False until onCreateDialog has built the dialog.
        return dlg == null ? false : dlg.isShowing();
    }
}
