/*
 * Data of the info module: the text blocks in server order.
 */
package com.talrafen.restaurant.info.rest.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InfoModule {

    @Expose
    private List<InfoBlock> blocks;

    public List<InfoBlock> getBlocks() {
        return blocks;
    }
}
