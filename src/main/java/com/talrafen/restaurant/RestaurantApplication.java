/*
 * Sets up app-wide state once, when the process starts: the analytics and push services, the order
 * cache, and two lookup tables. One table maps module keys to screen images and activities; the
 * other maps module keys to push target activities. Other code reaches this state through static
 * fields and getters, so getInstance, getResourcesMap and the maps return null until onCreate has
 * run. getMobileURLRestAdapter builds one shared REST client for the mobile URL on first use.
 */
package com.talrafen.restaurant;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.core.PushTrackingParams;
import com.talrafen.restaurant.auth.UserProfileActivity;
import com.talrafen.restaurant.catalog.CatalogueActivity;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.contacts.ContactsActivity;
import com.talrafen.restaurant.info.InfoActivity;
import com.talrafen.restaurant.locations.LocationsActivity;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleActivity;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.ModuleResources;
import com.talrafen.restaurant.main.Modules;
import com.talrafen.restaurant.promo.PromosActivity;
import com.talrafen.restaurant.push.GlobalConstants;
import com.talrafen.restaurant.push.MoPush;
import com.talrafen.restaurant.reservation.ReservationActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;

public class RestaurantApplication extends Application {
    /**
     * Created empty in onCreate; nothing here adds entries to it.
     */
    public static Map<String, ModuleResources> sCurrentModuleMap;
    /**
     * Replaced by a new map on each onCreate, then filled with one entry per module key.
     */
    public static Map<String, ModuleResources> sResourcesMap;

    private RestAdapter mRestAdapter;
    /**
     * Set in onCreate after the resource map is filled and before the order cache and push setup
     * run.
     */
    private static RestaurantApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, before the maps and push setup; the same mobile_url string is also the REST
        // endpoint in getMobileURLRestAdapter.
        MoAnalytics.init(this, getString(R.string.app_id), getString(R.string.mobile_url),
                new PushTrackingParams(null, GlobalConstants.PUSH_TARGET_KEY));
        sCurrentModuleMap = new HashMap<>();
        sResourcesMap = new HashMap<>();

        // module name -> main screen button, navigation menu button and target activity
        sResourcesMap.put(Modules.MENU, new ModuleResources(R.drawable.main_btn_menu, R.drawable.nav_menu_btn_menu, CatalogueActivity.class));
        sResourcesMap.put(Modules.CONTACTS, new ModuleResources(R.drawable.main_btn_contacts, R.drawable.nav_menu_btn_contacts, ContactsActivity.class));
        sResourcesMap.put(Modules.INFO, new ModuleResources(R.drawable.main_btn_info, R.drawable.nav_menu_btn_info, InfoActivity.class));
        sResourcesMap.put(Modules.PROMO, new ModuleResources(R.drawable.main_btn_promo, R.drawable.nav_menu_btn_promo, PromosActivity.class));
        sResourcesMap.put(Modules.RESERVATION, new ModuleResources(R.drawable.main_btn_table_reserv, R.drawable.nav_menu_btn_table_reserv, ReservationActivity.class));
        sResourcesMap.put(Modules.LOCATIONS, new ModuleResources(R.drawable.main_btn_restaurants, R.drawable.nav_menu_btn_restaurants, LocationsActivity.class));
        // Fast call has button images but a null activity class.
        sResourcesMap.put(Modules.FAST_CALL, new ModuleResources(R.drawable.main_btn_click_to_call, R.drawable.nav_menu_btn_click_to_call, null));
        sResourcesMap.put(Modules.REGISTRATION, new ModuleResources(R.drawable.main_btn_profile, R.drawable.nav_menu_btn_profile, UserProfileActivity.class));
        sResourcesMap.put(Modules.LOYALTY, new ModuleResources(R.drawable.main_btn_loyalty_test, R.drawable.nav_menu_btn_loyalty_test, LoyaltyModuleActivity.class));

        instance = this;
        OrderManager.getInstance().initCache();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        MoPush.init(this);
        // getInstance is used only after MoPush.init has run on the line above.
        MoPush.getInstance().subscribeToBroadcast();

        // Maps each module key to the activity a push notification for it should open, from the
        // start, so a push that arrives before any activity exists finds its target. Keys missing
        // here, such as loyalty or fast call, have no target.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put(Modules.MAIN, MainActivity.class.getName());
        map.put(Modules.MENU, CatalogueActivity.class.getName());
        map.put(Modules.CONTACTS, ContactsActivity.class.getName());
        map.put(Modules.INFO, InfoActivity.class.getName());
        map.put(Modules.PROMO, PromosActivity.class.getName());
        map.put(Modules.RESERVATION, ReservationActivity.class.getName());
        map.put(Modules.LOCATIONS, LocationsActivity.class.getName());

        MoPush.getInstance().setTargetActivityMap(map, MainActivity.class.getName());
    }

    public RestAdapter getMobileURLRestAdapter() {
        // Built once and reused; request and response bodies are written to the log in debug
        // builds only.
        if (mRestAdapter == null) {
            mRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
        }

        return mRestAdapter;
    }

    /**
     * Static and held only in memory: null until setAppEmail is called, and lost when the process
     * ends.
     */
    private static String sAppEmail;

    public static String getAppEmail() {
        return sAppEmail;
    }

    public static void setAppEmail(String appEmail) {
        sAppEmail = appEmail;
    }

    /**
     * Returns the map itself, so a change made by one caller is seen by every other caller.
     */
    public static Map<String, ModuleResources> getResourcesMap() {
        return sResourcesMap;
    }

    public static RestaurantApplication getInstance() {
        return instance;
    }

}
