/*
 * Fills a list row holder's view fields from its inflated layout and clears them again on unbind;
 * ButterKnife.bind(this, itemView) in the holder reaches this class by its name.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class ConfirmGiftOrderRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConfirmGiftOrderRVAdapter.ViewHolder target;

  @UiThread
  public ConfirmGiftOrderRVAdapter$ViewHolder_ViewBinding(ConfirmGiftOrderRVAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or of another type; the quoted field
    // name appears in that message.
    target.giftImageProgress = Utils.findRequiredViewAsType(source, R.id.item_gift_img_progress, "field 'giftImageProgress'", ProgressBar.class);
    target.giftImageView = Utils.findRequiredViewAsType(source, R.id.item_gift_img, "field 'giftImageView'", ImageView.class);
    target.giftTitleTv = Utils.findRequiredViewAsType(source, R.id.item_gift_title, "field 'giftTitleTv'", TextView.class);
    target.giftBonusValue = Utils.findRequiredViewAsType(source, R.id.coins_amount, "field 'giftBonusValue'", TextView.class);
    target.giftNotReceivedIco = Utils.findRequiredView(source, R.id.item_gift_icon_delete, "field 'giftNotReceivedIco'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGiftOrderRVAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.giftImageProgress = null;
    target.giftImageView = null;
    target.giftTitleTv = null;
    target.giftBonusValue = null;
    target.giftNotReceivedIco = null;
  }
}
