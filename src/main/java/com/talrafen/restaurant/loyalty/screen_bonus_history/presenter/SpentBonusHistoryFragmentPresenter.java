/*
 * Loads the spent-bonus history page by page and passes it to the fragment view. setView stores
 * the view, takes the shared LoyaltyRepository, has the view build its widgets and requests the
 * first page straight away. Each later loadData call asks for the next page. Answers arrive in
 * dataSourceListener, which maps the response array to BonusInfo items. The first good answer sets
 * the list or shows the empty state, and later answers append. skip and firstTime hold the paging
 * state.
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

public class SpentBonusHistoryFragmentPresenter implements BonusHistoryContract.SpentBonusHistoryFragmentPresenterContract {

    /**
     * Number of records asked for per request.
     */
    private static final int TAKE_COUNT = 10;
    private LoyaltyRepository repository;
    private BonusHistoryContract.SpentBonusHistoryFragmentViewContract view;
    /**
     * Offset of the next page, advanced by take on every page that arrives: 0, then 10, then 20.
     */
    private int skip = 0;
    private int take = TAKE_COUNT;
    /**
     * True until the first good response arrives; it decides between replacing and appending the
     * list.
     */
    private boolean firstTime = true;

    @Override
    public void setView(BonusHistoryContract.SpentBonusHistoryFragmentViewContract view) {
        this.view = view;
        repository = LoyaltyRepository.getInstance();
        view.initViews();
        loadData();
    }

    @Override
    public void loadData() {
        view.showProgress();
        repository.loadSpentBonusHistory(dataSourceListener, skip, take);
    }

    BonusHistoryDataSourceListener dataSourceListener = new BonusHistoryDataSourceListener() {
        @Override
        public void onErrorOccurred(String msg) {
            view.hideProgress();
            view.showMessage(msg);
        }

        @Override
        public void onHistoryLoaded(HistoryBonusResponse responce) {
            List<BonusInfo> spentBonuses = new ArrayList<BonusInfo>();
            // An error flag or a missing data array shows a generic failure text without touching
            // firstTime.
            if (!responce.isErr() && responce.getData() != null) {
                skip += take;
                populateLists(spentBonuses, responce.getData());
                if (firstTime){
                    firstTime = false;
                    if (spentBonuses.isEmpty()) {
                        view.showEmptyData();
                    } else {
                        view.setContent(spentBonuses);
                    }
                } else {
                    view.addContent(spentBonuses);
                }
            } else {
                view.showMessage(view.getActivityInstance().getString(R.string.failed_loading_data));
            }
            // Runs for both outcomes, so progress never stays on after an answer.
            view.hideProgress();
        }

    };

    private void populateLists(List<BonusInfo> bonusesList, HistoryBonusResponseData[] data) {
        for (int i = 0; i < data.length; i++) {
            bonusesList.add(data[i].getBonusInfo());
        }
    }


}
