/*
 * Binds the activity's rootView to the FrameLayout promos_container on top of the base activity's
 * bindings, which the super constructor sets up first. unbind clears rootView before handing over
 * to the base unbind.
 */
package com.talrafen.restaurant.promo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class PromosActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PromosActivity target;

  @UiThread
  public PromosActivity_ViewBinding(PromosActivity target) {
    // With no explicit root view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromosActivity_ViewBinding(PromosActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.promos_container, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PromosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
