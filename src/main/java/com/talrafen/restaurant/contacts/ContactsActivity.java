/*
 * Shows a contacts screen. After a connectivity check, it fetches the contacts module over
 * Retrofit on an IO thread. Back on the main thread, it fills an address list, a map with a marker
 * for each geolocated address, and a table of phone, mail and site rows. The fetched
 * ContactsModule is kept in mModule, which addAddresses, addLocations and addContacts all read, so
 * it has to be set before they run. The map camera is fitted to mBounds only once the map reports
 * it has loaded. An INVALID_TOKEN reply sends the user to AuthActivity, and the result from there
 * decides whether the module is fetched again or the screen closes.
 */
package com.talrafen.restaurant.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.contacts.rest.ContactsApi;
import com.talrafen.restaurant.contacts.rest.entities.ContactsAddress;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModule;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModuleResponse;
import com.talrafen.restaurant.contacts.rest.entities.ContactsPhone;
import com.talrafen.restaurant.contacts.utils.DisplayUtils;
import com.talrafen.restaurant.main.ModuleName;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnMapLoadedCallback so that addLocations can register the activity itself to fit the
 * camera after the map has rendered.
 */
public class ContactsActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback {

    private static final String TAG = "contacts";

    @BindView(R.id.contacts_root_view)
    ScrollView rootView;

    @BindView(R.id.map_overlay)
    ImageView overlay;

    @BindView(R.id.map_container)
    RelativeLayout mapContainer;

    @BindView(R.id.address_root)
    LinearLayout addressRoot;

    @BindView(R.id.contacts_table)
    TableLayout contactsTable;

    /**
     * Created lazily by getContactsApi and reused for every later fetch.
     */
    private ContactsApi contactsApi;
    /**
     * Holds the running fetch so onDestroy can unsubscribe it. Each call to getModuleContents
     * replaces it, and it stays null on the offline path.
     */
    private Subscription mSubscription;
    /**
     * Latest server data; null until the first successful response.
     */
    private ContactsModule mModule;
    /**
     * Assigned in onMapReady and used later by onMapLoaded to move the camera.
     */
    private GoogleMap mMap;
    /**
     * Spans every marker placed; assigned before onMapLoaded is registered.
     */
    private LatLngBounds mBounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // With no active network, the error layout replaces the contacts layout and nothing is
        // fetched or bound.
        if (!isOnline()) {
            setContentView(R.layout.net_error_layout);
        } else {
            showProgressBar(true);
            // The map container stays invisible until a successful response has filled the screen.
            mapContainer.setVisibility(View.INVISIBLE);
            // Comes from the launching intent's "activity_name" extra, and is null when the caller
            // set none.
            String activityName = getIntent().getStringExtra("activity_name");
            setToolbarTitle(activityName);
            ButterKnife.bind(this);
            populateNavigationMenu();
            configureOverlay();
            getModuleContents();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A network that is still connecting counts as online, so it does not trigger the error
     * layout. A null active network info counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fetch started in getModuleContents when the screen goes away.
        SubscriptionUtil.unsubscribe(mSubscription);
    }

    /**
     * Runs once the map has rendered, which newLatLngBounds with padding needs because it relies
     * on the map's laid-out size. The 10 dp padding keeps edge markers off the border. The
     * animated zoom then replaces the zoom the fit chose, so the final zoom is 9.5 whatever the
     * spread of the markers.
     */
    @Override
    public void onMapLoaded() {
        CameraUpdate cu =
                CameraUpdateFactory.newLatLngBounds(mBounds, DisplayUtils.convertDpToPixel(this, 10)); //Пикс.
        mMap.moveCamera(cu);
        //Сначала двигаем камеру, а потом - зумируем
        mMap.animateCamera(CameraUpdateFactory.zoomTo(9.5f));
    }

    /**
     * While a finger is down or moving on the overlay, the listener asks the ScrollView not to
     * intercept the gesture. It returns false so the overlay does not consume the event and other
     * views can still receive it, which keeps page scrolling from taking over a drag that starts
     * there.
     */
    private void configureOverlay() {
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    // Lifting the finger hands interception back to the ScrollView and consumes
                    // the event.
                    case MotionEvent.ACTION_UP:
                        rootView.requestDisallowInterceptTouchEvent(false);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    // Other actions, such as cancel, are consumed without changing the
                    // interception flag.
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Builds the Retrofit adapter on first use, with full request logging in debug builds only and
     * the endpoint taken from a string resource.
     */
    private ContactsApi getContactsApi() {
        if (contactsApi == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            contactsApi = adapter.create(ContactsApi.class);
        }
        return contactsApi;
    }

    /**
     * Sends the app id and a ModuleName that carries "contacts", "android" and the current token.
     * The call runs on the IO scheduler and both callbacks run on the main thread, so they can
     * touch views directly. Called from onCreate and again after a 202 authorisation result.
     */
    private void getModuleContents() {
        mSubscription = getContactsApi().getContactsModule(getString(R.string.app_id),
                new ModuleName("contacts", "android", getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactsModuleResponse>() {
                    @Override
                    public void call(ContactsModuleResponse contactsModuleResponse) {
                        // An INVALID_TOKEN message sends the user to AuthActivity to confirm. A
                        // result of 202 there reloads this module.
                        if ("INVALID_TOKEN".equals(contactsModuleResponse.getMessage())) {
                            showProgressBar(false);
                            forwardToRegistrationActivity(null);
                        } else {
                            // mModule is stored first because the three builders below read it.
                            // addLocations only starts an async map request, so markers can appear
                            // after the progress bar hides.
                            mModule = contactsModuleResponse.getData();
                            addAddresses();
                            addLocations();
                            addContacts();
                            mapContainer.setVisibility(View.VISIBLE);
                            showProgressBar(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only HTTP and network failures get a dialog. Any other Retrofit kind or
                        // non-Retrofit error is only logged, and the map container stays hidden.
                        showProgressBar(false);
                        Log.e(TAG, "Could not load data", throwable);
                        if (throwable instanceof RetrofitError) {
                            RetrofitError.Kind kind = ((RetrofitError) throwable).getKind();
                            if (kind == RetrofitError.Kind.HTTP)
                                ErrorNotificationDialogFragment.createApiErrorDialog()
                                        .show(getFragmentManager(), "api_err");
                            else if (kind == RetrofitError.Kind.NETWORK)
                                ErrorNotificationDialogFragment.createNetworkUnavailable()
                                        .show(getFragmentManager(), "no_net");
                        }
                    }
                });
    }

    /**
     * An empty list hides the whole address block. Otherwise one item_address view per address is
     * appended to addressRoot.
     */
    private void addAddresses() {
        List<ContactsAddress> addresses = mModule.getAddresses();
        if (addresses.isEmpty())
            addressRoot.setVisibility(View.GONE);
        else {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < addresses.size(); i++) {
                // Inflated against addressRoot only for its layout params (attach false), then
                // added explicitly at the end of the loop.
                View addressItem = inflater.inflate(R.layout.item_address, addressRoot, false);

                TextView title = addressItem.findViewById(R.id.address_country_city);
                // The title reads "country, city": country "Italy" and city "Rome" give "Italy,
                // Rome". A null part prints as "null".
                title.setText(String.format("%s, %s", addresses.get(i).getCountry(), (
                        addresses.get(i).getCity())));

                TextView street = addressItem.findViewById(R.id.address_street);
                street.setText(addresses.get(i).getStreet());

                TextView hours = addressItem.findViewById(R.id.hours);
                hours.setText(addresses.get(i).getWorkingHours());

                addressRoot.addView(addressItem);
            }
        }
    }

    /**
     * Map setup waits for getMapAsync. The callback reads mModule again, which is already set
     * because this method runs from the success handler.
     */
    private void addLocations() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                if (mMap != null) {
                    // Rotate and tilt gestures and the compass are switched on before any marker
                    // is added.
                    UiSettings uiSettings = mMap.getUiSettings();
                    uiSettings.setRotateGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(true);
                    uiSettings.setCompassEnabled(true);

                    List<ContactsAddress> addresses = mModule.getAddresses();
                    if (!addresses.isEmpty()) {
                        // One builder for all addresses, built once after the loop, so mBounds
                        // covers every marker. With no marker there are no bounds to fit.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        boolean located = false;
                        for (ContactsAddress address : addresses) {
                            Double gpsLat = address.getGpsLat();
                            Double gpsLong = address.getGpsLong();

                            //Если есть координаты на сервере:
                            if (null != gpsLat && null != gpsLong) {
                                // An address counts only when both coordinates are present. One
                                // with only a latitude gets no marker and does not widen the
                                // bounds.
                                LatLng location = new LatLng(gpsLat, gpsLong);
                                mMap.addMarker(new MarkerOptions().position(location));
                                builder.include(location);
                                located = true;
                            }
                        }
                        // LatLngBounds.Builder.build throws when no point was included, and this
                        // flag keeps it from being called in that case.
                        if (located) {
                            mBounds = builder.build();

                            // Registered only after mBounds is assigned, so onMapLoaded never sees
                            // it null. With no located address, the camera stays at the map's
                            // default position.
                            mMap.setOnMapLoadedCallback(ContactsActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * The table is hidden only when there are no phones, no mail and no site. Otherwise each
     * present item adds its own row: phones first, then mail, then site.
     */
    private void addContacts() {
        List<ContactsPhone> phones = mModule.getPhones();
        if (phones.isEmpty() && mModule.getMail() == null && mModule.getSite() == null)
            contactsTable.setVisibility(View.GONE);
        else {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (!phones.isEmpty()) {
                for (final ContactsPhone phone : phones) {
                    // One item_contact row per phone, showing its description and number, with a
                    // call button.
                    View row = inflater.inflate(R.layout.item_contact, contactsTable, false);
                    TextView title = row.findViewById(R.id.contact_title);
                    title.setText(phone.getDesc());

                    TextView value = row.findViewById(R.id.contact_value);
                    value.setText(phone.getPhone());

                    ImageButton action = row.findViewById(R.id.contact_btn);
                    action.setImageResource(R.drawable.selector_ic_btn_call);
                    action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer prefilled without placing the call.
                            // Spaces are stripped, so "+1 555 0100" becomes "tel:+15550100".
                            Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phone.getPhone().replaceAll(" ", "")));
                            startActivity(intent);
                        }
                    });
                    contactsTable.addView(row);
                }
            }

            // Final locals let the click listeners capture the value that was read once here.
            final String mail;
            if (null != (mail = mModule.getMail())) {
                View row = inflater.inflate(R.layout.item_contact, contactsTable, false);
                TextView title = row.findViewById(R.id.contact_title);
                title.setText(getResources().getString(R.string.label_mail));

                TextView value = row.findViewById(R.id.contact_value);
                value.setText(mail);

                ImageButton action = row.findViewById(R.id.contact_btn);
                action.setImageResource(R.drawable.selector_ic_btn_email);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SENDTO with a mailto URI offers only apps that handle email
                        // addresses, shown in a chooser titled from a string resource.
                        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", mail, null));
                        startActivity(Intent.createChooser(intent, getString(
                                R.string.intent_send_email)));
                    }
                });
                contactsTable.addView(row);
            }
            final String site;
            if (null != (site = mModule.getSite())) {
                // The site row puts its click listener on the value text rather than on a button.
                View row = inflater.inflate(R.layout.item_site, contactsTable, false);
                TextView title = row.findViewById(R.id.contact_title);
                title.setText(mModule.getSiteDesc());

                TextView value = row.findViewById(R.id.contact_value);
                value.setText(site);
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is normalised at click time, so the displayed text stays as the
                        // server sent it.
                        String link = getProperString(site);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(link));
                        startActivity(Intent.createChooser(intent, "View site"));
                    }
                });
                contactsTable.addView(row);
            }
        }
    }

    private String getProperString(String site) {
        return site.contains("http://") || site.contains("https://") ? site : "http://" + site;
    }

    /**
     * The one caller here passes null, which asks AuthActivity for "confirm". Non-null data would
     * send its fields with "authorize". Request code 101 is the one onActivityResult checks.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData) {
        Intent intent = new Intent(this, AuthActivity.class);
        if (null == moduleData) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for", "authorize");
        }
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 202 means authorisation succeeded, so the content is reloaded. 300 closes this screen.
        // Any other result leaves the screen as it is.
        if (requestCode == 101) {
            if (resultCode == 202)
                getModuleContents();
            else if (resultCode == 300)
                finish();
        }
    }
}
