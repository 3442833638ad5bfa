/*
 * Runs the checkout screen: it builds the form from CheckoutInfo settings, fills in cached values,
 * and shows the price passed in the intent. It also loads pickup addresses, trying locations
 * first, then contacts, then a single error entry. sendOrder validates the form, builds a
 * CheckoutMessage and posts it asynchronously with this activity as the Retrofit callback. Success
 * empties the cart, resets reserved bonuses and returns to MainActivity, while failure re-enables
 * the send button. An "INVALID_TOKEN" reply from either address source opens AuthActivity with
 * request code 101, and onActivityResult handles its result.
 */
package com.talrafen.restaurant.catalog.checkout;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.checkout.rest.CheckoutApi;
import com.talrafen.restaurant.catalog.checkout.rest.entities.CheckoutMessage;
import com.talrafen.restaurant.catalog.checkout.rest.entities.ClientInfo;
import com.talrafen.restaurant.catalog.checkout.rest.entities.DeliveryDetails;
import com.talrafen.restaurant.catalog.checkout.rest.entities.Order;
import com.talrafen.restaurant.catalog.checkout.rest.entities.OrderDetails;
import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.AdditionalField;
import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.CityField;
import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.CountryField;
import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.DeliveryTimeField;
import com.talrafen.restaurant.common.PriceFormatter;
import com.talrafen.restaurant.contacts.rest.ContactsApi;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModule;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModuleResponse;
import com.talrafen.restaurant.locations.rest.LocationsApi;
import com.talrafen.restaurant.locations.rest.entities.LocationsModule;
import com.talrafen.restaurant.locations.rest.entities.LocationsResponse;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.ModuleName;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts both as the callback for the order request (success or failure) and as a time-picker
 * listener.
 */
public class CheckoutActivity extends BaseActivity implements retrofit.Callback<Response>,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Wraps the form inside mainLayout; every populate, validate and cache call in this class goes
     * through it.
     */
    CheckoutFields checkoutFields;
    /**
     * The last locations reply; when it is null or has no entries, addresses come from contacts
     * instead.
     */
    private LocationsModule mLocationsModule;
    private Subscription mLocationsSubscription;
    private RestAdapter mRestAdapter;
    /**
     * The contacts reply, used only after locations gave no addresses or failed.
     */
    private ContactsModule mContactsModule;
    private Subscription mContactsSubscription;
    private ContactsApi mContactsApi;
    private LocationsApi mLocationsApi;
    /**
     * The send button that sendOrder disabled, enabled again when the send fails.
     */
    private View mSendButton;
    @BindView(R.id.checkout_activity_main_layout_id)
    View mainLayout;
    @BindView(R.id.progress_bar_layout_id)
    View progressLayout;

    @BindView(R.id.checkout_order_price)
    TextView orderPriceTv;
    @BindView(R.id.checkout_order_currency)
    TextView currencyTv;

    /**
     * ButterKnife must bind before CheckoutFields is built, since it needs mainLayout. The form
     * fields are set up before cached data is loaded into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);

        checkoutFields = new CheckoutFields(mainLayout, this);
        populateCheckoutFields();
        checkoutFields.loadCachedData();

        setToolbarTitle(getString(R.string.title_activity_checkout));
        populateNavigationMenu();

        mRestAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url))
                .build();
        loadLocations();
        setDefaultValues();
        setPriceAndCurrency();

    }

    /**
     * The price comes from the "intent_price_key" extra and is 0.0 when the extra is absent. The
     * currency stays at the hard-coded default unless the cart holds product orders, in which case
     * it is taken from the first order's product.
     */
    private void setPriceAndCurrency() {
        double price = getIntent().getDoubleExtra("intent_price_key", 0.0);
        orderPriceTv.setText(PriceFormatter.getTrueFormat(price));
        String currency = "ГРН";
        if(OrderManager.getInstance().hasOrders() && OrderManager.getInstance().hasProductOrders()){
          currency =  OrderManager.getInstance().getOrder(0).getProduct().getCurrency();
        }
        currencyTv.setText(currency);
    }

    /**
     * Payment and delivery choices are filled first. The country field is shown in every case,
     * while the city and delivery-time fields appear only when enabled. Extra optional fields come
     * last.
     */
    private void populateCheckoutFields() {
        populatePayment();
        populateDelivery();
        CountryField countryField = CheckoutInfo.getCheckoutAdditionalFields().getCountryField();
        checkoutFields.showCustomerCountryField(countryField.getType(), countryField.getSpinnerItems());
        CityField cityField = CheckoutInfo.getCheckoutAdditionalFields().getCityField();
        if(cityField.isEnabled()) {
            checkoutFields.showCustomerCityField(cityField.getType(), cityField.getSpinnerItems());
        }
        DeliveryTimeField deliveryTimeField = CheckoutInfo.getCheckoutAdditionalFields().getDeliveryTimeField();
        if(deliveryTimeField.isEnabled()) {
            checkoutFields.showDeliveryTimeField(deliveryTimeField.getType(), deliveryTimeField.getSpinnerItems());
        }
        populateAdditionalFields();
    }

    /**
     * Only active fields whose value matches one of the three CheckoutFields constants add a view;
     * any other value is skipped.
     */
    private void populateAdditionalFields() {
        List<AdditionalField> additionalFields = CheckoutInfo.getCheckoutAdditionalFields().getAdditionalFields();
        for (AdditionalField additionalField: additionalFields) {
            if(additionalField.isActive()) {
                switch (additionalField.getValue()) {
                    case CheckoutFields.ADDITIONAL_FIELD_COMPANY:
                        checkoutFields.showCustomerCompanyField();
                        break;
                    case CheckoutFields.ADDITIONAL_FIELD_ADDITIONAL_PHONE:
                        checkoutFields.showCustomerAdditionalPhoneField();
                        break;
                    case CheckoutFields.ADDITIONAL_FIELD_DATE:
                        checkoutFields.showDeliveryDate();
                        break;
                }
            }
        }
    }

    /**
     * Builds the delivery choices in list order. Courier and self-pickup use localized labels,
     * custom methods use their server title, and inactive or unknown methods are dropped. For
     * example, active courier, inactive self and active custom "Express" give two entries. A null
     * list passes an empty list to initDelivery.
     */
    private void populateDelivery() {
        List<String> dataForDialog = new ArrayList<>();
        List<DeliveryMethod> deliveryMethods = CheckoutInfo.getDeliveryMethodList();
        if(deliveryMethods != null) {
            for (DeliveryMethod method :deliveryMethods) {
                if(method.isActive()){
                    switch (method.getMethod()){
                        case CheckoutInfo.DELIVERY_COURIER:
                            dataForDialog.add(getResources().getString(R.string.delivery_methods_courier));
                            break;
                        case CheckoutInfo.DELIVERY_SELF:
                            dataForDialog.add(getResources().getString(R.string.delivery_methods_self));
                            break;
                        case CheckoutInfo.DELIVERY_CUSTOM:
                            dataForDialog.add(method.getTitle());
                            break;
                    }
                }
            }
        }
        checkoutFields.initDelivery(dataForDialog);
    }

    /**
     * Same pattern as delivery: cash and cashless get localized labels, custom methods keep their
     * own title, and inactive or unknown ones are skipped. A null or empty list yields an empty
     * choice list.
     */
    private void populatePayment() {
        List<PaymentMethod> paymentMethods = CheckoutInfo.getPaymentMethodList();
        List<String> dataForDialog = new ArrayList<>();
        if(paymentMethods != null && paymentMethods.size() > 0) {
            for (PaymentMethod method: paymentMethods) {
                if(method.isActive()){
                    switch (method.getMethod()) {
                        case CheckoutInfo.PAYMENT_CASH:
                            dataForDialog.add(getString(R.string.payment_methods_cash));
                            break;
                        case CheckoutInfo.PAYMENT_NON_CASH:
                            dataForDialog.add(getString(R.string.payment_methods_cashless));
                            break;
                        case CheckoutInfo.PAYMENT_CUSTOM:
                            dataForDialog.add(method.getTitle());
                            break;
                    }
                }
            }
        }
        checkoutFields.initPayment(dataForDialog);
    }

    private void setDefaultValues() {
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

    }

    /**
     * Clears the cart, sets reserved bonuses back to 0 and saves the user before returning
     * RESULT_OK and leaving through exit.
     */
    @Override
    public void success(Response response, Response rawResponse){
        Toast.makeText(this, R.string.toast_order_sent, Toast.LENGTH_SHORT).show();
        OrderManager.getInstance().removeAllOrders();
        UserManager.getInstance().getUser().getBonusData().setReservedBonusesCount(0);
        UserManager.getInstance().save();
        setResult(RESULT_OK);
        exit();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this, R.string.toast_order_not_sent, Toast.LENGTH_SHORT).show();
        // Progress is hidden and the send button disabled in sendOrder is enabled again, so the
        // user can retry.
        showProgress(false);
        mSendButton.setEnabled(true);
    }

    /**
     * The request runs on the io scheduler and is handled on the main thread. An invalid token
     * sends the user to authorization. A non-empty location list becomes the pickup addresses, and
     * an empty or null reply falls through to contacts, as does a request error. The subscription
     * is kept so onDestroy can cancel it.
     */
    private void loadLocations() {
        mLocationsSubscription = getLocationApi().getLocationsModule(getResources().
                getString(R.string.app_id), new ModuleName("restaurantLocations", "android", getToken())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<LocationsResponse>() {
                              @Override
                              public void call(final LocationsResponse locationsResponse) {
                                  if ("INVALID_TOKEN".equals(locationsResponse.getMessage())) {
                                      forwardToRegistrationActivity(null);
                                  } else {
                                      mLocationsModule = locationsResponse.getData();
                                      if (mLocationsModule != null && mLocationsModule.getLocationsString().size() > 0) {
                                          initPickupAddressesList(mLocationsModule.getLocationsString());
                                      } else {
                                          loadContacts ();
                                      }
                                  }
                              }
                          }
                        , new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  loadContacts();
                              }
                          }
                );
    }

    /**
     * Created on first use and reused for later calls, including the reload after authorization.
     */
    private LocationsApi getLocationApi() {
        if (mLocationsApi == null) {
            mLocationsApi = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build().create(LocationsApi.class);
        }
        return mLocationsApi;
    }

    /**
     * Second address source. Non-empty contact addresses become the pickup list, and a null module
     * or empty list gives the error entry. An invalid token again leads to authorization.
     */
    private void loadContacts() {
        mContactsSubscription = getContactsApi().getContactsModule(getResources().
                getString(R.string.app_id), new ModuleName("contacts", "android", getToken())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ContactsModuleResponse>() {
                              @Override
                              public void call(final ContactsModuleResponse contactsModuleResponse) {
                                  if ("INVALID_TOKEN".equals(contactsModuleResponse.getMessage())) {
                                      forwardToRegistrationActivity(null);
                                  } else {
                                      mContactsModule = contactsModuleResponse.getData();
                                      if (mContactsModule != null && mContactsModule.getAddressesString().size() > 0) {
                                          initPickupAddressesList(mContactsModule.getAddressesString());
                                      } else {
                                          initPickupAddressesList(null);
                                      }
                                  }
                              }
                          }
                        , new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  // A failure gives the same single error-text entry as no addresses.
                                  initPickupAddressesList(null);
                              }
                          }
                );
    }

    /**
     * Built lazily like the locations client and kept for reuse.
     */
    private ContactsApi getContactsApi() {
        if (mContactsApi == null) {
            mContactsApi = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build().create(ContactsApi.class);
        }
        return mContactsApi;
    }

    /**
     * A null list is replaced by a one-item list holding the address_error text, so the dialog
     * still has something to show. The result is stored through a static setter on
     * SelectionDialogFragment, which reads it from there.
     */
    private void initPickupAddressesList(List<String> locData) {
        if (locData == null) {
            locData = new ArrayList<>();
            locData.add(getResources().getString(R.string.address_error));
        }
        SelectionDialogFragment.setPickupAddresses(locData);
    }

    /**
     * A null argument, as both callers pass, asks AuthActivity to "confirm". Otherwise it passes
     * the registration fields and asks to "authorize". Request code 101 is the one
     * onActivityResult checks.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData) {
        Intent intent = new Intent(this, AuthActivity.class);
        if (moduleData == null) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for", "authorize");
        }
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Result 202 means auth succeeded, so loading restarts from locations; 300 closes
            // checkout; other results leave the screen as it is.
            if (resultCode == 202) {
                loadLocations();
            } else if (resultCode == 300) {
                finish();
            }
        }
    }

    /**
     * Saves the cart state, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If MainActivity
     * is already in the task, the activities above it are removed.
     */
    public void exit() {
        OrderManager.getInstance().saveChanges();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Does nothing unless validateFields passes. Client data comes from the form plus the user's
     * checkout discount type and amount. Order details hold both the product and the gift orders
     * from OrderManager.
     */
    public void sendOrder(View v) {
        if (checkoutFields.validateFields()) {
            CheckoutApi checkoutApi = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build()
                    .create(CheckoutApi.class);

            CheckoutMessage message = new CheckoutMessage();
            message.setSubject(getString(R.string.app_name));
            message.setAppName(getString(R.string.app_name));
            message.setTo(RestaurantApplication.getAppEmail());
            message.setPlatform("android");

            ClientInfo clientInfo = new ClientInfo();
            clientInfo.parse(checkoutFields);
            clientInfo.setDiscountType(UserManager.getInstance().getUser().getCheckoutData().getDiscountType());
            clientInfo.setDiscount(UserManager.getInstance().getUser().getCheckoutData().getDiscount());

            DeliveryDetails deliveryDetails = new DeliveryDetails(checkoutFields.getDeliveryType(),
                    checkoutFields.getCommentary());
            OrderDetails orderDetails = new OrderDetails(OrderManager.getInstance().getProducts(), OrderManager.getInstance().getGiftsOrders());

            Order order = new Order(clientInfo, orderDetails, deliveryDetails, checkoutFields.getPaymentType());
            order.setApplicationUserId(UserManager.getInstance().getUser().getAuthData().getUserId());
            if (OrderManager.getInstance().hasGiftOrders()) {
                order.setApplicationUserId(UserManager.getInstance().getUser().getAuthData().getUserId());
            }
            message.setOrder(order);
            // The reply arrives later in this activity's success or failure method.
            checkoutApi.sendOrder(getString(R.string.app_id), message, CheckoutActivity.this);
            // The form is cached when the request is sent, whatever the reply turns out to be.
            checkoutFields.saveDataToCache();
            showProgress(true);
            // The button is kept so failure can enable it again; until then it stays disabled,
            // which blocks a second send.
            mSendButton = v;
            v.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending location and contact replies no longer reach the closed screen.
        SubscriptionUtil.unsubscribe(mLocationsSubscription, mContactsSubscription);
    }

    /**
     * Shows exactly one of the two layouts. INVISIBLE keeps the hidden layout's space, so the
     * screen does not reflow.
     */
    public void showProgress(boolean show) {
        progressLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mainLayout.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
    }
}
