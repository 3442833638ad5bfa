/*
 * Defines the two-way contract for the main loyalty screen. The view forwards lifecycle events and
 * taps to the presenter. The presenter pushes bonus totals, gift lists, a pending-confirmation
 * header and messages back to the view. Each side holds only the other's interface.
 */
package com.talrafen.restaurant.loyalty.screen_main_loyalty;

import com.talrafen.restaurant.loyalty.common.LoyaltyErrorType;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;

import java.util.List;

public interface LoyaltyModuleContract {

    /**
     * Calls made by the view: loadMainData once the view exists, loadMoreData when paging and
     * refreshData on pull-to-refresh.
     */
    interface LoyaltyModulePresenterContract {

        void loadMainData();

        void loadMoreData();

        void refreshData();

        void onStart();

        void onBonusCountClick();

        void onPromoCodesClick();

        void onClientCardClick();

        void onAllGiftsClick();

        void onGiftClick(LoyaltyGiftsRVAdapter loyaltyGiftsRVAdapter, LoyaltyGiftsRVAdapter.GiftType clickedItem, LoyaltyGift loyaltyGift);

        void onConfirmGiftsHeaderClick();
    }

    interface LoyaltyModuleViewContract {

        void setBonusCount(String bonusCount);

        void setLocalReservedBonuses(int reservedBonuses);

        void hideLocalReservedBonuses();

        void showConfirmHeader(int bonuses);


        void setGifts(List<LoyaltyGift> loyaltyGiftsList);

        void addGifts(List<LoyaltyGift> loyaltyGiftsList);

        void setPresenter(LoyaltyModulePresenterContract presenter);

        void showMessage(String msg);

        void showError(LoyaltyErrorType errorType, String msg);

        void setContent(String content);
    }
}
