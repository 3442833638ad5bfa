/*
 * Connects LoyaltyGiftsFragment's view fields to the views with matching ids in an inflated
 * layout, and clears them again on unbind. The constructor throws if any required view is missing
 * or of the wrong type, naming the field.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class LoyaltyGiftsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LoyaltyGiftsFragment target;

  @UiThread
  public LoyaltyGiftsFragment_ViewBinding(LoyaltyGiftsFragment target, View source) {
    this.target = target;

    // Lookups go through source, the inflated root, so every id must exist in that layout.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.giftsRV = Utils.findRequiredViewAsType(source, R.id.loyalty_gifts_recycler_view, "field 'giftsRV'", RecyclerView.class);
    target.bonusCountTv = Utils.findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountTv'", TextView.class);
    target.reservedBonusCountTv = Utils.findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'", TextView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
    target.bonusIconArrow = Utils.findRequiredView(source, R.id.bonus_count_icon_arrow, "field 'bonusIconArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyGiftsFragment target = this.target;
    // Unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.swipeRefresh = null;
    target.giftsRV = null;
    target.bonusCountTv = null;
    target.reservedBonusCountTv = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;
    target.bonusIconArrow = null;
  }
}
