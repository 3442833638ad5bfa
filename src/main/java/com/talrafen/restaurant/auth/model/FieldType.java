/*
 * Integer row-type codes shared by list items and returned by BaseRvItem.getType.
 */
package com.talrafen.restaurant.auth.model;

public interface FieldType {

    int PHONE = 0;
    int PASSWORD = 1;
    int OTHER = 2;
    int DESC = 3;
    int SUBMIT = 4;
    int PASSWORD_CONFIRM = 5;
    int SAVE = 6;
    int LOGOUT = 5;
}
