/*
 * Connects a LoyaltyModuleFragment to its inflated layout. The constructor looks up every
 * annotated widget by id, assigns it into the fragment's fields and attaches debounced click
 * listeners that call the fragment's tap handlers. It keeps the clickable views so unbind can
 * later detach their listeners and null out every field it assigned. A binding is single-use: it
 * is built on the UI thread with the fragment's root view, and unbind may run only once.
 */
package com.talrafen.restaurant.loyalty.screen_main_loyalty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class LoyaltyModuleFragment_ViewBinding implements Unbinder {
  private LoyaltyModuleFragment target;

  private View viewLoyaltyItemBonuses;
  private View viewLoyaltyItemPromocodes;
  private View viewLoyaltyItemGifts;
  private View viewClientCardId;

  @UiThread
  public LoyaltyModuleFragment_ViewBinding(final LoyaltyModuleFragment target, View source) {
    this.target = target;

    // Each lookup is required. If an id is missing from the layout, or a typed lookup finds a
    // widget of the wrong class, construction fails with an exception naming the field.
    target.swipeRefresh = Utils
        .findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.bonusCountTextView = Utils
        .findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountTextView'",
            TextView.class);
    target.reservedBonusCountTv = Utils
        .findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'",
            TextView.class);
    target.giftsRV = Utils
        .findRequiredViewAsType(source, R.id.gifts_preview, "field 'giftsRV'",
            RecyclerView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
    target.confirmWaitingItemsHeaderLayout = Utils.findRequiredView(source, R.id.confirm_items_header, "field 'confirmWaitingItemsHeaderLayout'");
    target.confirmWaitingBonusValueTv = Utils.findRequiredViewAsType(source, R.id.confirm_bonus_count_value, "field 'confirmWaitingBonusValueTv'", TextView.class);
    // One local view is reused for the four clickable ids. Each is also saved in its own field
    // because unbind needs it after the constructor returns.
    View view;
    view = Utils.findRequiredView(source, R.id.loyalty_item_bonuses, "method 'onBonusCountClick'");
    viewLoyaltyItemBonuses = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loyalty_item_promocodes, "method 'onPromocodesClick'");
    viewLoyaltyItemPromocodes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromocodesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loyalty_item_gifts, "method 'onGiftItemClick'");
    viewLoyaltyItemGifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.client_card_id, "method 'onClientCardClick'");
    viewClientCardId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClientCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyModuleFragment target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.bonusCountTextView = null;
    target.reservedBonusCountTv = null;
    target.giftsRV = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;
    target.confirmWaitingItemsHeaderLayout = null;
    target.confirmWaitingBonusValueTv = null;

    // Removing the listeners drops the anonymous callbacks, which reach the fragment through
    // target.
    viewLoyaltyItemBonuses.setOnClickListener(null);
    viewLoyaltyItemBonuses = null;
    viewLoyaltyItemPromocodes.setOnClickListener(null);
    viewLoyaltyItemPromocodes = null;
    viewLoyaltyItemGifts.setOnClickListener(null);
    viewLoyaltyItemGifts = null;
    viewClientCardId.setOnClickListener(null);
    viewClientCardId = null;
  }
}
