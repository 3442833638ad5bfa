package com.talrafen.restaurant.base;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;

/**
 * The user's phone: the index of its operator code in R.array.operator_codes and the number after it.
 */
public class UserPhone implements IUserAction {

    private int operatorCode;
    private int phoneNumber;

    public int getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(int operatorCode) {
        this.operatorCode = operatorCode;
    }

    public Integer getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Integer phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Operator code and number together, or "" while no number is saved.
     */
    public String getWholeUserPhone() {
        if (phoneNumber == 0) {
            return "";
        }
        String[] codes = RestaurantApplication.getInstance().getResources().getStringArray(R.array.operator_codes);
        return codes[operatorCode] + phoneNumber;
    }
}
