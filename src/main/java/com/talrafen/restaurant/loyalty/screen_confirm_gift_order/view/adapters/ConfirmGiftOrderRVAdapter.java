/*
 * Keeps the pending gifts for the list and draws each as a row with name, price and image. A tap
 * on a row's delete icon records that row's position and tells the screen's listener; the screen
 * later calls removeDeleteCandidate, which removes the recorded row and clears the mark. getData
 * exposes the same list the rows are drawn from.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view.adapters;

import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConfirmGiftOrderRVAdapter extends RecyclerView.Adapter<ConfirmGiftOrderRVAdapter.ViewHolder> {

    /**
     * The only store of rows; setData and removeDeleteCandidate change it, and getData returns it
     * without copying.
     */
    private List<UnConfirmedGift> mGifts = new ArrayList<>();
    private ConfirmGiftOrderContract.GiftNotReceivedListener mListener;
    /**
     * Null means no deletion is pending; only one position is held, so a second tap replaces the
     * first.
     */
    private Integer mGiftForDeletePosition;

    public ConfirmGiftOrderRVAdapter(ConfirmGiftOrderContract.GiftNotReceivedListener listener) {
        mListener = listener;
    }

    public void setData(List<UnConfirmedGift> gifts){
        // Appends to what is already held rather than replacing it, then redraws every row.
        mGifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public List<UnConfirmedGift> getData() {
        return mGifts;
    }

    public void removeDeleteCandidate(){
        if (mGiftForDeletePosition != null) {
            // intValue selects remove(int), by position; passing the Integer would pick
            // remove(Object) and look for an equal gift instead.
            mGifts.remove(mGiftForDeletePosition.intValue());
            // Announces the single removal so later rows shift without a full redraw.
            notifyItemRemoved(mGiftForDeletePosition);
            // Cleared so a repeated success callback cannot remove another row.
            mGiftForDeletePosition = null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LoyaltyGift gift = mGifts.get(position);
        holder.giftTitleTv.setText(gift.getName());
        // Price is an int, so it is turned into text; setText(int) would treat it as a string
        // resource id.
        holder.giftBonusValue.setText(String.valueOf(gift.getPrice()));
        loadImage(holder, gift);
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    /**
     * Missing URLs and load failures both show the default product image and hide the spinner; a
     * missing URL also cancels the row's earlier load.
     */
    private void loadImage(final ViewHolder holder, LoyaltyGift gift) {
        String photoUrl = gift.getPhotoUrl();
        // Built for every bind, used both as Picasso's error image and as the image when there is
        // no URL.
        Drawable errorDrawable = VectorDrawableCompat.create(holder.itemView.getContext().getResources(),
                R.drawable.img_product_default, null);
        if (photoUrl != null) {
            Picasso.with(holder.itemView.getContext()).load(gift.getPhotoUrl())
                    .error(errorDrawable)
                    .into(holder.giftImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.giftImageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.giftImageProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Without the cancel, an earlier load on this recycled view could still finish and
            // show another gift's picture.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.giftImageView);
            holder.giftImageView.setImageDrawable(errorDrawable);
            holder.giftImageProgress.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_gift_img_progress)
        ProgressBar giftImageProgress;

        @BindView(R.id.item_gift_img)
        ImageView giftImageView;

        @BindView(R.id.item_gift_title)
        TextView giftTitleTv;

        @BindView(R.id.item_gift_icon_delete)
        View giftNotReceivedIco;

        @BindView(R.id.coins_amount)
        TextView giftBonusValue;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder; the position is read at tap time, since a
            // holder is reused for different rows.
            giftNotReceivedIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or laid out again has no position; the tap is ignored
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Remember the position so it can be removed once the deletion is confirmed
                    mGiftForDeletePosition = getAdapterPosition();
                    mListener.giftNotReceived(mGifts.get(mGiftForDeletePosition));
                }
            });
        }
    }
}
