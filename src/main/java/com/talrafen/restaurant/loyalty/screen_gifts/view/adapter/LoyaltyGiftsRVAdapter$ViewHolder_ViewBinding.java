/*
 * Fills the fourteen view fields of a LoyaltyGiftsRVAdapter.ViewHolder with views found by id
 * under a source view, and sets them back to null on unbind. The constructor resolves each field
 * through ButterKnife's Utils.findRequiredViewAsType, which fails if the id is absent or the view
 * has another type, and the quoted string names the field in that error. unbind works once: it
 * drops the target reference before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class LoyaltyGiftsRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that as the only record that
   * clearing has already happened.
   */
  private LoyaltyGiftsRVAdapter.ViewHolder target;

  @UiThread
  public LoyaltyGiftsRVAdapter$ViewHolder_ViewBinding(LoyaltyGiftsRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped view ends construction, which
    // leaves the later fields of the holder unset.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_gift_img_progress, "field 'progressBar'", ProgressBar.class);
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.item_gift_img, "field 'giftImage'", ImageView.class);
    target.containerGiftImgView = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'containerGiftImgView'", ImageView.class);
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.item_gift_title, "field 'giftTitle'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.item_gift_icon_arrow, "field 'arrow'", ImageView.class);
    target.coinsAmount = Utils.findRequiredViewAsType(source, R.id.coins_amount, "field 'coinsAmount'", TextView.class);
    target.coinsImageView = Utils.findRequiredViewAsType(source, R.id.item_gift_icon_coins, "field 'coinsImageView'", ImageView.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", FrameLayout.class);
    target.giftCardContainer = Utils.findRequiredViewAsType(source, R.id.gift_card_container, "field 'giftCardContainer'", RelativeLayout.class);
    target.cardContainerPriceTv = Utils.findRequiredViewAsType(source, R.id.gift_price_value, "field 'cardContainerPriceTv'", TextView.class);
    target.cardContainerDescriptionTv = Utils.findRequiredViewAsType(source, R.id.gift_description, "field 'cardContainerDescriptionTv'", TextView.class);
    target.getGiftBtn = Utils.findRequiredViewAsType(source, R.id.btn_acquire_gift, "field 'getGiftBtn'", Button.class);
    target.addToCartBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_gift_to_cart, "field 'addToCartBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyGiftsRVAdapter.ViewHolder target = this.target;
    // Read into a local and checked first, so a repeated unbind fails loudly instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the holder even while the nulling
    // below runs.
    this.target = null;

    // Each view field is released here, so any use of a holder after unbind meets null rather than
    // a detached view.
    target.progressBar = null;
    target.giftImage = null;
    target.containerGiftImgView = null;
    target.giftTitle = null;
    target.arrow = null;
    target.coinsAmount = null;
    target.coinsImageView = null;
    target.giftLayout = null;
    target.divider = null;
    target.giftCardContainer = null;
    target.cardContainerPriceTv = null;
    target.cardContainerDescriptionTv = null;
    target.getGiftBtn = null;
    target.addToCartBtn = null;
  }
}
