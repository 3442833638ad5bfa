/*
 * Shows a list of PromoCodeInfo as item_promo_code rows, each with the code's value and its bonus
 * amount. setItems replaces the whole list and redraws every row.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view.apdaters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's promo codes, each with the bonuses it brought.
 */
public class PromoCodesAdapter extends RecyclerView.Adapter<PromoCodesAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setItems. setItems keeps the passed list itself,
     * so later changes to that list appear only after another notify.
     */
    private List<PromoCodeInfo> items = new ArrayList<>();

    public void setItems(List<PromoCodeInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromoCodeInfo item = items.get(position);
        holder.codeTextView.setText(item.getValue());
        // String.valueOf turns the amount into text. setText given an int would look it up as a
        // string resource id instead.
        holder.bonusTextView.setText(String.valueOf(item.getAmountOfBonus()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two TextViews once per row view, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView codeTextView;
        TextView bonusTextView;

        ViewHolder(View itemView) {
            super(itemView);
            codeTextView = itemView.findViewById(R.id.promo_code_value);
            bonusTextView = itemView.findViewById(R.id.promo_code_bonus);
        }
    }
}
