/*
 * Persists the shopping cart in a local SQLite database of two tables, one of product orders and
 * one of gift orders, using CartDatabaseUtils for the SQL text and for converting between rows and
 * order objects. Every public method opens the database, keeps the handle in the shared db field,
 * does its work and closes it again. The private insert helpers therefore work only while a batch
 * method holds the database open. Dropping and recreating both tables on a version change means an
 * upgrade empties the cart.
 */
package com.talrafen.restaurant.catalog.cart.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;

import java.util.List;

import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseSchema.CART_GIFT_TABLE;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseSchema.CART_PRODUCT_TABLE;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseSchema.GIFT_TOTAL_PRICE;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseSchema.PRODUCT_ID;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseUtils.CREATE_GIFT_TABLE_SQL_STRING;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseUtils.CREATE_PRODUCT_TABLE_SQL_STRING;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseUtils.DELETE_GIFT_TABLE_SQL_STRING;
import static com.talrafen.restaurant.catalog.cart.database.CartDatabaseUtils.DELETE_PRODUCT_TABLE_SQL_STRING;

public class CartDatabase extends SQLiteOpenHelper {

    /**
     * Shared by all methods; valid only between a public method's getWritableDatabase or
     * getReadableDatabase call and its close.
     */
    private SQLiteDatabase db;

    /**
     * Takes the application singleton as its context, so it must be built after that instance
     * exists; the file is opened, and onCreate run, lazily on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public CartDatabase() {
        super(RestaurantApplication.getInstance(), CartDatabaseSchema.DB_NAME, null, CartDatabaseSchema.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_PRODUCT_TABLE_SQL_STRING);
        db.execSQL(CREATE_GIFT_TABLE_SQL_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DELETE_PRODUCT_TABLE_SQL_STRING);
        db.execSQL(DELETE_GIFT_TABLE_SQL_STRING);
        onCreate(db);
    }

    public void clearCachedOrders() {
        db = getWritableDatabase();
        // A null where clause deletes every row; the two deletes are not in one transaction.
        db.delete(CART_PRODUCT_TABLE, null, null);
        db.delete(CART_GIFT_TABLE, null, null);
        db.close();
    }

    public void addProductOrdersToDatabase(List<ProductOrder> orders) {
        db = getWritableDatabase();
        // All inserts share one transaction: if an SQLException escapes the loop,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        db.beginTransaction();
        try {
            for (ProductOrder order : orders) {
                addProductOrderToDatabase(order);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void addGiftOrdersToDatabase(List<GiftOrder> giftsOrders) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GiftOrder giftOrder : giftsOrders) {
                addGiftOrderToDatabase(giftOrder);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void removeProductOrdersFromCache(ProductOrder order) {
        db = getWritableDatabase();
        String id = order.getProduct().getId();
        // Deletes every row carrying this product id, whatever its quantity, so duplicate rows for
        // one product all go; the id is bound as an argument rather than written into the SQL.
        db.delete(CART_PRODUCT_TABLE, String.format("%s=?",PRODUCT_ID), new String[]{id});
        db.close();
    }

    public List<ProductOrder> getCachedProductOrders() {
        db = getReadableDatabase();
        Cursor cursor = null;
        List<ProductOrder> productsList;
        try {
            cursor = db.query(CART_PRODUCT_TABLE, null, null, null, null, null, null);
            productsList = CartDatabaseUtils.getProductsList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return productsList;
    }

    public int getGiftsTotalPrice() {
        db = getReadableDatabase();
        Cursor cursor = null;
        int totalPrice;
        try {
            // SUM always yields one row; it adds up the totals stored at insert time, each a
            // gift's price times its quantity.
            String rawSQL = String.format("SELECT SUM(%s) FROM %s", GIFT_TOTAL_PRICE, CART_GIFT_TABLE);
            cursor = db.rawQuery(rawSQL, null);
            totalPrice = CartDatabaseUtils.getTotalPrice(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return totalPrice;
    }

    @NonNull
    public List<GiftOrder> getCachedGiftOrders(){
        db = getReadableDatabase();
        Cursor cursor = null;
        List<GiftOrder> giftOrders;
        try {
            cursor = db.query(CART_GIFT_TABLE, null, null, null, null, null, null);
            giftOrders = CartDatabaseUtils.getGiftsList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return giftOrders;
    }

    private void addProductOrderToDatabase(ProductOrder order) {
        db.insert(CART_PRODUCT_TABLE, null, CartDatabaseUtils.getProductContentValues(order));
    }

    private void addGiftOrderToDatabase(GiftOrder giftOrder) {
        db.insert(CART_GIFT_TABLE, null, CartDatabaseUtils.getGiftContentValues(giftOrder));
    }

}
