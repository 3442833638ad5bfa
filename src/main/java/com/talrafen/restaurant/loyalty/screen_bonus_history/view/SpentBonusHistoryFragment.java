/*
 * Shows a scrolling list of bonus history entries and leaves all loading to a presenter created
 * once the view exists. onCreateView inflates the layout and binds the recycler and empty-state
 * views. onViewCreated builds the presenter and hands it this fragment, and the presenter then
 * calls back through initViews, setContent, addContent, showEmptyData and the progress and message
 * methods. The adapter asks for further pages through the load-more listener, which forwards to
 * presenter.loadData. initViews must run before any content call, because adapter stays null until
 * then.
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
import com.talrafen.restaurant.loyalty.screen_bonus_history.presenter.SpentBonusHistoryFragmentPresenter;
import com.talrafen.restaurant.loyalty.screen_bonus_history.view.adapters.HistoryListAdapter;

import java.util.List;

public class SpentBonusHistoryFragment extends Fragment implements BonusHistoryContract.SpentBonusHistoryFragmentViewContract {


    @BindView(R.id.bonuses_history_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_data_tv_id)
    View emptyDataView;

    private HistoryListAdapter adapter;
    /**
     * Assigned in onViewCreated; until then the load-more listener below would find it null.
     */
    private BonusHistoryContract.SpentBonusHistoryFragmentPresenterContract presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bonus_history, container, false);
        // Binding has to happen before the view is returned, because every later callback uses
        // recyclerView and emptyDataView directly.
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SpentBonusHistoryFragmentPresenter();
        // Gives the presenter this fragment as its view so it can drive the screen through the
        // contract methods.
        presenter.setView(this);

    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void setContent(List<BonusInfo> acquiringHistory) {
        // Replaces the adapter's whole list, while addContent appends one more page to it.
        adapter.setItems(acquiringHistory);
    }

    @Override
    public void addContent(List<BonusInfo> acquiringHistory) {
        adapter.addItems(acquiringHistory);
    }

    @Override
    public void showEmptyData() {
        emptyDataView.setVisibility(View.VISIBLE);
        // Hides the list so only the empty-state view shows; nothing in this class makes the list
        // visible again.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {

        // Passes "1" as the item type, the value for which the adapter labels each row with its
        // present name rather than its bonus reason.
        adapter = new HistoryListAdapter(loadMoreItemsAdapterListener, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    /**
     * The adapter calls this when its last row is bound, at most once per non-empty page appended,
     * and it forwards the request to the presenter to fetch the next page.
     */
    LoadMoreItemsAdapterListener loadMoreItemsAdapterListener = new LoadMoreItemsAdapterListener() {
        @Override
        public void loadMoreItems() {
            presenter.loadData();
        }
    };

    /**
     * The hosting activity must be a BaseActivity, since progress is shown through its progress
     * bar.
     */
    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getActivity()).showProgressBar(false);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }
}
