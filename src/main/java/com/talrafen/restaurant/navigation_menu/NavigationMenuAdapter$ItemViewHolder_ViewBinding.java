/*
 * Wires a navigation menu row holder to its views: the constructor looks up the icon, title and
 * separator by id and stores them in the holder, and unbind drops those references so the views
 * can be released.
 */
package com.talrafen.restaurant.navigation_menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class NavigationMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NavigationMenuAdapter.ItemViewHolder target;

  @UiThread
  public NavigationMenuAdapter$ItemViewHolder_ViewBinding(NavigationMenuAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has another type.
    target.menuItemIcon = Utils.findRequiredViewAsType(source, R.id.nav_menu_item_icon, "field 'menuItemIcon'", ImageView.class);
    target.menuItemTitle = Utils.findRequiredViewAsType(source, R.id.nav_menu_item_title, "field 'menuItemTitle'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.nav_menu_separator, "field 'separator'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMenuAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemIcon = null;
    target.menuItemTitle = null;
    target.separator = null;
  }
}
