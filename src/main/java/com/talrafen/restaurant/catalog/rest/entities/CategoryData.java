package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

import java.util.List;

/**
 * Category list payload for the catalogue endpoint; data is null when the JSON omits it.
 */
public class CategoryData extends BaseResponse {
    @Expose
    private List<CategoryDetails> data;

    public List<CategoryDetails> getData() {
        return data;
    }
}
