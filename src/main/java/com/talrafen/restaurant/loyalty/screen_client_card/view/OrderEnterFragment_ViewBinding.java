/*
 * Connects OrderEnterFragment to its inflated views. The constructor looks up the confirm button
 * and the order EditText in source and wires the button's click to confirmButtonClick, and unbind
 * clears these references again.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class OrderEnterFragment_ViewBinding implements Unbinder {
  private OrderEnterFragment target;

  private View view2131296576;

  @UiThread
  public OrderEnterFragment_ViewBinding(final OrderEnterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_fragment_confirm_btn_id, "field 'confirmButton' and method 'confirmButtonClick'");
    target.confirmButton = Utils.castView(view, R.id.order_fragment_confirm_btn_id, "field 'confirmButton'", Button.class);
    // The button is kept in view2131296576 so unbind can remove its click listener.
    view2131296576 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap runs confirmButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButtonClick();
      }
    });
    target.orderEnterEdTv = Utils.findRequiredViewAsType(source, R.id.order_fragment_edtv_id, "field 'orderEnterEdTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEnterFragment target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.orderEnterEdTv = null;

    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
