/*
 * Drives registration, login, the profile and logout end to end under Robolectric, checking each
 * result both in the app's UserManager singleton and in the replacement backend's State. Each test
 * launches MainActivity, reaches AuthActivity or UserProfileActivity through the drawer, the home
 * grid or a guest prompt, fills form rows by adapter position, then uses AppHarness.waitFor until
 * the screen finishes, a toast appears or a view is ready. Users needed before the UI runs are
 * created directly through the backend's HTTP register call. The helpers at the end find rows,
 * dialogs and drawer entries, and force layouts so that view holders exist before they are read.
 */
package com.talrafen.restaurant.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.User;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.CartActivity;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;
import com.talrafen.restaurant.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, login, the profile and optional registration, run from the app's start. */
@Config(qualifiers = "w400dp-h2000dp")
public class AuthTest extends AppHarness {

    /**
     * Key under which the backend stores the form's name field in a user's fields map:
     * registration and profile tests read the typed name back through it, and registerOnBackend
     * sends the name under it.
     */
    private static final String NAME_ID = "5C2D0F3A-1B7E-4E0A-9C11-000000000001";


    @Test
    public void registrationFromTheProfileStoresTheUserAndReturnsToTheProfile() {
        // As a guest, the profile opened from the drawer starts AuthActivity for a result; the
        // next line builds that activity, and the result is handed back to the profile further
        // down.
        UserProfileActivity profile = openFromDrawer("registration");
        AuthActivity auth = AppHarness.followStartedActivity();
        RecyclerView form = openRegistrationForm(auth);
        // The submit button is in the last row, with the promo code field two rows above it and
        // the backend's description text one row above, so these indexes depend on the form ending
        // in that order.
        int last = form.getAdapter().getItemCount() - 1;
        assertEquals("Name", text(row(form, 3), R.id.reg_field_title));
        assertEquals(auth.getString(R.string.loyalty_promocode_title), text(row(form, last - 2), R.id.reg_field_title));
        // The description must be the backend's registration desc string unchanged, so editing
        // backendData before launch would change what this row shows.
        assertEquals(BackendServer.start().state.getData().getAsJsonObject("registration").get("desc").getAsString(),
                text(row(form, last - 1), R.id.reg_desc_text));

        // Row 0 is the phone row, rows 1 and 2 are password and confirmation, and row 3 is the
        // Name field; spinner index 2 is operator 053, which the lookup by "053" and the operator
        // code check of 2 below both rely on.
        pickOperator053(form);
        type(form, 0, "5551234");
        type(form, 1, "pass1");
        type(form, 2, "pass1");
        type(form, 3, "Ann");
        row(form, last).findViewById(R.id.btn_reg_submit).performClick();
        // Submitting sends a request and the screen finishes only after the backend has answered,
        // so everything below waits for that first.
        AppHarness.waitFor(auth::isFinishing);

        // The backend looks the user up by operator and number as it stored them; a null here
        // would fail on the next line.
        State.User stored = BackendServer.start().state.userByPhone("053", "5551234");
        assertEquals("pass1", stored.password);
        assertEquals("Ann", stored.fields.get(NAME_ID));
        User user = UserManager.getInstance().getUser();
        assertEquals(stored.id, user.getAuthData().getUserId());
        // The backend's token map must resolve the token the app saved to the same user id, so the
        // app kept exactly the token the backend issued.
        assertEquals(stored.id, BackendServer.start().state.getTokens().get(user.getAuthData().getUserToken()));
        assertEquals(5551234, (int) user.getPhone().getPhoneNumber());
        // The app stores the spinner index picked above, 2, as the operator code, not the digits
        // 053.
        assertEquals(2, user.getPhone().getOperatorCode());
        // The promo code comes from the backend's user record, not from the form's own promo code
        // row.
        assertEquals(stored.promoCode, user.getBonusData().getPromoCode());

        // AuthActivity reports AUTH_CONFIRMED; the result is then handed to the profile's pending
        // request by hand, as Android would deliver it when the auth screen finishes.
        assertEquals(ResponseCode.AUTH_CONFIRMED, shadowOf(auth).getResultCode());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(auth).getResultCode(), null);
        RecyclerView fields = profile.findViewById(R.id.profile_recycler);
        // The Name field sits at row 4, after the phone, password, save and logout rows, so the
        // list must have more than four rows and be laid out before row 4 can be read.
        AppHarness.waitFor(() -> fields.getAdapter().getItemCount() > 4);
        layout(fields);
        assertEquals("Ann", text(row(fields, 4), R.id.profile_field_value));
    }

    @Test
    public void registrationRefusesBadInputBeforeAnyRequestAndATakenPhoneWithTheCodesError() throws Exception {
        // Bob already owns 053 5550001, so the last submit with that number must be refused by the
        // backend, not by local checks.
        registerOnBackend("053", "5550001", "secret1", "Bob");
        openFromDrawer("registration");
        AuthActivity auth = AppHarness.followStartedActivity();
        RecyclerView form = openRegistrationForm(auth);
        View submit = row(form, form.getAdapter().getItemCount() - 1).findViewById(R.id.btn_reg_submit);

        pickOperator053(form);
        type(form, 0, "555-12");
        // Local checks run in order and stop at the first failure: phone format, password format,
        // confirmation match, then empty required fields, each answered at once with its own
        // toast.
        submit.performClick();
        assertEquals(auth.getString(R.string.auth_error_phone_format), ShadowToast.getTextOfLatestToast());
        type(form, 0, "5550001");
        type(form, 1, "ab");
        submit.performClick();
        assertEquals(auth.getString(R.string.auth_error_pass_format), ShadowToast.getTextOfLatestToast());
        type(form, 1, "pass1");
        type(form, 2, "pass2");
        submit.performClick();
        assertEquals(auth.getString(R.string.auth_error_pass_mismatch), ShadowToast.getTextOfLatestToast());
        type(form, 2, "pass1");
        submit.performClick();
        // The empty-field toast is the message, a space, then the title of the first empty field,
        // here Name.
        assertEquals(auth.getString(R.string.auth_error_empty_field) + " Name", ShadowToast.getTextOfLatestToast());
        // settle gives any request that was sent time to reach the backend; a count still at one
        // shows none of the refused submits left the app.
        AppHarness.settle();
        assertEquals(1, BackendServer.start().state.getUsers().size());

        type(form, 3, "Ann");
        submit.performClick();
        // The backend's refusal of a taken phone comes back as the dedicated same-phone message,
        // so the wait ends only on that text.
        AppHarness.waitFor(() -> auth.getString(R.string.auth_error_same_phone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackendServer.start().state.getUsers().size());
        // A refused registration leaves the auth screen open and the app still a guest, ready for
        // another attempt.
        assertFalse(auth.isFinishing());
        assertFalse(UserManager.getInstance().getUser().isUserAuthorized());
    }

    @Test
    public void loginFromTheGuestPromptRefusesAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        registerOnBackend("053", "5550001", "secret1", "Bob");
        MainActivity main = AppHarness.launch(MainActivity.class);
        RecyclerView drawer = main.findViewById(R.id.rv_nav_menu);
        // As a guest, the loyalty entry opens a prompt dialog whose OK button starts AuthActivity
        // rather than the loyalty screen.
        clickEntry(drawer, label("loyaltysystem"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AuthActivity auth = AppHarness.followStartedActivity();

        // A wrong password gets the login-failed toast and leaves the user a guest; the same
        // screen then accepts the right password without being reopened.
        logIn(auth, "5550001", "wrong1");
        AppHarness.waitFor(() -> auth.getString(R.string.auth_error_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertFalse(UserManager.getInstance().getUser().isUserAuthorized());

        logIn(auth, "5550001", "secret1");
        AppHarness.waitFor(auth::isFinishing);
        User user = UserManager.getInstance().getUser();
        String id = BackendServer.start().state.userByPhone("053", "5550001").id;
        assertEquals(id, user.getAuthData().getUserId());
        // Both the id and the token the app kept must match what the backend holds for this phone.
        assertEquals(id, BackendServer.start().state.getTokens().get(user.getAuthData().getUserToken()));
    }

    @Test
    public void profileShowsTheBackendValuesAndSavesAnEditedFieldAndPhone() throws Exception {
        // openProfileLoggedIn registers Ann as 053 5550001 and returns the profile already laid
        // out with her fields.
        UserProfileActivity profile = openProfileLoggedIn();
        RecyclerView list = profile.findViewById(R.id.profile_recycler);
        // Row 0 holds the operator spinner as child 0 and the phone EditText as child 1; the
        // number is shown without its operator code.
        assertEquals("5550001", ((EditText) ((ViewGroup) row(list, 0)).getChildAt(1)).getText().toString());
        TextView name = row(list, 4).findViewById(R.id.profile_field_value);
        assertEquals("Ann", name.getText().toString());

        // Tapping the value opens a field_dialog fragment whose text is filled in after it
        // appears, hence the wait for Ann before editing.
        name.performClick();
        DialogFragment dialog = dialog(profile, "field_dialog");
        EditText value = dialog.getDialog().findViewById(R.id.dialog_field_value);
        AppHarness.waitFor(() -> "Ann".equals(value.getText().toString()));
        value.setText("Anna");
        dialog.getDialog().findViewById(R.id.btn_dialog_field).performClick();
        // The confirmed value is written into the list row before anything is saved to the
        // backend.
        AppHarness.waitFor(() -> "Anna".equals(name.getText().toString()));
        type(list, 0, "5550002");
        // Row 2 holds the save button, which sends both the edited field and the new phone number
        // in one save.
        row(list, 2).findViewById(R.id.btn_profile_save).performClick();

        AppHarness.waitFor(() -> profile.getString(R.string.profile_fields_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Finding the user under the new number shows the phone change reached the backend
        // together with the name.
        State.User stored = BackendServer.start().state.userByPhone("053", "5550002");
        assertEquals("Anna", stored.fields.get(NAME_ID));
        assertEquals(5550002, (int) UserManager.getInstance().getUser().getPhone().getPhoneNumber());
    }

    @Test
    public void passwordChangeRefusesAMismatchAndStoresTheNewPassword() throws Exception {
        UserProfileActivity profile = openProfileLoggedIn();
        RecyclerView list = profile.findViewById(R.id.profile_recycler);
        // Row 1 is the password row; its value opens pass_dialog with fields for the current, new
        // and confirmed password.
        row(list, 1).findViewById(R.id.profile_field_value).performClick();
        DialogFragment dialog = dialog(profile, "pass_dialog");
        View ok = dialog.getDialog().findViewById(R.id.btn_dialog_pass);
        // The dialog is laid out before the first click so its views are in place.
        layout(ok);

        ((EditText) dialog.getDialog().findViewById(R.id.dialog_current_value)).setText("secret1");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_changed_value)).setText("newpass1");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_changed_value_confirm)).setText("newpass2");
        ok.performClick();
        // The mismatch is caught locally with the same toast registration uses, and the dialog
        // stays open for the corrected confirmation.
        assertEquals(profile.getString(R.string.auth_error_pass_mismatch), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_changed_value_confirm)).setText("newpass1");
        ok.performClick();

        AppHarness.waitFor(() -> profile.getString(R.string.profile_pass_changed).equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the new password under the same phone.
        assertEquals("newpass1", BackendServer.start().state.userByPhone("053", "5550001").password);
    }

    @Test
    public void logoutClearsTheCartAndTheAuthDataAndReturnsHomeAsAGuest() throws Exception {
        UserProfileActivity profile = openProfileLoggedIn();
        // A product is put straight into the shared OrderManager so that logout has a non-empty
        // cart to clear.
        OrderManager.getInstance().addProductOrder(new ProductOrder(new CatalogueProduct(), 1));
        RecyclerView list = profile.findViewById(R.id.profile_recycler);
        // Row 3 holds the logout button.
        row(list, 3).findViewById(R.id.btn_profile_logout).performClick();

        assertTrue(profile.isFinishing());
        assertFalse(OrderManager.getInstance().hasOrders());
        // Logout finishes the profile and starts MainActivity; it is built here and its grid must
        // fill before the user is checked.
        MainActivity home = AppHarness.followStartedActivity();
        LinearLayout grid = home.findViewById(R.id.menu_root);
        AppHarness.waitFor(() -> grid.getChildCount() > 0);
        User user = UserManager.getInstance().getUser();
        assertFalse(user.isUserAuthorized());
        // As a guest again, the user's token is the app's anonymous_token resource.
        assertEquals(home.getString(R.string.anonymous_token), user.getAuthData().getUserToken());
    }

    @Test
    public void theRegistrationOptionalFlagDecidesWhetherAGuestMayOpenTheCart() throws Exception {
        // With the registration flag as the backend data starts out, a guest's cart tap opens
        // CartActivity directly.
        openMenuAsGuest().performIdentifierAction(R.id.action_cart, 0);
        assertEquals(CartActivity.class.getName(), AppHarness.followStartedActivity().getClass().getName());

        // The changed flag reaches the app on its next launch, because openMenuAsGuest waits until
        // the app's auth data reflects it.
        AppHarness.backendData().getAsJsonObject("registration")
                .addProperty("registrationOptional", false);
        openMenuAsGuest().performIdentifierAction(R.id.action_cart, 0);
        // Now no activity starts; a login prompt appears instead and its OK button leads to
        // AuthActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(AuthActivity.class.getName(), AppHarness.followStartedActivity().getClass().getName());
    }

    @Test
    public void registrationValuesStayWithTheirFieldsWhileTheFormScrollsOnASmallScreen() {
        openFromDrawer("registration");
        // The screen is shrunk to 360dp high before the auth screen is built, so the form no
        // longer fits and its rows are recycled while it scrolls.
        RuntimeEnvironment.setQualifiers("w400dp-h360dp");
        AuthActivity auth = AppHarness.followStartedActivity();
        RecyclerView form = openRegistrationForm(auth);
        int last = form.getAdapter().getItemCount() - 1;
        pickOperator053(form);
        // Values for rows 0 to 5: phone, password, confirmation, name and two further custom
        // fields; each row is scrolled into view before typing because rows off screen have no
        // view holder.
        String[] values = {"5551234", "pass1", "pass1", "Ann", "ann@example.com", "1990-01-01"};
        for (int i = 0; i < values.length; i++) {
            scrollTo(form, i);
            type(form, i, values[i]);
        }
        // Scrolling to both ends and back recycles rows again; the stored fields below then show
        // each value stayed with its own field.
        scrollTo(form, 0);
        scrollTo(form, last);
        scrollTo(form, 3);
        scrollTo(form, last);
        row(form, last).findViewById(R.id.btn_reg_submit).performClick();
        AppHarness.waitFor(auth::isFinishing);
        State.User stored = BackendServer.start().state.userByPhone("053", "5551234");
        assertEquals("Ann", stored.fields.get(NAME_ID));
        // Each custom field is stored under its own key in the user's fields map, like NAME_ID for
        // the name.
        assertEquals("ann@example.com", stored.fields.get("5C2D0F3A-1B7E-4E0A-9C11-000000000002"));
        assertEquals("1990-01-01", stored.fields.get("5C2D0F3A-1B7E-4E0A-9C11-000000000003"));
    }

    @Test
    public void aRecreatedAuthScreenShowsOneLoginForm() {
        openFromDrawer("registration");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built through a controller rather than launch so that the same activity can be recreated
        // as on a configuration change.
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        AppHarness.waitFor(() -> auth.get().findViewById(R.id.btn_login_submit) != null);
        // recreate destroys and rebuilds AuthActivity; the waits below let the rebuilt screen
        // finish loading before its container is counted.
        auth.recreate();
        View progress = auth.get().findViewById(R.id.progress_bar_container);
        AppHarness.waitFor(() -> progress.getVisibility() == View.GONE);
        AppHarness.settle();
        // A single child means the rebuilt screen did not place a second login form beside the
        // restored one.
        assertEquals(1, ((ViewGroup) auth.get().findViewById(R.id.reg_activity_container)).getChildCount());
    }

    @Test
    public void profileSavesAPhoneNumberTooLongForAnInt() throws Exception {
        UserProfileActivity profile = openProfileLoggedIn();
        RecyclerView list = profile.findViewById(R.id.profile_recycler);
        // 380501234567 is greater than Integer.MAX_VALUE, 2147483647, so the profile must save it
        // without it fitting in an int; the backend then holds it under operator 053.
        type(list, 0, "380501234567");
        row(list, 2).findViewById(R.id.btn_profile_save).performClick();
        AppHarness.waitFor(() -> profile.getString(R.string.profile_fields_saved).equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.settle();
        assertNotNull(BackendServer.start().state.userByPhone("053", "380501234567"));
    }

    // ---- helpers ----

    /** Launches the app as a guest and opens the Menu from the home grid, once its cart is on. */
    private static Menu openMenuAsGuest() {
        MainActivity main = AppHarness.launch(MainActivity.class);
        LinearLayout grid = main.findViewById(R.id.menu_root);
        // The flag is read from the backend data so that the wait below ends only once the app has
        // fetched the same value; otherwise the cart tap could act on the previous setting.
        boolean optional = BackendServer.start().state.getData().getAsJsonObject("registration")
                .get("registrationOptional").getAsBoolean();
        AppHarness.waitFor(() -> grid.getChildCount() > 0
                && UserManager.getInstance().getUser().getAuthData().isOptionalRegistration() == optional);
        // label turns the module's programName into the title the grid buttons show.
        String label = label("catalogue");
        // The grid is a column of rows of buttons; the first button whose label matches is clicked
        // and the activity it starts is followed.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup buttons = (ViewGroup) grid.getChildAt(r);
            for (int b = 0; b < buttons.getChildCount(); b++) {
                if (label.equals(text(buttons.getChildAt(b), R.id.btn_label))) {
                    buttons.getChildAt(b).performClick();
                    Activity catalogue = AppHarness.followStartedActivity();
                    Menu menu = ((Toolbar) catalogue.findViewById(R.id.toolbar)).getMenu();
                    // The cart action exists and is shown only after the catalogue has built its
                    // toolbar menu, so the menu is returned only then.
                    AppHarness.waitFor(() -> menu.findItem(R.id.action_cart) != null
                            && menu.findItem(R.id.action_cart).isVisible());
                    return menu;
                }
            }
        }
        // Reached only when no button in any row carries the label.
        throw new AssertionError("no grid button " + label);
    }

    /** Registers a user on the backend (its HTTP API), logs in from the profile's prompt and shows the profile. */
    private static UserProfileActivity openProfileLoggedIn() throws Exception {
        registerOnBackend("053", "5550001", "secret1", "Ann");
        UserProfileActivity profile = openFromDrawer("registration");
        AuthActivity auth = AppHarness.followStartedActivity();
        logIn(auth, "5550001", "secret1");
        AppHarness.waitFor(auth::isFinishing);
        // The auth result is handed back by hand so that the profile reloads as the logged-in
        // user.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(auth).getResultCode(), null);
        RecyclerView list = profile.findViewById(R.id.profile_recycler);
        // More than four rows means the user's fields have loaded after the fixed phone, password,
        // save and logout rows.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 4);
        layout(list);
        return profile;
    }

    private static void registerOnBackend(String operator, String phone, String password, String name) throws Exception {
        JsonObject fields = new JsonObject();
        // The backend's register call reads a password plus a fields map keyed by its operator and
        // phone field names and by NAME_ID.
        fields.addProperty(State.OPERATOR_FIELD, operator);
        fields.addProperty(State.PHONE_FIELD, phone);
        fields.addProperty(NAME_ID, name);
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        body.add("fields", fields);
        // A reply without data fails the test at once, before any screen is opened.
        assertTrue(AppHarness.postToBackend("/user/register/test", body.toString()).has("data"));
    }

    /** Picks the operator code 053, types the phone and password into the login form and submits it. */
    private static void logIn(AuthActivity auth, String phone, String password) {
        // The login form is found through the parent of the password field; its child 0 is the
        // phone row with the spinner and the EditText.
        AppHarness.waitFor(() -> auth.findViewById(R.id.login_pass) != null);
        ViewGroup form = (ViewGroup) auth.findViewById(R.id.login_pass).getParent();
        // A layout pass before and after selecting index 2, operator 053, lets the spinner apply
        // the choice before the phone is typed.
        layout(form);
        ((Spinner) ((ViewGroup) form.getChildAt(0)).getChildAt(0)).setSelection(2);
        layout(form);
        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText(phone);
        ((EditText) auth.findViewById(R.id.login_pass)).setText(password);
        auth.findViewById(R.id.btn_login_submit).performClick();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Dialog fragments are added after the click is handled, so this waits until the tag is
        // present before casting.
        AppHarness.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Looks the module up in the backend's modules array; an unknown programName fails the test
     * with that name.
     */
    private static String label(String program) {
        for (JsonElement m : BackendServer.start().state.getData().getAsJsonArray("modules")) {
            if (program.equals(m.getAsJsonObject().get("programName").getAsString())) {
                return m.getAsJsonObject().get("moduleName").getAsString();
            }
        }
        throw new AssertionError(program);
    }

    /** Launches the app, waits for its drawer and clicks the entry of the given module. */
    private static <T extends Activity> T openFromDrawer(String program) {
        MainActivity main = AppHarness.launch(MainActivity.class);
        clickEntry(main.findViewById(R.id.rv_nav_menu), label(program));
        return AppHarness.followStartedActivity();
    }

    private static void clickEntry(RecyclerView drawer, String label) {
        // The drawer is filled from a backend reply; the layout then creates its child views, and
        // only those children are searched.
        AppHarness.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 0);
        layout(drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (label.equals(text(drawer.getChildAt(i), R.id.nav_menu_item_title))) {
                drawer.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child view of the drawer carries the label.
        throw new AssertionError("no drawer entry " + label);
    }

    /** The auth screen's registration list, reached by the login form's register link. */
    private static RecyclerView openRegistrationForm(AuthActivity auth) {
        // The login form appears first; btn_reg swaps in the registration list, which then needs
        // its own layout before rows can be read.
        AppHarness.waitFor(() -> auth.findViewById(R.id.btn_reg) != null);
        auth.findViewById(R.id.btn_reg).performClick();
        AppHarness.waitFor(() -> auth.findViewById(R.id.registration_recycler) != null);
        RecyclerView form = auth.findViewById(R.id.registration_recycler);
        layout(form);
        return form;
    }

    /** Lets the window lay the list out and its rows bind. */
    private static void pickOperator053(RecyclerView form) {
        ((Spinner) ((ViewGroup) row(form, 0)).getChildAt(0)).setSelection(2);
        layout(form);
    }

    private static void layout(View v) {
        // requestLayout only marks the view; waitFor keeps running the main looper until a layout
        // pass has cleared the mark, which also binds RecyclerView rows.
        v.requestLayout();
        AppHarness.waitFor(() -> !v.isLayoutRequested());
    }

    private static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only records the target; the layout pass that follows moves the list
        // and binds that row.
        list.scrollToPosition(position);
        layout(list);
    }

    private static View row(RecyclerView list, int position) {
        // Rows that are not laid out have no holder, so callers lay out or scroll first; a missing
        // row throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into the row's EditText (the phone number's, or the field's). */
    private static void type(RecyclerView list, int position, String value) {
        View r = row(list, position);
        // Phone rows keep their EditText as child 1 after the spinner; other rows hold it under
        // ref_edit_text.
        EditText edit = r instanceof ViewGroup && ((ViewGroup) r).getChildAt(1) instanceof EditText
                ? (EditText) ((ViewGroup) r).getChildAt(1) : (EditText) r.findViewById(R.id.ref_edit_text);
        edit.setText(value);
    }
}
