/*
 * Fills the fragment's two annotated widget fields from a view tree and clears them again on
 * unbind.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class PromoCodesFragment_ViewBinding implements Unbinder {
  private PromoCodesFragment target;

  @UiThread
  public PromoCodesFragment_ViewBinding(PromoCodesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.buttonAddCode = Utils.findRequiredViewAsType(source, R.id.button_add_promo_code, "field 'buttonAddCode'", Button.class);
    target.promoCodesRV = Utils.findRequiredViewAsType(source, R.id.promocodes_recycler_view, "field 'promoCodesRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodesFragment target = this.target;
    // A second unbind fails right away, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAddCode = null;
    target.promoCodesRV = null;
  }
}
