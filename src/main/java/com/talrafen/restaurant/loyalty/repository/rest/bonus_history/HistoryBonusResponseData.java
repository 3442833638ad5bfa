/*
 * Holds one bonus-history entry as received from the server: the transaction's identifiers, its
 * date, its type, the bonus before and after, optional present details and an administrator
 * record. getBonusInfo turns an entry into the screen's BonusInfo model, leaving
 * applicationUserId, applicationId, promoCode and loyaltyAdmin behind. Every field can be written
 * two ways, through a fluent withX that returns this or a void setX, and both write the same
 * field.
 */
package com.talrafen.restaurant.loyalty.repository.rest.bonus_history;

import com.talrafen.restaurant.loyalty.common.TransactionType;
import com.talrafen.restaurant.loyalty.screen_bonus_history.model.BonusInfo;

public class HistoryBonusResponseData {

    private String id;
    private String transactionDate;
    private String applicationUserId;
    /**
     * Typed as an enum, so the incoming value has to map onto a TransactionType constant.
     */
    private TransactionType transactionType;
    private String applicationId;
    private String promoCode;
    /**
     * Bonus after this transaction. As a primitive int it reads 0, not null, when never set.
     */
    private int currentBonus;
    /**
     * Bonus before this transaction. Together with currentBonus it gives the change, so 100 before
     * and 120 after means a gain of 20.
     */
    private int previousBonus;
    /**
     * Read only through getLoyaltyAdmin and never copied into BonusInfo.
     */
    private LoyaltyAdmin loyaltyAdmin;
    private String presentName;
    private String presentId;

    public HistoryBonusResponseData() {
    }

    /**
     * Creates a new BonusInfo on every call and fills it with the id, both bonus values, the raw
     * date string, the transaction type and the present id and name. Repeated calls therefore
     * return distinct objects.
     */
    public BonusInfo getBonusInfo() {
        return new BonusInfo()
                .setBonusId(this.id)
                .setCurrentBonus(this.currentBonus)
                .setPreviousBonus(this.previousBonus)
                .setDate(this.transactionDate)
                .setTransactionType(this.transactionType)
                .setPresentId(this.presentId)
                .setPresentName(this.presentName);
    }

    public String getId() {
        return id;
    }

    /**
     * withId and setId write the same field; only the with form returns this, for chaining.
     */
    public HistoryBonusResponseData withId(String id) {
        this.id = id;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public HistoryBonusResponseData withTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
        return this;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public HistoryBonusResponseData withApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public void setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public HistoryBonusResponseData withTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        return this;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public HistoryBonusResponseData withApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public HistoryBonusResponseData withPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    public HistoryBonusResponseData withCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
        return this;
    }

    public void setCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
    }

    public int getPreviousBonus() {
        return previousBonus;
    }

    public HistoryBonusResponseData withPreviousBonus(int previousBonus) {
        this.previousBonus = previousBonus;
        return this;
    }

    public void setPreviousBonus(int previousBonus) {
        this.previousBonus = previousBonus;
    }

    public LoyaltyAdmin getLoyaltyAdmin() {
        return loyaltyAdmin;
    }

    public HistoryBonusResponseData withLoyaltyAdmin(LoyaltyAdmin loyaltyAdmin) {
        this.loyaltyAdmin = loyaltyAdmin;
        return this;
    }

    public void setLoyaltyAdmin(LoyaltyAdmin loyaltyAdmin) {
        this.loyaltyAdmin = loyaltyAdmin;
    }

    /**
     * The declared return type is Object even though the field is a String, so a caller needs a
     * cast to use the value as text.
     */
    public Object getPresentName() {
        return presentName;
    }

    public HistoryBonusResponseData withPresentName(String presentName) {
        this.presentName = presentName;
        return this;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    /**
     * Returns Object like getPresentName, although the stored value is a String.
     */
    public Object getPresentId() {
        return presentId;
    }

    public HistoryBonusResponseData withPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }
}
