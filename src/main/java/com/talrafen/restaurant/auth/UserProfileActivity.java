/*
 * Shows and edits the signed-in user's profile. On create it either opens AuthActivity for
 * confirmation, when the user is not authorized, or builds the REST client and loads the profile;
 * onActivityResult loads it after AUTH_CONFIRMED or finishes on AUTH_CANCELED. Loaded rows go into
 * one list shared with the RecyclerView adapter: phone, password, save and logout first, then
 * registration fields cached in shared preferences and filled with the server's values. Clicks
 * come back through ProfileClickListener to open edit dialogs, save all fields or log out, and the
 * dialogs report back through FieldChangeListener.
 */
package com.talrafen.restaurant.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.TagStrings;
import com.talrafen.restaurant.auth.adapter.RvProfileAdapter;
import com.talrafen.restaurant.auth.dialog.FieldChangeDialogFragment;
import com.talrafen.restaurant.auth.dialog.PassChangeDialogFragment;
import com.talrafen.restaurant.auth.listener.FieldChangeListener;
import com.talrafen.restaurant.auth.listener.ProfileClickListener;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.rest.AuthModuleResponse;
import com.talrafen.restaurant.auth.rest.Field;
import com.talrafen.restaurant.auth.rest.FieldsUpdateRequest;
import com.talrafen.restaurant.auth.rest.Password;
import com.talrafen.restaurant.auth.rest.RegFields;
import com.talrafen.restaurant.auth.rest.RegFieldsResponse;
import com.talrafen.restaurant.auth.rest.UserData;
import com.talrafen.restaurant.auth.rest.UserProfileApi;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.Modules;
import com.talrafen.restaurant.push.MoPush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * activity is divided on three main components
 * 1) fields recycler view adapter (includes user entered data)
 * 2) save button
 * 3) logout button
 */

public class UserProfileActivity extends BaseActivity implements ProfileClickListener, FieldChangeListener {

    /**
     * The adapter renders fieldList; the field types used here are PHONE, PASSWORD, OTHER for
     * editable dynamic fields, LOGOUT and SAVE.
     */
    private RvProfileAdapter adapter;
    /**
     * Created lazily by getFieldList and handed to the adapter as the same instance, so rows added
     * here appear after notifyDataSetChanged; onSave and saveUserPhoneChanges iterate it directly.
     */
    private List<Field> fieldList;
    /**
     * Assigned in setContent; every request here depends on it, so none can run before content has
     * been set.
     */
    private UserProfileApi api;

    /**
     * Extra key put on the MainActivity intent at logout, paired with LOGOUT_VALUE.
     */
    public static final String LOGOUT_KEY = "logout";
    private static final String LOGOUT_VALUE = "true";


    /**
     * The user's id and token, read from UserManager in setContent and sent with the profile,
     * update and password requests.
     */
    private String id;
    private String token;
    private String appId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // The bar stays visible until a request callback in initContent hides it, including while
        // AuthActivity is open for confirmation.
        showProgressBar(true);

        // set title from intent
        String activityName = getIntent().getStringExtra(TagStrings.ACTIVITY_NAME);
        setToolbarTitle(activityName);
        populateNavigationMenu();

        // Unauthorized users go to AuthActivity first; setContent then runs from onActivityResult
        // once confirmation returns AUTH_CONFIRMED.
        if (!isAuthorized()) {
            forwardToRegistrationActivity();
        } else {
            setContent();
        }


    }

    private void setContent() {

        // Reached from onCreate for an authorized user or from onActivityResult after
        // confirmation; getAdapter returns the one shared adapter either way.
        RecyclerView recycler = findViewById(R.id.profile_recycler);
        recycler.setAdapter(getAdapter());
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // use api
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mobile_url))
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
        // Retrofit builds the UserProfileApi implementation from the interface. Its asynchronous
        // callbacks run on the main thread, which lets them touch views and show toasts directly.
        api = restAdapter.create(UserProfileApi.class);

        id = UserManager.getInstance().getUser().getAuthData().getUserId();
        token = UserManager.getInstance().getUser().getAuthData().getUserToken();
        appId = getString(R.string.app_id);
        Log.d("USER_DATA", "id: " + id);
        // The request uses the token and appId set just above, so those assignments must come
        // first.
        initContent();
    }

    private void initContent() {

        // init form
        api.getUserProfileFields(
                appId,
                new UserData(token),
                new retrofit.Callback<RegFieldsResponse>() {
                    @Override
                    public void success(RegFieldsResponse fieldsResponse, Response response) {

                        // An err flag sends the user back through AuthActivity to confirm, just
                        // like an unauthorized start.
                        if (fieldsResponse.getErr()) {
                            Log.e("ERROR_MESSAGE", String.valueOf(fieldsResponse.getMessage()));
                            showProgressBar(false);
                            forwardToRegistrationActivity();
                        } else {

                            RegFields regFields = fieldsResponse.getData();

                            // adding user phone by default
                            setStaticFields();

                            // Static rows are added before this, so any dynamic rows come after
                            // the logout row; a null or empty map adds no dynamic rows at all.
                            Map<String, String> fields = regFields.getFields();
                            if (fields != null && !fields.isEmpty()) {
                                setDynamicFields(fields);
                            }

                            showProgressBar(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure adds no rows; only a toast and the hidden progress bar
                        // follow.
                        showMessage(getString(R.string.loading_data_error));
                        showProgressBar(false);
                    }
                });

    }

    private void setStaticFields() {

        // hardcoded adding field objects from user profile data
        int operatorId = UserManager.getInstance().getUser().getPhone().getOperatorCode();
        // The phone number is held as a number in the user model and turned into text for the
        // editable row.
        String phoneNumber = String.valueOf(UserManager.getInstance().getUser().getPhone().getPhoneNumber());

        Field phoneField = new Field(getString(R.string.auth_phone), false, FieldType.PHONE);
        // The stored operator code is used directly as the selected operator index.
        // saveUserPhoneChanges writes the index back as the code, so the two stay the same number.
        phoneField.setSelectedOperatorIndex(operatorId);
        phoneField.setValue(phoneNumber);

        Field passField = new Field(getString(R.string.auth_pass), false, FieldType.PASSWORD);
        // The password row shows the change-password label instead of any value; clicking it opens
        // the password dialog.
        passField.setValue(getString(R.string.auth_pass_change));

        // Save and logout rows carry only a type, with no label or value.
        Field save = new Field();
        save.setType(FieldType.SAVE);

        Field logout = new Field();
        logout.setType(FieldType.LOGOUT);

        addItems(phoneField, passField, save, logout);
    }

    private void setDynamicFields(Map<String, String> map) {
        // adding user entered from api
        Field[] fields = getUserFields();
        // no cached registration fields
        if (fields == null) {
            return;
        }

        // user filled data, so just fill values from map object
        for (Field field : fields) {
            // Values are matched by field id, and an id with no entry in the map gets null.
            // Example: cached ids a and b with the map {a=x} give a the value x and b null.
            String value = map.get(field.getId());
            field.setValue(value);
            // Every cached field is forced to OTHER so that a click opens the generic edit
            // dialog.
            field.setType(FieldType.OTHER);
        }

        // Appended after the static rows added earlier in the same success callback.
        addItems(fields);
    }

    private List<Field> getFieldList() {
        if (fieldList == null) fieldList = new ArrayList<>();
        return fieldList;
    }

    private RvProfileAdapter getAdapter() {
        if (adapter == null) adapter = new RvProfileAdapter(getFieldList(), this);
        return adapter;
    }

    private void addItems(Field... fields) {
        List<Field> list = getFieldList();
        // addAll copies the varargs array's elements into the shared list, then
        // notifyDataSetChanged redraws every row.
        list.addAll(Arrays.asList(fields));
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFieldChangeClick(View view, Field field) {
        // Only password and dynamic (OTHER) fields are editable; a phone field click does nothing.
        if (field.getType() == FieldType.PASSWORD) {
            // open password dialog
            openPassChangeDialog();
        } else if (field.getType() == FieldType.OTHER) {
            // all others simple field change
            openFieldChangeDialog(view, field);
        }
    }

    @Override
    public void onSave(View view) {
        // The whole fieldList, not only edited rows, is handed to buildFromData with these two
        // values; both stay null when no row is PHONE.
        String operatorCode = null;
        String phoneNumber = null;
        // If fieldList is null, meaning setContent never ran, this throws NullPointerException.
        // The last PHONE field wins.
        for (Field f : fieldList) {
            // Example: a selected index of 1 picks the second entry of operator_codes, which is
            // sent as the code in place of the index.
            if (f.getType() == FieldType.PHONE) {
                // The operator index selects a code from R.array.operator_codes; with -1, no
                // operator selected, the code stays null and the phone is not sent.
                if (f.getSelectedOperatorIndex() != -1)
                    operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(f.getSelectedOperatorIndex());
                phoneNumber = f.getValue();
            }
        }
        // all fields including phone
        api.updateFields(
                appId,
                FieldsUpdateRequest.buildFromData(id, token, fieldList, operatorCode, phoneNumber),
                new retrofit.Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response, Response rawResponse) {

                        if (!response.getErr()) {
                            showMessage(getString(R.string.profile_fields_saved));
                            // Only a successful save copies the phone row into the locally stored
                            // user, so the cached phone follows what the server accepted.
                            saveUserPhoneChanges();
                        } else {
                            showMessage(getString(R.string.profile_fields_not_saved));
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("FIELDS_UPDATE_ERROR", String.valueOf(error.getMessage()));
                        showMessage(getString(R.string.profile_fields_not_saved));
                        showProgressBar(false);
                    }
                });
    }

    public void saveUserPhoneChanges() {
        // Starts at 0 rather than -1, but with no PHONE row phoneNumber stays null and nothing is
        // stored.
        int operatorCodeId = 0;
        String phoneNumber = null;
        for (Field f : fieldList) {
            if (f.getType() == FieldType.PHONE) {
                operatorCodeId = f.getSelectedOperatorIndex();
                phoneNumber = f.getValue();
            }
        }
        // An index of -1 means no operator is selected. Integer.valueOf throws on non-digit or
        // overflowing values, which is caught, so a phone number above 2147483647 is just not
        // stored here.
        if (operatorCodeId != -1 && phoneNumber != null) {
            // The operator is stored and save runs even if parsing the number below fails, so a
            // bad number still persists the operator change.
            UserManager.getInstance().getUser().getPhone().setOperatorCode(operatorCodeId);
            try {
                UserManager.getInstance().getUser().getPhone().setPhoneNumber(Integer.valueOf(phoneNumber));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            UserManager.getInstance().save();
        }
    }

    private void openFieldChangeDialog(View view, Field field) {
        FieldChangeDialogFragment dialog = new FieldChangeDialogFragment();
        dialog.setFieldModel(field);
        dialog.setCallback(this);
        // The clicked view must be a TextView, or this cast throws ClassCastException; the dialog
        // receives both the field and this view.
        dialog.setCorrespondingView((TextView) view);
        dialog.show(getFragmentManager(), "field_dialog");
    }

    private void openPassChangeDialog() {
        // create fragment dialog
        Password password = new Password();
        // The Password is prefilled with id, token and platform before the dialog gets it;
        // onPasswordChanged sends whichever Password it receives.
        password.setUserId(id);
        password.setToken(token);
        password.setPlatform(Modules.PLATFORM);

        PassChangeDialogFragment dialog = new PassChangeDialogFragment();
        dialog.setPasswordModel(password);
        dialog.setConfirmListener(this);
        dialog.show(getFragmentManager(), "pass_dialog");
    }

    @Override
    public void onPasswordChanged(Password password) {
        // update user pass
        showProgressBar(true);

        // Unlike onSave, this shows the progress bar first, and both callbacks hide it again.
        api.changePassword(
                appId,
                password,
                new retrofit.Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response, Response rawResponse) {


                        if (!response.getErr()) {
                            showMessage(getString(R.string.profile_pass_changed));
                        } else {
                            showMessage(getString(R.string.profile_pass_not_changed));
                        }

                        showProgressBar(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("PASSWORD_ERROR", String.valueOf(error.getMessage()));
                        showMessage(getString(R.string.profile_pass_not_changed));
                        showProgressBar(false);
                    }
                });
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void forwardToRegistrationActivity() {
        Intent intent = new Intent(this, AuthActivity.class);
        // TO_CONFIRM tells AuthActivity which purpose to serve; its result code is handled in
        // onActivityResult.
        intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, AuthActivity.TO_CONFIRM);
        startActivityForResult(intent, ResponseCode.AUTH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result code is checked, not the request code; other codes such as AUTH_FAILED
        // leave the activity open without loaded rows.
        switch (resultCode) {
            case ResponseCode.AUTH_CONFIRMED:
                setContent();
                break;
            case ResponseCode.AUTH_CANCELED:
                finish();
                break;
        }
    }

    @Override
    public void onLogout(View view) {
        // first clear user cache
        clearCache();

        // Order matters: the cart is cleared first, then the anonymous token is set and the auth
        // data cleared, and only then is the user persisted.
        UserManager.getInstance().getUser().getAuthData().setUserToken(getString(R.string.anonymous_token));
        UserManager.getInstance().getUser().getAuthData().clear();
        UserManager.getInstance().save();

        MoPush.getInstance().unSubscribeFromIndividual();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity in the task, and the logout
        // extra lets MainActivity recognise this return; finish also removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LOGOUT_KEY, LOGOUT_VALUE);
        startActivity(intent);
        finish();
    }

    private void clearCache() {
        // Cart orders are removed and the emptied state is saved, so the empty cart is what gets
        // persisted.
        OrderManager.getInstance().removeAllOrders();
        OrderManager.getInstance().saveChanges();
    }

    public boolean isAuthorized() {
        return UserManager.getInstance().getUser().isUserAuthorized();
    }

    public Field[] getUserFields() {
        // Reads the registration fields JSON kept in private shared preferences under
        // AuthActivity's keys. It returns null when nothing is stored; otherwise Gson parses the
        // JSON as AuthModuleResponse and the data's fields are returned.
        String json = getSharedPreferences(AuthActivity.USER_DATA_STORAGE, MODE_PRIVATE).getString(AuthActivity.REG_MODULE_FIELDS, null);
        return json != null ? new Gson().fromJson(json, AuthModuleResponse.class).getData().getFields() : null;
    }
}
