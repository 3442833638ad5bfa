/*
 * Receives the code text entered in the add-promo-code dialog when OK is pressed.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view.dialogs;

public interface AddPromoCodeDialogListener {
    void onAddPromoCode(String promoCode);
}
