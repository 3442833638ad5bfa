/*
 * Home screen of the app. When a network is available it shows a splash dialog, makes sure the
 * stored user has a token and a device id, and fetches five pieces of app configuration as one
 * merged batch. The results fill shared state: the app email, the fast-call number, the loyalty
 * flag, the registration settings and the module list in ModuleContainer. The module list is laid
 * out as a grid of buttons, each of which opens its module's activity or places a call.
 * Authorization is handed to AuthActivity, and its result either reloads the content or finishes
 * this screen.
 */
package com.talrafen.restaurant.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.TagStrings;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.ResponseCode;
import com.talrafen.restaurant.auth.rest.AuthApi;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.auth.rest.AuthModuleResponse;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.common.Device;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleActivity;
import com.talrafen.restaurant.main.rest.AppApi;
import com.talrafen.restaurant.main.rest.entities.AllAppModulesResponce;
import com.talrafen.restaurant.main.rest.entities.AppLogoResponse;
import com.talrafen.restaurant.main.rest.entities.AppModulesResponse;
import com.talrafen.restaurant.navigation_menu.ShareAppDialog;
import com.talrafen.restaurant.push.MoPush;
import com.talrafen.restaurant.push.MoPushParams;
import com.talrafen.restaurant.splash.SplashScreenDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends BaseActivity
    implements ActivityCompat.OnRequestPermissionsResultCallback,
        FragmentCallbackListener, NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.app_logo)
    ImageView appLogo;

   private static final String TAG = "MainActivity";

    private AppApi appApi;
    private RestAdapter restAdapter;
    private String appId;

    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private Subscription mEmailSubscription;
    private Subscription mLogoSubscription;

    private Subscription mModuleSubscription;
    private Map<String, String> mModuleMap;


    /**
     * Receives the device id that generateDeviceID posts from its worker thread. It is created
     * with the activity on the main thread, so its messages are handled on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @BindView(R.id.menu_root)
    LinearLayout menuRoot;

    /**
     * Created in onCreate only when the device is online. showSplashScreen and hideSplashScreen
     * check it for null, and its progress advances once per completed request.
     */
    private SplashScreenDialog splashScreenDialog;
    private boolean optionalRegistration;

    /**
     * Static, so other screens can read it through hasLoyaltyModule(). It stays false until an
     * all-modules response arrives in this process.
     */
    public static boolean hasLoyaltyModule;

    public static boolean hasLoyaltyModule() {
        return hasLoyaltyModule;
    }

    /**
     * Hands the push component the app id, the device id and the shared RestAdapter. appId must
     * already be set, which holds both for the direct call in onCreate and for the call from
     * generateDeviceID's thread.
     */
    private void setMopushParams(String deviceId) {
        MoPushParams params = new MoPushParams.Builder()
                .setAppId(appId)
                .setDeviceId(deviceId)
                .setRestAdapter(getRestAdapter())
                .build();

        MoPush.getInstance().setMopushParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When offline, only the error layout is set, so views are not bound, appId stays null and
        // no request is made.
        if(!isOnline()) {
            setContentView(R.layout.net_error_layout);

        } else {
            setContentView(R.layout.activity_main);

            ButterKnife.bind(this);

            splashScreenDialog = new SplashScreenDialog();
            // This progress bar is hidden again by populateMenu, onLoadDataCompleted or
            // onLoadDataError.
            showProgressBar(true);

            MoAnalytics.viewPage("main");

            setToolbarTitle(getString(R.string.app_name));

            // appId must be read before setMopushParams and loadData, which use it.
            appId = getString(R.string.app_id);

            appApi = getRestAdapter().create(AppApi.class);

            String deviceId = getDeviceID();
            // A device id that is not yet stored is generated off the main thread, which also
            // configures push; a stored id configures push right away.
            if (deviceId == null) {
                generateDeviceID();

            } else {
                setMopushParams(deviceId);
            }

            setContent();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Built once per activity and shared by all the APIs, so every request goes to the same
     * endpoint; full logging is on in debug builds only.
     */
    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder().
                    setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).
                    setEndpoint(getString(R.string.mobile_url)).build();
        }

        return restAdapter;
    }

    /**
     * Requests are made only while mModuleMap is null or empty. This is called from onCreate,
     * after a successful authorization in onActivityResult, and from forwardToAuthorizedCheck.
     */
    private void setContent() {
        if(mModuleMap == null || mModuleMap.isEmpty())
        loadData();
    }

    private void loadData() {
        // A missing or empty token is replaced by the anonymous token from resources and saved, so
        // every request below carries a token.
        String token = UserManager.getInstance().getUser().getAuthData().getUserToken();
        if(token == null || token.isEmpty()) {
            token = getResources().getString(R.string.anonymous_token);
            UserManager.getInstance().getUser().getAuthData().setUserToken(token);
            UserManager.getInstance().save();
        }

        showSplashScreen();

        // Each request uses a new proxy from the same RestAdapter. The email request sends no
        // platform; the auth and fast-call requests send PLATFORM.
        Observable<AppModulesResponse> emailResponseObservable = getRestAdapter()
                .create(AppApi.class)
                .getAppEmail(appId, new ModuleName("email", null, token));

        Observable<AppLogoResponse> logoResponseObservable =  getRestAdapter()
                .create(AppApi.class)
                .getAppLogo(appId);

        Observable<AllAppModulesResponce> allAppModulesResponceObservable =  getRestAdapter()
                .create(AppApi.class)
                .getAllAppModules(appId);

        Observable<AuthModuleResponse> authModuleResponseObservable = getRestAdapter()
                .create(AuthApi.class).getAuthModule(appId, new ModuleName(Modules.REGISTRATION,
                        Modules.PLATFORM, token));

        Observable<AppModulesResponse> fastCallModuleResponseObservable = getRestAdapter()
                .create(AppApi.class)
                .getAppModule(appId, new ModuleName(Modules.FAST_CALL, Modules.PLATFORM, token));


        // The five requests run merged. Each completed source moves the splash progress one step,
        // so the splash expects five steps. Results come back in any order, and onNextLoadData
        // tells them apart by type. The first error from any source ends the whole batch through
        // onLoadDataError. The subscription is kept so that onDestroy ends it.
        mModuleSubscription = Observable.merge(emailResponseObservable
                               .doOnCompleted(() -> onObservableItemCompleted()),

                        authModuleResponseObservable
                               .doOnCompleted(() -> onObservableItemCompleted()),

                        logoResponseObservable
                               .doOnCompleted(() -> onObservableItemCompleted()),

                        allAppModulesResponceObservable
                                .doOnCompleted(() -> onObservableItemCompleted()),

                        fastCallModuleResponseObservable
                               .doOnCompleted(() -> onObservableItemCompleted()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(baseResponse -> onNextLoadData(baseResponse),
                             throwable -> onLoadDataError(throwable),
                             () -> onLoadDataCompleted());
    }

    private void onObservableItemCompleted(){
        splashScreenDialog.progressNextOperation();
    }

    /**
     * Runs only after all five sources complete without error, and closes the splash without the
     * error flag.
     */
    private void onLoadDataCompleted() {
        showProgressBar(false);
        hideSplashScreen(false);
    }

    /**
     * On error the progress bar is hidden, the splash is closed, with the error flag set, and
     * panic shows the no-network dialog or, for any other failure, the API-error dialog.
     */
    private void onLoadDataError(Throwable throwable) {
        throwable.printStackTrace();
        showProgressBar(false);
        hideSplashScreen(true);
        panic(throwable);
    }

    private void showSplashScreen() {
        // The splash is shown only if it is not already visible, so a repeated loadData does not
        // add a second dialog.
        if(splashScreenDialog != null && !splashScreenDialog.isShowing())
            splashScreenDialog.show(getSupportFragmentManager(), SplashScreenDialog.TAG);
    }

    private void hideSplashScreen(boolean error) {

        if(splashScreenDialog != null && splashScreenDialog.isShowing())
            splashScreenDialog.hideDialog(error);
    }

    private void onNextLoadData(BaseResponse baseResponse) {
        // Both the email request and the fast-call request yield AppModulesResponse, so the keys
        // of its data tell them apart. "mail" goes to handleEmailResponse, and PHONE_KEY sets the
        // user's fast-call number; a map holding both keys triggers both.
        if(baseResponse instanceof AppModulesResponse) {
            Map<String, String> data = ((AppModulesResponse) baseResponse).getData();
            if(data != null) {
                if (data.keySet().contains("mail"))
                    handleEmailResponse((AppModulesResponse) baseResponse);

                if(data.keySet().contains(PHONE_KEY))
                    UserManager.getInstance().getUser().setFastCallNumber(data.get(PHONE_KEY));
            }
        }

        if(baseResponse instanceof AppLogoResponse) {
            handleLogoResponse((AppLogoResponse) baseResponse);
        }

        if(baseResponse instanceof AllAppModulesResponce) {
            handleAppModuleResponse((AllAppModulesResponce) baseResponse);
        }

        if(baseResponse instanceof AuthModuleResponse) {
            handleAuthModuleResponse((AuthModuleResponse) baseResponse);
        }

    }

    private void handleAuthModuleResponse(AuthModuleResponse authModuleResponse) {
        // Null data leaves the stored registration settings unchanged. Otherwise the optional flag
        // is saved on the user and the whole response is saved to shared preferences.
        if(authModuleResponse.getData() != null) {
            optionalRegistration = authModuleResponse.getData().isRegistrationOptional();
            UserManager.getInstance().getUser().getAuthData().setOptionalRegistration(optionalRegistration);
            UserManager.getInstance().save();

            saveUserFields(authModuleResponse);
        }
    }

    private void handleAppModuleResponse(AllAppModulesResponce allAppModulesResponce) {
        if(allAppModulesResponce != null) {
            hasLoyaltyModule = allAppModulesResponce.hasLoyaltyModule();

            List<AllAppModulesResponce.CommonModule> moduleListWithSortedParams
                    = allAppModulesResponce.getData();

            List<ModuleResources> listToMenu = new ArrayList<>();

            // Sorts the server list in place by ascending sort value, with equal values comparing
            // as 0. For example, sort values 3, 1, 2 end up in the order 1, 2, 3.
            Collections.sort(moduleListWithSortedParams, new Comparator<AllAppModulesResponce.CommonModule>() {
                @Override
                public int compare(AllAppModulesResponce.CommonModule m1,
                                   AllAppModulesResponce.CommonModule m2) {

                    return m1.getSortValue() == m2.getSortValue() ? 0 :
                            m1.getSortValue() < m2.getSortValue() ? -1 : 1;
                }
            });

            // Only visible modules whose program name has an entry in
            // RestaurantApplication.sResourcesMap reach the menu. The entry is that map's own
            // object, so the server's label and program name are written into it.
            for(AllAppModulesResponce.CommonModule module : moduleListWithSortedParams) {
                if (module.isVisible()) {
                    ModuleResources moduleResources =
                            RestaurantApplication.sResourcesMap.get(module.getProgramName());
                    if (moduleResources != null) {
                        moduleResources.setButtonLabel(module.getModuleName());
                        moduleResources.setProgramName(module.getProgramName());

                        listToMenu.add(moduleResources);
                    }
                }
            }

            // The list is published through ModuleContainer before populateMenu reads it back.
            ModuleContainer.setModules(listToMenu);

            populateMenu();
            populateNavigationMenu();
        }
    }

    void handleEmailResponse(AppModulesResponse appEmailResponse) {
        // If the server reports the token as invalid, the user is sent to AuthActivity to
        // authorize. Otherwise the "mail" value is stored for the whole app.
        if(Errors.INVALID_TOKEN.equals(appEmailResponse.getMessage()))
            forwardToRegistrationActivity(null, AuthActivity.TO_AUTHORIZE);

        else {
            RestaurantApplication.setAppEmail(appEmailResponse.getData().get("mail"));

            Log.d("email", "app email: " + appEmailResponse.getData());
        }
    }


    void handleLogoResponse(AppLogoResponse appLogoResponse) {
        Log.d("logo", "app logo: " + appLogoResponse.getData());

        // A null logo path leaves the image view as it is. Picasso loads the image asynchronously
        // and fits it inside the view.
        String path = appLogoResponse.getData();
        if (path != null) {
            Picasso.with(appLogo.getContext())
                    .load(Uri.parse(path))
                    .fit().centerInside().into(appLogo);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends any request batch that is still running, so its callbacks do not reach this
        // destroyed activity.
        SubscriptionUtil.unsubscribe(mEmailSubscription, mLogoSubscription, mModuleSubscription);
    }

    public Map<String, String> getModuleMap() {
        return mModuleMap;
    }

    /**
     * Rebuilds the button grid from ModuleContainer after clearing the old views. Registration and
     * loyalty modules get no button and do not count toward the row layout.
     */
    private void populateMenu() {
        if(menuRoot != null)
           menuRoot.removeAllViews();

        List<ModuleResources> modules = ModuleContainer.getModules();
        if (modules != null) {
            int i = 0;
            LinearLayout menuRow = null;
            List<LinearLayout> rows = new LinkedList<>();
            for (ModuleResources moduleResources : modules) {

                if (moduleResources.getProgramName().equals(Modules.REGISTRATION))
                    continue;

                if (moduleResources.getProgramName().equals(Modules.LOYALTY))
                    continue;

                // three buttons per row
                if (i == 0 || i == 3 || i == 6 ) {
                   // New rows start at button counts 0, 3 and 6. From the tenth button on (i = 9)
                   // no new row is made, so those buttons are appended to the third row.
                   menuRow = (LinearLayout) getLayoutInflater().inflate(R.layout.row_menu, menuRoot, false);

                   rows.add(menuRow);
                }

                if (moduleResources != null && menuRow != null) {
                   View menuButton = getLayoutInflater().inflate(R.layout.item_btn_main, menuRow, false);

                   ImageView img = menuButton.findViewById(R.id.btn_icon);
                   img.setImageDrawable( VectorDrawableCompat.create(getResources(),
                            moduleResources.getButtonIconId(), null));

                   TextView label = menuButton.findViewById(R.id.btn_label);
                   label.setText(moduleResources.getButtonLabel());

                   // The fast-call button places a call through tryToCall. Every other button
                   // opens its module's activity and passes the button label as the activity name.
                   if(moduleResources.getProgramName().equals(Modules.FAST_CALL))
                       menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tryToCall();
                        }
                    });
                   else
                       menuButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Loyalty needs an authorized user; without one, checkIsAuth shows
                                // the share dialog and no activity starts.
                                if (moduleResources.getActivityClass().equals(LoyaltyModuleActivity.class)) {
                                    if (!checkIsAuth()) {
                                        return;
                                    }
                                }
                                Intent intent = new Intent(v.getContext(), moduleResources.getActivityClass());
                                intent.putExtra(TagStrings.ACTIVITY_NAME, moduleResources.getButtonLabel());

                                startActivity(intent);
                            }
                        });

                    menuRow.addView(menuButton);
                    i++;
                }

                // Each row is detached from any parent before it is added, because a view can have
                // only one parent. This runs on every pass of the module loop, and each pass
                // re-adds all the rows collected so far.
                for(LinearLayout row : rows) {
                    if(row.getParent() != null) {
                        ((ViewGroup)row.getParent()).removeView(row);
                    }
                    menuRoot.addView(row);
                }
            }

            // Also hidden here, because populateMenu runs on the all-modules result before the
            // merged batch completes.
            showProgressBar(false);
        }
    }

    /**
     * Returns false, and shows the share dialog, when the user is not authorized.
     */
    private boolean checkIsAuth() {
        boolean result = true;
        if(!isAuthorized()) {
            result = false;
            ShareAppDialog dlg = new ShareAppDialog();
            dlg.createDialog(this);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when Play Services are available. A fixable problem shows the resolution
     * dialog with request code 9000; any other problem finishes the activity.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void panic(Throwable throwable) {
        Log.e(TAG, "Could not load data", throwable);
        // Errors that are not RetrofitError have no kind, so they get the API-error dialog, as do
        // Retrofit errors of any kind other than NETWORK.
        RetrofitError.Kind kind = throwable instanceof RetrofitError ? ((RetrofitError) throwable).getKind() : null;
        if (kind == RetrofitError.Kind.NETWORK)
            ErrorNotificationDialogFragment.createNetworkUnavailable().show(getFragmentManager(), "no_net");
        else
            ErrorNotificationDialogFragment.createApiErrorDialog().show(getFragmentManager(), "api_err");
    }

    /**
     * Asks for READ_PHONE_STATE only when it has not been granted yet. The answer comes back with
     * CODE_REQUEST_READ_PHONE.
     */
    private void getPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    CODE_REQUEST_READ_PHONE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

            // Only CALL_PERMISSION_CODE is handled. It places the call no matter what grantResults
            // holds.
            switch(requestCode) {
                case CALL_PERMISSION_CODE:
                    makeCall();
                    break;
            }
    }


    @Override
    public boolean isAuthorized() {
        return  UserManager.getInstance().getUser().isUserAuthorized();

    }

    @Override
    public void startAuthorization() {
        // Sends the user to AuthActivity to confirm, and the outcome arrives in onActivityResult.
        forwardToRegistrationActivity(null, AuthActivity.TO_CONFIRM);
    }

    private String getDeviceID() {
        return  UserManager.getInstance().getUser().getAuthData().getUserDeviceId();
    }

    private void generateDeviceID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread: the id is stored and saved, push is configured with it,
                // and the id is posted to handler under "device_id".
                String deviceId = Device.getDeviceId(MainActivity.this);
                UserManager.getInstance().getUser().getAuthData().setUserDeviceId(deviceId);
                UserManager.getInstance().save();

                setMopushParams(deviceId);

                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("device_id", deviceId);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }

    private void saveUserFields(AuthModuleResponse response) {
        // Stores the whole response as JSON, and its description, under AuthActivity's keys, and
        // apply writes them in the background. response.getData() must be non-null, which
        // handleAuthModuleResponse checks before calling.
        SharedPreferences preferences = getSharedPreferences(AuthActivity.USER_DATA_STORAGE, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(response);
        preferences.edit().putString(AuthActivity.REG_MODULE_FIELDS, json)
            .putString(AuthActivity.REG_MODULE_DESC, response.getData().getDesc())
                .apply();
    }

    private void forwardToAuthorizedCheck(AuthModuleData moduleData) {
        // An unauthorized user goes to AuthActivity to authorize, while an authorized user gets
        // the content loaded.
        if(!isAuthorized())
            forwardToRegistrationActivity(moduleData, AuthActivity.TO_AUTHORIZE);
        else {
            setContent();
        }
    }

    /**
     * Both paths set "what_for". Only a non-null moduleData adds "reg_fields". The request code
     * links the result to onActivityResult.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData, String whatFor) {
        Intent intent = new Intent(this, AuthActivity.class);
        if(moduleData == null) {

            intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, whatFor);
        } else {

            intent.putExtra(AuthActivity.REG_MODULE_FIELDS, moduleData.getFields());
            intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, whatFor);
        }
        startActivityForResult(intent, ResponseCode.AUTH_REQUEST_CODE);

    }


    /**
     * Only results for AUTH_REQUEST_CODE are handled. AUTH_SUCCESS reloads the content and
     * AUTH_FAILED finishes this screen; any other result code, such as a cancelled AuthActivity,
     * leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if(requestCode == ResponseCode.AUTH_REQUEST_CODE) {
            // Make sure the request was successful
            if(resultCode == ResponseCode.AUTH_SUCCESS) {
                setContent();

            } else if (resultCode == ResponseCode.AUTH_FAILED) {
                finish();
            }
        }
    }

}
