/*
 * Mutable holder for a user's share link, promo code and two bonus counters.
 */
package com.talrafen.restaurant.base;

public class BonusData implements IUserAction {

    private String shareUrl;
    /**
     * Stored as int while the accessors use Integer. Getters box the value and setters unbox
     * theirs, so passing null to a setter throws NullPointerException.
     */
    private int reservedBonusesCount;
    private int bonusForShare;
    private String promoCode;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Integer getReservedBonusesCount() {
        return reservedBonusesCount;
    }

    public void setReservedBonusesCount(Integer reservedBonusesCount) {
        this.reservedBonusesCount = reservedBonusesCount;
    }

    public Integer getBonusForShare() {
        return bonusForShare;
    }

    public void setBonusForShare(Integer bonusForShare) {
        this.bonusForShare = bonusForShare;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Subtracts with no lower bound: 5 reserved minus 8 gives -3.
     */
    public void removeReservedBonusesCount(int amount) {
        reservedBonusesCount -= amount;
    }
}
