/*
 * Confirms that a user takes a gift by sending the present id and the bonus amount to the loyalty
 * API. The reply's data string selects one of three outcomes for the listener: confirmation, a
 * localized not-enough-money message, or the raw server text. Network errors give a generic
 * message instead.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.repository.rest.client_card.ConfirmGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.client_card.ConfirmGiftResponce;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClientCardDataSource {
    private LoyaltyApi loyaltyApi;

    public ClientCardDataSource(LoyaltyApi loyaltyApi) {
        this.loyaltyApi = loyaltyApi;
    }


    /**
     * applicationUserId comes from the caller rather than the signed-in user, while the
     * application id is read from UserManager.
     */
    public void confirmUserGetGiftEvent(final ClientCardDataSourceListener listener, String applicationUserId, final String bonuses, String presentId) {
        // bonuses must be a decimal integer string: "150" becomes 150, while a non-numeric or null
        // value throws NumberFormatException while this request is built, before anything is sent.
        ConfirmGiftRequest request = new ConfirmGiftRequest()
                .setApplicationId(UserManager.getInstance().getUser().getAuthData().getApplicationId())
                .setApplicationUserId(applicationUserId)
                .setPresentId(presentId)
                .setTransactionSumm(Integer.valueOf(bonuses));

        loyaltyApi.confirmPresent(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmGiftResponce>() {
                    @Override
                    public void call(ConfirmGiftResponce confirmGiftResponce) {
                        if (confirmGiftResponce.getData().equals(ConfirmGiftResponce.SUCCESS)) {
                            listener.confirmed();
                        } else if (confirmGiftResponce.getData().equals(ConfirmGiftResponce.NOT_ENOUGH_MONEY)) {
                            listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.not_enough_money));
                        } else {
                            // Any other status string goes to the user unchanged as the error
                            // message.
                            listener.onErrorOccurred(confirmGiftResponce.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));

                    }
                });
    }
}
