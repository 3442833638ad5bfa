/*
 * Runs the login and registration screen. The form item list is built once from the fixed phone
 * and password fields, optional server or intent fields, a promocode field when loyalty is on, a
 * saved description and a submit item. LoginFragment and RegistrationFragment read that list and
 * report submits through the callback methods. A submit stores the operator, phone and password,
 * then sends a login or register request with the stored device id. A reply with data is written
 * to the saved user, and the activity finishes with a result code that depends on whether it was
 * opened to authorize or to confirm.
 */
package com.talrafen.restaurant.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.model.BaseRvItem;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.auth.model.SubmitItem;
import com.talrafen.restaurant.auth.rest.AuthApi;
import com.talrafen.restaurant.auth.rest.AuthData;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.auth.rest.AuthModuleResponse;
import com.talrafen.restaurant.auth.rest.AuthResultResponse;
import com.talrafen.restaurant.auth.rest.Field;
import com.talrafen.restaurant.auth.rest.LoginData;
import com.talrafen.restaurant.auth.rest.RegData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.User;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.Errors;
import com.talrafen.restaurant.main.ModuleName;
import com.talrafen.restaurant.main.Modules;
import com.talrafen.restaurant.push.MoPush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthActivity extends BaseActivity implements AuthFragmentCallback {

    /**
     * The shared preferences file name; getDescription reads the saved form description from it
     * under REG_MODULE_DESC.
     */
    public static final String USER_DATA_STORAGE = "mo_reg_xml";
    public static final String REG_MODULE_DESC = "reg_desc";
    public static final String REG_MODULE_FIELDS = "reg_fields";
    /**
     * Intent extra holding TO_AUTHORIZE or TO_CONFIRM. Only TO_CONFIRM changes the result codes,
     * so a missing extra behaves like authorize.
     */
    public static final String PURPOSE_CODE_KEY = "what_for";

    public static final String IS_REGISTRATION_OPTIONAL = "is_reg_optional";
    public static final String FAST_CALL_NUMBER = "fast_call_number";

    public static final String TO_AUTHORIZE = "authorize";
    public static final String TO_CONFIRM = "confirm";

    /**
     * Codes passed to executeAuthRequest to choose between the register call and the login call.
     */
    private static final int HANDLE_REGISTER = 0;
    private static final int HANDLE_LOGIN = 1;

    /**
     * Fixed keys under which the operator code and phone number go into every register and login
     * field map.
     */
    public static final String AUTH_OPERATOR_ID = "1EwsobehO0CoBgWfXa4wLw==";
    public static final String AUTH_PHONE_ID = "2EwsobehO0CoBgWfXa4wLw==";
    /**
     * Four or more ASCII letters or digits, filling the whole string: "ab12" matches, while "ab1"
     * and "ab-12" do not.
     */
    public static final String PASS_PATTERN = "^[a-zA-Z0-9]{4,}$";
    /**
     * Seven to twenty decimal digits at the start of the input, for example "1234567".
     */
    public static final String PHONE_PATTERN = "^\\d{7,20}";
    public static final String DEVICE_ID = "device_id";


    /**
     * Form items shared with the fragments through getItemList; setRegistrationFormContent builds
     * them and getExtraFields reads them when registering.
     */
    private List<BaseRvItem> items;
    /**
     * Class name of the fragment now in the container, so moveToLogin and moveToRegister can skip
     * replacing the page already shown.
     */
    private String currentFragmentName;

    /**
     * Values from the last submit. They are kept because handleAuthResponse runs later, in a
     * network callback, and saves them to the user.
     */
    private int operatorCodeId;
    private String operatorCode;
    private String phone;
    private String password;


    /**
     * Built on first use by getRestAdapter with logging off, then reused by every request from
     * this screen.
     */
    private RestAdapter rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        showToolbar(false);
        showProgressBar(true);
        setToolbarTitle(getString(R.string.auth_activity_title));
        populateNavigationMenu();

        // Fields passed in the intent skip the network request, and the description then always
        // comes from preferences.
        List<Field> fields = getFields();
        if (fields == null) {
            requestFields();
        } else {
            setRegistrationFormContent(fields, getDescription());
        }
    }

    @Override
    public void onBackPressed() {
        // A cancelled confirmation and a cancelled authorization give different result codes.
        if (TO_CONFIRM.equals(getIntent().getStringExtra(PURPOSE_CODE_KEY))) {
            setResult(ResponseCode.AUTH_CANCELED);
        } else {
            setResult(ResponseCode.AUTH_FAILED);
        }
        finish();
    }

    @Override
    public void notifyOnLoginSubmit(int operatorPosition, String number, String password) {
        this.operatorCodeId = operatorPosition;
        // The position indexes R.array.operator_codes, and a position outside that array throws
        // before any request is sent. operatorCodeId keeps the position itself, which
        // handleAuthResponse stores on the user.
        this.operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(operatorPosition);
        this.phone = number;
        this.password = password;
        executeAuthRequest(HANDLE_LOGIN);
    }

    @Override
    public void notifyOnRegSubmit(int operatorPosition, String number, String password) {
        this.operatorCodeId = operatorPosition;
        this.operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(operatorPosition);
        this.phone = number;
        this.password = password;
        executeAuthRequest(HANDLE_REGISTER);
    }

    /**
     * An unknown code sends nothing. The user and its auth data must already exist, since the
     * device id is read from them.
     */
    private void executeAuthRequest(int handlerCode) {

        // Reads the device id stored with the user; nothing is fetched.
        String deviceId = UserManager.getInstance().getUser().getAuthData().getUserDeviceId();

        switch (handlerCode) {

            case HANDLE_REGISTER:
                executeRegisterRequest(deviceId);
                break;
            case HANDLE_LOGIN:
                executeLoginRequest(deviceId);
                break;
        }
    }

    @Override
    public List<BaseRvItem> getItemList() {
        // Created on first access, so the fragments and this activity always share one list that
        // is never null.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(int resId, String argument) {
        String message = getString(resId);

        // With resource text "Error" and argument "42", the toast reads "Error 42"; a null
        // argument shows the text alone.
        if (argument != null) message = message.concat(" ").concat(argument);

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void moveToRegister() {
        // A repeated call for the page already shown does nothing, so the existing fragment is not
        // replaced.
        if (!RegistrationFragment.class.getName().equals(currentFragmentName)) {
            Fragment fragment = new RegistrationFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.reg_activity_container, fragment)
                    .commit();
            currentFragmentName = RegistrationFragment.class.getName();
        }
    }

    @Override
    public void moveToLogin() {
        if (!LoginFragment.class.getName().equals(currentFragmentName)) {
            Fragment fragment = new LoginFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.reg_activity_container, fragment)
                    .commit();
            currentFragmentName = LoginFragment.class.getName();
        }
    }

    private void requestFields() {
        // Asks the server for this app's registration module, sending the current token, to get
        // extra form fields and a description.
        getRestAdapter().create(AuthApi.class).getAuthModule(getString(R.string.app_id), new ModuleName(Modules.REGISTRATION, Modules.PLATFORM, getToken()), new retrofit.Callback<AuthModuleResponse>() {
            @Override
            public void success(AuthModuleResponse result, Response response) {
                // An invalid token gets no server fields; this screen is the one that replaces
                // the token, so the form is shown with the fixed fields and the saved description.
                if (Errors.INVALID_TOKEN.equals(result.getMessage())) {
                    setRegistrationFormContent(null, getDescription());
                    showProgressBar(false);
                } else if (result.getData() != null) {
                    setRegistrationFormContent(result.getData().getFields() != null ? Arrays.asList(result.getData().getFields()) : null,
                            result.getData().getDesc());
                    showProgressBar(false);
                } else {
                    // A reply with neither data nor an invalid-token message closes the screen
                    // without setting a result, so the caller gets RESULT_CANCELED.
                    showProgressBar(false);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the form is never built, so the screen is left with no items.
                showMessage(R.string.loading_data_error, null);
                showProgressBar(false);
            }
        });
    }

    /**
     * Starts another instance of this activity for a result. Null data asks for confirmation and
     * carries no fields, so that instance fetches them. Otherwise the fields go in the intent, and
     * the new instance builds its form without a request.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData) {
        Intent intent = new Intent(this, AuthActivity.class);
        if (moduleData == null) {
            intent.putExtra(PURPOSE_CODE_KEY, TO_CONFIRM);
        } else {
            intent.putExtra(REG_MODULE_FIELDS, moduleData.getFields());
            intent.putExtra(PURPOSE_CODE_KEY, TO_AUTHORIZE);
        }
        startActivityForResult(intent, ResponseCode.AUTH_REQUEST_CODE);
    }

    private List<Field> getFields() {
        List<Field> items;

        // Each array element is cast to Field, so an element of any other type throws
        // ClassCastException.
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra(REG_MODULE_FIELDS);

        if (parcelables == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            for (Parcelable field : parcelables) {
                items.add((Field) field);
            }
        }

        return items;
    }

    private String getDescription() {
        SharedPreferences preferences = getSharedPreferences(USER_DATA_STORAGE, MODE_PRIVATE);

        // Null when no description was saved, and in that case no description item is added.
        return preferences.getString(REG_MODULE_DESC, null);
    }

    /**
     * These three always come first in the form, in this order: phone, password, password
     * confirmation.
     */
    private void addObligatoryFields() {
        getItemList().add(new Field(getString(R.string.auth_phone), false, FieldType.PHONE));
        getItemList().add(new Field(getString(R.string.auth_pass), false, FieldType.PASSWORD));
        getItemList().add(new Field(getString(R.string.auth_pass_confirm), false, FieldType.PASSWORD_CONFIRM));
    }

    private void addSubmitField() {
        getItemList().add(new SubmitItem(true));
    }

    private RestAdapter getRestAdapter() {
        if (rest == null) {
            rest = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
        }

        return rest;
    }

    /**
     * Example order, with two server fields and loyalty on: phone, password, confirm, the two
     * fields, promocode, description, submit. The list is never cleared, so this must run only
     * once per list, or the items are duplicated.
     */
    private void setRegistrationFormContent(List<Field> fields, String description) {
        addObligatoryFields();

        if (fields != null) {
            getItemList().addAll(fields);
        }
        addFieldIfPromocodeEnabled();

        if (description != null && !description.isEmpty()) {
            Field descField = new Field(description);
            descField.setType(FieldType.DESC);
            getItemList().add(descField);
        }
        addSubmitField();
        // The login page is always shown first, whatever the purpose.
        setInitialState(new LoginFragment());
        showProgressBar(false);
    }

    private void addFieldIfPromocodeEnabled() {
        // getItemList never returns null, so only the loyalty check decides. The field's OTHER
        // type and fixed id make getExtraFields send the entered promocode under that id on
        // registration.
        if (getItemList() != null && MainActivity.hasLoyaltyModule()) {
            Field promocodeField = new Field(getString(R.string.loyalty_promocode_title), true, FieldType.OTHER);
            promocodeField.setId("431C69BE-EEC2-4EAC-ABF8-PROMOCODE");
            getItemList().add(promocodeField);
        }
    }

    /**
     * Places fragment that is chosen by default
     */
    private void setInitialState(Fragment fragment) {
        // Uses replace, so a fragment restored after the activity is recreated is not left
        // under the new one.
        getFragmentManager().beginTransaction()
                .replace(R.id.reg_activity_container, fragment)
                .commit();

        currentFragmentName = fragment.getClass().getName();
    }


    /**
     * The device id comes from executeAuthRequest.
     */
    private void executeRegisterRequest(String deviceId) {
        // Fixed operator and phone ids are put after the OTHER fields, so they win if an id is
        // the same.
        Map<String, String> fields = getExtraFields();
        fields.put(AUTH_OPERATOR_ID, operatorCode);
        fields.put(AUTH_PHONE_ID, phone);

        // getAppId parses the app_id string, so a non-numeric id throws here, before the request
        // is sent.
        RegData data = new RegData(getAppId(), "", password, fields, Modules.PLATFORM);

        showProgressBar(true);

        getRestAdapter().create(AuthApi.class).register(deviceId, data, new retrofit.Callback<AuthResultResponse>() {
            @Override
            public void success(AuthResultResponse result, Response response) {
                // A reply without data is reported as the same-phone error, and the form stays
                // open for another try.
                if (result.getData() != null) {

                    handleAuthResponse(result.getData());
                } else {
                    showMessage(R.string.auth_error_same_phone, null);
                }

                showProgressBar(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any network or HTTP failure shows the generic unavailable message instead.
                showMessage(R.string.dlg_app_unavailable, null);
                showProgressBar(false);
            }
        });
    }

    private void executeLoginRequest(String deviceId) {
        // Unlike registration, login sends no OTHER fields: only the saved user id, the app id,
        // the password, and the operator and phone added below.
        LoginData data = new LoginData(getCurrentUserId(), getAppId(), "", password, Modules.PLATFORM);
        showProgressBar(true);
        // The operator and phone are put into LoginData's own field map, which must accept put.
        data.getFields().put(AUTH_OPERATOR_ID, operatorCode);
        data.getFields().put(AUTH_PHONE_ID, phone);
        getRestAdapter().create(AuthApi.class).login(deviceId, data, new retrofit.Callback<AuthResultResponse>() {
            @Override
            public void success(AuthResultResponse result, Response response) {
                if (result.getData() != null) {
                    handleAuthResponse(result.getData());
                } else {
                    showMessage(R.string.auth_error_login_failed, null);
                }

                showProgressBar(false);
            }

            @Override
            public void failure(RetrofitError error) {
                showMessage(R.string.dlg_app_unavailable, null);
                showProgressBar(false);
            }
        });
    }

    private void handleAuthResponse(AuthData data) {
        // All values are set on the user first and saved in one call; after that, individual push
        // is subscribed, a result code is set and the screen closes.
        User user = UserManager.getInstance().getUser();
        user.getAuthData().setUserId(data.getUserId());
        user.getAuthData().setUserToken(data.getToken());
        user.getAuthData().setApplicationId(String.valueOf(getAppId()));
        try {

            // A phone beyond int range, for example "98765432101", throws NumberFormatException.
            // It is caught, the stored number stays as it was, and the rest of the method still
            // runs.
            user.getPhone().setPhoneNumber(Integer.valueOf(phone));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        user.getPhone().setOperatorCode(operatorCodeId);
        user.getBonusData().setShareUrl(data.getShareLandingUrl());
        user.getBonusData().setBonusForShare(data.getBonusForShare());
        user.getBonusData().setPromoCode(data.getPromoCode());
        UserManager.getInstance().save();
        MoPush.getInstance().subscribeToIndividual();
        // The activity that started this screen checks these result codes.
        if (TO_CONFIRM.equals(getIntent().getStringExtra(PURPOSE_CODE_KEY))) {
            setResult(ResponseCode.AUTH_CONFIRMED);
        } else {
            setResult(ResponseCode.AUTH_SUCCESS);
        }

        finish();

    }

    private int getAppId() {
        // app_id must be a decimal int string; otherwise NumberFormatException escapes to the
        // caller.
        return Integer.parseInt(getString(R.string.app_id));
    }

    private Map<String, String> getExtraFields() {
        // Empty when the list has not been built yet; if two OTHER fields share an id, the later
        // field's value wins.
        Map<String, String> fields = new HashMap<>();
        if (items != null) {
            for (BaseRvItem item : items) {
                // Only OTHER items are user-entered extra fields; with no id set their key is
                // null.
                if (item.getType() == FieldType.OTHER) {
                    Field field = (Field) item;
                    fields.put(field.getId(), field.getValue());
                }
            }
        }
        return fields;
    }

    private String getCurrentUserId() {
        // Id of the saved user, sent with login requests.
        return UserManager.getInstance().getUser().getAuthData().getUserId();
    }
}
