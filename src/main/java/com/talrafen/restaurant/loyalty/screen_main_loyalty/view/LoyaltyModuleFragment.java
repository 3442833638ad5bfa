/*
 * Implements the main loyalty screen's view. It binds layout widgets through ButterKnife, shows a
 * paged gift list in a RecyclerView, and relays lifecycle events, taps, pull-to-refresh and
 * load-more signals to the presenter. The presenter must be injected through setPresenter before
 * onViewCreated, because that method requests the first data at once. The presenter answers
 * through the contract methods, which update the bonus counters, toggle the reserved-bonus block,
 * show the pending-confirmation header or pop toasts.
 */
package com.talrafen.restaurant.loyalty.screen_main_loyalty.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.common.LoyaltyErrorType;
import com.talrafen.restaurant.loyalty.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.restaurant.loyalty.common.listeners.OnGiftClickListener;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.LoyaltyModuleContract;

import java.util.List;

public class LoyaltyModuleFragment extends Fragment implements LoyaltyModuleContract.LoyaltyModuleViewContract, OnGiftClickListener {

    //region Members
    public static String TAG = LoyaltyModuleFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.bonus_count_value)
    TextView bonusCountTextView;

    @BindView(R.id.reserved_bonus_count_value)
    TextView reservedBonusCountTv;

    @BindView(R.id.gifts_preview)
    RecyclerView giftsRV;

    @BindView(R.id.main_bonus_id)
    View mainBonusLayout;

    @BindView(R.id.reserved_bonus_id)
    View reservedBonusLayout;

    @BindView(R.id.confirm_items_header)
    View confirmWaitingItemsHeaderLayout;

    @BindView(R.id.confirm_bonus_count_value)
    TextView confirmWaitingBonusValueTv;

    /**
     * Created in onViewCreated and passed to the presenter on gift clicks, so the presenter can
     * read the gifts currently shown.
     */
    private LoyaltyGiftsRVAdapter giftsRVAdapter;
    private LoyaltyModuleContract.LoyaltyModulePresenterContract presenter;
    //endregion

    //region Fragment API
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load-more listener lets the adapter ask for the next page, and those results come
        // back through addGifts.
        giftsRVAdapter = new LoyaltyGiftsRVAdapter(LoyaltyGiftsRVAdapter.GiftType.SECONDARY_BG, loadMoreItemsAdapterListener);
        giftsRVAdapter.setClickListener(this);
        giftsRV.setAdapter(giftsRVAdapter);
        giftsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loads only after the adapter is attached, because gift results go straight into
        // giftsRVAdapter.
        presenter.loadMainData();
        swipeRefresh.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so bonus totals and pending gifts are reloaded each time the screen
        // becomes visible again.
        presenter.onStart();
    }
    //endregion

    //region View callbacks
    @OnClick(R.id.loyalty_item_bonuses)
    void onBonusCountClick() {
        presenter.onBonusCountClick();
    }

    @OnClick(R.id.loyalty_item_promocodes)
    void onPromocodesClick() {
        presenter.onPromoCodesClick();
    }

    @OnClick(R.id.loyalty_item_gifts)
    protected void onGiftItemClick() {
        presenter.onAllGiftsClick();
    }

    @OnClick(R.id.client_card_id)
    void onClientCardClick() {
        presenter.onClientCardClick();
    }
    //endregion

    //region presenter callbacks
    @Override
    public void setContent(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBonusCount(String bonusCount) {
        bonusCountTextView.setText(bonusCount);
    }

    @Override
    public void setLocalReservedBonuses(int reservedBonuses) {
        // Layout changes only when the block goes from GONE to visible. Passing 0 as the rule's
        // subject removes CENTER_VERTICAL from the main block so the two blocks can sit together.
        // The cast assumes mainBonusLayout's parent is a RelativeLayout.
        if (reservedBonusLayout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams();
            mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(reservedBonuses));
    }

    @Override
    public void hideLocalReservedBonuses() {
        // Mirrors setLocalReservedBonuses: hiding the reserved block re-adds CENTER_VERTICAL so
        // the main block centers alone. A call while the block is already hidden changes nothing.
        if (reservedBonusLayout.getVisibility() == View.VISIBLE) {
            reservedBonusLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams();
            mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    @Override
    public void showConfirmHeader(int bonuses) {
        // Setting the click listener on each call replaces the previous one, so repeated calls
        // still trigger one navigation per tap.
        confirmWaitingItemsHeaderLayout.setVisibility(View.VISIBLE);
        confirmWaitingBonusValueTv.setText(String.valueOf(bonuses));
        confirmWaitingItemsHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmGiftsHeaderClick();
            }
        });
    }

    @Override
    public void setGifts(List<LoyaltyGift> loyaltyGiftsList) {
        // setGifts replaces the adapter's list for a first page or a refresh, while addGifts
        // appends a further page.
        giftsRVAdapter.setGifts(loyaltyGiftsList);
    }

    @Override
    public void addGifts(List<LoyaltyGift> loyaltyGiftsList) {
        giftsRVAdapter.addGifts(loyaltyGiftsList);
    }

    @Override
    public void setPresenter(LoyaltyModuleContract.LoyaltyModulePresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(LoyaltyErrorType errorType, String msg) {
        // Shows a long toast with the error type's toString(), a space and the message.
        Toast.makeText(getActivity(), errorType.toString() + " " + msg, Toast.LENGTH_LONG).show();
    }
    //endregion

    //region RV Adapter callbacks
    @Override
    public void onGiftClick(LoyaltyGiftsRVAdapter.GiftType clickedItem, LoyaltyGift loyaltyGift) {
        presenter.onGiftClick(giftsRVAdapter, clickedItem, loyaltyGift);
    }

    @Override
    public void addGiftToCart(LoyaltyGift loyaltyGift) {
    }
    //endregion

    //region Gift list listeners
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner stops right after the refresh is requested, not when results reach the
            // presenter's listeners.
            presenter.refreshData();
            swipeRefresh.setRefreshing(false);
        }
    };

    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            // Sets the presenter's loadMoreData flag so the next gift result is appended.
            presenter.loadMoreData();
        }
    };
    //endregion

    @Override
    public void getGiftClicked(LoyaltyGift loyaltyGift) {
    }

}
