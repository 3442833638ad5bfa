/*
 * Passes promo-code requests from the view to the shared loyalty repository and sends the
 * repository's answers back through one listener. A load pushes the list into the view. A
 * successful add shows the returned balance and then reloads the list so the new code appears.
 * Errors are shown to the user as a message.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.presenter;

import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.restaurant.loyalty.screen_promocodes.PromoCodesContract;
import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public class PromoCodesPresenter implements PromoCodesContract.Presenter {
    LoyaltyRepository repository = LoyaltyRepository.getInstance();
    PromoCodesContract.View view;

    PromoCodesDataSourceListener promoCodeDataSourceListener = new PromoCodesDataSourceListener() {
        @Override
        public void onPromoCodesLoaded(List<PromoCodeInfo> promocodes) {
            view.setContent(promocodes);
        }

        @Override
        public void onPromoCodeAdded(Integer amountOfBonus) {
            view.showMessage("Your balance = " + amountOfBonus);
            // Reloading after an add means each successful add leads to a second repository call.
            loadData();
        }

        @Override
        public void onErrorOccurred(String msg) {
            view.showMessage(msg);
        }
    };

    public PromoCodesPresenter(PromoCodesContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        repository.loadPromoCodes(promoCodeDataSourceListener);
    }

    @Override
    public void addPromoCode(String promoCode) {
        repository.addPromoCode(promoCode, promoCodeDataSourceListener);
    }
}
