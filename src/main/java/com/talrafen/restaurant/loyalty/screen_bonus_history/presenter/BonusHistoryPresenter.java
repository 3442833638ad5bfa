/*
 * Drives the header of the bonus history screen. setView stores the view and takes the shared
 * LoyaltyRepository. init lets the view build its widgets. loadBonusCount shows progress and asks
 * the repository for the current bonus total, which arrives in bonusDataSourceListener. The figure
 * shown is that total minus the reserved count held by UserManager.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.presenter;

import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;

public class BonusHistoryPresenter implements BonusHistoryContract.BonusHistoryPresenterContract {

    LoyaltyRepository loyaltyRepository;
    BonusHistoryContract.BonusHistoryViewContract view;


    @Override
    public void setView(BonusHistoryContract.BonusHistoryViewContract view) {
        this.view = view;
        loyaltyRepository = LoyaltyRepository.getInstance();
    }

    @Override
    public void init() {
        view.initViews();
    }

    @Override
    public void loadBonusCount() {
        view.showProgress();
        loyaltyRepository.loadCurrentBonus(bonusDataSourceListener, false);
    }

    BonusDataSourceListener bonusDataSourceListener = new BonusDataSourceListener() {
        @Override
        public void currentBonusLoaded(String currentBonus) {
            // The total arrives as text; Integer.valueOf throws NumberFormatException for text
            // that is not a decimal integer.
            int currentBonusInt = Integer.valueOf(currentBonus);
            showBonusHeader(currentBonusInt);
            view.hideProgress();
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.showMessage(msg);
            view.hideProgress();
        }
    };

    /**
     * Example: a total of 150 with 30 reserved shows the reserved block with 30 and a main count
     * of 120. With 0 reserved the reserved block is left as it is and the count shows 150.
     */
    private void showBonusHeader(int currentBonus) {
        UserManager userManager = UserManager.getInstance();
        // The reserved block is only updated when something is reserved.
        if (userManager.getUser().getBonusData().
                getReservedBonusesCount() > 0) {
            view.setLocalReservedBonuses(userManager.
                    getUser().getBonusData().getReservedBonusesCount());
        }
        view.setBonusCount(String.valueOf(currentBonus - userManager.
                getUser().getBonusData().getReservedBonusesCount()));
    }
}
