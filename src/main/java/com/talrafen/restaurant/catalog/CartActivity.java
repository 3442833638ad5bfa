package com.talrafen.restaurant.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.CheckoutData;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.Discount;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.checkout.CheckoutActivity;
import com.talrafen.restaurant.catalog.listeners.CartStateListener;
import com.talrafen.restaurant.common.PriceFormatter;

import java.math.BigDecimal;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cart screen: the product and gift orders of OrderManager, the products' total with the user's
 * discount taken off, the gifts' total in bonuses, and the way on to checkout.
 */
public class CartActivity extends BaseActivity implements CartStateListener {
    private static final int REQUEST_CHECKOUT = 102;

    @BindView(R.id.cart_list)
    RecyclerView cartList;
    @BindView(R.id.cart_empty)
    TextView emptyView;
    @BindView(R.id.cart_total_price)
    TextView totalPriceTv;
    @BindView(R.id.cart_gifts_layout)
    View giftsLayout;
    @BindView(R.id.cart_gifts_total)
    TextView giftsTotalTv;
    @BindView(R.id.btn_checkout)
    Button checkoutButton;

    private OrderManager mOrderManager;
    private Subscription mDiscountSubscription;
    private double mTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setToolbarTitle(getString(R.string.cart_title));
        mOrderManager = OrderManager.getInstance();
        cartList.setLayoutManager(new LinearLayoutManager(this));
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is read only once OrderManager has loaded its cache; the listener may be called
        // on the loading thread.
        showProgressBar(true);
        mOrderManager.setOnCacheLoadingListener(new OrderManager.CacheLoadingListener() {
            @Override
            public void loaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCart();
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrderManager.removeOnCacheLoadingListener();
        mOrderManager.saveChanges();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDiscountSubscription != null)
            SubscriptionUtil.unsubscribe(mDiscountSubscription);
    }

    /**
     * A new adapter each time, because CartAdapter counts the orders only when it is made.
     */
    private void showCart() {
        showProgressBar(false);
        cartList.setAdapter(new CartAdapter(this));
        updateCartState();
        loadDiscount();
    }

    /**
     * Refreshes the user's discount from the backend and shows the total again with it.
     */
    private void loadDiscount() {
        if (!mOrderManager.isLoadedFromCache())
            return;
        if (mDiscountSubscription != null)
            SubscriptionUtil.unsubscribe(mDiscountSubscription);
        mDiscountSubscription = mOrderManager.loadDiscount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> updateCartState(),
                        throwable -> Log.e("CartActivity", "Could not load discount", throwable));
    }

    private void updateCartState() {
        boolean empty = !mOrderManager.hasOrders();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartList.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkoutButton.setEnabled(!empty);

        mTotalPrice = getTotalPrice();
        String currency = mOrderManager.hasProductOrders()
                ? mOrderManager.getOrder(0).getProduct().getCurrency() : "";
        totalPriceTv.setText(PriceFormatter.getTrueFormat(mTotalPrice) + " " + currency);

        giftsLayout.setVisibility(mOrderManager.hasGiftOrders() ? View.VISIBLE : View.GONE);
        giftsTotalTv.setText(String.valueOf(getGiftsTotal()));
    }

    /**
     * Sum of price times quantity of the product orders, less the discount of the checkout data:
     * type 1 is a percentage, type 2 an amount of money, any other type none.
     */
    private double getTotalPrice() {
        // Summed in BigDecimal from the price strings and rounded half up once, e.g. 28.90 less
        // 15 % is 24.565, shown as 24.57.
        BigDecimal total = BigDecimal.ZERO;
        for (ProductOrder order : mOrderManager.getProducts()) {
            total = total.add(new BigDecimal(order.getProduct().getPrice()).multiply(BigDecimal.valueOf(order.getQuantity())));
        }
        CheckoutData data = UserManager.getInstance().getUser().getCheckoutData();
        switch (data.getDiscountType()) {
            case Discount.DISCOUNT_TYPE_INT_PERCENT:
                total = total.subtract(total.multiply(BigDecimal.valueOf(data.getDiscount())).divide(BigDecimal.valueOf(100)));
                break;
            case Discount.DISCOUNT_TYPE_INT_CURRENCY:
                total = total.subtract(BigDecimal.valueOf(data.getDiscount())).max(BigDecimal.ZERO);
                break;
        }
        return PriceFormatter.getFormattedPrice(total.doubleValue());
    }

    /**
     * Bonuses the gift orders cost: price times quantity, from the orders in memory (the cart
     * database lags behind them until OrderManager has saved).
     */
    private int getGiftsTotal() {
        int total = 0;
        for (GiftOrder order : mOrderManager.getGiftsOrders()) {
            total += order.getGift().getPrice() * order.getQuantity();
        }
        return total;
    }

    private void openCheckout() {
        Intent intent = new Intent(this, CheckoutActivity.class);
        intent.putExtra("intent_price_key", mTotalPrice);
        startActivityForResult(intent, REQUEST_CHECKOUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sent order has emptied the cart, so the screen closes.
        if (requestCode == REQUEST_CHECKOUT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onItemRemoved() {
        updateCartState();
    }

    @Override
    public void onItemQtyChanged() {
        mOrderManager.setOrdersChanged();
        updateCartState();
    }
}
