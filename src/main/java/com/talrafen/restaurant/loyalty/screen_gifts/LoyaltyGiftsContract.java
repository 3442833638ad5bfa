/*
 * Defines the two-sided contract for the gifts screen: the view forwards user actions and
 * lifecycle events as presenter calls, and the presenter pushes gift lists, bonus balances and
 * messages back through the view methods.
 */
package com.talrafen.restaurant.loyalty.screen_gifts;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.loyalty.common.LoyaltyErrorType;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;

import java.util.List;

public interface LoyaltyGiftsContract
{
    interface LoyaltyGiftsContractPresenter{
        void init();
        void loadData();
        void loadMoreData();
        void refreshData();
        void refreshReservationData();
        void onGiftClick(LoyaltyGiftsRVAdapter.GiftType type, LoyaltyGift gift);
        void addGiftOrderToCart(GiftOrder giftOrder);
        void getGiftClicked(LoyaltyGift gift);
        /**
         * Passing null clears the pending gift, so no card is opened or scrolled to on the next
         * load.
         */
        void setGiftToShowDescriptionId(@Nullable String giftId);
    }

    interface LoyaltyGiftsContractView{
        /**
         * indexToScroll is the list position of the gift whose card was opened, or -1 when no
         * pending gift was found in the list.
         */
        void setContent(List<LoyaltyGift> gifts, int indexToScroll);
        void addContent(List<LoyaltyGift> addedGifts);
        void setPresenter(LoyaltyGiftsContractPresenter presenter);
        void setBonusCount(String bonusCount);
        void setLocalReservedBonuses(int reservedBonuses);
        void hideLocalReservedBonuses();
        AppCompatActivity getActivityInstance();
        void showMessage(String msg);
        void showError(LoyaltyErrorType type, String msg);
    }
}
