package com.talrafen.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: runs the app the way Android does, against the replacement backend. The
 * server is started before the Application, and the app's process-wide singletons are dropped after
 * each test so the next test starts like a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @BeforeClass
    public static void startBackend() {
        server();
    }

    /** The running backend with its data file's state. */
    public static BackendServer server() {
        return BackendServer.start();
    }

    @After
    public void endProcess() throws Exception {
        newProcess();
    }

    /** A fresh backend and no singleton left from this test's process. */
    public static void newProcess() throws Exception {
        BackendServer.start().reset();
        setStatic("com.talrafen.restaurant.base.UserManager", "instance", null);
        setStatic("com.talrafen.restaurant.base.LoyaltyModuleRouter", "instance", null);
        setStatic("com.talrafen.restaurant.loyalty.repository.LoyaltyRepository", "ourInstance", null);
        setStatic("com.talrafen.restaurant.main.MainActivity", "hasLoyaltyModule", false);
        setStatic("com.talrafen.restaurant.main.ModuleContainer", "modules", null);
        setStatic("com.talrafen.restaurant.catalog.checkout.CheckoutInfo", "deliveryMethodList", null);
        setStatic("com.talrafen.restaurant.catalog.checkout.CheckoutInfo", "paymentMethodList", null);
        setStatic("com.talrafen.restaurant.catalog.checkout.CheckoutInfo", "checkoutAdditionalFields", null);
        setStatic("com.talrafen.restaurant.push.MoPush", "ourInstance", null);
        setStatic("com.example.moanalitics.task.TaskHandler", "taskHandler", null);
        Constructor<?> orderManager = Class.forName("com.talrafen.restaurant.catalog.cart.model.OrderManager")
                .getDeclaredConstructor();
        orderManager.setAccessible(true);
        setStatic("com.talrafen.restaurant.catalog.cart.model.OrderManager", "ourInstance", orderManager.newInstance());
        com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.clear();
        // ButterKnife blocks clicks until the main looper turns; a test ending right after a click leaves it blocked.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    /** The restaurant data the backend answers from, to change as if its data file said otherwise; reset() restores it. */
    public static com.google.gson.JsonObject backendData() throws Exception {
        Field data = backend.State.class.getDeclaredField("data");
        data.setAccessible(true);
        return (com.google.gson.JsonObject) data.get(server().state);
    }

    /** Posts the JSON body (lenient JSON is accepted) to the backend's HTTP API and returns its JSON reply. */
    public static com.google.gson.JsonObject postToBackend(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BackendServer.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(new com.google.gson.JsonParser().parse(body).toString().getBytes("UTF-8"));
        }
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject();
        }
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (background threads and the backend answer meanwhile). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app and its backend calls settle for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The launcher screen, created, started and resumed as Android does. */
    public static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Starts, as Android would, the activity that the app last asked to start; fails if it asked none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStartedActivity() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
