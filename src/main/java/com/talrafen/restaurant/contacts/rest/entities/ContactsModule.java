package com.talrafen.restaurant.contacts.rest.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the contacts module; only fields marked with Expose are read or written.
 */
public class ContactsModule {

    @Expose
    private String moduleName;
    @Expose
    private List<ContactsPhone> phones;
    @Expose
    private List<ContactsAddress> addresses;
    @Expose
    private String mail;
    @Expose
    private String mailDesc;
    @Expose
    private String site;
    @Expose
    private String siteDesc;

    /**
     * @return The moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleName The moduleName
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return The phones
     */
    public List<ContactsPhone> getPhones() {
        return phones;
    }

    /**
     * @param phones The phones
     */
    public void setPhones(List<ContactsPhone> phones) {
        this.phones = phones;
    }

    /**
     * @return The addresses
     */
    public List<ContactsAddress> getAddresses() {
        return addresses;
    }

    /**
     * Returns only the street of each address, in list order, and gives an empty list for an empty
     * address list.
     */
    public List<String> getAddressesString() {
        List<String> stringAddresses = new ArrayList<>();
        // The addresses list is not null-checked, so a response without addresses makes this loop
        // throw.
        for(ContactsAddress address : addresses) {
            stringAddresses.add(address.getStreet());
        }
        return stringAddresses;
    }

    /**
     * @param addresses The addresses
     */
    public void setAddresses(List<ContactsAddress> addresses) {
        this.addresses = addresses;
    }

    /**
     * @return The mail
     */
    public String getMail() {
        return mail;
    }

    /**
     * @param mail The mail
     */
    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * @return The mailDesc
     */
    public String getMailDesc() {
        return mailDesc;
    }

    /**
     * @param mailDesc The mailDesc
     */
    public void setMailDesc(String mailDesc) {
        this.mailDesc = mailDesc;
    }

    /**
     * @return The site
     */
    public String getSite() {
        return site;
    }

    /**
     * @param site The site
     */
    public void setSite(String site) {
        this.site = site;
    }

    /**
     * @return The siteDesc
     */
    public String getSiteDesc() {
        return siteDesc;
    }

    /**
     * @param siteDesc The siteDesc
     */
    public void setSiteDesc(String siteDesc) {
        this.siteDesc = siteDesc;
    }

}
