package com.talrafen.restaurant.loyalty.screen_bonus_history.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.loyalty.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.restaurant.loyalty.repository.datasources.errors.NullListenerException;
import com.talrafen.restaurant.loyalty.screen_bonus_history.model.BonusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for history list
 */

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {


    /**
     * Compared by reference, not equals: only a literal such as "1" or "0" passed as the same
     * constant matches, an equal string built at runtime does not.
     */
    private String bonusItemsType;

    private List<BonusInfo> items;
    private LoadMoreItemsAdapterListener listener;

    /**
     * This flag prevent to make repeated calls for fetching data from server during one load flow
     * and make it possible for last item to get updated after loading new data page (in case if user
     * will need to load more data)
     */
    private boolean updatable = true;

    /**
     * Adapter keeps the bonus item type of the presented content as a String
     * This is needed to display correct names for items based on bonus item type
     * @param listener listener asked to load the next page when the last item is shown
     * @param bonusItemsType flag for defining item type
     */
    public HistoryListAdapter(LoadMoreItemsAdapterListener listener, String bonusItemsType) {
        // Fails early because onBindViewHolder calls the listener without a null check.
        if (listener == null) {
            throw new NullListenerException(LoadMoreItemsAdapterListener.class.getSimpleName() + " listener is null");
        }
        this.listener = listener;
        this.bonusItemsType = bonusItemsType;
        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bonus_info, parent, false);

        return new ViewHolder(view, bonusItemsType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each item must have non-null current and previous bonus values, or binding throws.
        final BonusInfo item = items.get(position);

        if(bonusItemsType == "1"){
            holder.bonusNameTextView.setText(item.getPresentName());
        }else {
            holder.bonusNameTextView.setText(item.getBonusReason());
        }

        // Amount shown is the size of the change regardless of sign, e.g. previous 150, current
        // 120 gives 30.
        holder.bonusAmountTextView.setText(String.valueOf(Math.abs(item.getCurrentBonus().intValue()-item.getPreviousBonus().intValue())));
        holder.bonusBalanceTextView.setText(item.getCurrentBonus().toString());
        holder.dateTextView.setText(item.getStringDate());


        // Binding the last row asks for one more page once; the flag stays false until addItems
        // gets a non-empty page, so an empty page ends paging.
        if (position == items.size() - 1 && updatable) {
            updatable = false;
            listener.loadMoreItems();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list with the caller's instance, which later addItems mutates; paging flag is
     * left as is.
     */
    public void setItems(List<BonusInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<BonusInfo> items) {
        if (!items.isEmpty()) {
            this.items.addAll(items);
            updatable = true;
            notifyDataSetChanged();
        }
    }

    /**
     *  View holder for history list item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date_text_view)
        TextView dateTextView;

        @BindView(R.id.bonus_name_text_view)
        TextView bonusNameTextView;

        @BindView(R.id.title_bonus_amount)
        TextView titleBonusAmount;

        @BindView(R.id.bonus_amount)
        TextView bonusAmountTextView;

        @BindView(R.id.bonus_balance)
        TextView bonusBalanceTextView;

        @BindView(R.id.title_bonus_balance)
        TextView titleBonusBalanceTextView;

        /**
         * Titles are set once per holder from the type, since holders are reused across rows of
         * the same adapter.
         */
        public ViewHolder(View itemView, String historyBonusType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (historyBonusType == "0"){
                titleBonusAmount.setText(RestaurantApplication.getInstance().getString(R.string.bonus_acquired));
                titleBonusBalanceTextView.setText(RestaurantApplication.getInstance().getString(R.string.bonus_text));
            }
        }
    }
}
