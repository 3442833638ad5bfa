/*
 * Presenter contract typed by its view; the view is attached through setView.
 */
package com.talrafen.restaurant.loyalty.common.base_interfaces;

public interface BasePresenter<T extends BaseView> {
    void setView(T view);
}
