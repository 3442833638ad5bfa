/*
 * Connects QrCodeFragment to its inflated views. The constructor finds the image, the two text
 * blocks with their layouts and the bonus count view in source, and routes clicks on the confirm
 * button to readyButtonClick; unbind clears all of them.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  private View view2131296618;

  @UiThread
  public QrCodeFragment_ViewBinding(final QrCodeFragment target, View source) {
    this.target = target;

    View view;
    target.qrCodeImgView = Utils.findRequiredViewAsType(source, R.id.qr_code_imv_id, "field 'qrCodeImgView'", ImageView.class);
    target.qrCodeOrderSumTv = Utils.findRequiredViewAsType(source, R.id.qr_code_order_sum_tv_id, "field 'qrCodeOrderSumTv'", TextView.class);
    target.qrCodeGiftTv = Utils.findRequiredViewAsType(source, R.id.qr_code_gift_tv, "field 'qrCodeGiftTv'", TextView.class);
    // These two containers are looked up as plain View, since the fragment only toggles their
    // visibility.
    target.qrCodeOrderSumLayout = Utils.findRequiredView(source, R.id.qr_code_sum_layout, "field 'qrCodeOrderSumLayout'");
    target.qrCodeGiftBonusCount = Utils.findRequiredViewAsType(source, R.id.qr_code_gift_bonus_count, "field 'qrCodeGiftBonusCount'", TextView.class);
    target.qrCodeGiftLayout = Utils.findRequiredView(source, R.id.qr_code_gift_layout, "field 'qrCodeGiftLayout'");
    // The confirm button is not stored on the fragment. It is kept in view2131296618 only so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.qr_code_confirm_btn_id, "method 'readyButtonClick'");
    view2131296618 = view;
    // Repeat clicks in quick succession are dropped, so a fast double tap runs readyButtonClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImgView = null;
    target.qrCodeOrderSumTv = null;
    target.qrCodeGiftTv = null;
    target.qrCodeOrderSumLayout = null;
    target.qrCodeGiftBonusCount = null;
    target.qrCodeGiftLayout = null;

    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
