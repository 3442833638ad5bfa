/*
 * One info block: a title and its text.
 */
package com.talrafen.restaurant.info.rest.entities;

import com.google.gson.annotations.Expose;

public class InfoBlock {

    @Expose
    private String title;
    @Expose
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
