/*
 * Names the cart database, its version and the tables and columns that the SQL in
 * CartDatabaseUtils uses; raising DB_VERSION makes CartDatabase.onUpgrade rebuild both tables
 * empty.
 */
package com.talrafen.restaurant.catalog.cart.database;

public interface CartDatabaseSchema {
    String DB_NAME = "restaurant_talrafen_cart_db";
    int DB_VERSION = 9;

    String CART_PRODUCT_TABLE = "table_restaurant_product_cart";
    String ID = "id";
    String PRODUCT_ID = "product_id";
    /**
     * Column total_amount; both tables use it and ID.
     */
    String QUANTITY = "total_amount";

    String CART_GIFT_TABLE = "table_restaurant_gift_cart";
    String GIFT_ID = "gift_id";
    String GIFT_NAME = "gift_name";
    String GIFT_PHOTO_URL = "gift_photo_url";
    String GIFT_PRICE = "gift_price";
    String GIFT_TOTAL_PRICE = "gift_total_price";
    String GIFT_IS_POSSIBLE_DELIVERY = "gift_is_possible_delivery";
}
