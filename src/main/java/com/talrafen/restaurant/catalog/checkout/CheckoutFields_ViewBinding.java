/*
 * Looks up each checkout form widget by its resource id under a given root view and stores it in
 * the matching field of a CheckoutFields instance, then later clears those same fields. The
 * constructor does every lookup at once, and unbind drops the target and nulls each field it set.
 * The two must run in that order, and unbind only once, because a second call finds no target and
 * throws. The target's fields are written directly, so they must be visible from this package.
 */
package com.talrafen.restaurant.catalog.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.restaurant.R;

public class CheckoutFields_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private CheckoutFields target;

  /**
   * Each lookup searches the view tree under source. A missing id or a view of the wrong class
   * makes Butter Knife's Utils throw at once, naming the quoted field in the message, rather than
   * leaving a field null. The annotation marks this for the UI thread only.
   */
  @UiThread
  public CheckoutFields_ViewBinding(CheckoutFields target, View source) {
    this.target = target;

    // The quoted text only labels the field in error messages, while the id and class decide what
    // is found and checked.
    target.customerName = Utils.findRequiredViewAsType(source, R.id.checkout_name_field, "field 'customerName'", EditText.class);
    target.customerNameLayout = Utils.findRequiredViewAsType(source, R.id.checkout_name_field_layout, "field 'customerNameLayout'", LinearLayout.class);
    target.customerCompanyName = Utils.findRequiredViewAsType(source, R.id.checkout_company_field, "field 'customerCompanyName'", EditText.class);
    target.customerCompanyNameLayout = Utils.findRequiredViewAsType(source, R.id.checkout_company_field_layout, "field 'customerCompanyNameLayout'", LinearLayout.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.checkout_phone_field, "field 'customerPhone'", EditText.class);
    target.customerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.checkout_phone_field_layout, "field 'customerPhoneLayout'", LinearLayout.class);
    target.customerAdditionalPhone = Utils.findRequiredViewAsType(source, R.id.checkout_additional_phone_field, "field 'customerAdditionalPhone'", EditText.class);
    target.customerAdditionalPhoneLayout = Utils.findRequiredViewAsType(source, R.id.checkout_additional_phone_field_layout, "field 'customerAdditionalPhoneLayout'", LinearLayout.class);
    target.customerEmail = Utils.findRequiredViewAsType(source, R.id.checkout_email_field, "field 'customerEmail'", EditText.class);
    target.customerEmailLayout = Utils.findRequiredViewAsType(source, R.id.checkout_email_field_layout, "field 'customerEmailLayout'", LinearLayout.class);
    // These layouts are fetched with no type check, so each receiving field must be declared as a
    // plain View and any cast is left to the form.
    target.customerCountryLayout = Utils.findRequiredView(source, R.id.checkout_country_layout, "field 'customerCountryLayout'");
    target.customerCountryFieldLayout = Utils.findRequiredView(source, R.id.checkout_country_field_layout, "field 'customerCountryFieldLayout'");
    // The id is matched exactly as spelled here, so renaming it in the layout without changing
    // this line makes binding throw.
    target.customerCountryField = Utils.findRequiredViewAsType(source, R.id.checkout_county_field, "field 'customerCountryField'", EditText.class);
    target.customerCountryChooseButton = Utils.findRequiredViewAsType(source, R.id.checkout_country_choose_button, "field 'customerCountryChooseButton'", Button.class);
    target.customerCityLayout = Utils.findRequiredView(source, R.id.checkout_city_layout, "field 'customerCityLayout'");
    target.customerCityFieldLayout = Utils.findRequiredView(source, R.id.checkout_city_field_layout, "field 'customerCityFieldLayout'");
    target.customerCityField = Utils.findRequiredViewAsType(source, R.id.checkout_city_field, "field 'customerCityField'", EditText.class);
    target.customerCityChooseButton = Utils.findRequiredViewAsType(source, R.id.checkout_city_choose_button, "field 'customerCityChooseButton'", Button.class);
    target.deliveryChooseButton = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_choose_button, "field 'deliveryChooseButton'", Button.class);
    target.deliveryDateField = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_date_field, "field 'deliveryDateField'", EditText.class);
    target.deliveryTimeLayout = Utils.findRequiredView(source, R.id.checkout_delivery_time_layout, "field 'deliveryTimeLayout'");
    target.deliveryTimeField = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_time_field, "field 'deliveryTimeField'", EditText.class);
    target.deliveryTimeChooseButton = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_time_choose_button, "field 'deliveryTimeChooseButton'", Button.class);
    target.deliveryStreet = Utils.findRequiredViewAsType(source, R.id.checkout_street_field, "field 'deliveryStreet'", EditText.class);
    target.deliveryHome = Utils.findRequiredViewAsType(source, R.id.checkout_home_field, "field 'deliveryHome'", EditText.class);
    target.deliveryFlatOrOffice = Utils.findRequiredViewAsType(source, R.id.checkout_flat_office_field, "field 'deliveryFlatOrOffice'", EditText.class);
    // CheckBox-typed lookups like this one and the two near the end fail if the layout puts
    // another widget class at these ids.
    target.privateHouse = Utils.findRequiredViewAsType(source, R.id.private_house_check_field, "field 'privateHouse'", CheckBox.class);
    target.deliveryIntercome = Utils.findRequiredViewAsType(source, R.id.checkout_intercome_field, "field 'deliveryIntercome'", EditText.class);
    target.deliveryFloor = Utils.findRequiredViewAsType(source, R.id.checkout_floor_field, "field 'deliveryFloor'", EditText.class);
    target.commentary = Utils.findRequiredViewAsType(source, R.id.checkout_comentary_field, "field 'commentary'", EditText.class);
    target.paymentChooseButton = Utils.findRequiredViewAsType(source, R.id.checkout_payment_choose_button, "field 'paymentChooseButton'", Button.class);
    target.subscribeToNews = Utils.findRequiredViewAsType(source, R.id.subscribe_check_field, "field 'subscribeToNews'", CheckBox.class);
    target.callbackMe = Utils.findRequiredViewAsType(source, R.id.callback_check_field, "field 'callbackMe'", CheckBox.class);
    // Both ConstraintLayout lookups require that exact class at their ids, while the guideline
    // between them is taken as a plain View.
    target.dateAndTimeLayout = Utils.findRequiredViewAsType(source, R.id.checkout_date_and_time_layout, "field 'dateAndTimeLayout'", ConstraintLayout.class);
    target.internalGuideline = Utils.findRequiredView(source, R.id.internal_guideline, "field 'internalGuideline'");
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_container, "field 'constraintLayout'", ConstraintLayout.class);
  }

  /**
   * Because of the annotation, any override must call this method so the fields below are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckoutFields target = this.target;
    // After the first call the target is already null, so a repeat throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no hold
    // on the form after the first call.
    this.target = null;

    // Nulling every field lets the views be released when their hierarchy is discarded, even if
    // the form object lives on; any use of these fields after unbind sees null.
    target.customerName = null;
    target.customerNameLayout = null;
    target.customerCompanyName = null;
    target.customerCompanyNameLayout = null;
    target.customerPhone = null;
    target.customerPhoneLayout = null;
    target.customerAdditionalPhone = null;
    target.customerAdditionalPhoneLayout = null;
    target.customerEmail = null;
    target.customerEmailLayout = null;
    target.customerCountryLayout = null;
    target.customerCountryFieldLayout = null;
    target.customerCountryField = null;
    target.customerCountryChooseButton = null;
    target.customerCityLayout = null;
    target.customerCityFieldLayout = null;
    target.customerCityField = null;
    target.customerCityChooseButton = null;
    target.deliveryChooseButton = null;
    target.deliveryDateField = null;
    target.deliveryTimeLayout = null;
    target.deliveryTimeField = null;
    target.deliveryTimeChooseButton = null;
    target.deliveryStreet = null;
    target.deliveryHome = null;
    target.deliveryFlatOrOffice = null;
    target.privateHouse = null;
    target.deliveryIntercome = null;
    target.deliveryFloor = null;
    target.commentary = null;
    target.paymentChooseButton = null;
    target.subscribeToNews = null;
    target.callbackMe = null;
    target.dateAndTimeLayout = null;
    target.internalGuideline = null;
    target.constraintLayout = null;
  }
}
