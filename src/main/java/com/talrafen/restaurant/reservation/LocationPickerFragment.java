/*
 * Dialog that lists the restaurant locations that take reservations and reports the tapped one to
 * the host activity through OnLocationSetListener. The caller builds it with create, which stores
 * the list as a parcelable array in the arguments. onCreateDialog reads the array back, filters it
 * into mReservationLocations and hands that list to a LocationsAdapter. When exactly one location
 * is passed, it also fetches the contacts module over Retrofit and appends a Restaurant for each
 * contact address to mReservationLocations, then refreshes the adapter. An invalid-token reply
 * opens the authentication screen instead.
 */
package com.talrafen.restaurant.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.contacts.rest.ContactsApi;
import com.talrafen.restaurant.contacts.rest.entities.ContactsAddress;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModule;
import com.talrafen.restaurant.contacts.rest.entities.ContactsModuleResponse;
import com.talrafen.restaurant.locations.rest.entities.Restaurant;
import com.talrafen.restaurant.main.ModuleName;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocationPickerFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Argument key under which create stores the locations and onCreateDialog reads them back.
     */
    public static final String KEY_LOCATIONS = "locations";

    private static final String TAG = "contacts";

    private LocationsAdapter adapter;

    /**
     * The host activity, cast in onCreateDialog; it stays null if the activity does not implement
     * the interface, and onClick calls it.
     */
    private OnLocationSetListener mListener;

    /**
     * Entries actually shown, in display order; onClick indexes this list with the tapped
     * position, and loadLocations appends to it.
     */
    private List<Restaurant> mReservationLocations;

    private Restaurant[] locationsArray;

    public static LocationPickerFragment create(List<Restaurant> locations) {
        LocationPickerFragment fragment = new LocationPickerFragment();
        Bundle args = new Bundle();
        // Bundle holds parcelable arrays rather than lists, so the list is copied into an array of
        // its own size; a null list throws here.
        args.putParcelableArray(KEY_LOCATIONS, locations.toArray(new Restaurant[locations.size()]));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        try {
            mListener = (OnLocationSetListener) getActivity();
        } catch (ClassCastException e) {
            Log.d("excpetion", "activity must implement " + OnLocationSetListener.class.getName());
        }

        locationsArray = (Restaurant[]) getArguments().getParcelableArray(KEY_LOCATIONS);

        mReservationLocations = new LinkedList<>();

        // With a single location the contacts are also requested; the request is asynchronous, so
        // the rest of this method runs before any reply arrives.
        if(locationsArray.length == 1){
            loadLocations();
            // A blank address on that one location is replaced with the standard address string.
            if(locationsArray[0].getAddress().isEmpty()){
                locationsArray[0].setAddress(getResources().getString(R.string.address_std));
            }
        }
        // With no locations, a blank placeholder with the standard address is used; a Restaurant
        // made in code takes reservations, so it is listed.
        if(locationsArray.length == 0){
            locationsArray = new Restaurant[1];
            locationsArray[0] = new Restaurant();
            locationsArray[0].setAddress(getResources().getString(R.string.address_std));
        }

        // Only locations whose reservation flag is set are kept; with three locations of which two
        // accept reservations, the dialog lists those two in their original order.
        for (Restaurant location : locationsArray) {
            if (location.getReservationAvailable()) {

                mReservationLocations.add(location);
            }
        }
        Log.e("COUNT_LOCATIONS_OUT", String.valueOf(mReservationLocations.size()));

        // The adapter builds its own list from this one, applying the reservation filter again.
        adapter = new LocationsAdapter(getActivity(), mReservationLocations);

        View title = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title_location, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The fragment itself is the row click listener, so a tap on row n reaches onClick with
        // which equal to n.
        builder.setCustomTitle(title).setAdapter(adapter, this);

        return builder.create();
    }

    /**
     * Builds a one-off Retrofit client for the mobile endpoint, with full logging only in debug
     * builds, and requests the contacts module for this app id with the user's token.
     */
    private void loadLocations(){
        RestAdapter dataRestAdapter = new RestAdapter.Builder()
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url))
                .build();
        ContactsApi contactsApi = dataRestAdapter.create(ContactsApi.class);

        contactsApi.getContactsModule(
                getString(R.string.app_id),
                new ModuleName("contacts", null, getToken())
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactsModuleResponse>() {
                    @Override
                    public void call(ContactsModuleResponse contactsModuleResponse) {
                        // An invalid token is signalled by the reply's message text rather than by
                        // an error, so this branch opens authentication and adds nothing to the
                        // list.
                        if ("INVALID_TOKEN".equals(contactsModuleResponse.getMessage())) {
                            forwardToRegistrationActivity(null);
                        } else {
                            ContactsModule module = contactsModuleResponse.getData();
                            List<ContactsAddress> addresses = module.getAddresses();

                            locationsArray = new Restaurant[addresses.size()];
                            Log.e("DEBUG",String.valueOf(locationsArray.length));
                            // Each contact address becomes a Restaurant whose address is the
                            // street, appended after the entries already listed; two addresses
                            // after one listed location make three entries.
                            for(int i = 0; i < addresses.size(); i++){
                                Restaurant rest = new Restaurant();
                                rest.setAddress(addresses.get(i).getStreet());
                                Log.e("ADDRESS",rest.getAddress());
                                mReservationLocations.add(rest);
                                Log.e("COUNT_LOCATIONS", String.valueOf(mReservationLocations.size()));
                            }

                            // The reply is observed on the main thread, so it is handled after
                            // onCreateDialog has returned, and adapter has been assigned by then.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog keeps the locations it already lists.
                        Log.e(TAG, "Could not load contacts", throwable);
                    }
                });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is a row position in the adapter; the adapter keeps the order of
        // mReservationLocations, and every entry there has already passed the reservation filter,
        // so position n maps to entry n here.
        mListener.onLocationSet(mReservationLocations.get(which));
    }

    public interface OnLocationSetListener {
        void onLocationSet(Restaurant location);
    }

    /**
     * Reads the current user's auth token through UserManager; a null anywhere in this chain
     * throws.
     */
    public String getToken(){
        return UserManager.getInstance().getUser().getAuthData().getUserToken();
    }

    /**
     * A null moduleData asks AuthActivity to confirm the user; otherwise the registration fields
     * are passed with authorize. Either way the screen is started for a result with request code
     * 101.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData){
        Intent intent = new Intent(getActivity(), AuthActivity.class);
        if(moduleData == null){
            intent.putExtra("what_for", "confirm");
        }else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for","authorize");
        }
        startActivityForResult(intent,101);
    }
}
