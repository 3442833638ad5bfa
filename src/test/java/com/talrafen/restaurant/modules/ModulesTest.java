/*
 * Drives the contacts, info, restaurant locations, promos and reservation screens end to end:
 * open() reads a module label from the backend data, launches MainActivity and taps that grid
 * button, and each test then compares the screen with the same data. Tests that need other data
 * change AppHarness.backendData() before open(), and tests of failures stop AppHarness.server() at
 * a chosen step. The map is checked through the markers and cameraUpdates lists that the
 * fragment's map exposes, and sent reservations through the server's recorded requests. Private
 * helpers wait for dialogs by tag, find views by text, scroll list rows into view and fill in the
 * reservation form.
 */
package com.talrafen.restaurant.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.promo.PromosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, info, restaurant locations, promos and table reservation, each opened from the home grid. */
public class ModulesTest extends AppHarness {


    @Test
    public void contactsShowAddressesMarkersFittedCameraAndContactRows() {
        JsonObject c = data().getAsJsonObject("contacts");
        Activity a = open("contacts");
        // The map fragment's map records each marker and camera update in lists the test reads
        // directly.
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).map;
        // Waiting for the first camera update also means the markers have been placed.
        AppHarness.waitFor(() -> !map.cameraUpdates.isEmpty());

        JsonArray addresses = c.getAsJsonArray("addresses");
        ViewGroup addressRoot = a.findViewById(R.id.address_root);
        assertEquals(addresses.size(), addressRoot.getChildCount());
        assertEquals(addresses.size(), map.markers.size());
        // The bounds start inverted so the first point sets all four; points at lat 10 and 20 give
        // s=10 and n=20.
        double s = 90, n = -90, w = 180, e = -180;
        for (int i = 0; i < addresses.size(); i++) {
            JsonObject ad = addresses.get(i).getAsJsonObject();
            View row = addressRoot.getChildAt(i);
            assertEquals(str(ad, "country") + ", " + str(ad, "city"), text(row, R.id.address_country_city));
            assertEquals(str(ad, "street"), text(row, R.id.address_street));
            assertEquals(str(ad, "workingHours"), text(row, R.id.hours));
            double lat = ad.get("gpsLat").getAsDouble(), lng = ad.get("gpsLong").getAsDouble();
            assertEquals(lat, map.markers.get(i).getPosition().latitude, 0);
            assertEquals(lng, map.markers.get(i).getPosition().longitude, 0);
            s = Math.min(s, lat); n = Math.max(n, lat); w = Math.min(w, lng); e = Math.max(e, lng);
        }
        // Only the first camera update is checked; it must cover exactly the smallest and largest
        // coordinates of all addresses.
        assertBounds(map.cameraUpdates.get(0).bounds, s, w, n, e);

        TableLayout table = a.findViewById(R.id.contacts_table);
        JsonArray phones = c.getAsJsonArray("phones");
        // The table holds one row per phone, then a mail row, then a site row, so it has two rows
        // more than the phones.
        assertEquals(phones.size() + 2, table.getChildCount());
        for (int i = 0; i < phones.size(); i++) {
            JsonObject p = phones.get(i).getAsJsonObject();
            View row = table.getChildAt(i);
            assertEquals(str(p, "desc"), text(row, R.id.contact_title));
            assertEquals(str(p, "phone"), text(row, R.id.contact_value));
            row.findViewById(R.id.contact_btn).performClick();
            // Each phone button must start a dial intent right away, with no chooser.
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // Spaces are dropped from the number in the URI, so a phone "12 34" must dial
            // "tel:1234".
            assertEquals("tel:" + str(p, "phone").replace(" ", ""), dial.getData().toString());
        }
        View mailRow = table.getChildAt(phones.size());
        assertEquals(str(c, "mail"), text(mailRow, R.id.contact_value));
        mailRow.findViewById(R.id.contact_btn).performClick();
        // Mail and site open through a chooser; chosen() checks it and returns the wrapped intent.
        Intent mail = chosen(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(str(c, "mail"), mail.getData().getSchemeSpecificPart());

        View siteRow = table.getChildAt(phones.size() + 1);
        assertEquals(str(c, "siteDesc"), text(siteRow, R.id.contact_title));
        // On the site row the value text itself is tapped, not a contact_btn.
        siteRow.findViewById(R.id.contact_value).performClick();
        Intent site = chosen(a);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://" + str(c, "site"), site.getData().toString());
    }

    @Test
    public void contactsFitTheCameraToTheAddressesThatHaveCoordinates() throws Exception {
        // The served data is changed before open(), so the contacts screen loads the changed copy.
        JsonArray addresses = AppHarness.backendData().getAsJsonObject("contacts").getAsJsonArray("addresses");
        // A deep copy of the second address with new coordinates is appended as a third, and the
        // first loses both coordinates, so only two addresses can be placed on the map.
        JsonObject third = addresses.get(1).getAsJsonObject().deepCopy();
        third.addProperty("gpsLat", 50.5);
        third.addProperty("gpsLong", 30.6);
        addresses.add(third);
        addresses.get(0).getAsJsonObject().remove("gpsLat");
        addresses.get(0).getAsJsonObject().remove("gpsLong");
        Activity a = open("contacts");
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).map;
        AppHarness.waitFor(() -> !map.cameraUpdates.isEmpty());
        // The address without coordinates gets no marker; the other two do.
        assertEquals(2, map.markers.size());
        // The camera must span only the two placed addresses, up to the copy's point at 50.5,
        // 30.6.
        assertBounds(map.cameraUpdates.get(0).bounds, 50.464, 30.519, 50.5, 30.6);
    }

    @Test
    public void contactsWithoutAnyCoordinatesListTheAddressesAndLogNoBodies() throws Exception {
        // Only gpsLat is removed, which must already be enough for an address to count as having
        // no coordinates.
        openWithoutCoordinates("contacts", "addresses", "gpsLat", R.id.address_root, 2);
        // A phone number from the contacts data must not appear in the device log, so response
        // bodies are not logged.
        assertNotLogged("+7 999 765 43 21");
    }

    @Test
    public void locationsWithoutAnyCoordinatesListTheRestaurants() throws Exception {
        // Removing only lat likewise leaves every location without coordinates; all three still
        // get rows.
        openWithoutCoordinates("restaurantLocations", "locations", "lat", R.id.locations_container, 3);
    }

    @Test
    public void infoListsTheBackendBlocks() {
        JsonArray blocks = data().getAsJsonObject("info").getAsJsonArray("blocks");
        Activity a = open("info");
        RecyclerView list = a.findViewById(R.id.info_content_root);
        // The adapter count is awaited because the blocks arrive after the screen opens.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            JsonObject b = blocks.get(i).getAsJsonObject();
            // row() scrolls each position into view first, since the list binds only visible rows.
            assertEquals(str(b, "title"), text(row(list, i), R.id.info_title));
            assertEquals(str(b, "text"), text(row(list, i), R.id.info_text));
        }
    }

    @Test
    public void locationsShowTitledMarkersFittedCameraAndRows() {
        JsonArray locations = data().getAsJsonObject("restaurantLocations").getAsJsonArray("locations");
        Activity a = open("restaurantLocations");
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).map;
        ViewGroup rows = a.findViewById(R.id.locations_container);
        AppHarness.waitFor(() -> !map.cameraUpdates.isEmpty() && rows.getChildCount() == locations.size());
        double s = 90, n = -90, w = 180, e = -180;
        for (int i = 0; i < locations.size(); i++) {
            JsonObject l = locations.get(i).getAsJsonObject();
            double lat = l.get("lat").getAsDouble(), lng = l.get("lng").getAsDouble();
            assertEquals(str(l, "name"), map.markers.get(i).getTitle());
            assertEquals(lat, map.markers.get(i).getPosition().latitude, 0);
            assertEquals(lng, map.markers.get(i).getPosition().longitude, 0);
            s = Math.min(s, lat); n = Math.max(n, lat); w = Math.min(w, lng); e = Math.max(e, lng);
            assertEquals(str(l, "name"), text(rows.getChildAt(i), R.id.tv_name));
            assertEquals(str(l, "address"), text(rows.getChildAt(i), R.id.tv_location));
        }
        assertEquals(locations.size(), map.markers.size());
        assertBounds(map.cameraUpdates.get(0).bounds, s, w, n, e);
    }

    @Test
    public void promosListThenDetailThenBackToTheList() {
        JsonArray promos = data().getAsJsonArray("promos");
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        Activity a = open("promo");
        RecyclerView list = a.findViewById(R.id.promo_list);
        // Polls with the clock ticking until every promo is in the adapter and the first visible
        // row's picture is a loaded bitmap.
        waitTicking(() -> list.getAdapter().getItemCount() == promos.size() && list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.promo_pic)).getDrawable() instanceof BitmapDrawable);
        for (int i = 0; i < promos.size(); i++) {
            JsonObject p = promos.get(i).getAsJsonObject();
            View row = row(list, i);
            assertEquals(str(p, "title"), text(row, R.id.promo_title));
            // effectiveTime is read as milliseconds since the epoch and shown as a dd.MM.yyyy
            // date.
            assertEquals(day.format(new Date(p.get("effectiveTime").getAsLong())), text(row, R.id.promo_duration));
        }

        // Tapping the second promo opens a detail fragment tagged item_frag; the wait also needs
        // its view, as the fragment may be added before its view exists.
        row(list, 1).performClick();
        AppHarness.waitFor(() -> a.getFragmentManager().findFragmentByTag("item_frag") != null
                && a.getFragmentManager().findFragmentByTag("item_frag").getView() != null);
        View detail = a.getFragmentManager().findFragmentByTag("item_frag").getView();
        JsonObject p = promos.get(1).getAsJsonObject();
        waitTicking(() -> ((ImageView) detail.findViewById(R.id.promo_pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals(str(p, "title"), text(detail, R.id.promo_title));
        assertEquals(day.format(new Date(p.get("effectiveTime").getAsLong())), text(detail, R.id.promo_duration));
        assertEquals(str(p, "desc"), text(detail, R.id.promo_desc));

        // Back must only remove the detail fragment, leaving the activity open and the list
        // visible again.
        a.onBackPressed();
        AppHarness.waitFor(() -> a.getFragmentManager().findFragmentByTag("item_frag") == null);
        assertTrue(!a.isFinishing() && list.isShown());
    }

    @Test
    public void promosAreListedAgainWhenTheScreenIsRecreated() {
        int count = data().getAsJsonArray("promos").size();
        Activity a = open("promo");
        RecyclerView list = a.findViewById(R.id.promo_list);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == count);
        Bundle state = new Bundle();
        // The saved state of the first activity is given to a new PromosActivity built from the
        // same intent, the way Android recreates a screen.
        new Instrumentation().callActivityOnSaveInstanceState(a, state);
        Activity b = Robolectric.buildActivity(PromosActivity.class, a.getIntent()).setup(state).get();
        RecyclerView again = b.findViewById(R.id.promo_list);
        AppHarness.waitFor(() -> again.getAdapter().getItemCount() == count);
        // After the recreated list is filled, the loading indicator must be hidden.
        assertEquals(View.GONE, b.findViewById(R.id.progress_bar_container).getVisibility());
    }

    @Test
    public void reservationAsksForEachMissingFieldThenSendsWhatWasEntered() {
        Activity a = open("reservation");
        // The send button is found by its text.
        View send = withText(a.getWindow().getDecorView(), a.getString(R.string.reservation_send));
        send.performClick();
        // One tap on the empty form shows the name error and then the phone error, so the phone
        // error is the latest toast.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.err_name)));
        assertEquals(a.getString(R.string.err_phone), ShadowToast.getTextOfLatestToast());
        TextView name = a.findViewById(R.id.reservation_name);
        TextView phone = a.findViewById(R.id.reservation_phone);
        TextView people = a.findViewById(R.id.reservation_people);
        name.setText("Anna");
        phone.setText("+380501234567");
        send.performClick();
        assertEquals(a.getString(R.string.err_num_people), ShadowToast.getTextOfLatestToast());
        // Digits are appended one at a time, building "10" as typing would.
        people.append("1");
        people.append("0");
        assertEquals("10", people.getText().toString());
        send.performClick();
        // Once name, phone and people are filled, the location error comes before any date or time
        // error.
        assertEquals(a.getString(R.string.err_location), ShadowToast.getTextOfLatestToast());

        // Today at 0:00 is past, so the time moves to now.
        Calendar today = Calendar.getInstance();
        // The time is read before and after the pick, so a minute that turns over during the pick
        // still matches one of the two H:mm values.
        String before = hm();
        chooseDateAndTime(a, today, 0, 0);
        String dateLabel = text(a.getWindow().getDecorView(), R.id.btn_set_date);
        String timeLabel = text(a.getWindow().getDecorView(), R.id.btn_set_time);
        // The date button shows the chosen day as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(today.getTime()), dateLabel);
        assertTrue(timeLabel, Arrays.asList(before, hm()).contains(timeLabel));

        TextView locationButton = a.findViewById(R.id.btn_reservation_location);
        // The location button gets its listener only after the locations are loaded, so tapping
        // earlier would do nothing.
        AppHarness.waitFor(() -> locationButton.hasOnClickListeners());
        locationButton.performClick();
        ListView choices = ((AlertDialog) dialog(a, "loc_picker")).getListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Each picker entry is built through the adapter to read its name.
            shown.add(text(choices.getAdapter().getView(i, null, choices), R.id.tv_name));
        }
        List<String> bookable = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        for (JsonElement e : data().getAsJsonObject("restaurantLocations").getAsJsonArray("locations")) {
            // Only locations with reservationAvailable true may be offered, in their data order.
            if (e.getAsJsonObject().get("reservationAvailable").getAsBoolean()) {
                bookable.add(str(e.getAsJsonObject(), "name"));
                addresses.add(str(e.getAsJsonObject(), "address"));
            }
        }
        assertEquals(bookable, shown);
        // Choosing the second entry must put that location's address on the button.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals(addresses.get(1), locationButton.getText().toString());
        ((TextView) a.findViewById(R.id.reservation_comment)).setText("Window table");

        send.performClick();
        // The server keeps each received reservation; the fields sit under request.message.
        AppHarness.waitFor(() -> !AppHarness.server().state.getReservations().isEmpty());
        AppHarness.waitFor(() -> a.getString(R.string.mess_send).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject m = AppHarness.server().state.getReservations().get(0).getAsJsonObject("request").getAsJsonObject("message");
        assertEquals("Anna", str(m.getAsJsonObject("clientInfo"), "name"));
        assertEquals("+380501234567", str(m.getAsJsonObject("clientInfo"), "phone"));
        assertEquals(bookable.get(1), str(m, "restaurantName"));
        assertEquals(10, m.get("numOfPeople").getAsInt());
        // dateTime joins the date and time labels with a "T", for example "05/03/2024" and "9:05"
        // give "05/03/2024T9:05".
        assertEquals(dateLabel + "T" + timeLabel, str(m, "dateTime"));
        assertEquals("Window table", str(m, "comment"));
        // After a successful send the form is cleared, the location button is reset to its prompt,
        // and the app goes back to MainActivity.
        assertEquals("", name.getText().toString() + phone.getText() + people.getText());
        assertEquals(a.getString(R.string.chose_location), locationButton.getText().toString());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void reservationThatCannotBeSentSaysSo() {
        Activity a = open("reservation");
        ListView choices = fillInReservation(a);
        // The first bookable location is chosen and the time is set to 23:59 today.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        chooseDateAndTime(a, Calendar.getInstance(), 23, 59);
        // The backend is stopped only now, after the form data was loaded, so only the send fails.
        AppHarness.server().stop();
        View send = withText(a.getWindow().getDecorView(), a.getString(R.string.reservation_send));
        send.performClick();
        AppHarness.waitFor(() -> a.getString(R.string.mess_no_send).equals(ShadowToast.getTextOfLatestToast()));
        // A failed send must keep what the user entered.
        assertEquals("Anna", ((TextView) a.findViewById(R.id.reservation_name)).getText().toString());

        // A second tap, with the backend back, sends it.
        assertTrue(send.isEnabled());
        AppHarness.server();
        send.performClick();
        AppHarness.waitFor(() -> AppHarness.server().state.getReservations().size() == 1);
        // The phone number sent in the request must not appear in the device log.
        assertNotLogged("+380501234567");
    }

    @Test
    public void reservationWithoutLocationsBooksTheStandardAddress() throws Exception {
        // With an empty location list the picker must still offer one entry, the standard address.
        AppHarness.backendData().getAsJsonObject("restaurantLocations").add("locations", new JsonArray());
        Activity a = open("reservation");
        ListView choices = fillInReservation(a);
        assertEquals(1, choices.getAdapter().getCount());
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        assertEquals(a.getString(R.string.address_std), text(a.getWindow().getDecorView(), R.id.btn_reservation_location));
        View send = withText(a.getWindow().getDecorView(), a.getString(R.string.reservation_send));
        send.performClick();
        // Without a date and time the send stops with a date and time error.
        assertEquals(a.getString(R.string.err_date_time), ShadowToast.getTextOfLatestToast());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        chooseDateAndTime(a, tomorrow, 19, 30);
        send.performClick();
        AppHarness.waitFor(() -> AppHarness.server().state.getReservations().size() == 1);
        // The sent dateTime must be the next day's dd/MM/yyyy date followed by "T19:30".
        String dateTime = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()) + "T19:30";
        assertEquals(dateTime, str(AppHarness.server().state.getReservations().get(0).getAsJsonObject("request").getAsJsonObject("message"), "dateTime"));
    }

    @Test
    public void reservationWithOneLocationListsItsOwnAddressAndOutlivesAFailedContactsLoad() throws Exception {
        JsonArray locations = AppHarness.backendData().getAsJsonObject("restaurantLocations").getAsJsonArray("locations");
        // Index 2 is removed before 1 so the indexes do not shift; removing 1 first would move the
        // old third location to index 1 and leave two.
        locations.remove(2);
        locations.remove(1);
        Activity a = open("reservation");
        AppHarness.waitFor(() -> a.findViewById(R.id.btn_reservation_location).hasOnClickListeners());
        // The backend is stopped after the locations are loaded, so any load the picker starts
        // fails.
        AppHarness.server().stop();
        // A one-element array lets the lambda store the exception, since a captured local must
        // stay effectively final.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on the test thread are caught here, so a crash from the failed load
        // is recorded in crash[0] instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            ListView choices = fillInReservation(a);
            AppHarness.settle();
            assertNull(crash[0]);
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        } finally {
            // The previous handler is put back even when an assertion fails, so later tests are
            // not affected.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // With one location the button shows that location's address, not the standard one.
        assertEquals(str(locations.get(0).getAsJsonObject(), "address"), text(a.getWindow().getDecorView(), R.id.btn_reservation_location));
    }

    /** Fills in name, phone and two people on the reservation screen and opens its location picker. */
    private static ListView fillInReservation(Activity a) {
        TextView locationButton = a.findViewById(R.id.btn_reservation_location);
        // The picker only opens once the location button has its listener, after the locations are
        // loaded.
        AppHarness.waitFor(() -> locationButton.hasOnClickListeners());
        ((TextView) a.findViewById(R.id.reservation_name)).setText("Anna");
        ((TextView) a.findViewById(R.id.reservation_phone)).setText("+380501234567");
        ((TextView) a.findViewById(R.id.reservation_people)).append("2");
        locationButton.performClick();
        // The picker is the list inside the AlertDialog of the dialog fragment tagged loc_picker.
        ListView choices = ((AlertDialog) dialog(a, "loc_picker")).getListView();
        return choices;
    }

    /** Opens the module with this coordinate taken from each of its places; its rows are listed and its map shows none. */
    private static void openWithoutCoordinates(String module, String places, String coordinate, int rowsId, int rows) throws Exception {
        // The data is changed before open(), so the screen loads places without this coordinate.
        for (JsonElement place : AppHarness.backendData().getAsJsonObject(module).getAsJsonArray(places)) {
            place.getAsJsonObject().remove(coordinate);
        }
        Activity a = open(module);
        ViewGroup root = a.findViewById(rowsId);
        // The expected row count shows that every place is listed even without coordinates.
        AppHarness.waitFor(() -> root.getChildCount() == rows);
        // Settling first lets any late map work run before the empty marker and camera lists are
        // checked.
        AppHarness.settle();
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).map;
        assertTrue(map.markers.isEmpty() && map.cameraUpdates.isEmpty());
    }

    /** Picks this day and time in the reservation screen's date and time dialogs. */
    private static void chooseDateAndTime(Activity a, Calendar day, int hour, int minute) {
        a.findViewById(R.id.btn_set_date).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog(a, "date_picker");
        // Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
        // unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button applies the picked date as a user's OK would.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.btn_set_time).performClick();
        TimePickerDialog time = (TimePickerDialog) dialog(a, "time_picker");
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** No line of the device log holds this text (request and response bodies stay out of it). */
    private static void assertNotLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // String.valueOf turns a null message into "null", so log items without a message do
            // not stop the check.
            assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(text));
        }
    }

    private static JsonObject data() {
        return AppHarness.server().state.getData();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at this position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first is needed because the RecyclerView has a view holder only for rows it
        // has laid out.
        list.scrollToPosition(position);
        AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** AppHarness.waitFor that also lets the simulated clock run: Picasso hands out its pictures after a delay. */
    private static void waitTicking(Callable<Boolean> condition) {
        AppHarness.waitFor(() -> {
            // Each poll advances the simulated clock by 50 ms, so delayed work can finish while
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static String hm() {
        // H:mm has no leading zero on the hour, so 9:05 prints as "9:05", matching the time
        // button.
        return new SimpleDateFormat("H:mm").format(new Date());
    }

    /** Launches the app, waits for the home grid and taps the button of the module with this program name. */
    private static Activity open(String programName) {
        // If several modules share the program name, the last one's label is used.
        String label = null;
        for (JsonElement m : data().getAsJsonArray("modules")) {
            if (programName.equals(str(m.getAsJsonObject(), "programName"))) {
                label = str(m.getAsJsonObject(), "moduleName");
            }
        }
        MainActivity main = AppHarness.launch(MainActivity.class);
        LinearLayout menuRoot = main.findViewById(R.id.menu_root);
        AppHarness.waitFor(() -> menuRoot.getChildCount() > 0);
        View label0 = withText(menuRoot, label);
        ((View) label0.getParent()).performClick();
        // The activity the tap started is followed and made current, then settled so its first
        // loads can run.
        Activity a = AppHarness.followStartedActivity();
        AppHarness.settle();
        return a;
    }

    private static View withText(View v, String text) {
        // Searches depth first and returns the first TextView whose text matches exactly; null if
        // no view matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.app.Dialog dialog(Activity a, String tag) {
        // Waits until the dialog fragment with this tag is added, then returns the Dialog it
        // shows.
        AppHarness.waitFor(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Intent chosen(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The outer intent must be a chooser; the intent it wraps is the one checked.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertBounds(LatLngBounds b, double s, double w, double n, double e) {
        // Every corner must match exactly, with a delta of zero, in the order south, west, north,
        // east.
        assertEquals(s, b.southwest.latitude, 0);
        assertEquals(w, b.southwest.longitude, 0);
        assertEquals(n, b.northeast.latitude, 0);
        assertEquals(e, b.northeast.longitude, 0);
    }
}
