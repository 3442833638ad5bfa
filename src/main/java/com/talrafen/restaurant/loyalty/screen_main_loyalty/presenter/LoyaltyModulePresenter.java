/*
 * Drives the main loyalty screen by requesting data from the shared LoyaltyRepository singleton
 * and turning the results into view calls through three listener objects. Gift paging state (skip,
 * take and the loadMoreData flag) is shared between the public load methods and the gifts
 * listener, so the method that issued a request decides whether the next page replaces or extends
 * the list. Current bonus and unconfirmed gifts are fetched on every start and refresh, while
 * loadMainData fetches the first gift page and cart parameters. Navigation taps go straight to
 * LoyaltyModuleRouter.
 */
package com.talrafen.restaurant.loyalty.screen_main_loyalty.presenter;

import android.os.Bundle;

import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.LoyaltyGiftsActivity;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.LoyaltyModuleContract;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyModulePresenter implements LoyaltyModuleContract.LoyaltyModulePresenterContract {

    private LoyaltyModuleContract.LoyaltyModuleViewContract view;
    private LoyaltyRepository repository;
    private static final int TAKE_COUNT = 30;
    /**
     * Offset of the next gift page. It advances by take when a page arrives, so successive
     * requests ask for items 0-30, 30-60, 60-90 and so on.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Set by loadMoreData and consumed by the next gift result, which appends instead of replacing
     * and then clears the flag; a failed request clears it too.
     */
    private boolean loadMoreData = false;

    public LoyaltyModulePresenter(LoyaltyModuleContract.LoyaltyModuleViewContract view) {
        this.view = view;
        repository = LoyaltyRepository.getInstance();
    }

    GiftsDataSourceListener giftsDataSourceListener = new GiftsDataSourceListener() {
        @Override
        public void onGiftsLoaded(List<LoyaltyGift> loyaltyGifts) {
            skip += take;
            if (loadMoreData) {
                view.addGifts(loyaltyGifts);
                loadMoreData = false;
            } else {
                view.setGifts(loyaltyGifts);
            }
        }

        @Override
        public void onErrorOccurred(String errorMsg) {
            loadMoreData = false;
            view.showMessage(errorMsg);
        }
    };


    UnconfirmedGiftsDataSourceListener unconfirmedGiftsDataSourceListener = new UnconfirmedGiftsDataSourceListener() {

        @Override
        public void onGiftsLoaded(List<UnConfirmedGift> unconfirmedGifts) {
            // Sums each pending gift's price through intValue(), so prices 50 and 70 give 120. The
            // header appears only for a positive total, and this listener never hides it when the
            // total is zero.
            int giftsPrice = 0;
            for (UnConfirmedGift gift : unconfirmedGifts) {
                giftsPrice += gift.getPrice().intValue();
            }
            if (giftsPrice > 0) {
                view.showConfirmHeader(giftsPrice);
            }
        }

        @Override
        public void onGiftDeleted(boolean isDeleted) {

        }

        @Override
        public void onErrorOccurred(String errorMsg) {

        }
    };


    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener() {

        @Override
        public void currentBonusLoaded(String bonusCount) {
            UserManager userManager = UserManager.getInstance();
            // Integer.valueOf throws NumberFormatException if bonusCount is not a decimal integer
            // string.
            int currentBonus = Integer.valueOf(bonusCount);
            if (userManager.getUser().getBonusData().getReservedBonusesCount() > 0) {
                view.setLocalReservedBonuses(userManager.getUser().getBonusData().getReservedBonusesCount());
            } else {
                view.hideLocalReservedBonuses();
            }
            // The shown balance excludes locally reserved bonuses: 120 loaded with 20 reserved
            // shows 100, beside a reserved count of 20.
            view.setBonusCount(String.valueOf(currentBonus - userManager.getUser().getBonusData().getReservedBonusesCount()));
        }

        @Override
        public void onErrorOccurred(String errorMsg) {
            view.showMessage(errorMsg);
        }
    };


    @Override
    public void loadMainData() {
        loadGifts();
        repository.loadCartParams();
    }

    @Override
    public void loadMoreData() {
        loadMoreData = true;
        loadGifts();
    }

    @Override
    public void refreshData() {
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        // Restarting at offset 0 makes the next request fetch the first 30 gifts again, and skip
        // is at 30 once they arrive.
        skip = 0;
        loadGifts();
        repository.loadConfirmWaitingGifts(unconfirmedGiftsDataSourceListener);
        view.setContent("Refreshed");
    }

    @Override
    public void onStart() {
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        repository.loadConfirmWaitingGifts(unconfirmedGiftsDataSourceListener);
    }

    @Override
    public void onBonusCountClick() {
        LoyaltyModuleRouter.getInstance().moveToBonusHistoryActivity();
    }

    @Override
    public void onPromoCodesClick() {
        LoyaltyModuleRouter.getInstance().moveToPromoCodes();
    }

    @Override
    public void onClientCardClick() {
        LoyaltyModuleRouter.getInstance().moveToClientCard();
    }

    @Override
    public void onAllGiftsClick() {
        LoyaltyModuleRouter.getInstance().moveToGiftsActivity(null);
    }

    @Override
    public void onGiftClick(LoyaltyGiftsRVAdapter loyaltyGiftsAdapter, LoyaltyGiftsRVAdapter.GiftType clickedItem, LoyaltyGift loyaltyGift) {

        Bundle bundle = new Bundle();
        bundle.putString(LoyaltyGiftsActivity.GIFT_ID_KEY, loyaltyGift.getId());
        // Hands a copy of the adapter's current list to the repository before navigating, so pages
        // that the gifts screen adds leave this list as it is. The clicked gift's id travels in
        // the bundle under GIFT_ID_KEY.
        repository.cachedGifts(new ArrayList<>(loyaltyGiftsAdapter.getGifts()));
        LoyaltyModuleRouter.getInstance().moveToGiftsActivity(bundle);
    }

    @Override
    public void onConfirmGiftsHeaderClick() {
        LoyaltyModuleRouter.getInstance().moveToGiftConfirmationScreen();
    }

    private void loadGifts() {
        // Skip advances when the result arrives, so a failed page is asked for again.
        repository.loadGifts(giftsDataSourceListener, skip, take);
    }
}
