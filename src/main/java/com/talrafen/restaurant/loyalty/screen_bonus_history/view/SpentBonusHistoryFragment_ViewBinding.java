/*
 * Connects a SpentBonusHistoryFragment's recyclerView and emptyDataView fields to the views with
 * matching ids inside a root view, and clears them again on unbind.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class SpentBonusHistoryFragment_ViewBinding implements Unbinder {
  private SpentBonusHistoryFragment target;

  @UiThread
  public SpentBonusHistoryFragment_ViewBinding(SpentBonusHistoryFragment target, View source) {
    this.target = target;

    // The lookup throws at bind time if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bonuses_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredView(source, R.id.empty_data_tv_id, "field 'emptyDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpentBonusHistoryFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyDataView = null;
  }
}
