/*
 * For MainActivity, adds the app logo ImageView and the menu root LinearLayout to what
 * BaseActivity_ViewBinding binds. On unbind it clears those two fields and then lets the base
 * clear the rest.
 */
package com.talrafen.restaurant.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
    target.menuRoot = Utils.findRequiredViewAsType(source, R.id.menu_root, "field 'menuRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appLogo = null;
    target.menuRoot = null;

    // Runs after this class's fields are cleared; the base then clears the views it bound.
    super.unbind();
  }
}
