/*
 * Turns the order sum typed by the user into a QR payload and hands it to the router to show the
 * QR code fragment. An empty entry only produces a toast. Otherwise the keyboard is hidden before
 * navigating.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.presenter;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.common.Constants;
import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;

public class OrderEnterFragmentPresenter implements ClientCardContract.OrderEnterPresenterContract {

    ClientCardContract.OrderEnterViewContract view;
    LoyaltyRepository repository;

    @Override
    public void setView(ClientCardContract.OrderEnterViewContract view) {
        this.view = view;
    }

    @Override
    public void performQrGenerating(String qrString) {
        if (qrString.isEmpty()) {
            view.showToastMessage(view.getActivityInstance().getString(R.string.bonus_empty_order));
        } else {
            view.hideKeyBoard();
            StringBuilder qrCodeGeneratingString = new StringBuilder();
            // The payload is the userId, the int code of ACQUIRED_FROM_ORDER_SUMM and the entered
            // sum, joined by QR_CODE_VALUES_SEPARATOR. For example, user 42 and sum 150 give 42,
            // the code and 150 with the separator between each. QrCodeFragmentPresenter reads the
            // sum back from index 2. This relies on UserManager holding a user with auth data.
            qrCodeGeneratingString.append(UserManager.getInstance().getUser().getAuthData().getUserId())
                    .append(Constants.QR_CODE_VALUES_SEPARATOR).append(TransactionType.ToInt(TransactionType.ACQUIRED_FROM_ORDER_SUMM))
                    .append(Constants.QR_CODE_VALUES_SEPARATOR).append(qrString);
            LoyaltyModuleRouter.getInstance().moveToQrCodeViewFragment(R.id.client_card_layout_id, qrCodeGeneratingString.toString(), true,
                    view.getActivityInstance().getSupportFragmentManager());
        }
    }
}
