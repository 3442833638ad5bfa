/*
 * Connects the confirmation screen to the loyalty repository and the router. The view is attached
 * once through setView, which immediately initialises it; later loads and deletions report back
 * through one shared listener that updates that view. When the user confirms the whole list, the
 * gifts are packed into a single text payload and handed to the router for the client card screen.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.presenter;

import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.common.Constants;
import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public class ConfirmGiftOrderPresenter implements ConfirmGiftOrderContract.ConfirmGiftOrderPresenterContract {

    /**
     * Set only in setView; every listener callback uses it, so setView must run before any load or
     * delete.
     */
    private ConfirmGiftOrderContract.ConfirmGiftOrderViewContract mView;

    @Override
    public void setView(ConfirmGiftOrderContract.ConfirmGiftOrderViewContract view) {
        mView = view;
        mView.init();
    }

    @Override
    public void giftsGotClick(List<UnConfirmedGift> unConfirmedGifts) {

        StringBuilder qrCodeStringBuilder = new StringBuilder();
        int bonusPrice = 0;
        int i;
        for ( i = 0 ; i < unConfirmedGifts.size(); i++){
            // Sums the gifts' prices; for gifts priced 30 and 20 the total is 50.
            bonusPrice = bonusPrice + unConfirmedGifts.get(i).getPrice();
        }

        // QR payload: userId#transactionType#totalPrice#giftCount#transactionId#...
        qrCodeStringBuilder
                .append(UserManager.getInstance().getUser().getAuthData().getUserId())
                .append(Constants.QR_CODE_VALUES_SEPARATOR)
                .append(TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_MANY_GIFTS))
                .append(Constants.QR_CODE_VALUES_SEPARATOR)
                .append(bonusPrice)
                .append(Constants.QR_CODE_VALUES_SEPARATOR)
                .append(unConfirmedGifts.size())
                .append(Constants.QR_CODE_VALUES_SEPARATOR);

        // Appends every transaction id followed by a separator, so with ids a and b the payload
        // becomes userId#type#50#2#a#b# before trimming.
        for (i = 0; i < unConfirmedGifts.size(); i++) {
            qrCodeStringBuilder
                    .append(unConfirmedGifts.get(i).getTransactionId())
                    .append(Constants.QR_CODE_VALUES_SEPARATOR);
        }

        // Drops the final character, ending the payload after the last id rather than a separator;
        // an empty list still leaves userId#type#0#0.
        qrCodeStringBuilder.deleteCharAt(qrCodeStringBuilder.length() - 1);

        LoyaltyModuleRouter.getInstance().moveToClientCard(qrCodeStringBuilder.toString());
    }

    @Override
    public void deleteGiftClick(UnConfirmedGift gift) {
        // The outcome returns through onGiftDeleted, which only removes a row on success.
        LoyaltyRepository.getInstance().deleteUnconfirmedGift(gift, giftsDataSourceListener);
    }

    @Override
    public void loadContent() {
        LoyaltyRepository.getInstance().loadConfirmWaitingGifts(giftsDataSourceListener);
    }

    /**
     * Shared by loading and deleting; errors are shown as a message, and progress is never shown
     * or hidden here.
     */
    UnconfirmedGiftsDataSourceListener giftsDataSourceListener = new UnconfirmedGiftsDataSourceListener() {
        @Override
        public void onGiftsLoaded(List<UnConfirmedGift> gifts) {
            // Hands the loaded list to the view, which passes it to the adapter.
            mView.setContent(gifts);
        }

        @Override
        public void onGiftDeleted(boolean success) {
            if (success){
                mView.removeDeletedCandidate();
            }
        }

        @Override
        public void onErrorOccurred(String msg) {
            mView.showMessage(msg);
        }
    };
}
