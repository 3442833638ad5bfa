/*
 * Fills CartActivity's view fields by looking each one up by id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * source. The two-argument one lets the base binding fill its own fields first, then fills the six
 * cart fields. unbind may run only once: it clears this class's fields before handing over to the
 * base class.
 */
package com.talrafen.restaurant.catalog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

/**
 * Binds the cart list, totals and checkout button after the base class binds its own views.
 */
public class CartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message. giftsLayout is kept as a plain View, so it needs no type check.
    target.cartList = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cartList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.cart_empty, "field 'emptyView'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'totalPriceTv'", TextView.class);
    target.giftsLayout = Utils.findRequiredView(source, R.id.cart_gifts_layout, "field 'giftsLayout'");
    target.giftsTotalTv = Utils.findRequiredViewAsType(source, R.id.cart_gifts_total, "field 'giftsTotalTv'", TextView.class);
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.btn_checkout, "field 'checkoutButton'", Button.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartList = null;
    target.emptyView = null;
    target.totalPriceTv = null;
    target.giftsLayout = null;
    target.giftsTotalTv = null;
    target.checkoutButton = null;

    super.unbind();
  }
}
