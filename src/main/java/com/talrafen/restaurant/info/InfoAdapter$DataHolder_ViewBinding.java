/*
 * Fills a DataHolder's title and text fields from its row view and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or the view has another type.
 */
package com.talrafen.restaurant.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class InfoAdapter$DataHolder_ViewBinding implements Unbinder {
  private InfoAdapter.DataHolder target;

  @UiThread
  public InfoAdapter$DataHolder_ViewBinding(InfoAdapter.DataHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.DataHolder target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
  }
}
