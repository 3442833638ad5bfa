/*
 * Loads pages of the signed-in user's bonus transactions, filtered to either acquired or spent
 * bonuses, from the loyalty API. Both public methods delegate to one private loader that differs
 * only in the type filter. The loader builds the request from the user's application and user ids,
 * runs it on the IO scheduler and hands the response, or a generic error text, to the listener on
 * the main thread.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusHistoryDataSource {

    private LoyaltyApi mLoyaltyApi;

    public BonusHistoryDataSource(LoyaltyApi loyaltyApi){
        this.mLoyaltyApi = loyaltyApi;
    }

    /**
     * skip and quantity are sent as strings, so skip 20 and quantity 10 go out as "20" and "10",
     * and the results are requested in ascending sort order.
     */
    private void loadBonusHistory(final BonusHistoryDataSourceListener listener, int skip, int quantity, String type){

        if(listener == null){
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }

        // The user is read from UserManager at call time, so the ids reflect whoever is signed in
        // when the load starts.
        HistoryBonusRequest request = new HistoryBonusRequest()
                .setApplicationId(UserManager.getInstance().getUser().getAuthData().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUser().getAuthData().getUserId())
                .setSkip(String.valueOf(skip))
                .setTake(String.valueOf(quantity))
                .setAscSortOrder()
                .setType(type);

        mLoyaltyApi.getBonusHistory(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HistoryBonusResponse>() {
                    @Override
                    public void call(HistoryBonusResponse historyBonusResponce) {
                        listener.onHistoryLoaded(historyBonusResponce);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stack trace only goes to the log; the listener sees just the
                        // localized generic message.
                        throwable.printStackTrace();
                        listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                    }
                });
    }

    public void loadAcquiredBonusHistory(final BonusHistoryDataSourceListener listener, int skip,
                                         int quantity){

        // Same paging arguments as the spent variant, with only the type filter changed to
        // acquired bonuses.
        loadBonusHistory(listener, skip, quantity, BonusHistoryContract.ACQUIRED_BONUSES);

    }

    public void loadSpentBonusHistory(final BonusHistoryDataSourceListener listener, int skip,
                                      int quantity){

        loadBonusHistory(listener, skip, quantity, BonusHistoryContract.SPENT_BONUSES);

    }
}
