/*
 * Decides which fragment the client card screen opens with and moves between the QR code and order
 * entry fragments, each placed into the R.id.client_card_layout_id container through
 * LoyaltyModuleRouter. Every method reaches the fragment manager through the view, so setView must
 * be called before any of them.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.presenter;

import android.content.Intent;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;

public class ClientCardPresenter implements ClientCardContract.ClientCardPresenterContract {

    private ClientCardContract.ClientCardViewContract view;

    @Override
    public void setView(ClientCardContract.ClientCardViewContract view) {
        this.view = view;
    }

    @Override
    public void loadQrCode(String qrCodeGeneratingString) {
        LoyaltyModuleRouter.getInstance().moveToQrCodeViewFragment(R.id.client_card_layout_id, qrCodeGeneratingString,
                view.getActivityInstance().getSupportFragmentManager());
    }

    @Override
    public void loadOrderEnter() {
        LoyaltyModuleRouter.getInstance().moveToOrderEnterFragment(R.id.client_card_layout_id,
                view.getActivityInstance().getSupportFragmentManager());
    }

    @Override
    public void setContent(Intent intent) {
        if (intent != null) {
            String qrCodeString = intent.getStringExtra(ClientCardContract.ClientCardViewContract.QR_CODE_STRING_KEY);
            // A QR string in the intent opens the QR view directly, passing false as the flag
            // where the order entry path passes true. A null intent or a missing extra starts the
            // user at order entry instead.
            if (qrCodeString != null) {
                LoyaltyModuleRouter.getInstance().moveToQrCodeViewFragment(R.id.client_card_layout_id,
                        qrCodeString,false,view.getActivityInstance().getSupportFragmentManager());
            } else {
                loadOrderEnter();
            }
        } else {
            loadOrderEnter();
        }
    }
}
