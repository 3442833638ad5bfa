/*
 * Binds the checkout screen's views for ButterKnife: after the base class binding, the constructor
 * copies four views found by id into the activity's fields, and unbind sets them back to null.
 */
package com.talrafen.restaurant.catalog.checkout;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class CheckoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // With no source view given, lookups start from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails at bind time if the id is missing, and its message names the field it
    // was meant for.
    target.mainLayout = Utils.findRequiredView(source, R.id.checkout_activity_main_layout_id, "field 'mainLayout'");
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_bar_layout_id, "field 'progressLayout'");
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.checkout_order_price, "field 'orderPriceTv'", TextView.class);
    target.currencyTv = Utils.findRequiredViewAsType(source, R.id.checkout_order_currency, "field 'currencyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.progressLayout = null;
    target.orderPriceTv = null;
    target.currencyTv = null;

    super.unbind();
  }
}
