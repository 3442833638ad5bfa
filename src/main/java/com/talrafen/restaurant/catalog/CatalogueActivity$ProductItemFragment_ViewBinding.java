/*
 * Connects ProductItemFragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in the given root, checks the view's type and assigns it to the
 * fragment's field; unbind clears every field and drops the target, and may be called only once.
 */
package com.talrafen.restaurant.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.custom_flipper.CustomViewFlipper;

public class CatalogueActivity$ProductItemFragment_ViewBinding implements Unbinder {
  private CatalogueActivity.ProductItemFragment target;

  @UiThread
  public CatalogueActivity$ProductItemFragment_ViewBinding(CatalogueActivity.ProductItemFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has a different type, so the layout and these fields must stay in step.
    target.container = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'container'", ViewGroup.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'pic'", CustomViewFlipper.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'price'", TextView.class);
    target.inStock = Utils.findRequiredViewAsType(source, R.id.product_in_stock, "field 'inStock'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'desc'", TextView.class);
    target.qtyDec = Utils.findRequiredViewAsType(source, R.id.btn_qty_dec, "field 'qtyDec'", ImageButton.class);
    target.qtyInc = Utils.findRequiredViewAsType(source, R.id.btn_qty_inc, "field 'qtyInc'", ImageButton.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.product_qty, "field 'qty'", TextView.class);
    target.toCart = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'toCart'", Button.class);
    target.gtyContainer = Utils.findRequiredViewAsType(source, R.id.gty_container, "field 'gtyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity.ProductItemFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to views that are no longer
    // in use.
    target.container = null;
    target.pic = null;
    target.name = null;
    target.price = null;
    target.inStock = null;
    target.desc = null;
    target.qtyDec = null;
    target.qtyInc = null;
    target.qty = null;
    target.toCart = null;
    target.gtyContainer = null;
  }
}
