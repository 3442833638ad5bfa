/*
 * Retrofit declaration of the restaurant service's JSON POST calls, each putting the app id into
 * the URL path. Three calls share the catalogue URL and differ only in the type the reply is
 * parsed into, which they return as RxJava Observables. The search and cart-check calls instead
 * return nothing and hand their parsed reply to a Callback.
 */
package com.talrafen.restaurant.catalog.rest;

import com.talrafen.restaurant.catalog.rest.entities.CartResponse;
import com.talrafen.restaurant.catalog.rest.entities.CataloguePostJson;
import com.talrafen.restaurant.catalog.rest.entities.CategoryData;
import com.talrafen.restaurant.catalog.rest.entities.ProductResponse;
import com.talrafen.restaurant.catalog.rest.search.SearchRequest;
import com.talrafen.restaurant.catalog.rest.search.SearchResponse;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface CatalogApi {

    @Headers("Content-Type: application/json")
    @POST("/restaurant/catalogue/{appId}")
    Observable<CategoryData> getCategories(@Path("appId") String appId, @Body CataloguePostJson body);

    /**
     * Posts to the same URL and body type as getCategories, but parses the reply as a product
     * list.
     */
    @Headers("Content-Type: application/json")
    @POST("/restaurant/catalogue/{appId}")
    Observable<ProductResponse> getProducts(@Path("appId") String appId, @Body CataloguePostJson body);

    @Headers("Content-Type: application/json")
    @POST("/restaurant/catalogue/{appId}")
    Observable<ProductResponse> searchProducts(@Path("appId") String appId, @Body CataloguePostJson body);

    /**
     * Overloads searchProducts by its argument list: this variant posts a SearchRequest to its own
     * search URL and passes the reply to the callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/restaurant/searchproducts/{appId}")
    void searchProducts(@Path("appId") String appId, @Body SearchRequest body,
                        Callback<SearchResponse> callback);

    /**
     * Sends the module name and reports the cart state through the callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/restaurant/module/{appId}")
    void checkCart(@Path("appId") String appId, @Body ModuleName moduleName, Callback<CartResponse> callback);

}
