/*
 * Links AcquireBonusHistoryFragment's annotated fields to views in an inflated layout, and clears
 * them again. The constructor looks up each id under the given root view and fails if a required
 * view is missing or of the wrong type. unbind nulls the fields so the fragment no longer holds
 * the views. unbind may run only once per binding.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class AcquireBonusHistoryFragment_ViewBinding implements Unbinder {
  private AcquireBonusHistoryFragment target;

  @UiThread
  public AcquireBonusHistoryFragment_ViewBinding(AcquireBonusHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bonuses_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredView(source, R.id.empty_data_tv_id, "field 'emptyDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AcquireBonusHistoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyDataView = null;
  }
}
