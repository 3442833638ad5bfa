/*
 * Asks the catalog API for the current user's cart settings. It copies the delivery methods,
 * payment methods and additional checkout fields into the static CheckoutInfo holder, where
 * checkout code reads them later. The call is asynchronous through a Retrofit callback and reports
 * nothing back to the caller, so a caller cannot tell when or whether the values were refreshed.
 */
package com.talrafen.restaurant.loyalty.repository.datasources;

import android.util.Log;

import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.checkout.CheckoutInfo;
import com.talrafen.restaurant.catalog.rest.CatalogApi;
import com.talrafen.restaurant.catalog.rest.entities.CartResponse;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartDataSource {

    CatalogApi mCatalogAPI;

    public CartDataSource(CatalogApi catalogAPI) {
        mCatalogAPI = catalogAPI;
    }

    public void loadCartParams() {
        // The request names the "basket" module with the user's token, passing null as the second
        // ModuleName argument.
        mCatalogAPI.checkCart(UserManager.getInstance().getUser().getAuthData().getApplicationId(),
                new ModuleName("basket",
                        null,
                        UserManager.getInstance().getUser().getAuthData().getUserToken()),
                new Callback<CartResponse>() {
                    @Override
                    public void success(CartResponse cartResponse, Response response) {
                        // When data is null the previous delivery and payment lists and
                        // additional fields in CheckoutInfo stay in place.
                        if(cartResponse.getData() != null) {
                            CheckoutInfo.setDeliveryMethodList(cartResponse.getData().getDeliveryMethods());
                            CheckoutInfo.setPaymentMethodList(cartResponse.getData().getPaymentMethods());
                            CheckoutInfo.setCheckoutAdditionalFields(cartResponse.getData().getCheckoutAdditionalFields());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure is only logged, and CheckoutInfo keeps whatever it held
                        // before.
                        Log.e("loadCartParams", "FAILURE");
                    }
                });
    }

}
