/*
 * Response body for the contacts module call: the shared base response plus a data field holding
 * the contacts module, left null when the JSON carries no data.
 */
package com.talrafen.restaurant.contacts.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public final class ContactsModuleResponse extends BaseResponse {

    @Expose
    private ContactsModule data;

    /**
     * @return The data
     */
    public ContactsModule getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(ContactsModule data) {
        this.data = data;
    }

}
