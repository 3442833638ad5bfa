/*
 * Listener with two success callbacks, one for the loaded promo-code list and one carrying a boxed
 * Integer bonus after a code is added; errors use the base callback.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;

import java.util.List;

public interface PromoCodesDataSourceListener extends BaseDataSourceListener {

    void onPromoCodesLoaded(List<PromoCodeInfo> promoCodeInfo);

    void onPromoCodeAdded(Integer bonus);
}
