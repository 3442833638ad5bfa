/*
 * Tests follow push features through the real app screens and the in-process backend. They cover
 * device and token registration at start, on login and on logout, the topic subscription,
 * notifications built from received messages and where tapping them leads, and analytics session
 * calls. Each test reads the backend's State through BackendServer.start(), which returns the
 * server already running. The tests poll with AppHarness.waitFor because the effects they check
 * may appear after the triggering call returns. messagingService() and receive() hand messages to
 * whichever service the manifest declares, so the notification tests go through the real manifest
 * wiring.
 */
package com.talrafen.restaurant.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.moanalitics.core.MoEventHandler;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.UserProfileActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.promo.PromosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration, topic subscription and received pushes, from the app's start. */
public class PushTest extends AppHarness {

    private final Application app = RuntimeEnvironment.getApplication();


    /** The service Android hands Firebase's MESSAGING_EVENT to, as the manifest declares it. */
    private FirebaseMessagingService messagingService() throws Exception {
        // Resolving by action and package finds the class the manifest registers for
        // MESSAGING_EVENT. If none is declared, resolveService gives null and the next line fails
        // with a NullPointerException.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // asSubclass rejects a declared class that is not a Service before Robolectric builds and
        // creates it; the cast then requires it to extend FirebaseMessagingService.
        return (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
    }

    private MainActivity start() {
        MainActivity main = AppHarness.launch(MainActivity.class);
        LinearLayout menu = main.findViewById(R.id.menu_root);
        // Waiting for the first menu child makes each test begin only once the main screen has
        // been built.
        AppHarness.waitFor(() -> menu.getChildCount() > 0);
        return main;
    }

    @Test
    public void startRegistersTheDeviceTokenOnce() throws Exception {
        start();
        // The test fetches the instance-id token itself and waits until the app has saved the same
        // value under STORAGE_SERVER_TOKEN_KEY.
        String token = InstanceID.getInstance(app).getToken(GlobalConstants.AUTHORIZED_ENTITY, GlobalConstants.SCOPE);
        AppHarness.waitFor(() -> token.equals(PushUtils.getSavedToken(app, GlobalConstants.STORAGE_SERVER_TOKEN_KEY)));
        String deviceId = UserManager.getInstance().getUser().getAuthData().getUserDeviceId();
        // The backend keys /push/addandroiddevice bodies by their DeviceId, so this is the body
        // the app posted for the current user's device id.
        JsonObject device = BackendServer.start().state.getPushDevices().get(deviceId);
        assertEquals(app.getString(R.string.app_id), device.get("ApplicationId").getAsString());
        assertEquals(token, device.get("FcmToken").getAsString());

        // Firebase hands a new token to the service on a worker thread: it is kept, and the unchanged
        // instance-id token is not registered again (a second POST would store a new body).
        FirebaseMessagingService service = messagingService();
        // Running onNewToken on its own thread and then joining makes the assertions run only
        // after the callback has finished.
        Thread worker = new Thread(() -> service.onNewToken("fcm-2"));
        worker.start();
        worker.join();
        assertEquals("fcm-2", PushUtils.getSavedToken(app, GlobalConstants.STORAGE_FIREBASE_TOKEN_KEY));
        // pushDevice puts each body under its DeviceId, so a repeated POST would still leave the
        // size at 1; only assertSame, which compares the stored object, detects it.
        assertEquals(1, BackendServer.start().state.getPushDevices().size());
        assertSame(device, BackendServer.start().state.getPushDevices().get(deviceId));
    }

    /** A user registered earlier, through the backend's HTTP API. */
    private static void registerUser(String operator, String phone, String password) throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty(State.OPERATOR_FIELD, operator);
        fields.addProperty(State.PHONE_FIELD, phone);
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        body.add("fields", fields);
        // The backend records the last path segment as a device id, so this user starts with
        // "other-device" only. A reply has data only on success, since error() adds none.
        assertTrue(AppHarness.postToBackend("/user/register/other-device", body.toString()).has("data"));
    }

    private static View findInList(Activity activity, int listId, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates its item views only during layout, so the list is measured and
        // laid out at 600 by 4000 pixels before the search; null means no laid-out row holds
        // viewId.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        return list.findViewById(viewId);
    }

    @Test
    public void loginSendsTheDeviceTokenAndLogoutWithdrawsIt() throws Exception {
        MainActivity main = start();
        String token = InstanceID.getInstance(app).getToken(GlobalConstants.AUTHORIZED_ENTITY, GlobalConstants.SCOPE);
        AppHarness.waitFor(() -> token.equals(PushUtils.getSavedToken(app, GlobalConstants.STORAGE_SERVER_TOKEN_KEY)));
        String deviceId = UserManager.getInstance().getUser().getAuthData().getUserDeviceId();
        // The first operator code is used both when registering and when looking the user up, so
        // the operator and phone pair match.
        String operator = app.getResources().getStringArray(R.array.operator_codes)[0];
        registerUser(operator, "5551234", "pass1");

        String profileLabel = null;
        // The drawer shows the registration module under its moduleName, so the label comes from
        // the backend's modules data; if several match, the last one wins.
        for (JsonElement m : BackendServer.start().state.getData().getAsJsonArray("modules")) {
            if ("registration".equals(m.getAsJsonObject().get("programName").getAsString())) {
                profileLabel = m.getAsJsonObject().get("moduleName").getAsString();
            }
        }
        RecyclerView drawer = main.findViewById(R.id.rv_nav_menu);
        // Called here only for its layout side effect, so the drawer has child rows to search.
        findInList(main, R.id.rv_nav_menu, R.id.nav_menu_item_title);
        // Every row whose title equals the label is clicked; the following lines expect the
        // profile screen to start and then the login screen.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.nav_menu_item_title);
            if (title.getText().toString().equals(profileLabel)) {
                drawer.getChildAt(i).performClick();
            }
        }
        UserProfileActivity profile = AppHarness.followStartedActivity();
        AuthActivity auth = AppHarness.followStartedActivity();
        AppHarness.waitFor(() -> auth.findViewById(R.id.btn_login_submit) != null);
        EditText password = auth.findViewById(R.id.login_pass);
        ((EditText) ((ViewGroup) ((ViewGroup) password.getParent()).getChildAt(0)).getChildAt(1)).setText("5551234");
        password.setText("pass1");
        auth.findViewById(R.id.btn_login_submit).performClick();

        // The backend stores /push/fcmtoken bodies by deviceId, so this waits for the login to
        // send the token for this device.
        AppHarness.waitFor(() -> BackendServer.start().state.getPushTokens().containsKey(deviceId));
        JsonObject sent = BackendServer.start().state.getPushTokens().get(deviceId);
        assertEquals(token, sent.get("fcmToken").getAsString());
        assertEquals(app.getString(R.string.app_id), sent.get("appId").getAsString());
        assertFalse(sent.get("logout").getAsBoolean());
        // login() adds the path's device id to the user, so this shows the login request carried
        // the same device id as the push call.
        assertTrue(BackendServer.start().state.userByPhone(operator, "5551234").deviceIds.contains(deviceId));

        assertTrue(auth.isFinishing());
        // The result code the login screen set is delivered to the profile screen by hand, and the
        // test then waits for the logout button to appear in the profile list.
        shadowOf(profile).receiveResult(new Intent(profile, AuthActivity.class), shadowOf(auth).getResultCode(), null);
        AppHarness.waitFor(() -> findInList(profile, R.id.profile_recycler, R.id.btn_profile_logout) != null);
        findInList(profile, R.id.profile_recycler, R.id.btn_profile_logout).performClick();
        // The logout call posts under the same deviceId and replaces the stored body, so the wait
        // ends once that body's logout member is true.
        AppHarness.waitFor(() -> BackendServer.start().state.getPushTokens().get(deviceId).get("logout").getAsBoolean());
    }

    @Test
    public void firstStartSubscribesToThePackageTopicOnce() {
        start();
        // Exactly one subscription, to the package name, came from the first start.
        assertEquals(Collections.singleton(app.getPackageName()), FirebaseMessaging.getInstance().topics);
        // Every start calls this from RestaurantApplication.onCreate; the saved flag keeps it to once.
        FirebaseMessaging.getInstance().topics.clear();
        MoPush.getInstance().subscribeToBroadcast();
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
    }

    private Notification receive(Map<String, String> data, RemoteMessage.Notification part) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first leaves only this message's notification, so the size check counts one
        // notification per call.
        manager.cancelAll();
        messagingService().onMessageReceived(new RemoteMessage(data, part));
        ShadowNotificationManager shadow = shadowOf(manager);
        List<Notification> all = shadow.getAllNotifications();
        // The count is checked right after onMessageReceived with no wait, so the notification
        // must be posted during that call.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void receivedPushOpensItsScreenWhichCountsTheOpen() throws Exception {
        // A fresh process: Android made the application only, no activity.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Happy hour");
        data.put("text", "Two for one");
        data.put("target", "promo");
        Notification n = receive(data, null);
        assertEquals("Happy hour", shadowOf(n).getContentTitle());
        assertEquals("Two for one", shadowOf(n).getContentText());

        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent, which the
        // test then launches as a tap would.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PromosActivity.class.getName(), tap.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the tapped intent.
        Robolectric.buildActivity(PromosActivity.class, tap).setup();
        // Each stored event holds the posted body as JSON, so matching the serialized text finds
        // any event whose body carries Event PushOpen.
        AppHarness.waitFor(() -> BackendServer.start().state.getAnalyticsEvents().stream()
                .anyMatch(e -> e.toString().contains("\"Event\":\"PushOpen\"")));
    }

    @Test
    public void titleFallsBackToTheNotificationPartThenAppNameAndUnknownTargetOpensHome() throws Exception {
        start();
        Map<String, String> data = new HashMap<>();
        data.put("target", "nowhere");
        // The data map has no title or text, so both must come from the notification part.
        Notification n = receive(data, new RemoteMessage.Notification("Console title", "Console text"));
        assertEquals("Console title", shadowOf(n).getContentTitle());
        assertEquals("Console text", shadowOf(n).getContentText());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // An unknown target still opens MainActivity, and the target value is passed on as an
        // extra.
        assertEquals("nowhere", tap.getStringExtra("target"));

        // With neither data nor a notification part, the title falls back to the app name and the
        // text to an empty string.
        n = receive(new HashMap<>(), null);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        assertEquals("", shadowOf(n).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The analytics events that the backend got at one endpoint. */
    private static List<JsonObject> events(String endpoint) {
        List<JsonObject> found = new java.util.ArrayList<>();
        BackendServer.start().state.getAnalyticsEvents().forEach(e -> {
            // The endpoint member holds the last path segment as the app sent it. equals is
            // case-sensitive, so "Start" matches only a request to /Event/Start spelt that way,
            // although the backend routes it ignoring case.
            if (endpoint.equals(e.get("endpoint").getAsString())) found.add(e);
        });
        return found;
    }

    @Test
    public void sessionClosedBeforeItsStartRequestRunsIsStartedThenFinished() throws Exception {
        // The application's analytics session; holding its lock keeps the start request's thread
        // waiting until the screen has stopped, as a slow thread would.
        Object session = null;
        // The handler is reached through Application's private callback list and MoEventHandler's
        // private session field. If no MoEventHandler is registered, session stays null and
        // synchronized throws a NullPointerException.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        Field sessionField = MoEventHandler.class.getDeclaredField("session");
        sessionField.setAccessible(true);
        for (Object c : (List<?>) callbacks.get(app)) {
            if (c instanceof MoEventHandler) session = sessionField.get(c);
        }
        synchronized (session) {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            home.pause().stop();
        }
        AppHarness.waitFor(() -> !events("End").isEmpty());
        // The backend gives each Start a new id and returns it as data, so End can carry this id
        // only if it was sent after Start's reply; exactly one Start rules out a second session.
        assertEquals(1, events("Start").size());
        assertEquals(events("Start").get(0).get("sessionId").getAsString(),
                events("End").get(0).getAsJsonObject("body").get("id").getAsString());
    }
}
