/*
 * Models a loyalty gift with server fields plus a transient cardOpened flag. equals and hashCode
 * use the id alone, so two gifts with equal ids match in lists and hash sets whatever their other
 * fields hold.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.model;

/**
 * A gift of the loyalty programme as the server sends it; cardOpened is screen state only.
 */
public class LoyaltyGift {
    private String id;
    private String name;
    private String photoUrl;
    /**
     * Boxed, so getPrice returns null when no price was given. setPrice takes an int, so it can
     * never set null.
     */
    private Integer price;
    private String description;
    private boolean itToDeliver;
    /**
     * transient keeps this flag out of Java serialization and out of Gson's default field
     * handling.
     */
    private transient boolean cardOpened;

    public LoyaltyGift() {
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

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public boolean isItToDeliver() {
        return itToDeliver;
    }

    public void setItToDeliver(boolean itToDeliver) {
        this.itToDeliver = itToDeliver;
    }

    public boolean isCardOpened() {
        return cardOpened;
    }

    public void setCardOpened(boolean cardOpened) {
        this.cardOpened = cardOpened;
    }

    /**
     * Gifts are the same gift when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltyGift that = (LoyaltyGift) o;

        // Two gifts with null ids are equal; a null id and a non-null id are not.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, which matches the null-equals-null case.
        return id != null ? id.hashCode() : 0;
    }
}
