/*
 * Looks up the five child views of a gift cart row in the given source view, stores them in the
 * holder's fields, and sets those fields back to null on unbind. The constructor runs once per
 * holder, from ButterKnife.bind in CartAdapter.GiftViewHolder. Unbind works only once, because it
 * clears target and a second call finds it null and throws.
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

public class CartAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.GiftViewHolder target;

  @UiThread
  public CartAdapter$GiftViewHolder_ViewBinding(CartAdapter.GiftViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is absent
    // from source, so the item_gift_cart layout must contain all five ids.
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'price'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.gift_qty, "field 'qty'", TextView.class);
    target.btnDelProduct = Utils.findRequiredViewAsType(source, R.id.btn_delete_cart_item, "field 'btnDelProduct'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.GiftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.giftImg = null;
    target.name = null;
    target.price = null;
    target.qty = null;
    target.btnDelProduct = null;
  }
}
