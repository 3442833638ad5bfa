/*
 * Administrator details attached to a bonus-history entry: a login, a role code, an order sum and
 * a transaction status, each with a fluent withX and a void setX.
 */
package com.talrafen.restaurant.loyalty.repository.rest.bonus_history;

public class LoyaltyAdmin {

    private String adminLogin;
    /**
     * The role, and transactionStatus below, are raw ints; nothing here maps them to meanings.
     */
    private int adminRole;
    /**
     * Stored as a double, though both writers below take an int.
     */
    private double orderSum;
    private int transactionStatus;

    public LoyaltyAdmin() {
    }

    public String getAdminLogin() {
        return adminLogin;
    }

    public LoyaltyAdmin withAdminLogin(String adminLogin) {
        this.adminLogin = adminLogin;
        return this;
    }

    public void setAdminLogin(String adminLogin) {
        this.adminLogin = adminLogin;
    }

    public int getAdminRole() {
        return adminRole;
    }

    public LoyaltyAdmin withAdminRole(int adminRole) {
        this.adminRole = adminRole;
        return this;
    }

    public void setAdminRole(int adminRole) {
        this.adminRole = adminRole;
    }

    public double getOrderSum() {
        return orderSum;
    }

    /**
     * The int argument widens to double, so withOrderSum(250) stores 250.0, and these writers can
     * never set a fractional sum.
     */
    public LoyaltyAdmin withOrderSum(int orderSum) {
        this.orderSum = orderSum;
        return this;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public LoyaltyAdmin withTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
