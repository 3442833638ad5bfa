/*
 * Shows the restaurant-locations module as a map with one marker per restaurant and a list row for
 * each restaurant, inside a scrolling layout. getLocations fetches the module on an IO thread. On
 * the main thread the response feeds addMapLocations and is re-emitted restaurant by restaurant
 * into call(Restaurant), which appends the rows. The map is prepared asynchronously and gathers
 * marker bounds into mBounds; once the map has loaded, onMapLoaded fits the camera to them. A
 * token rejection routes through AuthActivity, whose result reloads or closes the screen, and
 * onDestroy releases both subscriptions.
 */
package com.talrafen.restaurant.locations;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.contacts.utils.DisplayUtils;
import com.talrafen.restaurant.locations.rest.LocationsApi;
import com.talrafen.restaurant.locations.rest.entities.LocationsResponse;
import com.talrafen.restaurant.locations.rest.entities.Restaurant;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own map-loaded listener and as the per-restaurant subscriber that builds the list
 * rows.
 */
public class LocationsActivity extends BaseActivity implements GoogleMap.OnMapLoadedCallback, Action1<Restaurant> {
    private static final String TAG = "Locations";
    private Subscription mLocationsSubscription;
    /**
     * Written in onMapReady and read in onMapLoaded, which is registered only after it is set.
     */
    private LatLngBounds mBounds;

    @BindView(R.id.root_view)
    ScrollView rootView;
    @BindView(R.id.locations_container)
    LinearLayout container;
    @BindView(R.id.map_container)
    RelativeLayout mapContainer;
    /**
     * Streams restaurants into list rows and is cancelled together with the request subscription.
     */
    private Subscription mRestaurantSubscription;

    @BindView(R.id.map_overlay)
    ImageView overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        // When offline, only the error layout is shown and nothing else is set up.
        if (!isOnline()) {
            setContentView(R.layout.net_error_layout);
        } else {
            showProgressBar(true);
            mapContainer.setVisibility(View.INVISIBLE);
            final String title = getIntent().getStringExtra("activity_name");
            setToolbarTitle(title);
            ButterKnife.bind(this);
            populateNavigationMenu();
            getLocations();
            configureOverlay();
        }
    }

    /**
     * Returns true while a network is connected or connecting, and false when none is active.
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
        // Both subscriptions are passed together; either may still be null if the request never
        // succeeded.
        SubscriptionUtil.unsubscribe(mLocationsSubscription, mRestaurantSubscription);
    }


    private LocationsApi locationsApi;

    /**
     * Builds the Retrofit client on first use and reuses it afterwards.
     */
    private LocationsApi getLocationApi() {
        if (locationsApi == null) {
            locationsApi = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build().create(LocationsApi.class);
        }
        return locationsApi;
    }

    void getLocations() {
        // load locations from server and initialize map and locations list
        mLocationsSubscription = getLocationApi()
                .getLocationsModule(getString(R.string.app_id),
                        new ModuleName("restaurantLocations", "android", getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocationsResponse>() {
                    @Override
                    public void call(LocationsResponse locationsResponse) {
                        // A rejected token arrives as message text; no data is read, and the user
                        // is sent to authenticate.
                        if ("INVALID_TOKEN".equals(locationsResponse.getMessage())) {
                            forwardToRegistrationActivity(null);
                        } else {
                            // The rows arrive in later main-thread passes, so the progress bar is
                            // hidden and the map is shown before the rows are added.
                            addMapLocations(locationsResponse);
                            // Each Restaurant is delivered, in list order, to this activity's
                            // call(Restaurant) on the main thread.
                            mRestaurantSubscription = Observable.from(locationsResponse.getData().getLocations())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(LocationsActivity.this);
                            showProgressBar(false);
                            mapContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Could not load data", throwable);
                        if (throwable instanceof RetrofitError) {
                            RetrofitError error = (RetrofitError) throwable;
                            RetrofitError.Kind kind = error.getKind();
                            // HTTP failures show the API error dialog and network failures show
                            // the no-network dialog; any other failure is only logged.
                            if (kind == RetrofitError.Kind.HTTP) {
                                ErrorNotificationDialogFragment
                                        .createApiErrorDialog()
                                        .show(getFragmentManager(), "api_err");
                            } else if (kind == RetrofitError.Kind.NETWORK) {
                                ErrorNotificationDialogFragment
                                        .createNetworkUnavailable()
                                        .show(getFragmentManager(), "no_net");

                            }
                        }
                    }
                });
    }

    /**
     * On DOWN and MOVE the overlay stops the ScrollView from intercepting and returns false,
     * leaving the event unconsumed. On UP it lets the ScrollView intercept again, so drags that
     * start on the overlay are not taken over by page scrolling.
     */
    private void configureOverlay() {
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        rootView.requestDisallowInterceptTouchEvent(false);
                        consumed = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        consumed = false; // Because child should handle event
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rootView.requestDisallowInterceptTouchEvent(true);
                        consumed = false;
                        break;
                    default:
                        consumed = true;
                }
                return consumed;
            }
        });
    }

    private void addMapLocations(final LocationsResponse locationsResponse) {
        // With an empty list, no map is requested, so mMap and mBounds stay unset and onMapLoaded
        // is never registered.
        if (locationsResponse.getData().getLocations().size() != 0) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    if (mMap != null) {
                        final UiSettings settings = mMap.getUiSettings();
                        settings.setRotateGesturesEnabled(true);
                        settings.setTiltGesturesEnabled(true);
                        settings.setCompassEnabled(true);
                        settings.setMyLocationButtonEnabled(true);
                        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        boolean located = false;
                        for (Restaurant restaurant : locationsResponse.getData().getLocations()) {
                            Double lat = restaurant.getLat();
                            Double lng = restaurant.getLng();
                            // A restaurant missing either coordinate gets no marker and does not
                            // widen the bounds, but it still gets a list row.
                            if (lat != null && lng != null) {
                                final LatLng position = new LatLng(lat, lng);
                                mMap.addMarker(new MarkerOptions().position(position).title(restaurant.getName()));
                                builder.include(position);
                                located = true;
                            }
                        }
                        // The bounds enclose every marker placed above; with no marker there are
                        // none to fit, and onMapLoaded is not registered.
                        if (located) {
                            mBounds = builder.build();
                            // Registered only after mBounds is built, so onMapLoaded always has
                            // bounds to fit.
                            mMap.setOnMapLoadedCallback(LocationsActivity.this);
                        }
                    }
                }
            });
        }
    }

    private GoogleMap mMap;


    @Override
    public void onMapLoaded() {
        // A 10 dp padding, converted to pixels, keeps edge markers off the map border. The camera
        // first fits the bounds and then animates to an absolute zoom of 9.5, so restaurants far
        // apart still end at zoom 9.5.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBounds, DisplayUtils.convertDpToPixel(this, 10));
        try {
            mMap.moveCamera(cu);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(9.5f));
        } catch (Exception e) {
        }
    }


    @Override
    public void call(Restaurant restaurant) {
        final View row = getLayoutInflater()
                .inflate(R.layout.item_location, container, false);
        TextView tvName = row.findViewById(R.id.tv_name);
        tvName.setText(restaurant.getName());
        TextView tvLocation = row.findViewById(R.id.tv_location);
        tvLocation.setText(restaurant.getAddress());
        container.addView(row);
    }


    /**
     * With null, asks AuthActivity to "confirm"; otherwise passes the fields and asks it to
     * "authorize". Request code 101 links the reply to onActivityResult.
     */
    private void forwardToRegistrationActivity(AuthModuleData result) {
        final Intent intent = new Intent(this, AuthActivity.class);
        if (result == null) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", result.getFields());
            intent.putExtra("what_for", "authorize");
        }
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 202 repeats the load, 300 closes the screen, and any other result code is ignored.
        if (requestCode == 101) {
            if (resultCode == 202) {
                getLocations();
            } else if (resultCode == 300) {
                finish();
            }
        }
    }
}
