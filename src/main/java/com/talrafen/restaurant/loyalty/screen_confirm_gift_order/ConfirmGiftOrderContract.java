/*
 * Defines the calls between the gift confirmation screen and its presenter: the presenter loads
 * and deletes pending gifts and reports back through the view, and list rows report a gift the
 * user did not receive.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order;

import com.talrafen.restaurant.loyalty.common.base_interfaces.BasePresenter;
import com.talrafen.restaurant.loyalty.common.base_interfaces.BaseView;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public interface ConfirmGiftOrderContract {
    interface ConfirmGiftOrderViewContract extends BaseView{

        void init();

        void showMessage(String msg);

        void showMessage(int msgRes);

        void showDialog(String msg);

        void showProgress();

        void hideProgress();

        void setContent(List<UnConfirmedGift> gifts);

        /**
         * Takes no gift, so the view itself must track which row awaits deletion.
         */
        void removeDeletedCandidate();
    }

    interface ConfirmGiftOrderPresenterContract extends BasePresenter<ConfirmGiftOrderViewContract>{

        void giftsGotClick(List<UnConfirmedGift> data);

        void deleteGiftClick(UnConfirmedGift gift);

        void loadContent();
    }

    interface GiftNotReceivedListener {
        void giftNotReceived(UnConfirmedGift gift);
    }

}
