/*
 * ButterKnife binding that, when created for a LocationsAdapter and a row view, assigns the row's
 * tv_name and tv_location TextViews to the adapter's fields; unbind sets them to null again. A
 * second unbind throws IllegalStateException, because the first call clears target.
 */
package com.talrafen.restaurant.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class LocationsAdapter_ViewBinding implements Unbinder {
  private LocationsAdapter target;

  @UiThread
  public LocationsAdapter_ViewBinding(LocationsAdapter target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationsAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
