/*
 * Shows loyalty gifts in a RecyclerView, one row per gift, styled by an adapter-wide GiftType:
 * PRIMARY_BG rows carry a card that a tap opens and closes, SECONDARY_BG rows keep it hidden. Data
 * comes in through setGifts or addGifts, and binding the last row asks the
 * LoadMoreItemsAdapterListener for another page; the updatable flag, set again only by a non-empty
 * addGifts, keeps that request from repeating. Taps go to the OnGiftClickListener from
 * setClickListener, which each handler dereferences, so it must be set before the first tap.
 * Photos load through Picasso into a per-holder Target that fills both image views.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.view.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.restaurant.loyalty.common.listeners.OnGiftClickListener;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullListenerException;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyGiftsRVAdapter extends RecyclerView.Adapter<LoyaltyGiftsRVAdapter.ViewHolder> {

    private static List<LoyaltyGift> transferGiftsListField;
    /**
     * Row data, where position i shows gifts.get(i); getItemCount and every click handler read
     * this same list.
     */
    private List<LoyaltyGift> gifts;
    private OnGiftClickListener clickListener;
    private LoadMoreItemsAdapterListener listener;
    /**
     * True while a load-more request may fire; it starts true so that the first page can trigger
     * one.
     */
    private boolean updatable = true;
    /**
     * Picks both the row colours and whether the card can open; it is read again on every bind and
     * every tap.
     */
    private GiftType type;

    /**
     * A null listener fails here at once, so the loadMoreItems call in onBindViewHolder never
     * meets null.
     */
    public LoyaltyGiftsRVAdapter(GiftType type, LoadMoreItemsAdapterListener listener) {
        if (listener == null) {
            throw new NullListenerException(LoadMoreItemsAdapterListener.class.getSimpleName() + " listener is null");
        }
        this.listener = listener;
        this.gifts = new ArrayList<>();
        this.type = type;
    }

    /**
     * Keeps the caller's list itself; later addGifts calls append to that same list.
     */
    public void setGifts(List<LoyaltyGift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * An empty page leaves updatable false, which ends paging: after 20 gifts and an empty second
     * page, no further loadMoreItems fires.
     */
    public void addGifts(List<LoyaltyGift> addedGifts) {
        if (!addedGifts.isEmpty()) {
            gifts.addAll(addedGifts);
            updatable = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list rather than a copy; changing it bypasses
     * notifyDataSetChanged.
     */
    public List<LoyaltyGift> getGifts() {
        return this.gifts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This gift is captured by the click handlers below, which therefore act on the gift bound
        // here.
        final LoyaltyGift gift = gifts.get(position);

        // set visibility of item container card view if it is in use and if it has been opened
        if (type == GiftType.SECONDARY_BG) {
            holder.giftCardContainer.setVisibility(View.GONE);
        } else {
            // The model flag sets only the starting state; a tap toggles the view and leaves the
            // model untouched, so a row bound again returns to gift.isCardOpened().
            if (gift.isCardOpened()) {
                holder.giftCardContainer.setVisibility(View.VISIBLE);
            } else {
                holder.giftCardContainer.setVisibility(View.GONE);
            }
        }

        loadImage(holder, gift);
        holder.giftTitle.setText(gift.getName());
        holder.coinsAmount.setText(gift.getPrice().toString());

        // value to display in gift container view
        holder.cardContainerPriceTv.setText(gift.getPrice().toString());
        holder.cardContainerDescriptionTv.setText(gift.getDescription());

        // Set again on every bind so a recycled holder never keeps a handler for a gift it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == GiftType.PRIMARY_BG) {
                    if (holder.giftCardContainer.getVisibility() == View.VISIBLE) {
                        holder.giftCardContainer.setVisibility(View.GONE);
                    } else {
                        holder.giftCardContainer.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for both types, and for PRIMARY_BG after the card has been toggled.
                clickListener.onGiftClick(type, gift);
            }
        });

        // This replaces the holder's own listener set in its constructor, so once bound, this
        // button's taps come here instead of ViewHolder.onClick.
        holder.getGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getGiftClicked(gift);
            }
        });

        Resources resource = holder.giftLayout.getResources();

        // Both branches set the same properties, so a recycled row keeps nothing from an earlier
        // bind under another type.
        if (type == GiftType.PRIMARY_BG) {
            holder.giftLayout.setBackgroundResource(R.color.loyalty_bg_primary);
            holder.giftTitle.setTextColor(resource.getColor(R.color.loyalty_bg_primary_text));
            holder.coinsImageView.setImageDrawable(VectorDrawableCompat.create(resource, R.drawable.loyalty_coins_item_primary_bg, null));
            holder.coinsAmount.setTextColor(resource.getColor(R.color.loyalty_bg_primary_text));
            holder.arrow.setImageDrawable(VectorDrawableCompat.create(resource, R.drawable.arrow_loyalty_primary_bg, null));
            holder.divider.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.giftLayout.setBackgroundResource(R.color.loyalty_bg_secondary);
            holder.giftTitle.setTextColor(resource.getColor(R.color.loyalty_bg_secondary_text));
            holder.coinsImageView.setImageDrawable(VectorDrawableCompat.create(resource, R.drawable.loyalty_coins_item_secondary_bg, null));
            holder.coinsAmount.setTextColor(resource.getColor(R.color.loyalty_bg_secondary_text));
            holder.arrow.setImageDrawable(VectorDrawableCompat.create(resource, R.drawable.arrow_loyalty_secondary_bg, null));
            holder.divider.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }

        // Fires at most once per page: updatable stays false until addGifts appends a non-empty
        // page. Example: with 20 gifts, binding position 19 requests page two once.
        if (position == gifts.size() - 1 && updatable) {
            // Cleared before the call, so a bind that happens while the next page loads cannot
            // send a second request.
            updatable = false;
            listener.loadMoreItems();
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * An inner class, so its onClick reads the adapter's gifts and clickListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_gift_img)
        ImageView giftImage;
        @BindView(R.id.item_gift_img_progress)
        ProgressBar progressBar;
        @BindView(R.id.item_gift_title)
        TextView giftTitle;
        @BindView(R.id.item_gift_icon_arrow)
        ImageView arrow;
        @BindView(R.id.coins_amount)
        TextView coinsAmount;
        @BindView(R.id.item_gift_icon_coins)
        ImageView coinsImageView;
        @BindView(R.id.gift_layout)
        RelativeLayout giftLayout;
        @BindView(R.id.divider)
        FrameLayout divider;

        // views of the expandable gift card
        @BindView(R.id.gift_card_container)
        RelativeLayout giftCardContainer;
        @BindView(R.id.gift_image)
        ImageView containerGiftImgView;
        @BindView(R.id.gift_price_value)
        TextView cardContainerPriceTv;
        @BindView(R.id.gift_description)
        TextView cardContainerDescriptionTv;
        @BindView(R.id.btn_acquire_gift)
        Button getGiftBtn;
        @BindView(R.id.btn_add_gift_to_cart)
        Button addToCartBtn;

        /**
         * Kept in a field because Picasso holds Targets only weakly; one Target per holder also
         * lets a new load replace the holder's earlier one.
         */
        Target severalImageViewsTargetForPicasso = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The list row image and the card image always show the same bitmap.
                giftImage.setImageBitmap(bitmap);
                containerGiftImgView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // errorDrawable is the defImg that loadImage passed to error().
                giftImage.setImageDrawable(errorDrawable);
                containerGiftImgView.setImageDrawable(errorDrawable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Clears a recycled row's old photo while the new one loads.
                giftImage.setImageDrawable(null);
                containerGiftImgView.setImageDrawable(null);
                progressBar.setVisibility(View.VISIBLE);
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before the two setOnClickListener calls, since the button fields stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            getGiftBtn.setOnClickListener(this);
            addToCartBtn.setOnClickListener(this);
        }

        /**
         * getAdapterPosition is NO_POSITION (-1) while the list changes; a tap then is ignored.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_acquire_gift:
                    // The adapter position is read at tap time, so the gift used is the one now at
                    // this row even after earlier rows have shifted.
                    clickListener.getGiftClicked(gifts.get(getAdapterPosition()));
                    break;
                case R.id.btn_add_gift_to_cart:
                    clickListener.addGiftToCart(gifts.get(getAdapterPosition()));
                    break;
            }
        }
    }

    /**
     * The handlers read this field when a tap happens, so a new listener applies at once to rows
     * already on screen.
     */
    public void setClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Nothing is notified here; rows take the new colours and card behaviour only when they are
     * next bound.
     */
    public void setType(GiftType type) {
        this.type = type;
    }

    /**
     * A null URL cancels the row's earlier load and gets the default image at once; any other URL
     * uses defImg as Picasso's error image.
     */
    private void loadImage(ViewHolder holder, LoyaltyGift gift) {

        // Built on each bind and used both as the error image and as the image for gifts with no
        // URL.
        Drawable defImg = VectorDrawableCompat.create(holder.itemView.getContext().getResources(), R.drawable.img_product_default, null);

        if (gift.getPhotoUrl() != null) {
            Picasso.with(holder.itemView.getContext()).load(Uri.parse(gift.getPhotoUrl()))
                    .error(defImg).into(holder.severalImageViewsTargetForPicasso);
        } else {
            // Without the cancel, a load started for this holder's previous gift could finish
            // later and cover the default image with that gift's photo.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.severalImageViewsTargetForPicasso);
            holder.giftImage.setImageDrawable(defImg);
            holder.containerGiftImgView.setImageDrawable(defImg);
            // No load is pending, so the spinner that onPrepareLoad may have shown is hidden here.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * PRIMARY_BG gives the primary colours, a divider, an arrow and an expandable card;
     * SECONDARY_BG gives the secondary colours and hides all three.
     */
    public enum GiftType {
        PRIMARY_BG, SECONDARY_BG;
    }
}
