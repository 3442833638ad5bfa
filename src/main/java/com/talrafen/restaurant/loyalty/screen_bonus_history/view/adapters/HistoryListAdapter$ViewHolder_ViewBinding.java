/*
 * Connects the six TextView fields of a HistoryListAdapter.ViewHolder to the views with matching
 * ids inside one list row, and releases them on unbind. The holder's constructor calls
 * ButterKnife.bind, which builds this object. Every field is therefore set before that constructor
 * reads the two title views. Each lookup throws at once if its id is missing or the view is not a
 * TextView. unbind may run only once.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class HistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryListAdapter.ViewHolder target;

  @UiThread
  public HistoryListAdapter$ViewHolder_ViewBinding(HistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.bonusNameTextView = Utils.findRequiredViewAsType(source, R.id.bonus_name_text_view, "field 'bonusNameTextView'", TextView.class);
    target.titleBonusAmount = Utils.findRequiredViewAsType(source, R.id.title_bonus_amount, "field 'titleBonusAmount'", TextView.class);
    target.bonusAmountTextView = Utils.findRequiredViewAsType(source, R.id.bonus_amount, "field 'bonusAmountTextView'", TextView.class);
    target.bonusBalanceTextView = Utils.findRequiredViewAsType(source, R.id.bonus_balance, "field 'bonusBalanceTextView'", TextView.class);
    target.titleBonusBalanceTextView = Utils.findRequiredViewAsType(source, R.id.title_bonus_balance, "field 'titleBonusBalanceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes the null check above reject any later call.
    this.target = null;

    // Dropping these references lets the row views be released while the holder object itself may
    // still be held.
    target.dateTextView = null;
    target.bonusNameTextView = null;
    target.titleBonusAmount = null;
    target.bonusAmountTextView = null;
    target.bonusBalanceTextView = null;
    target.titleBonusBalanceTextView = null;
  }
}
