/*
 * Pairs a catalogue product with a mutable quantity, and can overwrite the product's data in place
 * with data from another product.
 */
package com.talrafen.restaurant.catalog.cart.model;

import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

public class ProductOrder {
    private CatalogueProduct product;
    private int quantity;

    public ProductOrder(CatalogueProduct product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public CatalogueProduct getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Fills the held product rather than replacing it, so every holder of the same product object
     * sees the new data.
     */
    public void copyProduct(CatalogueProduct product) {
        if(this.product == null)
            this.product = new CatalogueProduct();
        this.product.copyProduct(product);
    }

    public int increaseQty(){
        return ++quantity;
    }

    public int decreaseQty(){
        return --quantity;
    }

    public int increaseQtyBy(int incNumber){
        return quantity+=incNumber;
    }

    /**
     * Needs both product and quantity to match: orders of one product with quantities 2 and 3 are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductOrder that = (ProductOrder) o;

        return quantity == that.quantity && product.equals(that.product);
    }
}
