/*
 * Listener that receives the current bonus as a string, with errors arriving through the inherited
 * callback.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

public interface BonusDataSourceListener extends BaseDataSourceListener {

    void currentBonusLoaded(String currentBonus);
}
