/*
 * Shows the gift list and the bonus header, and passes every user action to the presenter. The
 * presenter must be set through setPresenter before the view is created, because onViewCreated
 * calls init and loadData on it and onStart refreshes reservations. The adapter asks for further
 * pages through loadMoreItemsAdapterListener, and swipe to refresh calls refreshData.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.loyalty.common.LoyaltyErrorType;
import com.talrafen.restaurant.loyalty.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.restaurant.loyalty.common.listeners.OnGiftClickListener;
import com.talrafen.restaurant.loyalty.screen_gifts.LoyaltyGiftsContract;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleFragment;

import java.util.List;

public class LoyaltyGiftsFragment extends Fragment implements LoyaltyGiftsContract.LoyaltyGiftsContractView, OnGiftClickListener
{
    public static final String TAG = LoyaltyModuleFragment.class.getSimpleName();
    private LoyaltyGiftsContract.LoyaltyGiftsContractPresenter presenter;
    private LoyaltyGiftsRVAdapter giftsRVAdapter;
    @BindView(R.id.bonus_count_value) TextView bonusCountTv;
    @BindView(R.id.reserved_bonus_count_value) TextView reservedBonusCountTv;
    @BindView(R.id.main_bonus_id) View mainBonusLayout;
    @BindView(R.id.reserved_bonus_id) View reservedBonusLayout;
    @BindView(R.id.bonus_count_icon_arrow) View bonusIconArrow;
    @BindView(R.id.loyalty_gifts_recycler_view) RecyclerView giftsRV;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_loyalty_gifts, container, false);
        // Binding fills the @BindView fields, so none of them may be used before this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bonusIconArrow.setVisibility(View.INVISIBLE);
        // The adapter reports gift clicks to this fragment and requests for more items to the
        // presenter through the listener.
        giftsRVAdapter = new LoyaltyGiftsRVAdapter(LoyaltyGiftsRVAdapter.GiftType.PRIMARY_BG, loadMoreItemsAdapterListener);
        giftsRVAdapter.setClickListener(this);
        giftsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftsRV.setAdapter(giftsRVAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when data arrives, so refreshed
                // results show up without it.
                swipeRefresh.setRefreshing(false);
                presenter.refreshData();
            }
        });
        // init must come first so the message strings exist before any gift can be added or
        // redeemed.
        presenter.init();
        presenter.loadData();
    }

    @Override
    public void setContent(List<LoyaltyGift> gifts, int scrollPositionVal)
    {
        giftsRVAdapter.setGifts(gifts);
        // The position is the pending gift's index from the presenter, or -1 when none matched.
        giftsRV.scrollToPosition(scrollPositionVal);
    }

    @Override
    public void addContent(List<LoyaltyGift> addedGifts) {
        giftsRVAdapter.addGifts(addedGifts);
    }

    // update reserved gift count
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the reserved count and balance are reloaded each time the screen
        // is shown again.
        presenter.refreshReservationData();
    }

    @Override
    public void setPresenter(LoyaltyGiftsContract.LoyaltyGiftsContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBonusCount(String bonusCount) {
        bonusCountTv.setText(bonusCount);
    }

    @Override
    public void setLocalReservedBonuses(int reservedBonuses) {
        // The main balance row is vertically centred only while the reserved row is hidden;
        // showing the reserved row removes that rule first, and hideLocalReservedBonuses restores
        // it. Both check visibility so the layout changes only on a switch.
        if(reservedBonusLayout.getVisibility() == View.GONE){
            ((RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams())
                    .addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(reservedBonuses));
    }

    @Override
    public void hideLocalReservedBonuses() {
        if(reservedBonusLayout.getVisibility() == View.VISIBLE){
            reservedBonusLayout.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams())
                    .addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        // The presenter uses this for dialogs and string lookups.
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(LoyaltyErrorType type, String msg) {
        // The error type is not used; errors show as a short toast like plain messages.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }



//listeners
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() { presenter.loadMoreData(); }
    };

    @Override
    public void onGiftClick(LoyaltyGiftsRVAdapter.GiftType type, LoyaltyGift gift) {
        presenter.onGiftClick(type, gift);
    }

    @Override
    public void addGiftToCart(LoyaltyGift gift) {
        // Each add from the list is an order of quantity one.
        presenter.addGiftOrderToCart(new GiftOrder(gift, 1));
    }

    @Override
    public void getGiftClicked(LoyaltyGift gift) {
        presenter.getGiftClicked(gift);
    }

}
