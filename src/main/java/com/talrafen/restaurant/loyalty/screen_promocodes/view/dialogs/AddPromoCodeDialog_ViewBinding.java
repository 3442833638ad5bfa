/*
 * Assigns AddPromoCodeDialog's cancel and OK TextViews and its promo-code EditText from a given
 * source view, and nulls them on unbind. There is only the two-argument constructor, so the caller
 * must supply the dialog's root view.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class AddPromoCodeDialog_ViewBinding implements Unbinder {
  private AddPromoCodeDialog target;

  @UiThread
  public AddPromoCodeDialog_ViewBinding(AddPromoCodeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code_edit_text, "field 'promoCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPromoCodeDialog target = this.target;
    // The first unbind nulls target, so a second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.promoCode = null;
  }
}
