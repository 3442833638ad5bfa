/*
 * Links a promotion detail fragment to its views: the constructor finds the picture, title,
 * duration and description views by id and assigns them to the fragment's fields, and unbind
 * clears them again.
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

public class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  @UiThread
  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.pic = Utils.findRequiredViewAsType(source, R.id.promo_pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.promo_duration, "field 'duration'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.promo_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    // Checking target before clearing it makes a repeated unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.duration = null;
    target.desc = null;
  }
}
