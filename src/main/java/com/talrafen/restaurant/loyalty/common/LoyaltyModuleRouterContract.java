/*
 * Navigation contract for the loyalty module, with one method for each destination screen,
 * activity or fragment. Fragment moves take the container id and the FragmentManager to use, so
 * the caller decides where the fragment is placed.
 */
package com.talrafen.restaurant.loyalty.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public interface LoyaltyModuleRouterContract {

    void moveToLoyaltyMainScreen(boolean backToMainOrderFragment);

    void moveToGiftsActivity(Bundle giftBundle);

    void moveToClientCard(String clientCardType);

    void moveToClientCard();

    void moveToQrCodeViewFragment(int dstContainer, String qrCodeString, FragmentManager fragmentManager);

    /**
     * Same target as the overload above, but the caller chooses whether the transaction goes on
     * the back stack.
     */
    void moveToQrCodeViewFragment(int dstContainer, String qrCodeString, boolean addToBackStack, FragmentManager fragmentManager);

    void moveToPromoCodes();

    void moveToOrderEnterFragment(int containerId, FragmentManager fragmentManager);

    void moveToBonusHistoryActivity();

    void moveToGiftConfirmationScreen();

}
