/*
 * Retrofit interface that maps the loyalty server's endpoints to methods. Each method is a POST
 * whose request object is serialized as the body, and each reply is delivered as an RxJava
 * Observable of the matching response type. Retrofit builds the implementation at runtime from
 * these annotations, so the paths, annotations and parameter types here define the wire contract.
 * Changing any of them changes what is sent.
 */
package com.talrafen.restaurant.loyalty.repository.rest;

import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusRequest;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.restaurant.loyalty.repository.rest.client_card.ConfirmGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.client_card.ConfirmGiftResponce;
import com.talrafen.restaurant.loyalty.repository.rest.current_bonus.CurrentBonusResponce;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.LoyaltyGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.LoyaltyGiftResponce;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftDeleteRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftDeleteResponce;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftRequest;
import com.talrafen.restaurant.loyalty.repository.rest.gifts.UnconfirmedGiftResponce;
import com.talrafen.restaurant.loyalty.repository.rest.promocodes.PromoCodeRequest;
import com.talrafen.restaurant.loyalty.repository.rest.promocodes.PromoCodeResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface LoyaltyApi {

    /**
     * addPromocode and confirmPresent post to the same path with different body types, so the
     * server can only tell them apart by what the body contains.
     */
    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/Index")
    Observable<PromoCodeResponse> addPromocode(@Body PromoCodeRequest promoCodeLoyalty);

    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/Index")
    Observable<ConfirmGiftResponce> confirmPresent(@Body ConfirmGiftRequest request);

    /**
     * Unlike the methods above, this one has no explicit Content-Type header, so the body's
     * content type is left to the configured converter.
     */
    @POST("/LoyaltySystem/GetBlockedPresents")
    Observable<UnconfirmedGiftResponce> getUnconfirmedGifts(@Body UnconfirmedGiftRequest request);

    /**
     * The parameter is named requestId but holds the whole delete-request object, which is
     * serialized as the body.
     */
    @POST("/LoyaltySystem/CancelRequestedPresents")
    Observable<UnconfirmedGiftDeleteResponce> deleteUnconfirmedGift(@Body UnconfirmedGiftDeleteRequest requestId);

    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/GetMobileUserLoyaltyHistory")
    Observable<HistoryBonusResponse> getBonusHistory(@Body HistoryBonusRequest request);

    /**
     * The id is substituted into the {id} segment of the path, and the body is typed Object, so
     * whatever value is passed is serialized as the body.
     */
    @POST("/LoyaltySystem/GetUserBonusStatus/{id}")
    Observable<CurrentBonusResponce> getCurrentBonus(@Path("id") String id, @Body Object type);

    @Headers("Content-Type: application/json")
    @POST("/LoyaltySystem/GetPresents")
    Observable<LoyaltyGiftResponce> getPresentsList(@Body LoyaltyGiftRequest loyaltyRequest);

}
