package com.talrafen.restaurant.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.UserProfileActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.CatalogueActivity;
import com.talrafen.restaurant.contacts.ContactsActivity;
import com.talrafen.restaurant.info.InfoActivity;
import com.talrafen.restaurant.locations.LocationsActivity;
import com.talrafen.restaurant.promo.PromosActivity;
import com.talrafen.restaurant.reservation.ReservationActivity;
import com.talrafen.restaurant.share.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's frame from its start: home grid, drawer, click-to-call, sharing, error dialogs, re-login, analytics. */
public class FrameTest extends AppHarness {

    /**
     * Credentials shared by register() and logIn(); the login only succeeds while both use the
     * same values.
     */
    private static final String PHONE = "1234567";
    private static final String PASSWORD = "pass1";


    @Test
    public void homeButtonsOpenTheirScreensUnderTheServerLabelAndTheLogoLoads() throws Exception {
        MainActivity main = home();
        // A LinkedHashMap keeps insertion order, so the screens open in a fixed sequence; keys are
        // programName values that label() turns into the backend's display labels.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("catalogue", CatalogueActivity.class);
        screens.put("contacts", ContactsActivity.class);
        screens.put("info", InfoActivity.class);
        screens.put("promo", PromosActivity.class);
        screens.put("reservation", ReservationActivity.class);
        screens.put("restaurantLocations", LocationsActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            // Every click is made on the same home screen, and each opened screen must carry the
            // backend label as its toolbar title, not a built-in string.
            gridButton(main, label(screen.getKey())).performClick();
            Activity opened = AppHarness.followStartedActivity();
            assertEquals(screen.getValue(), opened.getClass());
            assertEquals(label(screen.getKey()), title(opened));
        }
        ImageView logo = main.findViewById(R.id.app_logo);
        // The logo arrives asynchronously, so the test polls until the drawable is set rather than
        // asserting at once.
        AppHarness.waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void drawerListsTheModulesWithProfileLastAndOpensThemClosingFinishReceiverScreens() throws Exception {
        MainActivity main = home();
        List<String> expected = new ArrayList<>();
        List<JsonElement> modules = new ArrayList<>();
        AppHarness.server().state.getData().getAsJsonArray("modules").forEach(modules::add);
        // Ascending SortOrder, the order the drawer must follow; for example modules with
        // SortOrder 3 and 1 end up with the 1 first.
        modules.sort((a, b) -> a.getAsJsonObject().get("SortOrder").getAsInt() - b.getAsJsonObject().get("SortOrder").getAsInt());
        modules.forEach(m -> expected.add(m.getAsJsonObject().get("moduleName").getAsString()));
        // The registration (profile) entry is moved to the end whatever its SortOrder; for example
        // [registration, catalogue, contacts] becomes [catalogue, contacts, registration].
        expected.remove(label("registration"));
        expected.add(label("registration"));
        assertEquals(expected, drawerTitles(main));

        gridButton(main, label("catalogue")).performClick();
        CatalogueActivity catalogue = AppHarness.followStartedActivity();
        drawerEntry(catalogue, label("contacts")).performClick();
        ContactsActivity contacts = AppHarness.followStartedActivity();
        assertEquals(label("contacts"), title(contacts));
        // Opening contacts from the catalogue's drawer must finish the catalogue screen; the wait
        // allows for the finish happening after the click returns.
        AppHarness.waitFor(catalogue::isFinishing);

        drawerEntry(contacts, label("registration")).performClick();
        UserProfileActivity profile = AppHarness.followStartedActivity();
        assertEquals(label("registration"), title(profile));
    }

    @Test
    public void clickToCallDialsTheServerNumberAndRefusesABadOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted beforehand so the click is exercised with CALL_PHONE present.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Spaces are stripped from the backend number to build the expected URI; for example "123
        // 45" gives "tel:12345".
        String number = "tel:" + AppHarness.server().state.getData().get("clickToCallPhone").getAsString().replace(" ", "");
        MainActivity main = home();
        gridButton(main, label("clicktocall")).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
        // The drawer entry on the same home screen must dial the same number.
        drawerEntry(main, label("clicktocall")).performClick();
        assertEquals(number, shadowOf(app).getNextStartedActivity().getDataString());

        // The edited number holds characters other than digits; a fresh home screen is launched so
        // the new backend data is loaded.
        AppHarness.backendData().addProperty("clickToCallPhone", "+7 (999) 123");
        MainActivity again = home();
        gridButton(again, label("clicktocall")).performClick();
        // getNextStartedActivity consumes the queue and the two dial intents were already taken,
        // so null means this click started nothing and only the format-error toast appeared.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.fast_call_number_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksAGuestToLogInThenSharesThePromoCodeOrTheShareText() throws Exception {
        register();
        // The bonus is set before home() so the share screen later shows "35".
        AppHarness.backendData().getAsJsonObject("loyalty").addProperty("shareBonus", 35);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home();
        main.findViewById(R.id.btn_share_app_frame).performClick();
        // The user is registered but not logged in, so the share button shows a dialog; its OK
        // button leads to AuthActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AuthActivity auth = AppHarness.followStartedActivity();
        logIn(auth);

        // After logging in, the same home screen's share button opens ShareActivity instead of the
        // dialog.
        main.findViewById(R.id.btn_share_app_frame).performClick();
        ShareActivity share = AppHarness.followStartedActivity();
        // The first backend user, which the test takes to be the one register() just created.
        State.User user = AppHarness.server().state.getUsers().get(0);
        assertEquals(user.promoCode, ((TextView) share.findViewById(R.id.promocodeEnterEdTv)).getText().toString());
        assertEquals("35", ((TextView) share.findViewById(R.id.bonusCountTv)).getText().toString());
        share.findViewById(R.id.shareButtonId).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, so the text is read from
        // the inner intent.
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String shareUrl = UserManager.getInstance().getUser().getBonusData().getShareUrl();
        assertTrue(shareUrl.endsWith(user.promoCode));
        assertEquals(shareUrl, sent.getStringExtra(Intent.EXTRA_TEXT));

        // a restaurant without the loyalty module: the plain chooser
        AppHarness.backendData().getAsJsonArray("modules").remove(moduleData("loyaltysystem"));
        // The share URL captured above is reused, so a guest-free session without the loyalty
        // module must share the same text through the plain chooser.
        MainActivity plain = home();
        plain.findViewById(R.id.btn_share_app_frame).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(shareUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineStartShowsTheNetErrorLayoutAndFailuresOnAScreenShowTheMatchingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = AppHarness.launch(MainActivity.class);
        // Without a network the normal menu layout is never inflated; the content view's first
        // child is the net-error layout, whose first child is its title.
        assertNull(offline.findViewById(R.id.menu_root));
        ViewGroup netError = (ViewGroup) ((ViewGroup) offline.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.dlg_title_no_network), ((TextView) netError.getChildAt(0)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);

        MainActivity main = home();
        // Both buttons are fetched while the backend is still up, since the home screen stays open
        // and is clicked after the backend is stopped.
        View contactsButton = gridButton(main, label("contacts"));
        View infoButton = gridButton(main, label("info"));
        AppHarness.server().stop();
        // Every request gets status 500 and no body (a length of -1 tells HttpServer to send
        // none).
        HttpServer failing = HttpServer.create(new InetSocketAddress(BackendServer.HOST, BackendServer.PORT), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            contactsButton.performClick();
            Activity contacts = AppHarness.followStartedActivity();
            // A 500 answer must show the "api_err" dialog titled app unavailable, and its OK must
            // close the screen.
            okClosesTheScreen(contacts, "api_err", R.string.dlg_title_app_unavailable);
        } finally {
            failing.stop(0);
        }
        try {
            infoButton.performClick();
            Activity info = AppHarness.followStartedActivity();
            // A connection failure must show the "no_net" dialog instead of "api_err".
            okClosesTheScreen(info, "no_net", R.string.dlg_title_no_network);
        } finally {
            AppHarness.server();
        }
    }

    @Test
    public void anExpiredTokenAsksForLoginThenReloadsTheScreenOrClosesItOnCancel() throws Exception {
        register();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home();
        // the saved session has expired on the backend
        UserManager.getInstance().getUser().getAuthData().setUserToken("expired-token");
        gridButton(main, label("contacts")).performClick();
        ContactsActivity contacts = AppHarness.followStartedActivity();
        // The screen's request is refused and it starts AuthActivity asynchronously; peek waits
        // without consuming the intent, which is then taken.
        AppHarness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.TO_CONFIRM, confirm.getStringExtra(AuthActivity.PURPOSE_CODE_KEY));
        // AuthActivity is built from the captured intent so its result can be handed back to the
        // screen that asked for it.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, confirm).setup().get();
        logIn(auth);
        // The result is delivered by hand; after a successful login the contacts screen must
        // reload and fill its address list.
        shadowOf(contacts).receiveResult(confirm, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        LinearLayout addresses = contacts.findViewById(R.id.address_root);
        AppHarness.waitFor(() -> addresses.getChildCount() > 0);

        UserManager.getInstance().getUser().getAuthData().setUserToken("expired-again");
        gridButton(main, label("info")).performClick();
        InfoActivity info = AppHarness.followStartedActivity();
        AppHarness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        confirm = shadowOf(app).getNextStartedActivity();
        auth = Robolectric.buildActivity(AuthActivity.class, confirm).setup().get();
        // Backing out of the login form cancels it; delivering that result must finish the info
        // screen.
        auth.onBackPressed();
        shadowOf(info).receiveResult(confirm, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(info.isFinishing());
    }

    @Test
    public void analyticsRecordsInstallSessionPageViewsAndPushOpens() throws Exception {
        State state = AppHarness.server().state;
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityController<?>> screens = new ArrayList<>();
        // Controllers are kept instead of using launch so each screen can be paused and stopped
        // later to end the session.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(home);
        MainActivity main = home.get();
        AppHarness.waitFor(() -> ((LinearLayout) main.findViewById(R.id.menu_root)).getChildCount() > 0);
        gridButton(main, label("catalogue")).performClick();
        screens.add(Robolectric.buildActivity(CatalogueActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        gridButton(main, label("reservation")).performClick();
        screens.add(Robolectric.buildActivity(ReservationActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        // Launched with the "target" extra; the assertion below expects a PushOpen event and no
        // pageview for this screen.
        screens.add(Robolectric.buildActivity(PromosActivity.class,
                new Intent(app, PromosActivity.class).putExtra("target", "promo")).setup());
        // Waits for exactly five Add events and one Start, since the events are sent
        // asynchronously.
        AppHarness.waitFor(() -> events(state, "Add").size() == 5 && events(state, "Start").size() == 1);
        List<String> added = new ArrayList<>();
        for (JsonObject e : events(state, "Add")) {
            JsonObject body = e.getAsJsonObject("body");
            assertEquals(app.getString(R.string.app_id), body.get("ApplicationId").getAsString());
            // Each event becomes "Event" or "Event:ModuleName"; for example a pageview with
            // ModuleName catalogue gives "pageview:catalogue".
            added.add(body.get("Event").getAsString() + (body.has("ModuleName") ? ":" + body.get("ModuleName").getAsString() : ""));
        }
        // Natural order removes the dependence on arrival order; uppercase sorts before lowercase,
        // so "PushOpen" comes first.
        added.sort(null);
        assertEquals("[PushOpen, install, pageview:catalogue, pageview:main, pageview:reservation]", added.toString());
        String session = events(state, "Start").get(0).get("sessionId").getAsString();

        // All but the last screen are stopped and pending work is allowed to run; no End event may
        // be sent while a screen is still started.
        for (ActivityController<?> screen : screens.subList(0, screens.size() - 1)) {
            screen.pause().stop();
        }
        AppHarness.settle();
        assertTrue(events(state, "End").isEmpty());
        // Stopping the last screen must end the session: one End whose id equals the Start's
        // sessionId, and the backend marks the session ended.
        screens.get(screens.size() - 1).pause().stop();
        AppHarness.waitFor(() -> events(state, "End").size() == 1);
        assertEquals(session, events(state, "End").get(0).getAsJsonObject("body").get("id").getAsString());
        assertTrue(state.getAnalyticsSessions().get(session).has("ended"));
    }

    @Test
    public void requestBodiesWithTheSessionTokenStayOutOfTheLog() throws Exception {
        register();
        MainActivity main = home();
        // The share dialog is used as the route to the login form, giving a real session token to
        // search the logs for.
        main.findViewById(R.id.btn_share_app_frame).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        logIn(AppHarness.followStartedActivity());
        String token = UserManager.getInstance().getUser().getAuthData().getUserToken();

        MainActivity again = home();
        // The loyalty and profile screens make requests carrying the token; each wait ensures its
        // data has loaded before the logs are scanned.
        drawerEntry(again, label("loyaltysystem")).performClick();
        RecyclerView gifts = AppHarness.followStartedActivity().findViewById(R.id.gifts_preview);
        AppHarness.waitFor(() -> gifts.getAdapter().getItemCount() > 0);
        drawerEntry(again, label("registration")).performClick();
        RecyclerView fields = AppHarness.<UserProfileActivity>followStartedActivity().findViewById(R.id.profile_recycler);
        AppHarness.waitFor(() -> fields.getAdapter().getItemCount() > 0);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // String.valueOf turns a null message into "null", so entries without a message do not
            // throw.
            assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(token));
        }
    }

    @Test
    public void anUnreadableStartAnswerShowsTheServiceDialogWithoutTheProgressBar() throws Exception {
        HttpServer standIn = standIn(200, "<html>Service down</html>", new CountDownLatch(0));
        try {
            MainActivity main = AppHarness.launch(MainActivity.class);
            // The unreadable start answer must produce the "api_err" dialog with the progress
            // container hidden.
            AppHarness.waitFor(() -> main.getFragmentManager().findFragmentByTag("api_err") != null);
            assertEquals(View.GONE, main.findViewById(R.id.progress_bar_container).getVisibility());
        } finally {
            standIn.stop(0);
            AppHarness.server();
        }
    }

    @Test
    public void aHomeScreenClosedBeforeItsStartAnswersArriveNoLongerHandlesThem() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer standIn = standIn(500, "<html>Service down</html>", answer);
        try {
            // The home screen goes through its whole lifecycle to destroy before any start answer
            // is sent.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Answers are released only after destruction; nothing may then be logged under the
            // MainActivity tag.
            answer.countDown();
            AppHarness.settle();
            assertTrue(ShadowLog.getLogsForTag("MainActivity").isEmpty());
        } finally {
            // Released again in case the test failed earlier, so handler threads are not left
            // blocked; counting down a latch already at zero has no effect.
            answer.countDown();
            standIn.stop(0);
            AppHarness.server();
        }
    }

    @Test
    public void theLoginFormShowsWhenTheServerRefusesTheTokenOfItsFieldsRequest() throws Exception {
        MainActivity main = home();
        View profileEntry = drawerEntry(main, label("registration"));
        HttpServer standIn = standIn(200, "{\"err\": true, \"message\": \"INVALID_TOKEN\"}", new CountDownLatch(0));
        try {
            profileEntry.performClick();
            // The first followed activity is the profile screen; its refused fields request starts
            // AuthActivity, followed next, and no further screen may start.
            AppHarness.followStartedActivity();
            AuthActivity auth = AppHarness.followStartedActivity();
            AppHarness.waitFor(() -> auth.findViewById(R.id.btn_login_submit) != null);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            standIn.stop(0);
            AppHarness.server();
        }
    }

    // ---- helpers ----

    /** Stops the backend; a stand-in on its port answers every request with the status and body once let through. */
    private static HttpServer standIn(int status, String body, CountDownLatch letThrough) throws Exception {
        AppHarness.server().stop();
        HttpServer standIn = HttpServer.create(new InetSocketAddress(BackendServer.HOST, BackendServer.PORT), 0);
        standIn.createContext("/", ex -> {
            try {
                // Blocks the handler thread until the latch reaches zero.
                letThrough.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the request is still answered.
                Thread.currentThread().interrupt();
            }
            // The length is the UTF-8 byte count; for "<html>Service down</html>" that is 25.
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        standIn.start();
        return standIn;
    }

    /**
     * Launches the home screen and waits until the grid has a row and the progress container is
     * gone, so callers can click at once.
     */
    private static MainActivity home() {
        MainActivity main = AppHarness.launch(MainActivity.class);
        // The menu can be built before the last of the start answers (e.g. the fast-call number) arrives.
        AppHarness.waitFor(() -> ((LinearLayout) main.findViewById(R.id.menu_root)).getChildCount() > 0
                && main.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE);
        return main;
    }

    /** The backend's label for a module. */
    private static String label(String programName) throws Exception {
        // Maps a programName to the moduleName the backend shows for that module.
        return moduleData(programName).getAsJsonObject().get("moduleName").getAsString();
    }

    /**
     * Reads the backend data at call time, so earlier edits are seen; the element returned is the
     * array's own object, which lets the share test remove it from the array. A missing
     * programName fails with an AssertionError naming it.
     */
    private static JsonElement moduleData(String programName) throws Exception {
        for (JsonElement m : AppHarness.backendData().getAsJsonArray("modules")) {
            if (m.getAsJsonObject().get("programName").getAsString().equals(programName)) {
                return m;
            }
        }
        throw new AssertionError(programName);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Scans each row of the grid, then each button, comparing the btn_label text; the first match
     * is returned.
     */
    private static View gridButton(MainActivity main, String label) {
        LinearLayout menuRoot = main.findViewById(R.id.menu_root);
        for (int r = 0; r < menuRoot.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) menuRoot.getChildAt(r);
            for (int b = 0; b < row.getChildCount(); b++) {
                View button = row.getChildAt(b);
                if (label.equals(((TextView) button.findViewById(R.id.btn_label)).getText().toString())) {
                    return button;
                }
            }
        }
        throw new AssertionError("no home button " + label);
    }

    /**
     * The drawer is measured and laid out at a fixed 600 by 4000 so the RecyclerView creates child
     * views; only entries that fit that height become children.
     */
    private static RecyclerView drawer(Activity activity) {
        RecyclerView drawer = activity.findViewById(R.id.rv_nav_menu);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 4000);
        return drawer;
    }

    private static List<String> drawerTitles(Activity activity) {
        RecyclerView drawer = drawer(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            titles.add(((TextView) drawer.getChildAt(i).findViewById(R.id.nav_menu_item_title)).getText().toString());
        }
        return titles;
    }

    private static View drawerEntry(Activity activity, String label) {
        // Titles and children come from the same laid-out drawer, so a title's index is also its
        // child index.
        int i = drawerTitles(activity).indexOf(label);
        assertTrue("no drawer entry " + label, i >= 0);
        return drawer(activity).getChildAt(i);
    }

    /**
     * Waits for the DialogFragment under the tag, checks its title, presses the positive button
     * and waits for the screen to finish.
     */
    private static void okClosesTheScreen(Activity screen, String tag, int titleId) {
        AppHarness.waitFor(() -> screen.getFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
        assertEquals(screen.getString(titleId), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(screen::isFinishing);
    }

    /** Registers PHONE (first operator code) and PASSWORD through the backend's HTTP API. */
    private static void register() throws Exception {
        JsonObject fields = new JsonObject();
        // The operator field uses the first entry of the app's operator_codes array.
        fields.addProperty(State.OPERATOR_FIELD, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.operator_codes)[0]);
        fields.addProperty(State.PHONE_FIELD, PHONE);
        JsonObject body = new JsonObject();
        // appId is sent as a number parsed from the app_id string; a non-numeric string throws
        // NumberFormatException.
        body.addProperty("appId", Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.app_id)));
        body.addProperty("password", PASSWORD);
        body.add("fields", fields);
        // Registration counts as successful when the response carries a "data" key.
        assertTrue(AppHarness.postToBackend("/user/register/test-device", body.toString()).has("data"));
    }

    /** Types the registered phone and password into AuthActivity's login form and submits it. */
    private static void logIn(AuthActivity auth) {
        AppHarness.waitFor(() -> auth.findViewById(R.id.btn_login_submit) != null);
        EditText pass = auth.findViewById(R.id.login_pass);
        // The phone field is found by position: the second child of the first child of the
        // password field's parent, so it depends on that layout.
        EditText phone = (EditText) ((ViewGroup) ((ViewGroup) pass.getParent()).getChildAt(0)).getChildAt(1);
        phone.setText(PHONE);
        pass.setText(PASSWORD);
        auth.findViewById(R.id.btn_login_submit).performClick();
        // The form finishing alone is not enough; a token must also be stored for the user.
        AppHarness.waitFor(auth::isFinishing);
        assertNotNull(UserManager.getInstance().getUser().getAuthData().getUserToken());
    }

    /**
     * Keeps the backend's recorded analytics events whose endpoint matches, in recorded order.
     */
    private static List<JsonObject> events(State state, String endpoint) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : state.getAnalyticsEvents()) {
            if (endpoint.equals(e.get("endpoint").getAsString())) {
                found.add(e);
            }
        }
        return found;
    }
}
