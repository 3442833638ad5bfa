/*
 * A single shared router that starts the loyalty activities and swaps the client-card fragments.
 * intentFor builds every activity intent against the application context and adds
 * FLAG_ACTIVITY_NEW_TASK. Five of the seven activity moves also put the screen's title string
 * under TagStrings.ACTIVITY_NAME; the main screen and gift confirmation do not. Fragment moves act
 * on the FragmentManager the caller passes, and only the QR code move can add a back stack entry.
 */
package com.talrafen.restaurant.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.TagStrings;
import com.talrafen.restaurant.loyalty.common.LoyaltyModuleRouterContract;
import com.talrafen.restaurant.loyalty.screen_bonus_history.view.BonusHistoryActivity;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;
import com.talrafen.restaurant.loyalty.screen_client_card.view.ClientCardActivity;
import com.talrafen.restaurant.loyalty.screen_client_card.view.OrderEnterFragment;
import com.talrafen.restaurant.loyalty.screen_client_card.view.QrCodeFragment;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view.ConfirmGiftOrderActivity;
import com.talrafen.restaurant.loyalty.screen_gifts.view.LoyaltyGiftsActivity;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleActivity;
import com.talrafen.restaurant.loyalty.screen_promocodes.view.PromoCodesActivity;

/**
 * Opens the loyalty screens from the application context, so callers need no Context of their own.
 */
public class LoyaltyModuleRouter implements LoyaltyModuleRouterContract {

    /**
     * Created on first use and then reused; the class holds no other state, so every caller gets
     * the same behaviour.
     */
    private static LoyaltyModuleRouter instance;

    public static LoyaltyModuleRouter getInstance() {
        if (instance == null) {
            instance = new LoyaltyModuleRouter();
        }
        return instance;
    }

    /**
     * With the flag set, the loyalty main screen already on the stack comes back and the screens
     * above it close.
     */
    @Override
    public void moveToLoyaltyMainScreen(boolean backToMainOrderFragment) {
        Intent intent = intentFor(LoyaltyModuleActivity.class);
        if (backToMainOrderFragment) {
            // CLEAR_TOP finishes the activities above an existing LoyaltyModuleActivity, and
            // SINGLE_TOP hands the intent to that instance through onNewIntent instead of making a
            // new one. Without the flag, a fresh instance is pushed on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(intent);
    }

    @Override
    public void moveToGiftsActivity(Bundle giftBundle) {
        Intent intent = intentFor(LoyaltyGiftsActivity.class, R.string.loyalty_gifts);
        // A null bundle is left out, so the gifts screen then finds no extra under BUNDLE_KEY.
        if (giftBundle != null) {
            intent.putExtra(LoyaltyGiftsActivity.BUNDLE_KEY, giftBundle);
        }
        start(intent);
    }

    @Override
    public void moveToClientCard(String clientCardType) {
        Intent intent = intentFor(ClientCardActivity.class, R.string.loyalty_client_card);
        // The given string goes under QR_CODE_STRING_KEY even when it is null; the no-argument
        // overload below puts nothing there.
        intent.putExtra(ClientCardContract.ClientCardViewContract.QR_CODE_STRING_KEY, clientCardType);
        start(intent);
    }

    @Override
    public void moveToClientCard() {
        start(intentFor(ClientCardActivity.class, R.string.loyalty_client_card));
    }

    @Override
    public void moveToQrCodeViewFragment(int dstContainer, String qrCodeString, FragmentManager fragmentManager) {
        // Defaults to no back stack entry, so Back does not bring back the fragment that was
        // replaced.
        moveToQrCodeViewFragment(dstContainer, qrCodeString, false, fragmentManager);
    }

    @Override
    public void moveToQrCodeViewFragment(int dstContainer, String qrCodeString, boolean addToBackStack, FragmentManager fragmentManager) {
        // replace removes the fragments already in dstContainer and tags the new one
        // QrCodeFragment.TAG, so it can be found by tag later.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(dstContainer, QrCodeFragment.newInstance(qrCodeString), QrCodeFragment.TAG);
        if (addToBackStack) {
            transaction.addToBackStack(QrCodeFragment.TAG);
        }
        // commit schedules the transaction on the main thread, so the new fragment is not yet
        // attached when this method returns.
        transaction.commit();
    }

    @Override
    public void moveToPromoCodes() {
        start(intentFor(PromoCodesActivity.class, R.string.loyalty_promocodes));
    }

    @Override
    public void moveToOrderEnterFragment(int containerId, FragmentManager fragmentManager) {
        // Never added to the back stack, so Back is handled by the activity rather than by undoing
        // this replace.
        fragmentManager.beginTransaction()
                .replace(containerId, new OrderEnterFragment(), OrderEnterFragment.TAG)
                .commit();
    }

    @Override
    public void moveToBonusHistoryActivity() {
        start(intentFor(BonusHistoryActivity.class, R.string.loyalty_bonus_history));
    }

    @Override
    public void moveToGiftConfirmationScreen() {
        start(intentFor(ConfirmGiftOrderActivity.class));
    }

    private Intent intentFor(Class<?> activityClass) {
        Intent intent = new Intent(RestaurantApplication.getInstance(), activityClass);
        // The application context is not an activity, and Android throws on startActivity from
        // such a context unless this flag is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The screen's toolbar title, the name its tile on the loyalty main screen shows, goes in "activity_name". */
    private Intent intentFor(Class<?> activityClass, int titleId) {
        // The title is resolved through the application's resources at the moment the intent is
        // built.
        return intentFor(activityClass).putExtra(TagStrings.ACTIVITY_NAME, RestaurantApplication.getInstance().getString(titleId));
    }

    private void start(Intent intent) {
        RestaurantApplication.getInstance().startActivity(intent);
    }
}
