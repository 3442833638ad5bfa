/*
 * Shows the acquired-bonus history in a RecyclerView, with an alternative view for when there is
 * no history. onCreateView inflates and binds the layout. onViewCreated creates the presenter and
 * hands this fragment to it, and the presenter calls initViews and then starts the first load.
 * Progress and messages go through the hosting activity, which must be a BaseActivity. The adapter
 * is given loadMoreItemsAdapterListener, whose callback asks the presenter for the next page.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.loyalty.common.base_interfaces.LoadMoreItemsAdapterListener;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;
import com.talrafen.restaurant.loyalty.screen_bonus_history.model.BonusInfo;
import com.talrafen.restaurant.loyalty.screen_bonus_history.presenter.AcquireBonusHistoryFragmentPresenter;
import com.talrafen.restaurant.loyalty.screen_bonus_history.view.adapters.HistoryListAdapter;

import java.util.List;

public class AcquireBonusHistoryFragment extends Fragment implements BonusHistoryContract.AcquireBonusHistoryFragmentViewContract {

    @BindView(R.id.bonuses_history_recycler_view)
    RecyclerView recyclerView;
    HistoryListAdapter adapter;
    @BindView(R.id.empty_data_tv_id)
    View emptyDataView;

    private BonusHistoryContract.AcquireBonusHistoryFragmentPresenterContract presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_history, container, false);
        // Fills recyclerView and emptyDataView from the inflated layout; they stay null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setView calls initViews and loadData at once, so the views must already be bound, and
        // onCreateView has run by this point.
        presenter = new AcquireBonusHistoryFragmentPresenter();
        presenter.setView(this);
    }

    @Override
    public void initViews() {
        // The adapter keeps the load-more listener so it can trigger further pages.
        adapter = new HistoryListAdapter(loadMoreItemsAdapterListener, "0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmptyData() {
        // The empty state replaces the list, and nothing in this class shows the list again.
        emptyDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).showProgressBar(false);
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContent(List<BonusInfo> acquiringHistory) {
        // Replaces the adapter's items with the first page.
        adapter.setItems(acquiringHistory);
    }

    @Override
    public void addContent(List<BonusInfo> acquiringHistory) {
        // Appends a later page to the items already shown.
        adapter.addItems(acquiringHistory);
    }

    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {

        @Override
        public void loadMoreItems() {
            // Each call fetches the next page at the presenter's current offset.
            presenter.loadData();
        }
    };
}
