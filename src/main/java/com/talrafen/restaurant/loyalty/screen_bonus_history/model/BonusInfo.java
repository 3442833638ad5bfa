/*
 * Model of one bonus-history entry: id, timestamp, current and previous bonus counts, transaction
 * type, reason text, the scanning person's identifier and present details. Dates come in as UTC
 * timestamp strings through setDate and go out in the device time zone through getStringDate,
 * using two formatters shared by all instances. Setting the transaction type also fills the reason
 * text from string resources, so presentName must already be set for present entries. Setters
 * return this for chaining.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.model;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.loyalty.common.TransactionType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BonusInfo {

    private String bonusId;
    private Date date;

    /**
     * This formatter is static and shared by every instance; it prints day, month and two-digit
     * year, then two spaces, then hours and minutes.
     */
    private static SimpleDateFormat dateToStringFormat = new SimpleDateFormat("dd.MM.yy  HH:mm");
    /**
     * The trailing Z is matched as a literal character, not read as a zone, so the zone must come
     * from the static block.
     */
    private static SimpleDateFormat stringToDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        // Parsing is pinned to UTC because the literal Z carries no zone, while output uses the
        // default zone; for example, 12:00 UTC prints as 15:00 on a device at UTC+3.
        stringToDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateToStringFormat.setTimeZone(TimeZone.getDefault());
    }


    private Integer currentBonus;
    private Integer previousBonus;
    private TransactionType transactionType;
    private String bonusReason;
    private String presentId;
    private String presentName;

    private String scaningPersonIdentifier;

    /**
     * Here bonusReason is stored as passed in, not derived from transactionType the way
     * setTransactionType derives it.
     */
    public BonusInfo(String bonusId, Date date, Integer currentBonus, Integer previousBonus, TransactionType transactionType, String bonusReason, String scaningPersonIdentifier, String presentId, String presentName) {
        this.bonusId = bonusId;
        this.date = date;
        this.currentBonus = currentBonus;
        this.previousBonus = previousBonus;
        this.transactionType = transactionType;
        this.bonusReason = bonusReason;
        this.scaningPersonIdentifier = scaningPersonIdentifier;
        this.presentId = presentId;
        this.presentName = presentName;
    }

    public BonusInfo() {
    }

    public String getBonusId() {
        return bonusId;
    }

    public BonusInfo setBonusId(String bonusId) {
        this.bonusId = bonusId;
        return this;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Returns an empty string when no date has been stored, so callers can show the result without
     * a null check.
     */
    public String getStringDate() {
        if (date == null) {
            return "";
        }
        return dateToStringFormat.format(date);
    }

    /**
     * On a malformed string the stack trace is printed and the previous date is kept, so a failed
     * parse on a fresh instance leaves date null.
     */
    public BonusInfo setDate(String dateString) {
        try {
            this.date = stringToDateFormatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }


    public Integer getCurrentBonus() {
        return currentBonus;
    }

    public BonusInfo setCurrentBonus(Integer currentBonus) {
        this.currentBonus = currentBonus;
        return this;
    }

    public Integer getPreviousBonus() {
        return previousBonus;
    }

    public BonusInfo setPreviousBonus(Integer previousBonus) {
        this.previousBonus = previousBonus;
        return this;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * This rewrites bonusReason as well; if presentName is still null for a present type, string
     * concatenation ends the reason with the text "null".
     */
    public BonusInfo setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        setBonusReason(transactionType);
        return this;
    }

    public String getBonusReason() {
        return bonusReason;
    }

    // Reason text comes from string resources so it follows the app language
    protected BonusInfo setBonusReason(TransactionType transactionType) {
        // Types without a case leave bonusReason unchanged, and a null transactionType throws
        // NullPointerException at the switch.
        switch (transactionType) {
            case ACQUIRED_FROM_ORDER_SUMM:
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_for_order_sum);
                break;
            case SPEND_BONUS_FOR_GIFT:
            case GET_PRESENT_CLIENT_REQUEST:
                // Both present-related types use the present text followed directly by
                // presentName, with no separator added here.
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_present) + presentName;
                break;
            case ACQUIRED_FROM_MY_PROMO:
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_for_friend);
                break;
            case ACQUIRED_FROM_REGISTRATION:
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_for_registration);
                break;
            case ACQUIRE_FOR_FRIEND_PROMO:
                // This produces the same text as ACQUIRED_FROM_MY_PROMO.
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_for_friend);
                break;
            case ACQUIRE_FOR_PROMO:
                bonusReason = RestaurantApplication.getInstance().getString(R.string.reason_for_promocode);
                break;
        }
        return this;
    }

    public String getScaningPersonIdentifier() {
        return scaningPersonIdentifier;
    }

    public BonusInfo setScaningPersonIdentifier(String scaningPersonIdentifier) {
        this.scaningPersonIdentifier = scaningPersonIdentifier;
        return this;
    }

    protected SimpleDateFormat getDateFormat() {
        return dateToStringFormat;
    }

    /**
     * Although it is called on an instance, this assigns the static field, so the new format
     * applies to every BonusInfo.
     */
    protected BonusInfo setDateFormat(SimpleDateFormat dateFormat) {
        this.dateToStringFormat = dateFormat;
        return this;
    }

    protected SimpleDateFormat getStringToDateFormatter() {
        return stringToDateFormatter;
    }

    /**
     * A replacement parser also replaces the UTC zone set in the static block, unless the new
     * formatter sets that zone itself.
     */
    protected BonusInfo setStringToDateFormatter(SimpleDateFormat stringToDateFormatter) {
        BonusInfo.stringToDateFormatter = stringToDateFormatter;
        return this;
    }

    public String getPresentId() {
        return presentId;
    }

    public BonusInfo setPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }

    public String getPresentName() {
        return presentName;
    }

    public BonusInfo setPresentName(String presentName) {
        this.presentName = presentName;
        return this;
    }
}
