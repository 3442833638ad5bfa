/*
 * Keeps the app-wide cart in memory as lists of product and gift orders, with a running sum of
 * gift quantities. A single background thread first loads the cart from CartDatabase, refreshing
 * the cached products against the server and keeping the discount it returns. The same thread
 * writes the whole cart back whenever saveChanges finds the changed flag set. Every mutator sets
 * that flag; callers who edit an order in place call setOrdersChanged. A listener learns when
 * loading has finished, and loadDiscount fetches just the discount on demand.
 */
package com.talrafen.restaurant.catalog.cart.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.database.CartDatabase;
import com.talrafen.restaurant.catalog.cart.rest.CartProductResponse;
import com.talrafen.restaurant.catalog.cart.rest.ProductsApi;
import com.talrafen.restaurant.catalog.cart.rest.ProductsPostJson;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Single;

public class OrderManager {
    /**
     * Created when the class is first initialized, together with its CartDatabase, which needs the
     * application instance to exist by then.
     */
    private static OrderManager ourInstance = new OrderManager();

    /**
     * loaded() runs on the executor thread when loading finishes, or at once on the caller's
     * thread if the cart was already loaded when the listener was set.
     */
    public interface CacheLoadingListener{
        void loaded();
    }

    /**
     * Set by every change, so that saveChanges writes the cart.
     */
    private volatile boolean isOrdersChanged = false;
    /**
     * getProducts and getGiftsOrders return these lists themselves, so edits through them change
     * the cart but do not set the changed flag.
     */
    private List<ProductOrder> mProducts = new LinkedList<>();
    private List<GiftOrder> mGifts = new ArrayList<>();
    /**
     * The sum of the gift orders' quantities.
     */
    private int mGiftsQuantity;
    private CacheLoadingListener mListener;
    private CartDatabase db = new CartDatabase();
    /**
     * Volatile because the executor thread sets it while other threads read it.
     */
    private volatile boolean cacheLoaded = false;
    /**
     * One thread runs LoadCache and SaveCache tasks one at a time, in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private RestAdapter mRestAdapter;
    /**
     * Built inside LoadCache; loadDiscount uses it, so a load must have reached the server call
     * first.
     */
    private ProductsApi mProductsApi;

    public static OrderManager getInstance() {
        return ourInstance;
    }

    private OrderManager() {
    }

    /**
     * Calls made before loading finishes can queue more than one LoadCache; those after the first
     * find the cache loaded and do nothing.
     */
    public void initCache(){
        if(!cacheLoaded)
            executor.submit(new LoadCache());
    }

    /**
     * The flag is cleared before submitting, and constructing SaveCache copies the lists here, on
     * the caller's thread.
     */
    public void saveChanges(){
        if(isOrdersChanged) {
            isOrdersChanged = false;
            executor.submit(new SaveCache());
        }
    }

    public List<ProductOrder> getProducts() {
        return mProducts;
    }

    public boolean isLoadedFromCache(){
        return cacheLoaded;
    }

    public ProductOrder getOrder(int i){
        return mProducts.get(i);
    }

    public GiftOrder getGiftOrder(int i){
        return mGifts.get(i);
    }

    public List<GiftOrder> getGiftsOrders(){
        return mGifts;
    }

    /**
     * Counts orders, not quantities.
     */
    public boolean hasOrders(){
        return mProducts.size()+mGifts.size()>0;
    }

    public boolean hasProductOrders(){
        return mProducts.size()>0;
    }

    public boolean hasGiftOrders(){
        return mGifts.size()>0;
    }

    public int productOrdersCount(){
        return mProducts.size();
    }

    public int giftOrdersCount(){
        return mGifts.size();
    }

    /**
     * Sum of quantities, e.g. two gift orders of 2 and 3 give 5 while giftOrdersCount gives 2.
     */
    public int getGiftsQuantity(){
        return mGiftsQuantity;
    }

    public void removeAllOrders(){
        isOrdersChanged = true;
        mProducts.clear();
        mGifts.clear();
        mGiftsQuantity = 0;
    }

    /**
     * An order for a product already in the cart is merged into the existing order and is itself
     * discarded, e.g. 2 plus 3 gives one order of 5; otherwise the passed object is stored as is.
     */
    public void addProductOrder(ProductOrder order){
        for(ProductOrder addedOrders:mProducts){
            if(addedOrders.getProduct().equals(order.getProduct())){
                addedOrders.increaseQtyBy(order.getQuantity());
                isOrdersChanged = true;
                return;
            }
        }
        mProducts.add(order);
        isOrdersChanged = true;
    }

    /**
     * For a quantity changed on an order in place.
     */
    public void setOrdersChanged(){
        isOrdersChanged = true;
    }

    public void removeProductOrder(int i){
        mProducts.remove(i);
        isOrdersChanged = true;
    }

    /**
     * Merges by gift in the same way as addProductOrder, and adds the quantity to mGiftsQuantity
     * in both branches.
     */
    public void addGiftOrder(GiftOrder giftOrder) {
        for(GiftOrder addedOrders:mGifts){
            if(addedOrders.getGift().equals(giftOrder.getGift())){
                addedOrders.increaseQtyBy(giftOrder.getQuantity());
                mGiftsQuantity += giftOrder.getQuantity();
                isOrdersChanged = true;
                return;
            }
        }
        mGifts.add(giftOrder);
        mGiftsQuantity += giftOrder.getQuantity();
        isOrdersChanged = true;
    }

    public GiftOrder removeGiftOrder(int index) {
        isOrdersChanged = true;
        // Reads the quantity before removing, so the running sum stays equal to the quantities
        // left.
        mGiftsQuantity -= mGifts.get(index).getQuantity();
        return mGifts.remove(index);
    }

    public List<String> getProductIds(List<ProductOrder> productOrders){
        List<String> ids = new ArrayList<>(productOrders.size()+1);
        for(ProductOrder order:productOrders){
            ids.add(order.getProduct().getId());
        }
        return ids;
    }

    /**
     * Runs the blocking server call on whichever thread subscribes. It sends an empty id list and
     * uses only the discount; if one is present it is stored in the user's checkout data and
     * saved, and the Single emits true, otherwise false.
     */
    public Single<Boolean> loadDiscount(){
        return Single.create(singleSubscriber -> {
            ProductsPostJson body = new ProductsPostJson(new ArrayList<>());
            body.setUserMobileId(UserManager.getInstance().getUser().getAuthData().getUserId());
            CartProductResponse response = mProductsApi.getProductsServicesByIdsSynchronous(RestaurantApplication.getInstance().getResources()
                    .getString(R.string.app_id), body);
            if(response != null && response.getDiscount() != null){
                UserManager.getInstance().getUser().getCheckoutData().setDiscount(response.getDiscount().getDiscountCount());
                UserManager.getInstance().getUser().getCheckoutData().setDiscountType(response.getDiscount().getDiscountType());
                UserManager.getInstance().save();
                singleSubscriber.onSuccess(true);
            } else {
                singleSubscriber.onSuccess(false);
            }

        });
    }

    private void finishedLoading() {
        Log.e("OrderManager", "finishedLoading()   count="+mProducts.size());
        cacheLoaded = true;
        if(mListener!=null)
            mListener.loaded();
    }

    /**
     * set listener which will be called when database load was finished.
     * If data was already loaded when listener was set, listener will be called immediately.
     */
    public void setOnCacheLoadingListener(CacheLoadingListener listener){
        // Only one listener is held; setting another replaces it.
        mListener=listener;
        if(cacheLoaded)
            mListener.loaded();
    }

    public void removeOnCacheLoadingListener(){
        mListener=null;
    }

    private class LoadCache implements Runnable{
        public LoadCache() {
        }

        /**
         * Gifts come first and are kept even if the product refresh fails; their quantities are
         * summed before the orders are added.
         */
        @Override
        public void run() {
            if(cacheLoaded)
                return;
            List<GiftOrder> loadedGiftOrders = loadGiftsOrders();
            for(GiftOrder order :loadedGiftOrders){
                mGiftsQuantity += order.getQuantity();
            }
            mGifts.addAll(loadedGiftOrders);
            try {
                mProducts.addAll(loadProductOrders());
            } catch (RetrofitError e) {
                // With no answer the cached products can't be refreshed; the cart opens without them.
            }
            finishedLoading();
        }

        /**
         * Reads the cached product rows, which hold only ids and quantities, and sends the ids to
         * the server. It keeps only orders whose product comes back and copies the server's data
         * onto each cached product. E.g. cached A, B and C with the server returning A and C gives
         * orders A and C with their cached quantities. Any discount in the response is stored on
         * the user as well.
         */
        @NonNull
        private List<ProductOrder> loadProductOrders(){
            List<ProductOrder> cachedProductOrders = db.getCachedProductOrders();
            List<String> productIds = getProductIds(cachedProductOrders);
            if(RestaurantApplication.getInstance() == null)
                executor.shutdown();
            // The adapter logs full traffic in debug builds and nothing otherwise; its endpoint
            // comes from a string resource.
            mRestAdapter = new RestAdapter.Builder().setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(RestaurantApplication.getInstance().getString(R.string.mobile_url)).build();
            mProductsApi = mRestAdapter.create(ProductsApi.class);
            ProductsPostJson body = new ProductsPostJson(productIds);
            body.setUserMobileId(UserManager.getInstance().getUser().getAuthData().getUserId());

            CartProductResponse response = mProductsApi
                    .getProductsServicesByIdsSynchronous(RestaurantApplication.getInstance().getResources()
                            .getString(R.string.app_id), body);
            List<CatalogueProduct> resultList = response.getProducts();
            if(response.getDiscount() != null) {
                UserManager.getInstance().getUser().getCheckoutData().setDiscount(response.getDiscount().getDiscountCount());
                UserManager.getInstance().getUser().getCheckoutData().setDiscountType(response.getDiscount().getDiscountType());
                UserManager.getInstance().save();
            }
            List<ProductOrder> cachedAndResultsProductsUnion = new ArrayList<>();
            for(ProductOrder order :cachedProductOrders){
                for(CatalogueProduct catalogueProduct :resultList){
                    if(order.getProduct().equals(catalogueProduct)){
                        order.getProduct().copyProduct(catalogueProduct);
                        cachedAndResultsProductsUnion.add(order);
                        // Stops at the first match, so each cached order is added at most once.
                        break;
                    }
                }
            }
            return cachedAndResultsProductsUnion;
        }

        @NonNull
        private List<GiftOrder> loadGiftsOrders(){
            return db.getCachedGiftOrders();
        }
    }

    private class SaveCache implements Runnable{
        /**
         * Shallow copies: the order objects stay shared, so quantity edits made after queuing but
         * before the run are still written.
         */
        private final List<ProductOrder> products = new ArrayList<>(mProducts);
        private final List<GiftOrder> gifts = new ArrayList<>(mGifts);

        public SaveCache() {
        }

        /**
         * Rewrites the whole cart: it clears the tables, then inserts copies of the lists taken when
         * the save was queued, so changes made meanwhile don't disturb it.
         */
        @Override
        public void run() {
            Log.v("test","start saving changes");
            // Clearing, product inserts and gift inserts each open and close the database
            // separately.
            db.clearCachedOrders();
            db.addProductOrdersToDatabase(products);
            db.addGiftOrdersToDatabase(gifts);
        }
    }

}
