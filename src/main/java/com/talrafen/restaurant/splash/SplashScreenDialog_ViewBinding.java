/*
 * Binds the splash dialog's progress bar from the view it inflated and clears it on unbind. It has
 * no base class and no decor-view constructor, since the dialog passes its own inflated view when
 * binding. A second unbind throws IllegalStateException.
 */
package com.talrafen.restaurant.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class SplashScreenDialog_ViewBinding implements Unbinder {
    private SplashScreenDialog target;

    @UiThread
    public SplashScreenDialog_ViewBinding(SplashScreenDialog target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_splash_dialog, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashScreenDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
