/*
 * Backs the promotions RecyclerView with a list of PromoItem objects supplied by the caller,
 * inflating a row per item and showing its title, effective time and picture. The list is kept by
 * reference, so items the caller adds appear after it calls notifyDataSetChanged.
 */
package com.talrafen.restaurant.promo;

import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.promo.rest.entities.PromoItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PromoListAdapter extends RecyclerView.Adapter<PromoListAdapter.DataHolder>  {

    private final View.OnClickListener mListener;
    private List<PromoItem> mItems;


    public PromoListAdapter(List<PromoItem> items, View.OnClickListener listener) {
        mItems = items;
        mListener = listener;
    }


    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promo, parent, false);
        // One listener is attached per created row, not per bind, so the handler must work out the
        // clicked position from the view itself.
        view.setOnClickListener(mListener);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        holder.promoTitle.setText(mItems.get(position).getTitle());
        String pattern = "dd.MM.yyyy";
        // Formats the effective time as day.month.year in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        holder.promoDuration.setText(sdf.format(mItems.get(position).getEffectiveTime()));
        // Exceptions from loading, such as a null URL passed to Uri.parse, are swallowed so one
        // bad item does not stop binding; failed loads show the default product image.
        try {
            Picasso.with(holder.pic.getContext()).load(Uri.parse(mItems.get(position).getPicUrl())).error(VectorDrawableCompat.create(holder.itemView.getResources(), R.drawable.img_product_default, null)).into(holder.pic);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.promo_pic)
        ImageView pic;
        @BindView(R.id.promo_title)
        TextView promoTitle;
        @BindView(R.id.promo_duration)
        TextView promoDuration;


        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
