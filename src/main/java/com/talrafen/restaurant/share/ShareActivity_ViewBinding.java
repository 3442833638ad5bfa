/*
 * Connects the share button to ShareActivity.shareButtonClicked and later disconnects it. The
 * constructor finds the required button under the source view and attaches a debouncing listener
 * that forwards clicks to the target. The view is kept in a field so that unbind can remove the
 * listener before it clears the references and calls the base unbind.
 */
package com.talrafen.restaurant.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShareActivity target;

    private View view2131296665;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.shareButtonId, "method 'shareButtonClicked'");
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131296665.setOnClickListener(null);
        view2131296665 = null;

        super.unbind();
    }
}
