/*
 * Connects ConfirmGiftOrderActivity to its layout. It assigns the activity's RecyclerView and
 * Toolbar fields and routes debounced clicks on the confirm button to gotGiftsClick. The button
 * view is kept in a field so unbind can remove its listener after nulling the activity's view
 * fields. A second unbind throws.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class ConfirmGiftOrderActivity_ViewBinding implements Unbinder {
  private ConfirmGiftOrderActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View confirmGiftOrderBtnView;

  @UiThread
  public ConfirmGiftOrderActivity_ViewBinding(ConfirmGiftOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmGiftOrderActivity_ViewBinding(final ConfirmGiftOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.confirm_gift_order_list, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string names the target method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.confirm_gift_order_btn, "method 'gotGiftsClick'");
    confirmGiftOrderBtnView = view;
    // DebouncingOnClickListener drops rapid repeated taps and passes a single click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotGiftsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGiftOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    confirmGiftOrderBtnView.setOnClickListener(null);
    confirmGiftOrderBtnView = null;
  }
}
