package com.talrafen.restaurant.catalog;

/**
 * Shows or hides the host's progress bar for fragments that load data.
 */
public interface BaseProgressBarController {
    void showProgress(boolean show);
}
