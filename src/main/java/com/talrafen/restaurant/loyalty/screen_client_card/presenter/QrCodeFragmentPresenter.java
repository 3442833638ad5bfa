/*
 * Validates a separator-joined QR payload, fills the QR screen with the sum or gift details it
 * carries, and draws the QR bitmap with GenerateQrCodeUtil. setContent keeps the raw string,
 * splits it and branches on the transaction type field: the gift code goes to showQrCodeForGift
 * and every other code goes to showQrCodeForOrder. A malformed payload ends in the
 * INVALID_QR_PARAMS toast, and a failed encoding ends in an error toast, with no bitmap set in
 * either case. setView must come before setContent, since both branches call into the view at
 * once.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.presenter;

import com.google.zxing.WriterException;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.loyalty.common.Constants;
import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.common.qr_generator.GenerateQrCodeUtil;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;

public class QrCodeFragmentPresenter implements ClientCardContract.QrCodePresenterContract {

    /**
     * Resolved once when the class loads, so RestaurantApplication.getInstance() must already
     * exist by then.
     */
    private static final String INVALID_QR_PARAMS = RestaurantApplication.getInstance().getString(R.string.invalid_qr_params);

    private ClientCardContract.QrCodeViewContract view;
    private LoyaltyRepository repository;
    /**
     * Raw payload kept from setContent, which the listener below encodes whole.
     */
    private String qrCodeString;

    @Override
    public void setView(ClientCardContract.QrCodeViewContract view) {
        this.view = view;
        repository = LoyaltyRepository.getInstance();
    }

    @Override
    public void setContent(String stringForQrCodeGenerating) {
        qrCodeString = stringForQrCodeGenerating;
        // Null or empty input is rejected here, since calling split on null would throw.
        if (stringForQrCodeGenerating != null && !stringForQrCodeGenerating.isEmpty()) {
            parsingQrString(stringForQrCodeGenerating);
        } else {
            view.showToastMessage(INVALID_QR_PARAMS);
        }
    }

    @Override
    public void readyButtonClicked() {
        LoyaltyModuleRouter.getInstance().moveToLoyaltyMainScreen(true);
    }

    ClientCardDataSourceListener clientCardDataSourceListener = new ClientCardDataSourceListener() {
        @Override
        public void confirmed() {
            view.hideProgress();
            try {
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(qrCodeString));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(RestaurantApplication.getInstance().getString(R.string.qr_code_generating_error));
            }
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.hideProgress();
            view.showToastMessage(msg);
        }
    };

    // QR string format: userId#transactionType#sum[#...#presentName]
    private void parsingQrString(String stringForQrCodeGenerating) {
        String[] qrCodeParts = stringForQrCodeGenerating.split(Constants.QR_CODE_VALUES_SEPARATOR);
        // split drops trailing empty fields. So a payload that ends in the separator right after
        // the type has only two parts and is rejected here, not as an empty sum.
        if (qrCodeParts.length >= 3) {
            if (qrCodeParts[1].equals(String.valueOf(TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_GIFT)))) {
                showQrCodeForGift(qrCodeParts);
            } else {
                showQrCodeForOrder(stringForQrCodeGenerating, qrCodeParts);
            }
        } else {
            view.showToastMessage(INVALID_QR_PARAMS);
        }
    }

    private void showQrCodeForGift(String[] qrCodeParts) {
        String bonusSum = qrCodeParts[2];
        // Gift payloads need at least five parts because the present name is read from index 4.
        // The bonus sum at index 2 must also parse as a number.
        if ((qrCodeParts.length < 5) || bonusSum.isEmpty() || !isDecimal(bonusSum)) {
            view.showToastMessage(INVALID_QR_PARAMS);
        } else {
            String presentName = qrCodeParts[4];
            view.setGiftBonusSumAndName(bonusSum,presentName);
            try {
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(getQrStringWithoutName(qrCodeParts)));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(RestaurantApplication.getInstance().getString(R.string.qr_code_generating_error));
            }
        }
    }

    private String getQrStringWithoutName(String[] qrCodeParts) {
        StringBuilder qrStringWithoutName = new StringBuilder();
        // Appends every part except the last, each followed by the separator, and deleteCharAt
        // then drops the final character. For parts u, t, 5, x, n this gives u, t, 5 and x joined
        // by separators. This holds only while the separator is a single character.
        for (int i = 0; i < qrCodeParts.length - 1; i++) {
            qrStringWithoutName.append(qrCodeParts[i]).append(Constants.QR_CODE_VALUES_SEPARATOR);
        }
        qrStringWithoutName.deleteCharAt(qrStringWithoutName.length() - 1);
        return qrStringWithoutName.toString();
    }

    private void showQrCodeForOrder(String stringForQrCodeGenerating, String[] qrCodeParts) {
        String orderSum = qrCodeParts[2];
        // An empty or non-numeric sum (the decimal keyboard lets a lone "." through) is rejected.
        if (orderSum.isEmpty() || !isDecimal(orderSum)) {
            view.showToastMessage(INVALID_QR_PARAMS);
        } else {
            view.setOrderSum(orderSum);
            try {
                // The whole original string is encoded here, unlike the gift path, which strips
                // the last part.
                view.setQrCode(GenerateQrCodeUtil.encodeAsBitmap(stringForQrCodeGenerating));
            } catch (WriterException e) {
                e.printStackTrace();
                view.showToastMessage(RestaurantApplication.getInstance().getString(R.string.qr_code_generating_error));
            }
        }
    }

    private boolean isDecimal(String qrCodePart) {
        boolean result = false;
        try {
            // Any string Double.parseDouble accepts counts. So "150" and "12.5" pass, while "" and
            // "." throw and yield false.
            Double.parseDouble(qrCodePart);
            result = true;
        } catch (NumberFormatException e) {
            //NOP
        }
        return result;
    }
}
