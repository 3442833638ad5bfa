/*
 * Single entry point for loyalty data. It holds one Retrofit LoyaltyApi that is shared by the
 * gifts, bonus history, promo code, bonus and client card data sources, plus a CartDataSource
 * built on CatalogApi. Each public method forwards to one data source and passes the caller's
 * listener through, so results arrive through listeners; the cached gift list is the only value
 * returned directly.
 */
package com.talrafen.restaurant.loyalty.repository;

import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.catalog.rest.CatalogApi;
import com.talrafen.restaurant.loyalty.repository.datasources.BonusDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.BonusHistoryDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.CartDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.ClientCardDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.LoyaltyGiftsDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.PromoCodesDataSource;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullDataSourceListenerException;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.ClientCardDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.GiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.PromoCodesDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.UnconfirmedGiftsDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.LoyaltyApi;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

import java.util.List;

public class LoyaltyRepository {
    /**
     * Created on the first getInstance call and reused until destroyInstance clears it.
     */
    private static LoyaltyRepository ourInstance = null;

    public static LoyaltyRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new LoyaltyRepository();
        }
        return ourInstance;
    }

    /**
     * After this, the next getInstance builds a new repository with new API and data source
     * objects.
     */
    public static void destroyInstance(){
        ourInstance = null;
    }

    /**
     * Field initializers run in declaration order before the constructor body, so this API exists
     * before the data sources below receive it.
     */
    private LoyaltyApi mLoyaltyApi = RestaurantApplication.getInstance().getMobileURLRestAdapter()
            .create(LoyaltyApi.class);
    private LoyaltyGiftsDataSource giftsDataSource = new LoyaltyGiftsDataSource(mLoyaltyApi);
    private BonusHistoryDataSource bonusHistoryDataSource = new BonusHistoryDataSource(mLoyaltyApi);
    private PromoCodesDataSource promoCodeDataSource = new PromoCodesDataSource(mLoyaltyApi);
    private BonusDataSource bonusDataSource = new BonusDataSource(mLoyaltyApi);
    private ClientCardDataSource clientCardDataSource = new ClientCardDataSource(mLoyaltyApi);

    // BEGIN modules for communication with other modules
    private CartDataSource cartDataSource;// CatalogModule
    // END modules for communication with other modules

    private LoyaltyRepository() {
        // Cart parameters come from the catalog service, so they get a separate CatalogApi created
        // from the same rest adapter.
        CatalogApi catalogApi = RestaurantApplication.getInstance().getMobileURLRestAdapter().create(CatalogApi.class);
        cartDataSource = new CartDataSource(catalogApi);
    }

    /**
     * skip and take select the page of gifts. A NullDataSourceListenerException is printed and its
     * message is passed to the same listener through onErrorOccurred.
     */
    public void loadGifts(GiftsDataSourceListener listener, int skip, int take) {
        try {
            giftsDataSource.loadGifts(listener, skip, take);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    /**
     * There is no try/catch here, so anything the data source throws reaches the caller.
     */
    public void loadConfirmWaitingGifts(UnconfirmedGiftsDataSourceListener listener) {
        giftsDataSource.loadConfirmWaitingGifts(listener);
    }

    /**
     * skip and quantity page through acquired bonuses; loadSpentBonusHistory pages spent bonuses
     * the same way through the same data source.
     */
    public void loadAcquireBonusHistory(BonusHistoryDataSourceListener listener, int skip, int quantity) {
        bonusHistoryDataSource.loadAcquiredBonusHistory(listener, skip, quantity);
    }

    public void loadSpentBonusHistory(BonusHistoryDataSourceListener listener, int skip, int quantity) {
        bonusHistoryDataSource.loadSpentBonusHistory(listener, skip, quantity);
    }

    /**
     * Handles NullDataSourceListenerException the same way loadGifts does.
     */
    public void loadPromoCodes(PromoCodesDataSourceListener listener) {
        try {
            promoCodeDataSource.loadPromoCodes(listener);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    /**
     * The same listener receives the result of adding the code and also any
     * NullDataSourceListenerException message.
     */
    public void addPromoCode(String promoCode, PromoCodesDataSourceListener listener) {
        try {
            promoCodeDataSource.addPromoCode(promoCode, listener);
        } catch (NullDataSourceListenerException e) {
            e.printStackTrace();
            listener.onErrorOccurred(e.getMessage());
        }
    }

    /**
     * isRefreshing is passed through unchanged; this class does not read it.
     */
    public void loadCurrentBonus(BonusDataSourceListener listener, boolean isRefreshing) {
        bonusDataSource.loadCurrentBonus(listener, isRefreshing);
    }

    /**
     * All arguments are forwarded unchanged as strings, and nothing is checked here.
     */
    public void confirmUserGetGiftEvent(ClientCardDataSourceListener listener,
                                        String clientCardId,
                                        String sum,
                                        String confirmHash) {
        clientCardDataSource.confirmUserGetGiftEvent(listener, clientCardId, sum, confirmHash);
    }

    /**
     * Takes no listener, so CartDataSource handles whatever the call produces.
     */
    public void loadCartParams() {
        cartDataSource.loadCartParams();
    }

    public void deleteUnconfirmedGift(UnConfirmedGift unConfirmedGift, UnconfirmedGiftsDataSourceListener listener) {
        giftsDataSource.deleteUnconfirmedGift(unConfirmedGift,listener);
    }
    /**
     * Stores the list in the gifts data source, and getCachedGifts below reads it back from there.
     */
    public void cachedGifts(List<LoyaltyGift> cachedLoyaltyGifts) {
        giftsDataSource.setCachedGifts(cachedLoyaltyGifts);
    }

    public List<LoyaltyGift> getCachedGifts() {
         return giftsDataSource.getCachedGifts();
    }
}
