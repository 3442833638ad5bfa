/*
 * Lists the promo codes the signed-in user has redeemed and redeems new ones through the loyalty
 * API. Listing reuses the bonus-history endpoint filtered to promo-code entries and turns each
 * entry into a PromoCodeInfo whose amount is the balance change it caused. Adding sends the code
 * as an acquire-for-promo transaction and reports the new bonus balance. Both take the application
 * id from string resources and the user id from UserManager, run on the IO scheduler and answer
 * the listener on the main thread.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import android.util.Log;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponseData;
import com.talrafen.restaurant.loyalty.repository.rest.promocodes.PromoCodeRequest;
import com.talrafen.restaurant.loyalty.repository.rest.promocodes.PromoCodeResponse;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;
import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PromoCodesDataSource {
    /**
     * Package-private and not final; addPromoCode checks it for null before use.
     */
    LoyaltyApi api;

    public PromoCodesDataSource(LoyaltyApi api) {
        this.api = api;
    }


    public void loadPromoCodes(final PromoCodesDataSourceListener listener) throws NullDataSourceListenerException {
        if (listener == null) {
            // Only loadPromoCodes throws for a null listener; addPromoCode just does nothing in
            // that case.
            throw new NullDataSourceListenerException("PromoCodesDataSourceListener equals null");
        }

        String appId = RestaurantApplication.getInstance().getResources().getString(R.string.app_id);
        String userMobileId = UserManager.getInstance().getUser().getAuthData().getUserId();
        // If either id is null no request is made and the listener is never called.
        if (appId != null && userMobileId != null) {


            // No skip or take is set here, unlike the paged history loads, so the request carries
            // only the ids, the type filter and the sort order.
            HistoryBonusRequest request = new HistoryBonusRequest();
            request.setApplicationId(appId);
            request.setApplicationUserId(userMobileId);
            request.setType(BonusHistoryContract.ONLY_PROMOCODES);
            request.setAscSortOrder();

            api.getBonusHistory(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HistoryBonusResponse>() {
                        @Override
                        public void call(HistoryBonusResponse historyBonusResponse) {
                            List<PromoCodeInfo> promoCodesList = new ArrayList<>();
                            // A null response or null data yields an empty list, so the listener
                            // is still called, with a non-null list.
                            if (historyBonusResponse != null && historyBonusResponse.getData() != null) {
                                for (HistoryBonusResponseData dataItem : historyBonusResponse.getData()) {
                                    PromoCodeInfo promoCode = new PromoCodeInfo();

                                    // The amount is the balance after the entry minus the balance
                                    // before it: previous 100 and current 150 give 50.
                                    promoCode.setAmountOfBonus(dataItem.getCurrentBonus() - dataItem.getPreviousBonus());
                                    promoCode.setValue(dataItem.getPromoCode());

                                    promoCodesList.add(promoCode);
                                }
                            }
                            listener.onPromoCodesLoaded(promoCodesList);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                        }
                    });
        }
    }

    public void addPromoCode(String promoCode, final PromoCodesDataSourceListener listener) throws NullDataSourceListenerException {

        String appId = RestaurantApplication.getInstance().getResources().getString(R.string.app_id);
        String userMobileId = UserManager.getInstance().getUser().getAuthData().getUserId();

        // If any of the ids, the API or the listener is null, the call is skipped and no callback
        // follows.
        if (appId != null && userMobileId != null && api != null && listener != null) {

            PromoCodeRequest promoCodeRequest = new PromoCodeRequest();
            promoCodeRequest.setAppId(appId);
            promoCodeRequest.setTransactionType(TransactionType.ToInt(TransactionType.ACQUIRE_FOR_PROMO));
            promoCodeRequest.setPromoCode(promoCode);
            promoCodeRequest.setMobileUserId(userMobileId);

            api.addPromocode(promoCodeRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PromoCodeResponse>() {
                        @Override
                        public void call(PromoCodeResponse promoCodeResponse) {
                            if (promoCodeResponse != null) {
                                if (!promoCodeResponse.getError()) {
                                    // The listener is told first; the log line after it records
                                    // the error flag and the server message.
                                    listener.onPromoCodeAdded(promoCodeResponse.getBonusBalance());

                                    Log.i("SetPromoCode", "Error=" +
                                            promoCodeResponse.getError()
                                            + ", Message="
                                            + promoCodeResponse.getMessage()
                                    );
                                } else {

                                    // With the error flag set, the server's own message is passed
                                    // on to the user.
                                    listener.onErrorOccurred(promoCodeResponse.getMessage());
                                }
                            } else {
                                // A null response is handled like a transport failure, with the
                                // generic message.
                                listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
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
}
