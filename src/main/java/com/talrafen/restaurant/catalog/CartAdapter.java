/*
 * Shows the OrderManager singleton's cart as one list, with all product orders first and gift
 * orders after them. Each kind of row has its own holder and layout. A position p below
 * mProductOrdersCount is product order p; any other position is gift order p minus that count. Row
 * buttons change the manager directly, update or remove the row, and then call the
 * CartStateListener so the host can react. The counts are read from the manager when the adapter
 * is built, so the cart must be filled before construction, and every removal must also lower the
 * split count.
 */
package com.talrafen.restaurant.catalog;

import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.listeners.CartStateListener;
import com.talrafen.restaurant.common.PriceFormatter;
import com.squareup.picasso.Picasso;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code makes onCreateViewHolder throw.
     */
    private static final int ITEM_TYPE_ORDER = 0;
    private static final int ITEM_TYPE_GIFT = 1;

    private final CartStateListener mListener;
    private OrderManager mOrderManager;
    /**
     * Split point between product and gift positions. It is taken from the manager in the
     * constructor and lowered only by a product deletion, so it must match the manager's product
     * count or gift rows map to the wrong orders.
     */
    private int mProductOrdersCount;
    /**
     * Currency of the first product row bound. Gift rows append it after their zero price, or
     * append nothing while no product row has been bound yet.
     */
    private String mCurrency;

    /**
     * Holder for a product order row; one click handler serves its delete, increase and decrease
     * buttons.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView name;
        @BindView(R.id.product_price)
        TextView price;
        @BindView(R.id.product_qty)
        TextView qty;
        @BindView(R.id.btn_qty_inc)
        ImageButton qtyInc;
        @BindView(R.id.btn_qty_dec)
        ImageButton qtyDec;
        @BindView(R.id.btn_delete_cart_item)
        ImageButton btnDelProduct;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; they stay null until this returns, so the listener setup
            // below must come after it.
            ButterKnife.bind(this, itemView);
            btnDelProduct.setTag(this);
            btnDelProduct.setOnClickListener(this);
            qtyInc.setTag(this);
            qtyInc.setOnClickListener(this);
            qtyDec.setTag(this);
            qtyDec.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal is still pending has no position any more; its taps are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            switch (v.getId()) {
                case R.id.btn_delete_cart_item:
                    deleteCartItem();
                    break;
                case R.id.btn_qty_inc:
                    increaseQuantity();
                    break;
                case R.id.btn_qty_dec:
                    decreaseQuantity();
                    break;
            }
        }

        /**
         * position is used directly as the product order index, which holds because product rows
         * occupy positions 0 to mProductOrdersCount - 1.
         */
        private void bindData(int position) {
            ProductOrder item = mOrderManager.getOrder(position);
            // Only the first product bound sets the currency, and later products do not change it
            // even if theirs differs.
            if(mCurrency == null ) {
                mCurrency = item.getProduct().getCurrency();
            }
            name.setText(item.getProduct().getName());
            price.setText(PriceFormatter.getTrueFormat(item.getProduct().getPrice()) + " "
                    + item.getProduct().getCurrency());
            qty.setText(String.valueOf(item.getQuantity()));
            String[] picUrls = item.getProduct().getPicUrls();
            // Only the first picture URL is loaded; the default vector drawable is shown when
            // there is no URL or when Picasso fails.
            if (picUrls != null && picUrls.length >= 1) {
                Picasso.with(productImg.getContext()).load(Uri.parse(picUrls[0]))
                        .error(VectorDrawableCompat.create(productImg.getResources(), R.drawable.img_product_default, null))
                        .fit().centerInside()
                        .into(productImg);
            } else {
                productImg.setImageDrawable(VectorDrawableCompat.create(productImg.getResources(), R.drawable.img_product_default, null));
            }
        }

        /**
         * With 3 products and 2 gifts, deleting product 1 drops the split count to 2, and the
         * first gift moves from position 3 to 2 and still maps to gift index 0.
         */
        private void deleteCartItem() {
            final int idx = getAdapterPosition();
            mOrderManager.removeProductOrder(idx);
            mProductOrdersCount--;
            notifyItemRemoved(idx);
            mListener.onItemRemoved();
        }

        /**
         * Only this row's quantity text is updated, with the value increaseQty returns; the row is
         * not rebound.
         */
        private void increaseQuantity() {
            qty.setText(String.valueOf(mOrderManager.getOrder(getAdapterPosition()).increaseQty()));
            mListener.onItemQtyChanged();
        }

        private void decreaseQuantity() {
            ProductOrder order = mOrderManager.getOrder(getAdapterPosition());
            // At quantity 1 the tap does nothing and the listener is not called, so only the
            // delete button can take a product out.
            if (order.getQuantity() > 1) {
                qty.setText(String.valueOf(order.decreaseQty()));
                mListener.onItemQtyChanged();
            }
        }
    }
    /**
     * Holder for a gift order row; its only button is delete.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.gift_img)
        ImageView giftImg;
        @BindView(R.id.gift_name)
        TextView name;
        @BindView(R.id.gift_price)
        TextView price;
        @BindView(R.id.gift_qty)
        TextView qty;
        @BindView(R.id.btn_delete_cart_item)
        ImageButton btnDelProduct;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnDelProduct.setTag(this);
            btnDelProduct.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            switch (v.getId()) {
                case R.id.btn_delete_cart_item:
                    deleteCartItem();
                    break;
            }
        }

        private void bindData(int position) {
            // With 3 products, position 4 becomes gift index 1.
            GiftOrder item = mOrderManager.getGiftOrder(position - mProductOrdersCount);
            name.setText(item.getGift().getName());
            // Gifts show a price of zero, followed by the cart's currency.
            price.setText(new StringBuilder().append(PriceFormatter.getTrueFormat(0D))
                    .append(" ")
                    .append(mCurrency == null ? "" : mCurrency).toString());
            qty.setText(String.valueOf(item.getQuantity()));
            String picUrl = item.getGift().getPhotoUrl();
            // A gift has a single photo URL, and only a null URL falls back to the default
            // drawable.
            if (picUrl != null ) {
                Picasso.with(giftImg.getContext()).load(Uri.parse(picUrl))
                        .error(VectorDrawableCompat.create(giftImg.getResources(), R.drawable.img_product_default, null))
                        .fit().centerInside()
                        .into(giftImg);
            } else {
                giftImg.setImageDrawable(VectorDrawableCompat.create(giftImg.getResources(), R.drawable.img_product_default, null));
            }
        }

        /**
         * Removes the gift order and releases its reserved bonuses, computed as the gift price as
         * an int times the quantity: a price of 150 with quantity 2 releases 300. The user data is
         * saved before the RecyclerView is notified.
         */
        private void deleteCartItem() {
            final int idx = getAdapterPosition();
            GiftOrder deleted = mOrderManager.removeGiftOrder(idx - mProductOrdersCount);
            UserManager.getInstance().getUser().getBonusData().
                    removeReservedBonusesCount(deleted.getGift().getPrice().intValue()*deleted.getQuantity());
            UserManager.getInstance().save();
            notifyItemRemoved(idx);
            mGiftsOrderCount--;
            mListener.onItemRemoved();
        }
    }

    private int mGiftsOrderCount;
    /**
     * Both counts are read once here, so the manager's cart must already be loaded.
     */
    public CartAdapter(CartStateListener listener) {
        mListener = listener;
        mOrderManager = OrderManager.getInstance();
        mProductOrdersCount = mOrderManager.productOrdersCount();
        mGiftsOrderCount = mOrderManager.giftOrdersCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v;
        RecyclerView.ViewHolder holder;
        switch (type) {
            case ITEM_TYPE_GIFT:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_cart, viewGroup, false);
                holder = new GiftViewHolder(v);
                break;
            case ITEM_TYPE_ORDER:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_cart, viewGroup, false);
                holder = new ProductViewHolder(v);
                break;
            default:
                throw new IllegalArgumentException("invalid type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_GIFT:
                ((GiftViewHolder) viewHolder).bindData(position);
                break;
            case ITEM_TYPE_ORDER:
                ((ProductViewHolder) viewHolder).bindData(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the manager on every call, not from the cached counts.
        return mOrderManager.productOrdersCount() + mOrderManager.giftOrdersCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 products, positions 0 and 1 are product rows and position 2 onward are gift rows.
        return position<mProductOrdersCount ? ITEM_TYPE_ORDER : ITEM_TYPE_GIFT;
    }

}
