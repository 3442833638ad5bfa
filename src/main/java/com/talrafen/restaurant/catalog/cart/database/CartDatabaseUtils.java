/*
 * Builds the SQL that creates and drops the cart tables, and converts cart orders to table rows
 * and back. A product row keeps only the product id and quantity, so products read back carry just
 * their id. A gift row keeps the gift's name, photo, price, delivery flag and a precomputed total.
 * getTotalPrice reads the single value of an aggregate query.
 */
package com.talrafen.restaurant.catalog.cart.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

import java.util.LinkedList;
import java.util.List;

import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseSchema.*;

public class CartDatabaseUtils {
    public static final String DELETE_PRODUCT_TABLE_SQL_STRING = "DROP TABLE IF EXISTS " + CART_PRODUCT_TABLE;
    public static final String DELETE_GIFT_TABLE_SQL_STRING = "DROP TABLE IF EXISTS " + CART_GIFT_TABLE;
    /**
     * With if not exists, running this on a database that already has the table leaves the table
     * and its rows as they are.
     */
    public static final String CREATE_PRODUCT_TABLE_SQL_STRING = "create table if not exists " +
            CART_PRODUCT_TABLE + " (" +
            ID + " integer primary key autoincrement," +
            PRODUCT_ID + " text," +
            QUANTITY + " integer" +
            ")";

    public static final String CREATE_GIFT_TABLE_SQL_STRING = "create table if not exists " +
            CART_GIFT_TABLE + " (" +
            ID + " integer primary key autoincrement," +
            GIFT_ID + " text," +
            GIFT_NAME + " text," +
            GIFT_PHOTO_URL + " text," +
            GIFT_PRICE + " integer," +
            GIFT_TOTAL_PRICE + " integer," +
            GIFT_IS_POSSIBLE_DELIVERY + " integer, " +
            QUANTITY + " integer" +
            ")";

    /**
     * A null cursor, or one with no rows, gives an empty list; moveToNext starts before the first
     * row and so visits every row, and getColumnIndexOrThrow throws IllegalArgumentException if
     * the cursor lacks a column.
     */
    public static List<ProductOrder> getProductsList(Cursor cursor) {
        List<ProductOrder> ordersList = new LinkedList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the id is set; the other product fields keep their defaults until full
                // product data is copied in.
                CatalogueProduct product = new CatalogueProduct();
                product.setId(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_ID)));
                int quantity = cursor.getInt(cursor.getColumnIndexOrThrow(QUANTITY));
                ProductOrder productOrder = new ProductOrder(product, quantity);
                ordersList.add(productOrder);
            }
        }
        return ordersList;
    }

    @NonNull
    public static List<GiftOrder> getGiftsList(Cursor cursor) {
        List<GiftOrder> giftOrdersList = new LinkedList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LoyaltyGift gift = new LoyaltyGift();
                gift.setId(cursor.getString(cursor.getColumnIndexOrThrow(GIFT_ID)));
                gift.setName(cursor.getString(cursor.getColumnIndexOrThrow(GIFT_NAME)));
                gift.setPhotoUrl(cursor.getString(cursor.getColumnIndexOrThrow(GIFT_PHOTO_URL)));
                gift.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow(GIFT_PRICE)));
                // The flag is stored as 1 or 0, and only 1 reads back as true.
                gift.setItToDeliver(cursor.getInt(cursor.getColumnIndexOrThrow(GIFT_IS_POSSIBLE_DELIVERY)) == 1);
                int quantity = cursor.getInt(cursor.getColumnIndexOrThrow(QUANTITY));
                GiftOrder giftOrder = new GiftOrder(gift, quantity);
                giftOrdersList.add(giftOrder);
            }
        }
        return giftOrdersList;
    }

    public static ContentValues getProductContentValues(ProductOrder order) {
        CatalogueProduct product = order.getProduct();
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, product.getId());
        values.put(QUANTITY, order.getQuantity());
        return values;
    }

    public static ContentValues getGiftContentValues(GiftOrder giftOrder) {
        LoyaltyGift gift = giftOrder.getGift();
        ContentValues values = new ContentValues();
        values.put(GIFT_ID, gift.getId());
        values.put(QUANTITY, giftOrder.getQuantity());
        values.put(GIFT_NAME, gift.getName());
        values.put(GIFT_PHOTO_URL, gift.getPhotoUrl());
        values.put(GIFT_PRICE, gift.getPrice());
        // Computed once at write time, e.g. price 150 and quantity 3 store 450; a later price
        // change does not update stored rows, and the int product wraps on overflow.
        values.put(GIFT_TOTAL_PRICE, gift.getPrice() * giftOrder.getQuantity());
        values.put(GIFT_IS_POSSIBLE_DELIVERY, gift.isItToDeliver() ? 1 : 0);
        return values;
    }

    /**
     * Returns 0 when the cursor is null or has no first row; otherwise the first column of the
     * first row.
     */
    public static int getTotalPrice(Cursor cursor) {
        int totalPrice = 0;
        if(cursor!=null && cursor.moveToFirst()){
            totalPrice=cursor.getInt(0);
        }
        return totalPrice;
    }
}
