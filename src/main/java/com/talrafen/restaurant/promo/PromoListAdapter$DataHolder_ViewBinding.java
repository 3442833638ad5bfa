/*
 * Connects a promotion list row holder to its picture, title and duration views by id, and unbind
 * releases those references.
 */
package com.talrafen.restaurant.promo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class PromoListAdapter$DataHolder_ViewBinding implements Unbinder {
  private PromoListAdapter.DataHolder target;

  @UiThread
  public PromoListAdapter$DataHolder_ViewBinding(PromoListAdapter.DataHolder target, View source) {
    // Stored so unbind can reach the holder; unbind then sets it back to null.
    this.target = target;

    // The lookup fails with an exception naming the field when the row layout lacks the id.
    target.pic = Utils.findRequiredViewAsType(source, R.id.promo_pic, "field 'pic'", ImageView.class);
    target.promoTitle = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'promoTitle'", TextView.class);
    target.promoDuration = Utils.findRequiredViewAsType(source, R.id.promo_duration, "field 'promoDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoListAdapter.DataHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.promoTitle = null;
    target.promoDuration = null;
  }
}
