/*
 * Links BonusHistoryActivity's annotated fields and click handlers to views in its window, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as the root.
 * The two-argument constructor first lets BaseActivity_ViewBinding bind the base fields, then
 * looks up each id, failing if a view is missing or of the wrong type, and attaches click
 * listeners that call the activity's handlers. The clicked views are kept in fields of their own,
 * so unbind can detach their listeners after nulling the target's fields. unbind then hands over
 * to the superclass.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class BonusHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BonusHistoryActivity target;

  private View btnAcquiredBonusesView;
  private View btnSpentBonusesView;

  @UiThread
  public BonusHistoryActivity_ViewBinding(BonusHistoryActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusHistoryActivity_ViewBinding(final BonusHistoryActivity target, View source) {
    // Base bindings are set up before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description names both for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.btn_acquired_bonuses, "field 'btnAcquiredBonuses' and method 'BtnAcquiredBonusesClick'");
    target.btnAcquiredBonuses = Utils.castView(view, R.id.btn_acquired_bonuses, "field 'btnAcquiredBonuses'", Button.class);
    btnAcquiredBonusesView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself
    // after a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnAcquiredBonusesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spent_bonuses, "field 'btnSpentBonuses' and method 'BtnSpentBonusesClick'");
    target.btnSpentBonuses = Utils.castView(view, R.id.btn_spent_bonuses, "field 'btnSpentBonuses'", Button.class);
    btnSpentBonusesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnSpentBonusesClick();
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.bonusCountValueTv = Utils.findRequiredViewAsType(source, R.id.bonus_count_value, "field 'bonusCountValueTv'", TextView.class);
    target.reservedBonusCountTv = Utils.findRequiredViewAsType(source, R.id.reserved_bonus_count_value, "field 'reservedBonusCountTv'", TextView.class);
    target.mainBonusLayout = Utils.findRequiredView(source, R.id.main_bonus_id, "field 'mainBonusLayout'");
    target.reservedBonusLayout = Utils.findRequiredView(source, R.id.reserved_bonus_id, "field 'reservedBonusLayout'");
  }

  @Override
  public void unbind() {
    BonusHistoryActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAcquiredBonuses = null;
    target.btnSpentBonuses = null;
    target.pager = null;
    target.bonusCountValueTv = null;
    target.reservedBonusCountTv = null;
    target.mainBonusLayout = null;
    target.reservedBonusLayout = null;

    // Detaching the listeners stops the views from keeping references back to the activity.
    btnAcquiredBonusesView.setOnClickListener(null);
    btnAcquiredBonusesView = null;
    btnSpentBonusesView.setOnClickListener(null);
    btnSpentBonusesView = null;

    // The superclass is unbound last, after this class's fields.
    super.unbind();
  }
}
