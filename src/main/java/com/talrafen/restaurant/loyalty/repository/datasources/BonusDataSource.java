/*
 * Fetches the signed-in user's current bonus balance from the loyalty API and keeps the last value
 * in memory. Later calls can answer from that copy unless a refresh is asked for. Network results
 * and errors reach the listener on the Android main thread after the request runs on the IO
 * scheduler.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.repository.rest.current_bonus.CurrentBonusResponce;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusDataSource {
    /**
     * Last balance received; it is null until the first successful load, so the first call always
     * goes to the network.
     */
    private String currentBonus;
    private LoyaltyApi loyaltyApi;

    public BonusDataSource(LoyaltyApi loyaltyApi) {

        this.loyaltyApi = loyaltyApi;
    }

    public void loadCurrentBonus(final BonusDataSourceListener listener, boolean isRefreshing){

        if(listener == null){
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }

        // Example: a first call with isRefreshing false finds null and fetches, while a second
        // such call answers from the cache.
        if(isRefreshing || currentBonus == null) {
            loyaltyApi.getCurrentBonus(UserManager.getInstance().getUser().getAuthData().getUserId(), new Object())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CurrentBonusResponce>() {
                        @Override
                        public void call(CurrentBonusResponce currentBonusResponce) {

                            currentBonus = currentBonusResponce.getData();

                            listener.currentBonusLoaded(currentBonusResponce.getData());

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The throwable is dropped, so the listener only gets the localized
                            // generic failure text, and the cached value stays as it was.
                            listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                        }
                    });
        }else{
            // On a cache hit the listener is called synchronously on the caller's thread, before
            // this method returns.
            listener.currentBonusLoaded(currentBonus);
        }
    }
}
