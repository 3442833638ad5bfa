/*
 * Defines the view and presenter interfaces for a bonus history screen. A host view shows the
 * bonus count and reserved bonuses, and two list fragments show spent and acquired bonuses. Each
 * view is paired with a presenter typed through BasePresenter. String codes and an enum name the
 * kinds of history.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history;

import com.talrafen.restaurant.loyalty.common.base_interfaces.BasePresenter;
import com.talrafen.restaurant.loyalty.common.base_interfaces.BaseView;
import com.talrafen.restaurant.loyalty.screen_bonus_history.model.BonusInfo;

import java.util.List;

public interface BonusHistoryContract {

    /**
     * setBonusCount takes ready-made text, while setLocalReservedBonuses takes a raw integer
     * count.
     */
    interface BonusHistoryViewContract extends BaseView {
        void initViews();
        void showProgress();
        void hideProgress();
        void showMessage(String message);
        void setBonusCount(String count);
        void setLocalReservedBonuses(int reservedBonusCount);
    }

    /**
     * setContent supplies a whole list and addContent a further batch; showEmptyData covers a
     * result with no entries.
     */
    interface SpentBonusHistoryFragmentViewContract extends BaseView{
        void initViews();
        void showProgress();
        void hideProgress();
        void setContent(List<BonusInfo> bonusInfoList);
        void showEmptyData();
        void showMessage(String message);
        void addContent(List<BonusInfo> bonusHistory);
    }

    /**
     * This matches the spent-bonus fragment contract method for method, so both list screens
     * expose the same operations.
     */
    interface AcquireBonusHistoryFragmentViewContract extends BaseView{
        void initViews();
        void showProgress();
        void hideProgress();
        void setContent(List<BonusInfo> bonusInfoList);
        void showEmptyData();
        void showMessage(String message);
        void addContent(List<BonusInfo> bonusHistory);
    }

    interface AcquireBonusHistoryFragmentPresenterContract extends BasePresenter<AcquireBonusHistoryFragmentViewContract>{
        void loadData();
    }

    interface SpentBonusHistoryFragmentPresenterContract extends BasePresenter<SpentBonusHistoryFragmentViewContract> {
        void loadData();
    }

    /**
     * init and loadBonusCount drive the host view, separate from the per-fragment loadData calls.
     */
    interface BonusHistoryPresenterContract extends BasePresenter<BonusHistoryViewContract> {
        void init();
        void loadBonusCount();
    }

    interface BonusHistoryModelContract {
        void loadData();
    }

    /**
     * The kinds are encoded as strings, for example "1" for spent bonuses; ONLY_PROMOCODES has no
     * matching entry in BonusHistoryType.
     */
    String SPENT_BONUSES = "1";
    String ACQUIRED_BONUSES = "0";
    String ONLY_PROMOCODES = "2";

    /**
     * By ordinal, SPENT_BONUSES is 0 and ACQUIRED_BONUSES is 1, the reverse of the string codes
     * above, so the two encodings cannot be swapped for one another.
     */
    enum BonusHistoryType {
        SPENT_BONUSES,
        ACQUIRED_BONUSES,
    }
}
