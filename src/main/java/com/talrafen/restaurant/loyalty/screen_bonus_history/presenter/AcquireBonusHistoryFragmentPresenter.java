/*
 * Loads the acquired-bonus history one page at a time and hands each page to the fragment view.
 * setView stores the view, takes the shared LoyaltyRepository instance, has the view build its
 * widgets and at once requests the first page. Later pages come from further calls to loadData.
 * The repository answers through dataSourceListener, which turns the response array into BonusInfo
 * items and then replaces the list, shows the empty state or appends. skip and firstTime are the
 * paging state shared by loadData and the listener; skip moves on only when a page arrives.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.presenter;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.repository.datasources.listeners.BonusHistoryDataSourceListener;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponse;
import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponseData;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;
import com.talrafen.restaurant.loyalty.screen_bonus_history.model.BonusInfo;

import java.util.ArrayList;
import java.util.List;

public class AcquireBonusHistoryFragmentPresenter implements BonusHistoryContract.AcquireBonusHistoryFragmentPresenterContract {

    /**
     * Page size sent with every request.
     */
    private static final int TAKE_COUNT = 10;
    private LoyaltyRepository repository;
    private BonusHistoryContract.AcquireBonusHistoryFragmentViewContract view;
    /**
     * Offset of the next page to request; with a page size of 10 the requests go out with 0, 10,
     * 20 and so on. A failed page is asked for again at the same offset.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * Stays true until the first good response, which picks showEmptyData or setContent instead of
     * addContent.
     */
    private boolean firstTime = true;

    @Override
    public void setView(BonusHistoryContract.AcquireBonusHistoryFragmentViewContract view) {
        this.view = view;
        repository = LoyaltyRepository.getInstance();

        view.initViews();
        loadData();
    }

    @Override
    public void loadData() {
        view.showProgress();
        repository.loadAcquireBonusHistory(dataSourceListener, skip, take);
    }

    BonusHistoryDataSourceListener dataSourceListener = new BonusHistoryDataSourceListener() {
        @Override
        public void onErrorOccurred(String msg) {
            view.hideProgress();
            view.showMessage(msg);
        }

        @Override
        public void onHistoryLoaded(HistoryBonusResponse responce) {
            List<BonusInfo> acquiredBonuses = new ArrayList<BonusInfo>();
            // A response flagged as an error, or one with no data array, shows a generic failure
            // text and leaves firstTime unchanged, so the next good page is still treated as the
            // first.
            if (!responce.isErr() && responce.getData() != null) {
                skip += take;
                populateLists(acquiredBonuses, responce.getData());
                if (firstTime){
                    firstTime = false;
                    if (acquiredBonuses.isEmpty()) {
                        view.showEmptyData();
                    } else {
                        view.setContent(acquiredBonuses);
                    }
                } else {
                    view.addContent(acquiredBonuses);
                }
            } else {
                view.showMessage(view.getActivityInstance().getString(R.string.failed_loading_data));
            }
            // Progress is hidden on both the success and the failure path.
            view.hideProgress();
        }

    };

    private void populateLists(List<BonusInfo> bonusesList, HistoryBonusResponseData[] data) {
        for (int i = 0; i < data.length; i++) {
            bonusesList.add(data[i].getBonusInfo());
        }
    }


}
