/*
 * Gson body of the product search request: the query text and the user's token, both set once in
 * the constructor and never changed.
 */
package com.talrafen.restaurant.catalog.rest.search;

import com.google.gson.annotations.Expose;

/**
 * Body of the searchproducts request.
 */
public class SearchRequest {
    @Expose
    private String query;
    @Expose
    private String token;

    public SearchRequest(String query, String token) {
        this.query = query;
        this.token = token;
    }

    public String getQuery() {
        return query;
    }

    public String getToken() {
        return token;
    }
}
