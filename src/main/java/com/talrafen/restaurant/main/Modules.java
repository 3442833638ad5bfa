/*
 * Names of the app's modules as the server knows them, used as program names and request module
 * names, plus the platform value sent with requests.
 */
package com.talrafen.restaurant.main;

public class Modules {
    /**
     * Lists nine module names; CART, MAIN and PROFILE are not in it. The constants below are
     * compile-time constants, so their values are already in place here even though they are
     * declared later.
     */
    public static final String[] MODULE_TYPES = {
            Modules.MENU,
            Modules.PROMO,
            Modules.INFO,
            Modules.RESERVATION,
            Modules.CONTACTS,
            Modules.LOCATIONS,
            Modules.FAST_CALL,
            Modules.REGISTRATION,
            Modules.LOYALTY,
    };



    public static final String CONTACTS = "contacts";
    public static final String INFO = "info";
    public static final String MENU = "catalogue";
    public static final String PROMO = "promo";
    public static final String RESERVATION = "reservation";
    public static final String LOCATIONS = "restaurantLocations";
    public static final String FAST_CALL = "clicktocall";
    public static final String REGISTRATION = "registration";
    public static final String PLATFORM = "android";
    public static final String CART  = "basket";
    public static final String LOYALTY = "loyaltysystem";

    public static final String MAIN  = "main";
    /**
     * Has the same value as REGISTRATION.
     */
    public static final String PROFILE = "registration";
}
