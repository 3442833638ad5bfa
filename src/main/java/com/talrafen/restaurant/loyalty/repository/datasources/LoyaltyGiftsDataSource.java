/*
 * Serves the loyalty gift screens. It pages the application's gift catalogue, lists the signed-in
 * user's gifts still waiting for confirmation, deletes one such gift, and holds a one-shot
 * in-memory gift list. Each network call builds its request from UserManager's auth data, runs on
 * the IO scheduler and reports either the result or a localized generic failure to the listener on
 * the main thread. The cached list takes no part in the network calls: callers put it in with
 * setCachedGifts and take it out with getCachedGifts.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.LoyaltyGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.LoyaltyGiftResponce;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftDeleteRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftDeleteResponce;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftResponce;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoyaltyGiftsDataSource {
    LoyaltyApi loyaltyApi;
    /**
     * Handed over by setCachedGifts and cleared by the next getCachedGifts call; null means
     * nothing is waiting.
     */
    private List<LoyaltyGift> cachedGifts;

    public LoyaltyGiftsDataSource(LoyaltyApi loyaltyApi) {
        this.loyaltyApi = loyaltyApi;
    }

    public void loadGifts(final GiftsDataSourceListener listener, int skip, int take) throws NullDataSourceListenerException {

        // A null listener throws NullListenerException here, before any request is built.
        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }

        // The catalogue request carries only the application id and the page window, with no user
        // id; skip 0 and take 20 are sent as the strings "0" and "20".
        LoyaltyGiftRequest request = new LoyaltyGiftRequest()
                .setApplicationId(UserManager.getInstance().getUser().getAuthData().getApplicationId())
                .setSkip(String.valueOf(skip))
                .setTake(String.valueOf(take));

        loyaltyApi.getPresentsList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoyaltyGiftResponce>() {
                    @Override
                    public void call(LoyaltyGiftResponce loyaltyGiftResponce) {

                        // The response's gift list goes to the listener unchanged.
                        listener.onGiftsLoaded(loyaltyGiftResponce.getLoyaltyList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                    }
                });

    }

    public void loadConfirmWaitingGifts(final UnconfirmedGiftsDataSourceListener listener) {

        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }

        // Unlike the catalogue request, this one identifies the user by id and token as well as
        // the application.
        UnconfirmedGiftRequest request = new UnconfirmedGiftRequest()
                .setApplicationId(UserManager.getInstance().getUser().getAuthData().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUser().getAuthData().getUserId())
                .setUserToken(UserManager.getInstance().getUser().getAuthData().getUserToken());

        loyaltyApi.getUnconfirmedGifts(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnconfirmedGiftResponce>() {
                    @Override
                    public void call(UnconfirmedGiftResponce unconfirmedGiftResponce) {
                        listener.onGiftsLoaded(unconfirmedGiftResponce.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                    }
                });
    }

    public void deleteUnconfirmedGift(UnConfirmedGift unConfirmedGift, final UnconfirmedGiftsDataSourceListener listener) {

        if (listener == null) {
            throw new NullListenerException("BonusHistoryDataSource equals null");
        }

        // Each call sends exactly one transaction id, taken from the given gift, so
        // unConfirmedGift must not be null.
        UnconfirmedGiftDeleteRequest request = new UnconfirmedGiftDeleteRequest()
                .setApplicationId(UserManager.getInstance().getUser().getAuthData().getApplicationId())
                .setApplicationUserId(UserManager.getInstance().getUser().getAuthData().getUserId())
                .addTransactionId(unConfirmedGift.getTransactionId());

        loyaltyApi.deleteUnconfirmedGift(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnconfirmedGiftDeleteResponce>() {
                    @Override
                    public void call(UnconfirmedGiftDeleteResponce unconfirmedGiftDeleteResponce) {
                        // Success needs non-null data equal to SUCCESS_STATUS. Any other reply,
                        // including missing data, reports false through onGiftDeleted, while
                        // transport errors go to onErrorOccurred instead.
                        if (unconfirmedGiftDeleteResponce.getData() != null && unconfirmedGiftDeleteResponce.getData().equals(UnconfirmedGiftDeleteResponce.SUCCESS_STATUS))
                            listener.onGiftDeleted(true);
                        else listener.onGiftDeleted(false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onErrorOccurred(RestaurantApplication.getInstance().getString(R.string.failed_loading_data));
                    }
                });
    }

    /**
     * Returns the stored list itself, not a copy, and clears the field: after setCachedGifts with
     * three gifts, the first call returns those three and the next returns a new empty list.
     */
    public List<LoyaltyGift> getCachedGifts() {
        List<LoyaltyGift> cached = new ArrayList<>();
        if (cachedGifts == null) {
            return cached;
        }
        cached = cachedGifts;
        cachedGifts = null;
        return cached;
    }

    /**
     * Returns this so the call can be chained.
     */
    public LoyaltyGiftsDataSource setCachedGifts(List<LoyaltyGift> cachedGifts) {
        this.cachedGifts = cachedGifts;
        return this;
    }
}
