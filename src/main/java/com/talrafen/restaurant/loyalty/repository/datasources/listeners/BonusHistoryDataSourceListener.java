/*
 * Listener handed the whole bonus-history response object rather than unpacked entries; failures
 * arrive through the inherited error callback.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

import com.talrafen.restaurant.loyalty.repository.rest.bonus_history.HistoryBonusResponse;

public interface BonusHistoryDataSourceListener extends BaseDataSourceListener {

    void onHistoryLoaded(HistoryBonusResponse response);
}
