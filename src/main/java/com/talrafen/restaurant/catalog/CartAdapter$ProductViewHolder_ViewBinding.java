/*
 * Looks up the seven child views of a product cart row in the given source view, stores them in
 * the holder's fields, and sets them back to null on unbind. The constructor runs from
 * ButterKnife.bind in CartAdapter.ProductViewHolder, which then adds click listeners to the three
 * buttons. So every id must exist in the item_product_cart layout, or binding throws before any
 * listener is set. A second unbind throws because target is already null.
 */
package com.talrafen.restaurant.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class CartAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ProductViewHolder target;

  @UiThread
  public CartAdapter$ProductViewHolder_ViewBinding(CartAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'price'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.product_qty, "field 'qty'", TextView.class);
    // The two quantity buttons are looked up like the other views, and the holder's click handler
    // later tells them apart by these same ids.
    target.qtyInc = Utils.findRequiredViewAsType(source, R.id.btn_qty_inc, "field 'qtyInc'", ImageButton.class);
    target.qtyDec = Utils.findRequiredViewAsType(source, R.id.btn_qty_dec, "field 'qtyDec'", ImageButton.class);
    target.btnDelProduct = Utils.findRequiredViewAsType(source, R.id.btn_delete_cart_item, "field 'btnDelProduct'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject any later unbind.
    this.target = null;

    target.productImg = null;
    target.name = null;
    target.price = null;
    target.qty = null;
    target.qtyInc = null;
    target.qtyDec = null;
    target.btnDelProduct = null;
  }
}
