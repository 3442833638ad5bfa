/*
 * Groups the interfaces through which the client-card screens and their presenters talk. There are
 * three presenter and view pairs: one for the card itself, one for entering an order and one for
 * showing a QR code. Each presenter contract extends BasePresenter typed by its matching view.
 * Each view extends BaseView and adds only display callbacks such as progress, toasts and filling
 * in the QR image, order sum and gift bonus.
 */
package com.talrafen.restaurant.loyalty.screen_client_card;

import android.content.Intent;
import android.graphics.Bitmap;

import com.talrafen.restaurant.loyalty.common.base_interfaces.BasePresenter;
import com.talrafen.restaurant.loyalty.common.base_interfaces.BaseView;

public interface ClientCardContract {

    interface ClientCardPresenterContract extends BasePresenter<ClientCardContract.ClientCardViewContract> {

        void setContent(Intent intent);

        void loadOrderEnter();

        void loadQrCode(String qrCodeString);

    }

    interface ClientCardViewContract extends BaseView {

        /**
         * Shared key name for the QR code string; as an interface field it would be public, static
         * and final even without those modifiers.
         */
        public static final String QR_CODE_STRING_KEY = "qr_code_string";

        void showProgress();

        void hideProgress();
    }


    interface OrderEnterPresenterContract extends BasePresenter<ClientCardContract.OrderEnterViewContract> {

        void performQrGenerating(String qrCodeString);

    }

    interface OrderEnterViewContract extends BaseView {

        void setConfirmButtonEnabled(boolean enabled);

        void hideKeyBoard();

        /**
         * The two overloads let callers pass either a string resource id or text that is already
         * built.
         */
        void showToastMessage(int messageRes);

        void showToastMessage(String messageString);
    }

    interface QrCodePresenterContract extends BasePresenter<ClientCardContract.QrCodeViewContract> {

        void readyButtonClicked();

        void setContent(String qrContent);
    }

    interface QrCodeViewContract extends BaseView {

        void setQrCode(Bitmap qrBitmap);

        void setOrderSum(String orderSum);

        /**
         * The bonus amount and its name arrive together, both as already formatted strings.
         */
        void setGiftBonusSumAndName(String bonusSum, String bonusName);

        void showProgress();

        void hideProgress();

        void showToastMessage(int messageRes);

        void showToastMessage(String messageString);

    }
}
