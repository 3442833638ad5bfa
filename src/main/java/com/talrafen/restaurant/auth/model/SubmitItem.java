/*
 * List row for the submit button. It always reports type FieldType.SUBMIT and carries an optional
 * starting state for a checkbox.
 */
package com.talrafen.restaurant.auth.model;

public class SubmitItem implements BaseRvItem {

    /**
     * Boxed, so it stays null when the no-argument constructor is used.
     */
    private Boolean checkboxInitialState;

    public SubmitItem() {
    }

    public SubmitItem(Boolean checkboxInitialState) {
        this.checkboxInitialState = checkboxInitialState;
    }

    public Boolean getCheckboxInitialState() {
        return checkboxInitialState;
    }

    public void setCheckboxInitialState(Boolean checkboxInitialState) {
        this.checkboxInitialState = checkboxInitialState;
    }

    @Override
    public int getType() {
        return FieldType.SUBMIT;
    }
}
