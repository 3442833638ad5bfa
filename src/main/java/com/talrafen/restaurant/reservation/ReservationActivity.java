/*
 * Screen where the user books a table. It loads restaurant locations, lets the user pick a
 * location, a date and a time through dialog fragments whose callbacks this activity implements,
 * and posts a reservation message with name, phone, party size and comment. The location button
 * works only after getLocations succeeds. An invalid-token reply starts AuthActivity with request
 * code 101, and onActivityResult then either reloads the locations or closes the screen. A
 * successful send clears the form and returns to MainActivity; both Rx subscriptions are passed to
 * SubscriptionUtil on destroy.
 */
package com.talrafen.restaurant.reservation;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.locations.rest.LocationsApi;
import com.talrafen.restaurant.locations.rest.entities.LocationsResponse;
import com.talrafen.restaurant.locations.rest.entities.Restaurant;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.ModuleName;
import com.talrafen.restaurant.reservation.rest.ReservationApi;
import com.talrafen.restaurant.reservation.rest.entities.ClientInfo;
import com.talrafen.restaurant.reservation.rest.entities.RequestMessage;
import com.talrafen.restaurant.reservation.rest.entities.ReservationRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReservationActivity extends BaseActivity implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener,
        LocationPickerFragment.OnLocationSetListener {

    /**
     * Shared by setDate and isToday, so the button text can be compared with today's date
     * formatted the same way.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Used to read both the time button and the clock; setTime writes an unpadded hour such as
     * 9:05, which this pattern still parses.
     */
    private static final String TIME_FORMAT = "HH:mm";
    private static final String TAG = "Reservation";

    /**
     * Set only by a successful getLocations, which attaches the location button's listener at the
     * same moment, so the picker never receives an unset list.
     */
    private List<Restaurant> mLocations;
    /**
     * Becomes true once a location is picked; sendReservationMessage refuses to send until then.
     */
    private boolean mIsLocationSet;
    private Restaurant mSelectedLocation;

    @BindView(R.id.reservation_name)
    EditText name;
    @BindView(R.id.reservation_phone)
    EditText tel;
    @BindView(R.id.reservation_people)
    TextView nPeople;
    @BindView(R.id.btn_set_date)
    Button btnDateChooser;
    @BindView(R.id.btn_set_time)
    Button btnTimeChooser;
    @BindView(R.id.btn_reservation_location)
    Button btnLocationChooser;
    @BindView(R.id.reservation_comment)
    EditText comment;

    private GoogleApiClient client;

    /**
     * The last reservation request built by sendReservationMessage.
     */
    protected ReservationRequest request;

    /**
     * Assigned only when a reservation is sent, so it is null until then.
     */
    private Subscription mSubscription;
    private Subscription mLocationsSubscription;

    private LocationsApi locationsApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoAnalytics.viewPage("reservation");
        setContentView(R.layout.activity_reservation);
        // When offline, the form layout is replaced by an error layout and nothing is bound, so no
        // view fields or listeners are set and no request is made.
        if (!isOnline()) {
            setContentView(R.layout.net_error_layout);
        } else {
            String activityName = getIntent().getStringExtra("activity_name");
            setToolbarTitle(activityName);
            ButterKnife.bind(this);
            populateNavigationMenu();
            btnDateChooser.setOnClickListener(this);
            btnTimeChooser.setOnClickListener(this);
            nPeople.setOnClickListener(this);
            int maxLength = 3;
            // Caps the party size at three digits and turns a lone "0" into "1"
            InputFilter[] fArray = new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String newVal = source.toString();
                    // Filters run in array order, so the length cap applies first. A single 0
                    // typed at the start becomes 1: an empty field gets 1, while a 0 typed after a
                    // 1 at position 1 stays, giving 10.
                    return "0".equals(newVal) && dstart == 0 ? "1" : source;
                }
            }};

            nPeople.setFilters(fArray);

            // Until this succeeds, the location button has no listener.
            getLocations();
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSubscription is still null if no reservation was sent.
        SubscriptionUtil.unsubscribe(mSubscription, mLocationsSubscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reservation_location:
                // mLocations is set by now, because this listener is attached only after the
                // locations arrive.
                LocationPickerFragment.create(mLocations).show(getFragmentManager(), "loc_picker");
                break;
            case R.id.btn_set_date:
                DatePickerFragment.create().show(getFragmentManager(), "date_picker");
                break;
            case R.id.btn_set_time:
                TimePickerFragment.create().show(getFragmentManager(), "time_picker");
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        setTime(hourOfDay, minute);
        // Changing either the time or the date checks the pair again, so a time earlier than now
        // is raised to the current time whenever the chosen date is today.
        setCurrentIfToday();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        setDate(year, month, dayOfMonth);
        setCurrentIfToday();
    }

    /**
     * Example: with today's date shown and 9:15 chosen at 14:30, the time becomes 14:30; on any
     * other day 9:15 is kept.
     */
    private void setCurrentIfToday() {
        if(isToday(getChosenDate())){
            if(isChosenPastTime()){
                setCurrentTime();
            }
        }
    }

    private String getChosenDate() {
        return btnDateChooser.getText().toString();
    }

    /**
     * Compares text, not dates: the date button uses the same pattern, so equal strings mean
     * today, and the unset label never matches.
     */
    private boolean isToday(String date) {
        SimpleDateFormat formatter =
                new SimpleDateFormat(DATE_FORMAT);
        String currentDate = formatter.format(new Date());

        return currentDate.equals(date);
    }

    private boolean isChosenPastTime() {
        SimpleDateFormat timeParser =
                new SimpleDateFormat(TIME_FORMAT);
        String time = btnTimeChooser.getText().toString();
        String currentTime = timeParser.format(new Date());

        // Both strings are parsed with hour and minute only, so they fall on the same base day and
        // before compares times of day. Label text that does not parse gives false and leaves the
        // button unchanged.
        try {
            Date date = timeParser.parse(time);
            Date currentDate = timeParser.parse(currentTime);

            return date.before(currentDate);
        } catch (ParseException e) {
            return false;
        }
    }

    void getLocations(){

        showProgressBar(true);

        mLocationsSubscription = getLocationApi()
                .getLocationsModule(getString(R.string.app_id), new ModuleName("restaurantLocations", null, getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocationsResponse>() {
                    @Override
                    public void call(LocationsResponse locationsResponse) {
                        // An invalid token sends the user to authentication; a result of 202
                        // reloads the list.
                        if ("INVALID_TOKEN".equals(locationsResponse.getMessage())) {
                            showProgressBar(false);
                            forwardToRegistrationActivity(null, "confirm");
                        } else {
                            // Only a successful reply stores the list and enables the picker; on
                            // an invalid token both stay as they were.
                            mLocations = locationsResponse.getData().getLocations();

                            btnLocationChooser.setOnClickListener(ReservationActivity.this);
                        }
                        showProgressBar(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showProgressBar(false);
                        Log.e(TAG, "Could not load data", throwable);
                        // Only HTTP and network failures show a dialog; other RetrofitError kinds
                        // and other throwables are only logged.
                        if (throwable instanceof RetrofitError) {
                            RetrofitError.Kind kind = ((RetrofitError) throwable).getKind();
                            if (kind == RetrofitError.Kind.HTTP) {
                                ErrorNotificationDialogFragment.createApiErrorDialog()
                                        .show(getFragmentManager(), "api_err");
                            } else if (kind == RetrofitError.Kind.NETWORK) {
                                ErrorNotificationDialogFragment.createNetworkUnavailable()
                                        .show(getFragmentManager(), "no_net");
                            }
                        }
                    }
                });
    }

    /**
     * requestCode is sent as the what_for extra and is not the activity request code, which is
     * always 101 so that onActivityResult can match it. A non-null moduleData also adds its
     * registration fields.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData, String requestCode){
        Intent intent = new Intent(this, AuthActivity.class);
        if(moduleData == null){
            intent.putExtra("what_for", requestCode);
        }else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for",requestCode);
        }
        startActivityForResult(intent,101);
    }

    /**
     * Request 101 is the authentication screen: 202 reloads the locations and 300 closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode ==  101){
            if(resultCode == 202){
                getLocations();
            }else if(resultCode == 300){
                finish();
            }
        }
    }

    /**
     * Built once and cached, so a reload after authentication reuses the same client; debug builds
     * log full traffic.
     */
    private LocationsApi getLocationApi(){
        if(locationsApi == null){
            RestAdapter dataRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            locationsApi = dataRestAdapter.create(LocationsApi.class);

        }
        return locationsApi;
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        setTime(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Receives the tapped view, which is disabled while the request runs.
     */
    public void sendReservationMessage(View v) {

        // Both checks run before the && is evaluated, so an empty name and an empty phone each
        // show their own toast.
        boolean isNameValid = isEntryValid(name, getString(R.string.err_name));
        boolean isTelValid = isEntryValid(tel, getString(R.string.err_phone));

        if (isNameValid && isTelValid) {
            ClientInfo info = new ClientInfo(name.getText().toString(), tel.getText().toString());

            // Party size is checked only after name and phone have passed.
            boolean isNumOfPeopleValid = isEntryValid(nPeople, getString(R.string.err_num_people));

            if (isNumOfPeopleValid) {
                int numOfPeople = Integer.parseInt(nPeople.getText().toString());
                String date = btnDateChooser.getText().toString();
                String time = btnTimeChooser.getText().toString();

                // Location is checked first, then date and time; only the first failing check is
                // reported.
                if(!mIsLocationSet){
                    Toast.makeText(ReservationActivity.this, getString(R.string.err_location),Toast.LENGTH_SHORT).show();
                }else if (date.equals(getString(R.string.date)) || time.equals(getString(R.string.time))) {
                    // The buttons still show their labels, so no date or time was chosen.
                    Toast.makeText(ReservationActivity.this, getString(R.string.err_date_time), Toast.LENGTH_SHORT).show();
                }else {
                    // Disabled to stop a second submit while a request is pending; a failure
                    // enables it again.
                    v.setEnabled(false);

                    // The timestamp joins the date text in dd/MM/yyyy form and the time text with
                    // a T, so a time of 19:30 ends it in T19:30. The request carries the
                    // location's name, while the button shows its address.
                    RequestMessage message = new RequestMessage(info, mSelectedLocation.getName(), date + "T" + time, numOfPeople, comment.getText().toString());
                    request = new ReservationRequest(RestaurantApplication.getAppEmail(), "Table Reservation", getString(R.string.app_name), message);

                    if (BuildConfig.DEBUG) Log.d("Request: ", request.toString());
                    // A new client is built for each send, unlike the cached locations client.
                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                            .setEndpoint(getString(R.string.mobile_url))
                            .build();
                    ReservationApi api = restAdapter.create(ReservationApi.class);
                    showProgressBar(true);
                    mSubscription = api.sendReservationMessage(getString(R.string.app_id), request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse baseResponse) {
                                    showProgressBar(false);
                                    Toast.makeText(ReservationActivity.this, getString(R.string.mess_send), Toast.LENGTH_SHORT).show();
                                    // On success the button stays disabled, the form goes back to
                                    // its labels, and MainActivity is opened.
                                    clearAllFields();
                                    exit();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toast.makeText(ReservationActivity.this, getString(R.string.mess_no_send), Toast.LENGTH_SHORT).show();
                                    showProgressBar(false);
                                    v.setEnabled(true);
                                }
                            });
                }
            }
        }
    }

    private void clearAllFields() {
        name.setText("");
        tel.setText("");
        nPeople.setText("");
        comment.setText("");
        btnDateChooser.setText(R.string.date);
        btnTimeChooser.setText(R.string.time);
        btnLocationChooser.setText(R.string.chose_location);
    }

    private void exit() {
        // CLEAR_TOP brings MainActivity to the front if it is already in this task and closes the
        // activities above it, this one included.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Zeroing the time first leaves only the date fields set. month is zero-based, as
        // DatePicker reports it, so month 0 and day 5 give 05/01 followed by the year.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        btnDateChooser.setText(sdf.format(date));
    }

    private void setTime(int hour, int minute) {
        DecimalFormat df = new DecimalFormat("00");
        // The hour is not padded but the minute is: (9, 5) shows 9:05 and (14, 30) shows 14:30.
        String time = String.format("%d:%s", hour, df.format(minute));
        btnTimeChooser.setText(time);
    }

    private void setCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        setTime(hours, minutes);
    }

    /**
     * Only an empty string fails, so whitespace counts as valid; a failure toasts the given
     * message.
     */
    private boolean isEntryValid(TextView edt, String validationMessage) {

        boolean isValid = false;
        String text = edt.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(this, validationMessage, Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onLocationSet(Restaurant location) {
        mIsLocationSet = true;
        mSelectedLocation = location;
        // The button shows the address, while sendReservationMessage later sends the location's
        // name.
        btnLocationChooser.setText(location.getAddress());
    }
}
