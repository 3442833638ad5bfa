/*
 * Contract for list rows: getType returns a row type, such as the FieldType constant that
 * SubmitItem returns.
 */
package com.talrafen.restaurant.auth.model;

public interface BaseRvItem {

    int getType();
}
