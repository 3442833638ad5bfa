/*
 * Callbacks that receive the zero-based position chosen in a SelectionDialogFragment list.
 */
package com.talrafen.restaurant.catalog.checkout;

public interface SelectionListener {
    public void onPaymentMethodSet(int which);
    public void onDeliveryMethodSet(int which);
    public void onPickupAddressesSet(int which);
}
