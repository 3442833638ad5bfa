/*
 * Binds LocationsActivity's four view fields from its layout on construction and clears them on
 * unbind. It first lets BaseActivity_ViewBinding do its own binding and releases that binding
 * last.
 */
package com.talrafen.restaurant.locations;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class LocationsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationsActivity target;

  @UiThread
  public LocationsActivity_ViewBinding(LocationsActivity target) {
    // The single-argument form binds against the window's decor view, so lookups cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationsActivity_ViewBinding(LocationsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if its id is absent from the layout or the view has a different type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.map_overlay, "field 'overlay'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.locations_container, "field 'container'", LinearLayout.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LocationsActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.overlay = null;
    target.container = null;
    target.mapContainer = null;

    // The subclass fields are cleared before the base binding is released.
    super.unbind();
  }
}
