/*
 * Binds CatalogueActivity's catalog root FrameLayout on top of the views that
 * BaseActivity_ViewBinding binds. Unbind clears this class's field first and then lets the base
 * clear its own. The one-argument constructor uses the window's decor view as source, so the
 * content view must be set before it runs.
 */
package com.talrafen.restaurant.catalog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class CatalogueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CatalogueActivity target;

  @UiThread
  public CatalogueActivity_ViewBinding(CatalogueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogueActivity_ViewBinding(CatalogueActivity target, View source) {
    super(target, source);

    this.target = target;

    target.catalogRoot = Utils.findRequiredViewAsType(source, R.id.catalog_root, "field 'catalogRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CatalogueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalogRoot = null;

    super.unbind();
  }
}
