/*
 * Callback contract for requests to show a category, a product, a category's product list or
 * search results.
 */
package com.talrafen.restaurant.catalog.listeners;

import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

public interface CatalogRequestListener {
    void onCategoryRequest(String categoryPath);
    void onProductRequest(CatalogueProduct product);
    void onProductListRequest(String categoryPath);
    void onSearchRequest(String search);
}
