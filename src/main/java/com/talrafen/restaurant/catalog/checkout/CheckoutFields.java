/*
 * Drives a checkout form whose views are bound into this object by ButterKnife. It shows or hides
 * optional customer fields and the delivery-address block, opens list dialogs and date/time
 * pickers, validates the form and copies it to and from the current user's cached checkout data.
 * Picks made in the shared list dialog come back through one listener, which writes the picked
 * text onto a button and sets a matching "chosen" flag; getters and validation read those flags.
 * Both the address block and optional fields gate what getters return and what gets validated.
 * Callers should set up the optional fields and call initDelivery before loadCachedData, because
 * the loaders check visibility and the stored lists.
 */
package com.talrafen.restaurant.catalog.checkout;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.CheckoutData;
import com.talrafen.restaurant.base.UserManager;

import java.util.Calendar;
import java.util.List;

public class CheckoutFields {

    /**
     * Passed as the type argument of showCustomerCountryField, showCustomerCityField and
     * showDeliveryTimeField: 0 shows a free-text field, 1 shows a button that opens a list dialog,
     * and any other value is only logged.
     */
    public static final int TYPE_TEXT_BOX = 0;
    public static final int TYPE_SPINNER = 1;

    @BindView(R.id.constraint_container)
    ConstraintLayout constraintLayout;

    /**
     * Anchor that hideDeliveryDateField attaches the time block's end to.
     */
    @BindView(R.id.internal_guideline)
    View internalGuideline;

    @BindView(R.id.checkout_name_field)
    EditText customerName;

    @BindView(R.id.checkout_additional_phone_field)
    EditText customerAdditionalPhone;

    @BindView(R.id.checkout_phone_field)
    EditText customerPhone;

    @BindView(R.id.checkout_email_field)
    EditText customerEmail;

    @BindView(R.id.checkout_street_field)
    EditText deliveryStreet;

    @BindView(R.id.checkout_home_field)
    EditText deliveryHome;
    // texts

    @BindView(R.id.checkout_comentary_field)
    EditText commentary;
    // datetime

    @BindView(R.id.checkout_delivery_date_field)
    EditText deliveryDateField;

    /**
     * Free-text time. A click opens TimePickerFragment, which writes its result back here through
     * setCustomerTimeField.
     */
    @BindView(R.id.checkout_delivery_time_field)
    EditText deliveryTimeField;
    // additional

    @BindView(R.id.checkout_company_field)
    EditText customerCompanyName;

    @BindView(R.id.checkout_county_field)
    EditText customerCountryField;

    @BindView(R.id.checkout_city_field)
    EditText customerCityField;

    @BindView(R.id.checkout_flat_office_field)
    EditText deliveryFlatOrOffice;

    @BindView(R.id.checkout_intercome_field)
    EditText deliveryIntercome;

    @BindView(R.id.checkout_floor_field)
    EditText deliveryFloor;

    // spinners
    @BindView(R.id.checkout_payment_choose_button)
    Button paymentChooseButton;

    /**
     * The button text doubles as the stored value: getDeliveryType returns it whether or not a
     * method was picked.
     */
    @BindView(R.id.checkout_delivery_choose_button)
    Button deliveryChooseButton;

    @BindView(R.id.checkout_delivery_time_choose_button)
    Button deliveryTimeChooseButton;

    @BindView(R.id.checkout_country_choose_button)
    Button customerCountryChooseButton;

    @BindView(R.id.checkout_city_choose_button)
    Button customerCityChooseButton;
    // flags

    @BindView(R.id.private_house_check_field)
    CheckBox privateHouse;

    @BindView(R.id.subscribe_check_field)
    CheckBox subscribeToNews;

    @BindView(R.id.callback_check_field)
    CheckBox callbackMe;
    // fields for hide/show

    @BindView(R.id.checkout_company_field_layout)
    LinearLayout customerCompanyNameLayout;

    @BindView(R.id.checkout_additional_phone_field_layout)
    LinearLayout customerAdditionalPhoneLayout;

    @BindView(R.id.checkout_email_field_layout)
    LinearLayout customerEmailLayout;

    @BindView(R.id.checkout_name_field_layout)
    LinearLayout customerNameLayout;

    @BindView(R.id.checkout_phone_field_layout)
    LinearLayout customerPhoneLayout;

    /**
     * Outer container for the country input. Its visibility decides whether validateFields checks
     * the country and whether loadCountryData restores it.
     */
    @BindView(R.id.checkout_country_layout)
    View customerCountryLayout;

    @BindView(R.id.checkout_city_layout)
    View customerCityLayout;

    /**
     * Visible in text mode. getCustomerCountry reads the text field whenever this is visible,
     * ahead of the button.
     */
    @BindView(R.id.checkout_country_field_layout)
    View customerCountryFieldLayout;

    @BindView(R.id.checkout_city_field_layout)
    View customerCityFieldLayout;
    // time chooser

    @BindView(R.id.checkout_delivery_time_layout)
    View deliveryTimeLayout;

    /**
     * Holds the date field and the time block. The two date methods rewrite its constraints.
     */
    @BindView(R.id.checkout_date_and_time_layout)
    ConstraintLayout dateAndTimeLayout;

    // не трогать визибилити
    private boolean deliveryDateNotTouchInAddressFieldsVisibility = false;

    /**
     * While true, addressesFieldsVisibility leaves deliveryTimeLayout alone. hideDeliveryTimeField
     * sets it and showDeliveryTimeField clears it.
     */
    private boolean deliveryTimeNotTouchInAddressFieldsVisibility = false;

    /**
     * These lists are stored by reference as passed in and stay null until set. Country, city and
     * time lists are set only in spinner mode; payment and delivery lists are set only by
     * initPayment and initDelivery.
     */
    private List<String> paymentList;
    private List<String> deliveryList;
    private List<String> countryList;
    private List<String> cityList;
    private List<String> timeList;


    static final int PAYMENT_CASH = 0;
    static final int PAYMENT_NON_CASH = 1;
    static final int PAYMENT_CUSTOM = 10;

    /**
     * Set only by the listener's PAYMENT branch and never reset here; validateFields refuses the
     * form while it is false.
     */
    private boolean paymentTypeChoosed;

    static final int DELIVERY_COURIER = 0;
    static final int DELIVERY_SELF = 1;
    static final int DELIVERY_CUSTOM = 10;

    /**
     * Set by the DELIVERY branch, including when loadDeliveryType replays a cached value through
     * the listener.
     */
    private boolean deliveryTypeChoosed;
    /**
     * When these flags are false, the getters return "" instead of the button's current label, so
     * an untouched button counts as empty.
     */
    private boolean deliveryCountryChoosed;
    private boolean deliveryCityChoosed;
    private boolean deliveryTimeChoosed;


    /**
     * One dialog instance is reused for every list. showChoosingDialog overwrites its title, items
     * and type before each show.
     */
    private ChoosingListDialogFragment dialogFragment;

    /**
     * Kept in a field so loadDeliveryType can invoke the same handling as a real pick.
     */
    private ChoosingListDialogFragment.OnChooseItemListener itemChooseListener;

    /**
     * Mirrors the last addressesFieldsVisibility call. The constructor hides the addresses, so
     * this is true right after construction.
     */
    private boolean deliveryAddressesHidden;

    private AppCompatActivity activity;

    public static final int ADDITIONAL_FIELD_COMPANY = 1;
    public static final int ADDITIONAL_FIELD_ADDITIONAL_PHONE = 2;
    public static final int ADDITIONAL_FIELD_DATE = 3;

    /**
     * Steps run in order: bind, then wire listeners, then hide. Afterwards the company, extra
     * phone, country, city, date and time inputs are hidden, and the address block is marked
     * hidden.
     */
    public CheckoutFields(View layoutView, AppCompatActivity activity) {
        this.activity = activity;
        // Created before setListeners because setListeners registers the pick listener on this
        // instance.
        this.dialogFragment = new ChoosingListDialogFragment();

        // Must come before any view access; every field above is null until binding.
        ButterKnife.bind(this, layoutView);

        setListeners();

        hideCustomerCompanyField();
        hideCustomerAdditionalPhoneField();
        hideCustomerCountryField();
        hideCustomerCityField();

        // These two calls set both "not touch" flags, so the hideAddressFields call below leaves
        // date and time as they are.
        hideDeliveryDateField();
        hideDeliveryTimeField();

        // Because both flags are true here, this hides only street, home, flat, floor, intercom
        // and the private-house box, and sets deliveryAddressesHidden.
        hideAddressFields();
    }

    private void setListeners() {
        // Ticking private house only disables flat, floor and intercom. Their visibility and text
        // are untouched, so the getters still return whatever was typed.
        privateHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deliveryFloor.setEnabled(false);
                    deliveryFlatOrOffice.setEnabled(false);
                    deliveryIntercome.setEnabled(false);
                } else {
                    deliveryFloor.setEnabled(true);
                    deliveryFlatOrOffice.setEnabled(true);
                    deliveryIntercome.setEnabled(true);
                }
            }
        });

        // Routes a pick by dialog type to the matching button and flag. Only DELIVERY has a side
        // effect: it toggles the address block.
        itemChooseListener = new ChoosingListDialogFragment.OnChooseItemListener() {
            @Override
            public void onChooseItem(String item, SelectionDialogFragment.DialogType type) {
                switch (type) {
                    case COUNTRY: {
                        customerCountryChooseButton.setText(item);
                        deliveryCountryChoosed = true;
                        break;
                    }
                    case CITY: {
                        customerCityChooseButton.setText(item);
                        deliveryCityChoosed = true;
                        break;
                    }
                    case TIME: {
                        deliveryTimeChooseButton.setText(item);
                        deliveryTimeChoosed = true;
                        break;
                    }
                    case PAYMENT: {
                        paymentChooseButton.setText(item);
                        paymentTypeChoosed = true;
                        break;
                    }

                    case DELIVERY: {

                        deliveryChooseButton.setText(item);
                        deliveryTypeChoosed = true;
                        // Exact string equality against the localized courier label. A delivery
                        // list entry must match that resource text exactly to show the address
                        // fields; any other entry hides them.
                        if (item.equals(activity.getString(R.string.delivery_methods_courier))) {
                            showAddressFields();
                        } else {
                            hideAddressFields();
                        }

                        break;
                    }
                }
            }
        };

        dialogFragment.setOnChooseItemListener(itemChooseListener);

        // The picked date reaches this field through DatePickerFragment calling
        // setCustomerDateField.
        deliveryDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        deliveryTimeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog();
            }
        });

        // Each of these buttons opens the shared list dialog, tagged with its own type so the pick
        // comes back to the right branch of the listener.
        customerCityChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosingDialog(SelectionDialogFragment.DialogType.CITY);
            }
        });

        customerCountryChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosingDialog(SelectionDialogFragment.DialogType.COUNTRY);
            }
        });

        paymentChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosingDialog(SelectionDialogFragment.DialogType.PAYMENT);
            }
        });

        deliveryChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosingDialog(SelectionDialogFragment.DialogType.DELIVERY);
            }
        });

        deliveryTimeChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosingDialog(SelectionDialogFragment.DialogType.TIME);
            }
        });

    }

    public void hideAddressFields() {
        addressesFieldsVisibility(false);
    }

    public void showAddressFields() {
        addressesFieldsVisibility(true);
    }

    public void hideCustomerCompanyField() {
        customerCompanyNameLayout.setVisibility(View.GONE);
    }

    public void showCustomerCompanyField() {
        customerCompanyNameLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerAdditionalPhoneField() {
        customerAdditionalPhoneLayout.setVisibility(View.GONE);
    }

    public void showCustomerAdditionalPhoneField() {
        customerAdditionalPhoneLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerCountryField() {
        customerCountryLayout.setVisibility(View.GONE);
    }

    /**
     * Example: type 1 with a list hides the text input, shows the button and replaces countryList.
     * Type 0 leaves countryList as it was.
     */
    public void showCustomerCountryField(int type, List<String> spinnerItems) {
        if (type == TYPE_TEXT_BOX) {
            customerCountryFieldLayout.setVisibility(View.VISIBLE);
            customerCountryChooseButton.setVisibility(View.GONE);
        } else if (type == TYPE_SPINNER) {
            customerCountryFieldLayout.setVisibility(View.GONE);
            customerCountryChooseButton.setVisibility(View.VISIBLE);
            countryList = spinnerItems;
        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }
        // Runs for every type, including an unknown one, which leaves the inner visibilities as
        // they were.
        customerCountryLayout.setVisibility(View.VISIBLE);
    }

    public void hideCustomerCityField() {
        customerCityLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as the country version, applied to the city views and cityList.
     */
    public void showCustomerCityField(int type, List<String> spinnerItems) {
        if (type == TYPE_TEXT_BOX) {
            customerCityFieldLayout.setVisibility(View.VISIBLE);
            customerCityChooseButton.setVisibility(View.GONE);
        } else if (type == TYPE_SPINNER) {
            customerCityFieldLayout.setVisibility(View.GONE);
            customerCityChooseButton.setVisibility(View.VISIBLE);
            cityList = spinnerItems;
        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }
        customerCityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clones the current constraints, re-anchors the time block's end to the guideline's start,
     * and applies the result. It then hides the date field and sets the flag, so the address
     * toggle leaves the date alone.
     */
    private void hideDeliveryDateField() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dateAndTimeLayout);
        constraintSet.clear(deliveryTimeLayout.getId(), ConstraintSet.END);
        constraintSet.connect(deliveryTimeLayout.getId(), ConstraintSet.END, internalGuideline.getId(), ConstraintSet.START);
        constraintSet.applyTo(dateAndTimeLayout);
        deliveryDateField.setVisibility(View.GONE);
        deliveryDateNotTouchInAddressFieldsVisibility = true;
    }

    /**
     * Re-anchors the time block's end to the parent's end and clears the flag. It does not change
     * the date field's visibility; the next addressesFieldsVisibility call sets that.
     */
    public void showDeliveryDate() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(dateAndTimeLayout);
        constraintSet.clear(deliveryTimeLayout.getId(), ConstraintSet.END);
        constraintSet.connect(deliveryTimeLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(dateAndTimeLayout);
        deliveryDateNotTouchInAddressFieldsVisibility = false;
    }

    public void hideDeliveryTimeField() {
        deliveryTimeLayout.setVisibility(View.GONE);
        deliveryTimeNotTouchInAddressFieldsVisibility = true;
    }

    /**
     * Picks the inner input as the country and city versions do, but does not touch
     * deliveryTimeLayout. Clearing the flag lets the next show or hide of the address block set
     * its visibility.
     */
    public void showDeliveryTimeField(int type, List<String> spinnerItems) {
        if (type == TYPE_TEXT_BOX) {
            deliveryTimeField.setVisibility(View.VISIBLE);
            deliveryTimeChooseButton.setVisibility(View.GONE);
        } else if (type == TYPE_SPINNER) {
            deliveryTimeField.setVisibility(View.GONE);
            deliveryTimeChooseButton.setVisibility(View.VISIBLE);
            timeList = spinnerItems;
        } else {
            Log.e("additionalFields", "incompatible field" + type);
        }
        deliveryTimeNotTouchInAddressFieldsVisibility = false;
    }

    /**
     * Maps one boolean to VISIBLE or GONE for the whole address block. Example: after
     * showDeliveryTimeField, showAddressFields makes the time block visible, while the date stays
     * hidden as long as its flag is still true.
     */
    private void addressesFieldsVisibility(boolean visibility) {
        if (!deliveryDateNotTouchInAddressFieldsVisibility) {
            deliveryDateField.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (!deliveryTimeNotTouchInAddressFieldsVisibility) {
            deliveryTimeLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        deliveryStreet.setVisibility(visibility ? View.VISIBLE : View.GONE);
        deliveryHome.setVisibility(visibility ? View.VISIBLE : View.GONE);

        deliveryFlatOrOffice.setVisibility(visibility ? View.VISIBLE : View.GONE);
        deliveryFloor.setVisibility(visibility ? View.VISIBLE : View.GONE);
        deliveryIntercome.setVisibility(visibility ? View.VISIBLE : View.GONE);

        privateHouse.setVisibility(visibility ? View.VISIBLE : View.GONE);

        // The address getters below read this to return empty values while the block is hidden.
        deliveryAddressesHidden = !visibility;
    }

    public boolean isDeliveryAddressesHidden() {
        return deliveryAddressesHidden;
    }

    /**
     * Restores the form from the current user's CheckoutData, so getUser and its checkout data
     * must exist. Country, city and delivery-type values are restored only when the matching views
     * are visible or the matching lists are set. Commentary, payment, date and time are not
     * restored here.
     */
    public void loadCachedData() {
        CheckoutData data = UserManager.getInstance().getUser().getCheckoutData();
        customerName.setText(data.getName());
        customerCompanyName.setText(data.getCompany());

        // The phone prefers the checkout-specific number and falls back to the profile phone when
        // that number is empty.
        loadPhoneData(
                data.getPhoneNumberForCheckout(),
                UserManager.getInstance().getUser().getPhone().getWholeUserPhone());

        customerAdditionalPhone.setText(data.getAdditionalPhoneNumber());
        customerEmail.setText(data.getEmail());

        loadCountryData(data.getCountry());
        loadCityData(data.getCity());
        // Runs before the address texts are set. Replaying the delivery type may show or hide the
        // address block, but the texts below are filled in either way.
        loadDeliveryType(data.getDeliveryType());

        deliveryStreet.setText(data.getStreet());
        deliveryHome.setText(data.getHome());
        deliveryFlatOrOffice.setText(data.getFlatOrOffice());
        privateHouse.setChecked(data.isPrivateHome());
        deliveryIntercome.setText(data.getIntercome());
        deliveryFloor.setText(data.getFloor());

        subscribeToNews.setChecked(data.isSubscribeToNews());
        callbackMe.setChecked(data.isCallbackMe());
    }

    /**
     * Writes every form value into the user's CheckoutData, then persists it with
     * UserManager.save(). Address getters return "" and false while the block is hidden, so saving
     * after picking a non-courier method overwrites the cached street, home, flat, floor, intercom
     * and private-house values.
     */
    public void saveDataToCache() {
        CheckoutData data = UserManager.getInstance().getUser().getCheckoutData();

        data.setName(getCustomerName());
        data.setCompany(getCustomerCompany());
        data.setPhoneNumberForCheckout(getCustomerPhone());
        data.setAdditionalPhoneNumber(getCustomerAdditionalPhoneNumber());
        data.setEmail(getCustomerEmail());

        // These getters check the inner field layout and the chosen flags, not the outer
        // containers.
        data.setCountry(getCustomerCountry());
        data.setCity(getCustomerCity());
        data.setDeliveryType(getDeliveryType());

        data.setStreet(getCustomerStreet());
        data.setHome(getCustomerHome());
        data.setFlatOrOffice(getCustomerFlatOrOfficeNumber());
        data.setPrivateHome(isCustomerHouseFieldChecked());
        data.setIntercome(getCustomerIntercome());
        data.setFloor(getCustomerFloor());

        data.setSubscribeToNews(isCustomerSubscribeToNewsChecked());
        data.setCallbackMe(isCustomerCallbackMeChecked());

        UserManager.getInstance().save();
    }

    /**
     * Both arguments must be non-null because isEmpty is called on the first one. Example: an
     * empty checkout phone with a stored profile phone fills in the profile phone.
     */
    private void loadPhoneData(String customerPhoneForCheckout, String customerPhoneFromProfile) {
        if (customerPhoneForCheckout.isEmpty()) {
            customerPhone.setText(customerPhoneFromProfile);
        } else {
            customerPhone.setText(customerPhoneForCheckout);
        }
    }

    /**
     * The cached value is dropped when it is empty, when the outer layout is hidden, or in spinner
     * mode when countryList is null or lacks it. In that last case the flag stays false, so
     * getCustomerCountry still returns "".
     */
    private void loadCountryData(String country) {
        if (!country.isEmpty()) {
            if (customerCountryLayout.getVisibility() == View.VISIBLE) {
                if (customerCountryFieldLayout.getVisibility() == View.VISIBLE) {
                    customerCountryField.setText(country);
                    deliveryCountryChoosed = true;
                } else {
                    if (countryList != null) {
                        if (countryList.contains(country)) {
                            customerCountryChooseButton.setText(country);
                            deliveryCountryChoosed = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors loadCountryData for the city views, cityList and deliveryCityChoosed.
     */
    private void loadCityData(String city) {
        if (!city.isEmpty()) {
            if (customerCityLayout.getVisibility() == View.VISIBLE) {
                if (customerCityFieldLayout.getVisibility() == View.VISIBLE) {
                    customerCityField.setText(city);
                    deliveryCityChoosed = true;
                } else {
                    if (cityList != null) {
                        if (cityList.contains(city)) {
                            customerCityChooseButton.setText(city);
                            deliveryCityChoosed = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores only a value found in deliveryList, so initDelivery must run first. The listener
     * call sets deliveryTypeChoosed and shows or hides the address block as a real pick would.
     */
    private void loadDeliveryType(String deliveryType) {
        if (!deliveryType.isEmpty()) {
            if (deliveryList != null) {
                if (deliveryList.contains(deliveryType)) {
                    deliveryChooseButton.setText(deliveryType);
                    itemChooseListener.onChooseItem(deliveryType, SelectionDialogFragment.DialogType.DELIVERY);
                }
            }
        }
    }

    /**
     * Same checks as the country loader, applied to the time views. It sets only the displayed
     * text and leaves deliveryTimeChoosed as it was.
     */
    private void loadTimeData(String time) {
        if (!time.isEmpty()) {
            if (deliveryTimeLayout.getVisibility() == View.VISIBLE) {
                if (deliveryTimeField.getVisibility() == View.VISIBLE) {
                    deliveryTimeField.setText(time);
                } else {
                    if (timeList != null) {
                        if (timeList.contains(time)) {
                            deliveryTimeChooseButton.setText(time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order; only the first failure shows a toast, and the method returns
     * false. Example: with both name and phone empty, only the name error appears. Fields that are
     * not visible are skipped.
     */
    public boolean validateFields() {
        boolean correctData = false;

        if (getCustomerName().isEmpty()) {
            Toast.makeText(activity, R.string.error_name, Toast.LENGTH_SHORT).show();
        } else if (getCustomerPhone().isEmpty()) {
            Toast.makeText(activity, R.string.error_phone, Toast.LENGTH_SHORT).show();
        } else if (customerCountryLayout.getVisibility() == View.VISIBLE
                && getCustomerCountry().isEmpty()) {
            Toast.makeText(activity, R.string.error_country, Toast.LENGTH_SHORT).show();
        } else if (customerCityLayout.getVisibility() == View.VISIBLE
                && getCustomerCity().isEmpty()) {
            Toast.makeText(activity, R.string.error_city, Toast.LENGTH_SHORT).show();
        } else if (deliveryStreet.getVisibility() == View.VISIBLE
                && getCustomerStreet().isEmpty()) {
            Toast.makeText(activity, R.string.error_street, Toast.LENGTH_SHORT).show();
        } else if (deliveryHome.getVisibility() == View.VISIBLE
                && deliveryHome.getText().toString().isEmpty()) {
            Toast.makeText(activity, R.string.error_home, Toast.LENGTH_SHORT).show();
        } else if (deliveryDateField.getVisibility() == View.VISIBLE
                && deliveryDateField.getText().toString().isEmpty()) {
            Toast.makeText(activity, R.string.error_date, Toast.LENGTH_SHORT).show();
        } else if (deliveryTimeLayout.getVisibility() == View.VISIBLE
                && getCustomerDeliveryTime().isEmpty()) {
            Toast.makeText(activity, R.string.error_time, Toast.LENGTH_SHORT).show();
        } else if (!deliveryTypeChoosed) {
            Toast.makeText(activity, R.string.error_delivery_method, Toast.LENGTH_SHORT).show();
        } else if (!paymentTypeChoosed) {
            Toast.makeText(activity, R.string.error_payment_method, Toast.LENGTH_SHORT).show();
        } else {
            correctData = true;
        }


        return correctData;
    }

    /**
     * Stored by reference. showChoosingDialog passes this list to the dialog when the payment
     * button is clicked.
     */
    public void initPayment(List<String> paymentMethods) {
        paymentList = paymentMethods;
    }

    /**
     * Must run before loadCachedData, or the cached delivery type is skipped.
     */
    public void initDelivery(List<String> deliveryMethods) {
        deliveryList = deliveryMethods;
    }

    public String getCustomerEmail() {
        return customerEmail.getText().toString();
    }

    public String getCustomerName() {
        return customerName.getText().toString();
    }

    public String getCustomerPhone() {
        return customerPhone.getText().toString();
    }

    public String getCommentary() {
        return commentary.getText().toString();
    }

    /**
     * Returns the button's text as shown, even if nothing was picked, and saveDataToCache stores
     * that text.
     */
    public String getDeliveryType() {
        return deliveryChooseButton.getText().toString();
    }

    public String getPaymentType() {
        return paymentChooseButton.getText().toString();
    }

    /**
     * The text field wins when its layout is visible. Otherwise the button text counts only after
     * a pick; in any other case the result is "".
     */
    @NonNull
    public String getCustomerCountry() {
        String country = "";
        if (customerCountryFieldLayout.getVisibility() == View.VISIBLE) {
            country = customerCountryField.getText().toString();
        } else if (deliveryCountryChoosed) {
            country = customerCountryChooseButton.getText().toString();
        }
        return country;
    }

    /**
     * Unlike country and city, this checks the time text field itself, not a wrapper layout.
     */
    public String getCustomerDeliveryTime() {
        String time = "";
        if (deliveryTimeField.getVisibility() == View.VISIBLE) {
            time = deliveryTimeField.getText().toString();
        } else if(deliveryTimeChoosed) {
            time = deliveryTimeChooseButton.getText().toString();
        }
        return time;
    }

    /**
     * TimePickerFragment calls this with a formatted "HH:mm" string.
     */
    public void setCustomerTimeField(String timeStr) {
        deliveryTimeField.setText(timeStr);
    }

    @NonNull
    public String getCustomerCity() {
        String city = "";
        if (customerCityFieldLayout.getVisibility() == View.VISIBLE) {
            city = customerCityField.getText().toString();
        } else if(deliveryCityChoosed) {
            city = customerCityChooseButton.getText().toString();
        }
        return city;
    }

    /**
     * This and the other address getters return "" (false for the checkbox) while the address
     * block is hidden, whatever the views still contain.
     */
    public String getCustomerStreet() {
        return isDeliveryAddressesHidden() ? "" :  deliveryStreet.getText().toString();
    }

    public String getCustomerHome() {
        return isDeliveryAddressesHidden() ? "" :  deliveryHome.getText().toString();
    }

    @NonNull
    public String getCustomerCompany() {
        return customerCompanyName.getText().toString();
    }

    public String getCustomerAdditionalPhoneNumber() {
        return customerAdditionalPhone.getText().toString();
    }

    public String getCustomerDeliveryDate() {
        return isDeliveryAddressesHidden() ? "" :  deliveryDateField.getText().toString();
    }

    public String getCustomerFlatOrOfficeNumber() {
        return isDeliveryAddressesHidden() ? "" :  deliveryFlatOrOffice.getText().toString();
    }

    public boolean isCustomerHouseFieldChecked() {
        return isDeliveryAddressesHidden() ? false :  privateHouse.isChecked();
    }

    public String getCustomerIntercome() {
        return isDeliveryAddressesHidden() ? "" :  deliveryIntercome.getText().toString();
    }

    public String getCustomerFloor() {
        return isDeliveryAddressesHidden() ? "" :  deliveryFloor.getText().toString();
    }

    public boolean isCustomerSubscribeToNewsChecked() {
        return subscribeToNews.isChecked();
    }

    public boolean isCustomerCallbackMeChecked() {
        return callbackMe.isChecked();
    }

    public void setCustomerDateField(String dateStr) {
        deliveryDateField.setText(dateStr);
    }

    /**
     * Configures the shared dialog for the given type, then shows it with the framework fragment
     * manager and an empty tag. The list handed over is whatever the field holds at that moment,
     * which may be null.
     */
    private void showChoosingDialog(SelectionDialogFragment.DialogType type) {
        if (type == SelectionDialogFragment.DialogType.DELIVERY) {
            dialogFragment.setTitle(activity.getString(R.string.title_dlg_delivery_method));
            dialogFragment.setItemList(deliveryList);
        } else if (type == SelectionDialogFragment.DialogType.PAYMENT) {
            dialogFragment.setTitle(activity.getString(R.string.title_dlg_payment_method));
            dialogFragment.setItemList(paymentList);
        } else if (type == SelectionDialogFragment.DialogType.CITY) {
            dialogFragment.setTitle("rename title");
            dialogFragment.setItemList(cityList);
        } else if (type == SelectionDialogFragment.DialogType.COUNTRY) {
            dialogFragment.setTitle("rename title");
            dialogFragment.setItemList(countryList);
        } else if (type == SelectionDialogFragment.DialogType.TIME) {
            dialogFragment.setTitle("rename title");
            dialogFragment.setItemList(timeList);
        }

        dialogFragment.setType(type);

        dialogFragment.show(activity.getFragmentManager(), "");

    }

    /**
     * Builds a new picker on each call and shows it with the support fragment manager under the
     * tag "datePicker".
     */
    public void showDatePickerDialog() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(activity.getSupportFragmentManager(), "datePicker");
    }

    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(activity.getSupportFragmentManager(), "timePicker");
    }

    /**
     * Being a public static class with an implicit no-argument constructor lets the fragment
     * manager re-create it. It writes back through the hosting activity cast to CheckoutActivity,
     * so hosting it anywhere else throws ClassCastException.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // HOUR_OF_DAY gives 0 to 23. Whether the dialog shows 12- or 24-hour format follows
            // the device setting.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Always produces zero-padded 24-hour "HH:mm" text, whatever the dialog displayed.
         * Example: hourOfDay 9, minute 5 gives "09:05"; 14 and 30 give "14:30".
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String minutes;
            if (minute / 10 == 0) {
                minutes = "0" + minute;
            } else {
                minutes = String.valueOf(minute);
            }

            String hours;
            // Integer division is 0 only for values 0 to 9, which are the ones that need a leading
            // zero.
            if (hourOfDay / 10 == 0) {
                hours = "0" + hourOfDay;
            } else {
                hours = String.valueOf(hourOfDay);
            }

            // The result goes to the form held by the hosting activity, not back to the dialog.
            String timeStr = hours + ":" + minutes;
            ((CheckoutActivity)getActivity()).checkoutFields.setCustomerTimeField(timeStr);
        }
    }

    /**
     * Shares TimePickerFragment's construction and write-back rules, but produces a date string
     * instead.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects as its
            // initial month.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
        }

        /**
         * Produces day.month.year with a two-digit day and month. Example: day 7 with month
         * argument 2 becomes "07.03." followed by the year.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker reports months starting from zero
            month = month + 1;

            String dayText, monthText;
            if (day / 10 == 0) {
                dayText = "0" + day;
            } else {
                dayText = String.valueOf(day);
            }

            // After the increment the month is 1 to 12, so only 1 to 9 get padded.
            if (month / 10 == 0) {
                monthText = "0" + month;
            } else {
                monthText = String.valueOf(month);
            }

            // The year is appended unpadded, exactly as the picker reports it.
            String dateStr = dayText + "." + monthText + "." + year;
            ((CheckoutActivity)getActivity()).checkoutFields.setCustomerDateField(dateStr);
        }
    }

}
