/*
 * One promo code's text and its bonus amount as a plain mutable record; lists of these go from the
 * repository through the presenter to the view.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.model;

public class PromoCodeInfo {
    private String value;
    private Integer amountOfBonus;

    public PromoCodeInfo() {
    }

    public PromoCodeInfo(String name, int amountOfBonus) {
        this.value = name;
        this.amountOfBonus = amountOfBonus;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String name) {
        this.value = name;
    }

    public Integer getAmountOfBonus() {
        return amountOfBonus;
    }

    public void setAmountOfBonus(Integer amountOfBonus) {
        this.amountOfBonus = amountOfBonus;
    }
}
