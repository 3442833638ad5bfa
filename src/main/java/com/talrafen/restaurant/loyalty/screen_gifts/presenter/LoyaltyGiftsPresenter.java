/*
 * Drives the loyalty gifts screen: it pages gifts from the shared LoyaltyRepository or reuses its
 * cache, tracks the user's bonus balance, and decides whether a gift may go into the cart or be
 * redeemed directly. Repository results return through the two listener fields, which update the
 * view and mCurrentBonusCount. init must run first, since it fills the message strings that the
 * cart and redeem paths show.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.DialogUtils;
import com.talrafen.restaurant.base.LoyaltyModuleRouter;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.loyalty.common.Constants;
import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_gifts.LoyaltyGiftsContract;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;

import java.util.List;

public class LoyaltyGiftsPresenter implements LoyaltyGiftsContract.LoyaltyGiftsContractPresenter
{
    /**
     * Cap on the gift quantity in the cart; addGiftOrderToCart refuses once OrderManager reports
     * this many.
     */
    private static final int GIFTS_MAX_COUNT = 10;
    private LoyaltyRepository repository;
    private LoyaltyGiftsContract.LoyaltyGiftsContractView view;
    private static final int TAKE_COUNT = 30;
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Set by loadMoreData and cleared when the page arrives or fails, so that page is appended
     * instead of replacing the list.
     */
    private boolean loadMoreData = false;
    /**
     * Id of a gift whose card should open, and be scrolled to, once it appears in a loaded list;
     * cleared when matched.
     */
    private String giftToShowDescriptionId;
    /**
     * Last balance from the repository with reserved bonuses not subtracted; 0 until
     * currentBonusLoaded runs.
     */
    private int mCurrentBonusCount;
    private String giftAddedToCardStr;
    private String notEnoughBonusesStr;
    private String maxGiftOrderErrorStr;
    private String giftCanGetOnlyHereStr;

    public LoyaltyGiftsPresenter(@NonNull LoyaltyGiftsContract.LoyaltyGiftsContractView view){
        this.view = view;
        repository = LoyaltyRepository.getInstance();
        giftToShowDescriptionId = null;
    }

    @Override
    public void init(){
        initStringFields(view.getActivityInstance());
    }

    @Override
    public void loadData()
    {
        List<LoyaltyGift> cachedGifts = repository.getCachedGifts();
        // A non-empty cache is shown whole and no request is made; skip then points past it so a
        // later request continues there, e.g. 45 cached gifts give skip 45.
        if(!cachedGifts.isEmpty()){
            skip = cachedGifts.size();
            int positionToScroll = getScrollPosition(cachedGifts);
            view.setContent(cachedGifts, positionToScroll);
        }
        else{
            // Empty cache: fetch take gifts from offset skip, e.g. skip 0 and take 30 ask for
            // gifts 0 to 29; skip moves to 30 when they arrive.
            repository.loadGifts(giftsDataSourceListener, skip, take);
        }
    }

    @Override
    public void refreshData()
    {
        skip = 0;
        repository.loadCurrentBonus(bonusDataSourceListener, true);
        loadData();
        refreshReservationData();
    }

    @Override
    public void refreshReservationData() {
        repository.loadCurrentBonus(bonusDataSourceListener, false);
    }

    @Override
    public void loadMoreData()
    {
        loadMoreData = true;
        loadData();
    }

    @Override
    public void onGiftClick(LoyaltyGiftsRVAdapter.GiftType type, LoyaltyGift gift) {

    }

    @Override
    public void getGiftClicked(LoyaltyGift gift) {
        // Redeeming only needs the price within the loaded balance; reserved bonuses are not
        // subtracted here.
        if(gift.getPrice() > mCurrentBonusCount){
            DialogUtils.getMessage(view.getActivityInstance(), notEnoughBonusesStr).show();
        }
        else {
            // The request is one string of user id, transaction type code, price, gift id and name
            // joined by '#', passed to the client card screen.
            String message = UserManager.getInstance().getUser().getAuthData().getUserId() +
                    Constants.QR_CODE_VALUES_SEPARATOR + TransactionType.ToInt(TransactionType.SPEND_BONUS_FOR_GIFT) +
                    Constants.QR_CODE_VALUES_SEPARATOR + gift.getPrice() +
                    Constants.QR_CODE_VALUES_SEPARATOR + gift.getId() +
                    Constants.QR_CODE_VALUES_SEPARATOR + gift.getName();
            LoyaltyModuleRouter.getInstance().moveToClientCard(message);
        }
    }

    @Override
    public void setGiftToShowDescriptionId(@Nullable String giftId) {
        this.giftToShowDescriptionId = giftId;
    }

    @Override
    public void addGiftOrderToCart(GiftOrder giftOrder) {
        // Checks run in order: a gift not for delivery is refused first, then the cart quantity
        // cap, then the balance.
        if(!giftOrder.getGift().isItToDeliver()){
            view.showMessage(giftCanGetOnlyHereStr);
        }
        else if(OrderManager.getInstance().getGiftsQuantity() >= GIFTS_MAX_COUNT)
        {
            view.showMessage(maxGiftOrderErrorStr + GIFTS_MAX_COUNT);
        }
        else{
            UserManager userManager = UserManager.getInstance();
            int reservedBonuses = userManager.getUser().getBonusData().getReservedBonusesCount();
            // Only the unreserved part of the balance can pay: balance 100 with 70 reserved
            // accepts a gift priced 30, leaving 100 reserved and 0 shown.
            if(giftOrder.getGift().getPrice() <= mCurrentBonusCount - reservedBonuses)
            {
                OrderManager.getInstance().addGiftOrder(giftOrder);
                userManager.getUser().getBonusData().setReservedBonusesCount(giftOrder.getGift().getPrice() +
                                userManager.getUser().getBonusData().getReservedBonusesCount());
                // Saving keeps the larger reservation after this screen closes.
                userManager.save();
                view.showMessage(giftAddedToCardStr);
                showBonusHeader(mCurrentBonusCount);
            }
            else{
                view.showMessage(notEnoughBonusesStr);
            }
        }
    }



    //listeners

    GiftsDataSourceListener giftsDataSourceListener = new GiftsDataSourceListener()
    {
        @Override
        public void onGiftsLoaded(List<LoyaltyGift> gifts)
        {
            skip += take;
            int positionToScroll = getScrollPosition(gifts);
            if(loadMoreData) {
                view.addContent(gifts);
                loadMoreData = false;
            }
            else view.setContent(gifts, positionToScroll);
        }
        @Override
        public void onErrorOccurred(String msg) {
            loadMoreData = false;
            view.showMessage(msg);
        }
    };

    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener()
    {
        @Override
        public void currentBonusLoaded(String currentBonus) {
            // The balance arrives as text and must parse as an integer; the header is drawn before
            // the field is updated, both with one value.
            int currentBonusInt = Integer.valueOf(currentBonus);
            showBonusHeader(currentBonusInt);
            mCurrentBonusCount  = currentBonusInt;
        }

        @Override
        public void onErrorOccurred(String msg) {

        }
    };

    //other

    private void initStringFields(Context ctx)
    {
        giftAddedToCardStr = ctx.getString(R.string.gift_added_to_card);
        notEnoughBonusesStr = ctx.getString(R.string.not_enough_bonuses);
        maxGiftOrderErrorStr = ctx.getString(R.string.error_max_gift_order_count);
        giftCanGetOnlyHereStr = ctx.getString(R.string.gift_can_get_only_here);
    }

    /**
     * Returns the index of the first gift whose id matches the pending one, marking its card
     * opened and clearing the pending id so it opens once; otherwise -1.
     */
    private int getScrollPosition(List<LoyaltyGift> gifts)
    {
        int positionToScroll = -1;
        if(giftToShowDescriptionId != null) {
            for(int i = 0; i < gifts.size(); i++)
            {
                if(gifts.get(i).getId().equals(giftToShowDescriptionId)){
                    gifts.get(i).setCardOpened(true);
                    giftToShowDescriptionId = null;
                    positionToScroll = i;
                    return positionToScroll;
                }
            }
        }
        return positionToScroll;
    }

    private void showBonusHeader(int currentBonus)
    {
        UserManager userManager = UserManager.getInstance();
        // The reserved row shows only while something is reserved; the main figure is balance
        // minus reserved, e.g. 100 and 30 shows 70.
        if(userManager.getUser().getBonusData().getReservedBonusesCount() > 0){
            view.setLocalReservedBonuses(userManager.getUser().getBonusData().getReservedBonusesCount());
        }
        else{
            view.hideLocalReservedBonuses();
        }
        view.setBonusCount( String.valueOf(currentBonus -
                userManager.getUser().getBonusData().getReservedBonusesCount()) );
    }
}
