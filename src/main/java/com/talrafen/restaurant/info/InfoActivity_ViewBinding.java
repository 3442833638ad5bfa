/*
 * On top of what BaseActivity_ViewBinding binds, assigns InfoActivity's RecyclerView field from
 * the view with id info_content_root, and clears that field again on unbind before the base
 * unbinds.
 */
package com.talrafen.restaurant.info;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity_ViewBinding;

public class InfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.info_content_root, "field 'mContentRoot'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRoot = null;

    super.unbind();
  }
}
