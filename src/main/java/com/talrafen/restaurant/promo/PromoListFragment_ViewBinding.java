/*
 * Binds the fragment's promosList field to the RecyclerView with id promo_list found under the
 * given root view, and clears that field again on unbind.
 */
package com.talrafen.restaurant.promo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class PromoListFragment_ViewBinding implements Unbinder {
  private PromoListFragment target;

  @UiThread
  public PromoListFragment_ViewBinding(PromoListFragment target, View source) {
    this.target = target;

    target.promosList = Utils.findRequiredViewAsType(source, R.id.promo_list, "field 'promosList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promosList = null;
  }
}
