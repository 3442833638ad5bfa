/*
 * Both sides of the promo-code screen: the presenter loads codes and adds new ones, and the view
 * receives lists or messages back.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes;

import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public interface PromoCodesContract {
    interface View {
        void setContent(List<PromoCodeInfo> content);
        void showMessage(String msg);
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void loadData();
        void addPromoCode(String promoCode);
    }
}
