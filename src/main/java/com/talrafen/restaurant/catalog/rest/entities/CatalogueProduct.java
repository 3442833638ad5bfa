/*
 * Catalogue product, read from the server by Gson and passed between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so a new field must go into both at the same position. Equality and the hash code look
 * only at the id. Two objects with different prices or names but the same id therefore count as
 * one product in sets, maps and list lookups.
 */
package com.talrafen.restaurant.catalog.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Product of the catalogue; equal to another product with the same id, whatever its other fields.
 */
public class CatalogueProduct implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String price;
    @Expose
    private String currency;
    @Expose
    private String desc;
    @Expose
    private String url;
    @Expose
    private Boolean inStock;
    @Expose
    private String[] picUrls;

    public CatalogueProduct() {
    }

    /**
     * The read order must match writeToParcel; a mismatch would shift every later field.
     */
    protected CatalogueProduct(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        currency = in.readString();
        desc = in.readString();
        url = in.readString();
        // readValue keeps a null stock state, which a primitive boolean could not hold.
        inStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        picUrls = in.createStringArray();
    }

    /**
     * Android uses this to recreate products from a parcel, singly or as arrays.
     */
    public static final Creator<CatalogueProduct> CREATOR = new Creator<CatalogueProduct>() {
        @Override
        public CatalogueProduct createFromParcel(Parcel in) {
            return new CatalogueProduct(in);
        }

        @Override
        public CatalogueProduct[] newArray(int size) {
            return new CatalogueProduct[size];
        }
    };

    /**
     * Copies every field of the given product into this one.
     */
    public void copyProduct(CatalogueProduct product) {
        // The picUrls array is shared, not cloned: after the copy both products point to the same
        // array object.
        id = product.id;
        name = product.name;
        price = product.price;
        currency = product.currency;
        desc = product.desc;
        url = product.url;
        inStock = product.inStock;
        picUrls = product.picUrls;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CatalogueProduct that = (CatalogueProduct) o;

        // Two products whose ids are both null count as equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, like every other null-id product.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeValue(inStock);
        dest.writeStringArray(picUrls);
    }
}
