/*
 * Connects ProductListFragment's product grid to its inflated layout and clears it again on
 * unbind.
 */
package com.talrafen.restaurant.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class CatalogueActivity$ProductListFragment_ViewBinding implements Unbinder {
  private CatalogueActivity.ProductListFragment target;

  @UiThread
  public CatalogueActivity$ProductListFragment_ViewBinding(CatalogueActivity.ProductListFragment target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the product_root id is missing from the layout or is
    // not a GridView.
    target.productRoot = Utils.findRequiredViewAsType(source, R.id.product_root, "field 'productRoot'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity.ProductListFragment target = this.target;
    // A second unbind fails, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRoot = null;
  }
}
