/*
 * Exercises the catalogue, the cart and checkout from MainActivity's home grid against the
 * replacement backend, changing backendData() before a screen loads to vary prices, the discount,
 * stock, gifts or the basket entry. Tests reach screens through openCatalogue, the toolbar search,
 * openCart and checkout, tap views by id and wait with waitFor for grids, toasts or dialogs.
 * Results are checked in the views, in the OrderManager singleton, in the cart's SQLite cache and
 * in the orders and blocked presents the backend recorded. The cart cache outlives a test, so
 * tests that write it empty it again. Some helpers reach private fields by reflection:
 * OrderManager's instance and executor, and the activity controller used for rotation.
 */
package com.talrafen.restaurant.catalog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.AuthInfo;
import com.talrafen.restaurant.base.User;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.database.CartDatabase;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.checkout.CheckoutActivity;
import com.talrafen.restaurant.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;
import backend.State;

import static com.talrafen.restaurant.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue, cart and checkout, each job from the app's start: home grid, then Menu. */
public class CatalogTest extends AppHarness {


    @Test
    public void browseCategoriesProductsAndDetail() {
        CatalogueActivity c = openCatalogue();
        // Top-level categories come in data order; Hot dishes has subcategories, so tapping it
        // shows another category grid before any products.
        assertEquals(list("Hot dishes", "Desserts", "Drinks"), names(c, R.id.category_name));
        click(c, "Hot dishes");
        assertEquals(list("Soups", "Mains"), names(c, R.id.category_name));
        click(c, "Soups");
        // Prices show as given with the currency, so 4.50 and 5 keep their own forms, and stock is
        // shown as text.
        assertEquals(list("Tomato soup|4.50 UAH|In stock", "Mushroom soup|5 UAH|Out of stock"),
                names(c, R.id.product_name, R.id.product_price, R.id.product_in_stock));
        click(c, "Tomato soup");
        View d = top(c);
        assertEquals("Tomato soup|4.50 UAH|In stock|Roasted tomatoes, basil, cream.|1",
                texts(d, R.id.product_name, R.id.product_price, R.id.product_in_stock, R.id.product_desc, R.id.product_qty));
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.product_img)).getChildCount());
        // The quantity starts at 1 and decreasing from 1 leaves it there; inc, inc, dec then gives
        // 2.
        tap(d, R.id.btn_qty_dec);
        assertEquals("1", texts(d, R.id.product_qty));
        for (int id : new int[]{R.id.btn_qty_inc, R.id.btn_qty_inc, R.id.btn_qty_dec}) tap(d, id);
        assertEquals("2", texts(d, R.id.product_qty));
    }

    @Test
    public void searchFromToolbar() {
        CatalogueActivity c = openCatalogue();
        search(c, "tea");
        // The results replace the top grid with matching products in data order.
        assertEquals(list("Green tea", "Black tea"), names(c, R.id.product_name));
        ((SearchView) menu(c).findItem(R.id.menu_item_search).getActionView()).setQuery("pizza", true);
        waitFor(() -> toast() != null);
        // A query with no match shows a toast instead of a results grid.
        assertEquals(c.getString(R.string.search_empty_message), toast());
    }

    @Test
    public void shareProduct() {
        CatalogueActivity c = openCatalogue();
        product(c, "Cheesecake");
        menu(c).performIdentifierAction(R.id.menu_item_share, 0);
        Intent send = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the backend's share address for the product's id, p201 for
        // Cheesecake; for Vegetable risotto an error toast comes instead of an intent.
        assertEquals(BackendServer.BASE_URL + "/share/product/p201", send.getStringExtra(Intent.EXTRA_TEXT));
        product(c, "Vegetable risotto");
        menu(c).performIdentifierAction(R.id.menu_item_share, 0);
        assertEquals(c.getString(R.string.share_url_error_msg), toast());
    }

    @Test
    public void addToCart() throws Exception {
        // With no basket entry in the backend data the cart action stays hidden; the entry is put
        // back before the second launch.
        JsonElement basket = AppHarness.backendData().remove("basket");
        CatalogueActivity without = openCatalogue();
        waitFor(() -> without.getSharedPreferences("catalogue_shared_prefs", 0).contains("isCartEnable"));   // the basket reply came
        assertEquals(false, menu(without).findItem(R.id.action_cart).isVisible());
        AppHarness.backendData().add("basket", basket);
        CatalogueActivity c = openCatalogue();
        assertEquals(true, menu(c).findItem(R.id.action_cart).isVisible());
        View d = product(c, "Mushroom soup");
        tap(d, R.id.btn_add_to_cart);
        // As a guest, adding to the cart shows a dialog instead of adding.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        login();
        tap(d, R.id.btn_add_to_cart);
        // Mushroom soup is out of stock, so once logged in the add is refused with a toast.
        assertEquals(c.getString(R.string.product_is_not_in_stoke), toast());
        addToCart(c, "Green tea", 3);
        assertEquals(c.getString(R.string.toast_added_to_cart), toast());
        OrderManager cart = OrderManager.getInstance();
        // One cart line for Green tea, p301, with quantity 3 shows that the quantity set on the
        // detail is what gets added.
        assertEquals("1 p301 3", cart.productOrdersCount() + " " + cart.getOrder(0).getProduct().getId() + " " + cart.getOrder(0).getQuantity());
    }

    @Test
    public void cartScreen() throws Exception {
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Tomato soup", 2);
        addToCart(c, "Cheesecake", 1);
        CartActivity cart = openCart(c);
        TextView total = cart.findViewById(R.id.cart_total_price);
        waitFor(() -> total.getText().toString().equals("11.52 UAH"));   // 12.80 less the data file's 10 %
        // Rows show the unit price and the quantity, not line totals.
        assertEquals(list("Tomato soup|4.50 UAH|2", "Cheesecake|3.80 UAH|1"), cartRows(cart));
        tap(row(cart, 0), R.id.btn_qty_inc);
        tap(row(cart, 1), R.id.btn_qty_dec);
        assertEquals(list("Tomato soup|4.50 UAH|3", "Cheesecake|3.80 UAH|1"), cartRows(cart));
        // Three soups at 4.50 plus one cheesecake at 3.80 make 17.30; less 10 % this is 15.57.
        // Decreasing the cheesecake at 1 keeps it at 1.
        assertEquals("15.57 UAH", total.getText().toString());
        tap(row(cart, 1), R.id.btn_delete_cart_item);
        // With the cheesecake deleted, 13.50 less 10 % is 12.15.
        assertEquals("12.15 UAH", total.getText().toString());
        tap(cart, R.id.btn_checkout);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The discounted total is passed to checkout as a double extra.
        assertEquals(12.15, checkout.getDoubleExtra("intent_price_key", 0), 0.001);
        tap(row(cart, 0), R.id.btn_delete_cart_item);
        // An empty cart shows the empty view and disables checkout.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
        assertEquals(false, cart.findViewById(R.id.btn_checkout).isEnabled());
    }

    @Test
    public void cartTotalIsRoundedOnceFromThePriceStrings() throws Exception {
        com.google.gson.JsonObject data = AppHarness.backendData();
        com.google.gson.JsonArray categories = data.getAsJsonObject("catalogue").getAsJsonArray("categories");
        categories.get(0).getAsJsonObject().getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("products").get(0).getAsJsonObject().addProperty("price", "6.75");   // Tomato soup
        categories.get(1).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("price", "0.95");   // Cheesecake
        // Four soups at 6.75 and two cheesecakes at 0.95 make 27.00 + 1.90 = 28.90; the expected
        // 24.57 comes from discounting that one total, not from summing discounted lines.
        data.getAsJsonObject("discount").addProperty("discount", 15);
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Tomato soup", 4);
        addToCart(c, "Cheesecake", 2);
        TextView total = openCart(c).findViewById(R.id.cart_total_price);
        waitFor(() -> total.getText().toString().equals("24.57 UAH"));   // 28.90 less 15 % is 24.565
    }

    @Test
    public void cartSurvivesRestart() throws Exception {
        newOrderManager();   // AppHarness made it on the last test's Application, whose files are gone
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Espresso", 1);
        // Pausing lets OrderManager write the cart to its cache; the later add of 2 merges into
        // the same Espresso line, so the cache reaches 3 in one line.
        pauseAndResume(c);
        addToCart(c, "Espresso", 2);
        pauseAndResume(c);
        waitFor(() -> cachedQuantity() == 3);
        CartActivity cart = openCart(c);
        tap(row(cart, 0), R.id.btn_qty_inc);
        pauseAndResume(cart);
        waitFor(() -> cachedQuantity() == 4);

        // Zeroing the discount first lets the last assertion show that a new OrderManager's load
        // sets it back to 10.
        user().getCheckoutData().setDiscount(0);
        newOrderManager();
        // Loading runs on OrderManager's own thread; isLoadedFromCache tells when it has ended.
        waitFor(() -> OrderManager.getInstance().isLoadedFromCache());
        OrderManager loaded = OrderManager.getInstance();
        assertEquals("1 Espresso 4", loaded.productOrdersCount() + " " + loaded.getOrder(0).getProduct().getName() + " " + loaded.getOrder(0).getQuantity());
        assertEquals(10, user().getCheckoutData().getDiscount());
    }

    @Test
    public void cartCacheLoadsOnceAndAlsoWithoutTheBackend() throws Exception {
        newOrderManager();
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Espresso", 1);
        pauseAndResume(c);
        waitFor(() -> cachedQuantity() == 1);
        newOrderManager();
        OrderManager.getInstance().initCache();   // called again before the first load has ended
        // After the queue has drained, one line rather than two shows the cache was loaded only
        // once despite the second initCache.
        cartThreadDone();
        assertEquals(1, OrderManager.getInstance().productOrdersCount());
        // With the backend stopped, a new OrderManager must still finish loading from its local
        // cache.
        BackendServer.start().stop();
        newOrderManager();
        waitFor(() -> OrderManager.getInstance().isLoadedFromCache());
        // The backend is started again so the rest of this test and the next tests can reach it.
        AppHarness.server();
        OrderManager.getInstance().removeAllOrders();   // the next test's start reads this cache
        OrderManager.getInstance().saveChanges();
        cartThreadDone();
    }

    @Test
    public void cartRowsTappedTwiceWhileLeavingAndGiftCountFreed() throws Exception {
        login();
        // At a price of 10 against a balance of 100, ten further adds fit only if the gifts
        // removed below gave their bonuses back, which the final toast checks.
        AppHarness.backendData().getAsJsonObject("loyalty").getAsJsonArray("gifts").get(0).getAsJsonObject().addProperty("price", 10);
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Espresso", 1);
        Activity gifts = giftsScreen();
        View add = ((RecyclerView) gifts.findViewById(R.id.loyalty_gifts_recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_add_gift_to_cart);
        add.performClick();
        add.performClick();
        CartActivity cart = openCart(gifts);
        // Two taps on the same gift make one gift line with count 2, below the Espresso line at
        // row 0.
        assertEquals("Free coffee|2", texts(row(cart, 1), R.id.gift_name, R.id.gift_qty));
        // Each pass taps delete twice on the row at position 0 through the same view; with only
        // two lines, two passes empty the cart only if each second tap removes nothing more.
        for (int i = 0; i < 2; i++) {
            View r = row(cart, 0);
            tap(r, R.id.btn_delete_cart_item);
            tap(r, R.id.btn_delete_cart_item);   // again before the list has moved
        }
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
        for (int i = 0; i < 10; i++) add.performClick();
        assertEquals(gifts.getString(R.string.gift_added_to_card), toast());
    }

    @Test
    public void checkoutSendsTheOrder() throws Exception {
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Tomato soup", 2);
        CheckoutActivity co = checkout(openCart(c));
        // The phone comes from the login, operator 050 and 1234567; 8.10 is two soups at 4.50,
        // 9.00, less 10 %.
        assertEquals("0501234567|8.10|UAH", texts(co, R.id.checkout_phone_field, R.id.checkout_order_price, R.id.checkout_order_currency));
        type(co, R.id.checkout_name_field, "Ann");
        form(co, "Poland", "Lviv", "Pickup", "Card");
        sends(co, R.string.toast_order_sent);
        // The sent totalPrice is the undiscounted 9.0, with the discount of 10 sent separately;
        // the Card choice goes as payment method 1.
        assertEquals(list("p101", "2", "9.0", "Ann", "0501234567", "Poland", "Lviv", "1", "10", "Pickup"),
                sentOrder("item.details.id", "item.count", "orderDetails.totalPrice", "clientInfo.name", "clientInfo.phone",
                        "clientInfo.Country", "clientInfo.City", "clientInfo.PaymentMethod", "clientInfo.Discount", "deliveryDetails.deliveryType"));
        assertEquals(false, OrderManager.getInstance().hasOrders());
        // Sending clears the cart and the reserved bonuses, then returns to MainActivity.
        assertEquals(0, (int) user().getBonusData().getReservedBonusesCount());
        assertEquals(MainActivity.class.getName(), shadowOf(co).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutChecksTheFormInOrderAndKeepsItWhenSendingFails() throws Exception {
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Espresso", 1);
        CartActivity cart = openCart(c);
        CheckoutActivity co = checkout(cart);
        // The phone arrives filled in, so it is cleared to meet the phone check after the name
        // check.
        type(co, R.id.checkout_phone_field, "");
        // Each send stops at the first missing value, in the order name, phone, country, city,
        // delivery method, street, home, date, time, payment method.
        sends(co, R.string.error_name);
        type(co, R.id.checkout_name_field, "Ann");
        sends(co, R.string.error_phone);
        type(co, R.id.checkout_phone_field, "0509999999");
        sends(co, R.string.error_country);
        choose(co, R.id.checkout_country_choose_button, "Ukraine");
        sends(co, R.string.error_city);
        choose(co, R.id.checkout_city_choose_button, "Kyiv");
        sends(co, R.string.error_delivery_method);
        choose(co, R.id.checkout_delivery_choose_button, "Courier");
        sends(co, R.string.error_street);
        type(co, R.id.checkout_street_field, "Main street");
        sends(co, R.string.error_home);
        type(co, R.id.checkout_home_field, "5");
        sends(co, R.string.error_date);
        // Picker months count from 0, so 0 is January and the field shows 05.01.2030.
        pick(co, R.id.checkout_delivery_date_field, "datePicker", d -> ((DatePickerDialog) d).updateDate(2030, 0, 5));
        sends(co, R.string.error_time);
        pick(co, R.id.checkout_delivery_time_field, "timePicker", d -> ((TimePickerDialog) d).updateTime(9, 5));
        assertEquals("05.01.2030|09:05", texts(co, R.id.checkout_delivery_date_field, R.id.checkout_delivery_time_field));
        sends(co, R.string.error_payment_method);
        choose(co, R.id.checkout_payment_choose_button, "Cash");
        // Ticking the private house box disables the flat, floor and intercom fields.
        tap(co, R.id.private_house_check_field);
        for (int id : new int[]{R.id.checkout_flat_office_field, R.id.checkout_floor_field, R.id.checkout_intercome_field}) {
            assertEquals(false, co.findViewById(id).isEnabled());
        }
        // With the backend down the send fails with a toast; the values entered must then survive
        // leaving checkout.
        BackendServer.start().stop();
        sends(co, R.string.toast_order_not_sent);
        AppHarness.server();
        co.finish();
        // A new CheckoutActivity from the same cart must show the earlier entries and the ticked
        // box.
        CheckoutActivity again = checkout(cart);
        assertEquals("Ann|0509999999|Ukraine|Kyiv|Courier|Main street|5", texts(again, R.id.checkout_name_field, R.id.checkout_phone_field,
                R.id.checkout_country_choose_button, R.id.checkout_city_choose_button, R.id.checkout_delivery_choose_button,
                R.id.checkout_street_field, R.id.checkout_home_field));
        assertEquals(true, ((CheckBox) again.findViewById(R.id.private_house_check_field)).isChecked());
    }

    @Test
    public void checkoutFromTheLoyaltyCart() throws Exception {
        login();
        Activity gifts = giftsScreen();
        RecyclerView list = gifts.findViewById(R.id.loyalty_gifts_recycler_view);
        tap(list.findViewHolderForAdapterPosition(0).itemView, R.id.btn_add_gift_to_cart);
        CartActivity cart = openCart(gifts);
        // A gift has no money price, shown as 0 with a space; cart_gifts_total counts it apart
        // from the money total.
        assertEquals("Free coffee|0 |1", texts(row(cart, 0), R.id.gift_name, R.id.gift_price, R.id.gift_qty));
        assertEquals("60", texts(cart, R.id.cart_gifts_total));
        CheckoutActivity co = checkout(cart);
        type(co, R.id.checkout_name_field, "Ann");
        form(co, "Poland", "Lviv", "Pickup", "Cash");
        sends(co, R.string.toast_order_sent);
        assertEquals(list("g1", "true", "1"), sentOrder("item.details.id", "item.details.isGift", "item.count"));
        // The backend records the ordered gift g1 as a blocked present.
        assertEquals("g1", BackendServer.start().state.getBlockedPresents().get(0).presentId);
    }

    // ---- helpers ----

    /** Registers through the backend's API and keeps the login as AuthActivity does. */
    static void login() throws Exception {
        // Registers operator 050 and number 1234567, the phone that checkout later shows as
        // 0501234567.
        JsonElement d = AppHarness.postToBackend("/user/register/device1", "{\"password\":\"pw\",\"fields\":{\"" + State.OPERATOR_FIELD + "\":\"050\",\""
                + State.PHONE_FIELD + "\":\"1234567\"}}").get("data");
        AuthInfo auth = user().getAuthData();
        auth.setUserId(d.getAsJsonObject().get("userId").getAsString());
        auth.setUserToken(d.getAsJsonObject().get("token").getAsString());
        auth.setApplicationId("7633310");
        user().getPhone().setPhoneNumber(1234567);
        // Saved through UserManager so that screens launched after this see the user as logged in.
        UserManager.getInstance().save();
    }

    static CatalogueActivity openCatalogue() {
        // Every grid button labelled Menu is clicked, then the activity it started is followed.
        ViewGroup menuRoot = AppHarness.launch(MainActivity.class).findViewById(R.id.menu_root);
        waitFor(() -> menuRoot.getChildCount() > 0);
        for (int r = 0; r < menuRoot.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) menuRoot.getChildAt(r);
            for (int b = 0; b < row.getChildCount(); b++) {
                if (texts(row.getChildAt(b), R.id.btn_label).equals("Menu")) row.getChildAt(b).performClick();
            }
        }
        CatalogueActivity c = AppHarness.followStartedActivity();
        // The catalogue is ready once its top view is a category grid with rows.
        waitFor(() -> top(c) instanceof GridView && ((GridView) top(c)).getCount() > 0);
        return c;
    }

    /** The toolbar's menu as the app last built it. */
    static Menu menu(Activity a) {
        // Running the looper for 100 ms lets the app rebuild the toolbar menu after its last
        // change.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /** The view of the fragment shown on top in the catalogue's container. */
    static View top(CatalogueActivity c) {
        ViewGroup root = c.findViewById(R.id.catalog_root);
        // Fragments add their views in order, so the last child is the screen on top; null while
        // none is shown.
        return root.getChildCount() == 0 ? null : root.getChildAt(root.getChildCount() - 1);
    }

    /** The texts of these views of a view or activity, joined by "|". */
    static String texts(Object in, int... ids) {
        View v = view(in);
        StringBuilder s = new StringBuilder();
        // The separator goes before every text but the first, so "a|b" for two ids.
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }

    /** The rows of the top grid. */
    static List<String> names(CatalogueActivity c, int... ids) {
        GridView grid = (GridView) top(c);
        List<String> out = new ArrayList<>();
        // Each row is built from the adapter with no recycled view, so rows off screen are read
        // too.
        for (int i = 0; i < grid.getCount(); i++) out.add(texts(grid.getAdapter().getView(i, null, grid), ids));
        return out;
    }

    /** Taps the category or product of this name in the top grid and waits for what it opens. */
    static void click(CatalogueActivity c, String name) {
        GridView grid = (GridView) top(c);
        // The adapter type decides whether names are read from the product view or the category
        // view.
        int i = names(c, grid.getAdapter() instanceof ProductListAdapter ? R.id.product_name : R.id.category_name).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        // Waits until another screen is on top and, when that is a grid, until it has rows; a
        // product detail is not a grid.
        waitFor(() -> top(c) != grid && (!(top(c) instanceof GridView) || ((GridView) top(c)).getCount() > 0));
    }

    static void search(CatalogueActivity c, String query) {
        ((SearchView) menu(c).findItem(R.id.menu_item_search).getActionView()).setQuery(query, true);
        // The search results open as a new grid, and the wait ends once it has rows.
        waitFor(() -> top(c) instanceof GridView && ((GridView) top(c)).getCount() > 0);
    }

    /** Finds the product by the toolbar search and opens its detail. */
    static View product(CatalogueActivity c, String name) {
        search(c, name);
        click(c, name);
        return top(c);
    }

    static void addToCart(CatalogueActivity c, String name, int qty) {
        View d = product(c, name);
        // The detail starts at quantity 1, so qty - 1 increments reach qty.
        for (int i = 1; i < qty; i++) tap(d, R.id.btn_qty_inc);
        tap(d, R.id.btn_add_to_cart);
    }

    static CartActivity openCart(Activity a) {
        menu(a).performIdentifierAction(R.id.action_cart, 0);
        CartActivity cart = AppHarness.followStartedActivity();
        // The cart list gets its adapter only after CartActivity has loaded.
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_list)).getAdapter() != null);
        return cart;
    }

    static View row(CartActivity cart, int i) {
        // The list is laid out by hand before each lookup so the requested row has a holder.
        return layout((RecyclerView) cart.findViewById(R.id.cart_list)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The loyalty gifts list, opened from the drawer's Bonus club, with the user's balance shown. */
    static Activity giftsScreen() {
        MainActivity main = AppHarness.launch(MainActivity.class);
        RecyclerView drawer = main.findViewById(R.id.rv_nav_menu);
        // The drawer fills from the backend; each layout call also creates the children searched
        // below.
        waitFor(() -> layout(drawer).getChildCount() > 0);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (texts(drawer.getChildAt(i), R.id.nav_menu_item_title).equals("Bonus club")) drawer.getChildAt(i).performClick();
        }
        Activity loyalty = AppHarness.followStartedActivity();
        tap(loyalty, R.id.loyalty_item_gifts);
        Activity gifts = AppHarness.followStartedActivity();
        RecyclerView list = gifts.findViewById(R.id.loyalty_gifts_recycler_view);
        // Waiting for a balance of 100 makes sure the balance reply arrived before any gift is
        // added.
        waitFor(() -> layout(list).getChildCount() > 0 && texts(gifts, R.id.bonus_count_value).equals("100"));
        return gifts;
    }

    static List<String> cartRows(CartActivity cart) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) cart.findViewById(R.id.cart_list)).getAdapter().getItemCount(); i++) {
            out.add(texts(row(cart, i), R.id.product_name, R.id.product_price, R.id.product_qty));
        }
        return out;
    }

    /** A new process's OrderManager, loading the cache as RestaurantApplication has it do. */
    static void newOrderManager() throws Exception {
        // The private constructor is called and the instance replaced before initCache, so
        // getInstance returns the new object while it loads.
        Constructor<OrderManager> fresh = OrderManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = OrderManager.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        OrderManager.getInstance().initCache();
    }

    /** Waits until OrderManager's background thread has run what was queued on it. */
    static void cartThreadDone() throws Exception {
        // An empty task is then submitted and get() blocks until it has run, which on one thread
        // is after every task queued before it.
        Field executor = OrderManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(OrderManager.getInstance())).submit(() -> { }).get();
    }

    /** The quantity of the one line in the cart's SQLite cache, read while OrderManager may be writing it. */
    static int cachedQuantity() {
        try {
            List<ProductOrder> cached = new CartDatabase().getCachedProductOrders();
            // Any count other than one line gives -1, so waits on a quantity keep looping until
            // the cache holds exactly one line.
            return cached.size() == 1 ? cached.get(0).getQuantity() : -1;
        } catch (RuntimeException writing) {
            // A read that fails mid-write counts as not there yet.
            return -1;
        }
    }

    /** The user leaves the screen and comes back, as Android pauses and resumes it. */
    static void pauseAndResume(Activity a) {
        // Pause and resume are called through instrumentation without a lifecycle controller; the
        // waits after it show the cart written to the cache.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    static CheckoutActivity checkout(CartActivity cart) {
        tap(cart, R.id.btn_checkout);
        return AppHarness.followStartedActivity();
    }

    static void tap(Object in, int id) {
        view(in).findViewById(id).performClick();
    }

    static View view(Object in) {
        // Activities are searched from their decor view, so ids anywhere in the window are found.
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void form(CheckoutActivity co, String country, String city, String delivery, String payment) {
        choose(co, R.id.checkout_country_choose_button, country);
        choose(co, R.id.checkout_city_choose_button, city);
        choose(co, R.id.checkout_delivery_choose_button, delivery);
        choose(co, R.id.checkout_payment_choose_button, payment);
    }

    /** Opens the chooser of this button and picks the item. */
    static void choose(Activity a, int button, String item) {
        a.findViewById(button).performClick();
        // The chooser is an AlertDialog list; items are matched by equals against the given text.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) {
            if (d.getListView().getAdapter().getItem(i).equals(item)) shadowOf(d).clickOnItem(i);
        }
        // Choosing an item closes the dialog; the wait makes sure the choice was applied.
        waitFor(() -> !d.isShowing());
    }

    /** Taps the field, sets its picker and confirms it. */
    static void pick(CheckoutActivity co, int field, String tag, Consumer<AlertDialog> set) {
        co.findViewById(field).performClick();
        // The picker is a support DialogFragment added under the tag; its dialog is cast to
        // AlertDialog to reach the positive button.
        waitFor(() -> co.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog d = (AlertDialog) ((DialogFragment) co.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        set.accept(d);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    /** Taps the send button (the form's last view) and checks the toast it gives. */
    static void sends(CheckoutActivity co, int toast) {
        // Reset so that a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        // The send button is the last child of the payment chooser's parent.
        ViewGroup form = (ViewGroup) co.findViewById(R.id.checkout_payment_choose_button).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        waitFor(() -> toast() != null);
        assertEquals(co.getString(toast), toast());
    }

    /** Values at these dotted paths of the order the backend stored ("item." for its first line). */
    static List<String> sentOrder(String... paths) {
        List<String> out = new ArrayList<>();
        for (String path : paths) {
            // Reads the first order the backend stored; each test starts with a reset backend.
            JsonElement e = BackendServer.start().state.getOrders().get(0).getAsJsonObject("request").get("order");
            // Segments are keys, or indexes when the current element is an array; item.details.id
            // becomes orderDetails.items.0.details.id.
            for (String k : path.replace("item.", "orderDetails.items.0.").split("\\.")) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
            out.add(e.getAsString());
        }
        return out;
    }

    static <T extends View> T layout(T v) {
        // Measures at exactly 600 × 4000 px and lays out at that size, tall enough for the lists
        // used here.
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 4000);
        return v;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static User user() {
        return UserManager.getInstance().getUser();
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void productWithoutStockValueGoesToTheCart() throws Exception {
        // Removing inStock gives Cheesecake no stock value at all, and it must still be added.
        AppHarness.backendData().getAsJsonObject("catalogue").getAsJsonArray("categories").get(1).getAsJsonObject()
                .getAsJsonArray("products").get(0).getAsJsonObject().remove("inStock");   // Cheesecake
        login();
        CatalogueActivity c = openCatalogue();
        addToCart(c, "Cheesecake", 2);
        assertEquals(c.getString(R.string.toast_added_to_cart), toast());
        assertEquals("p201 2", OrderManager.getInstance().getOrder(0).getProduct().getId() + " " + OrderManager.getInstance().getOrder(0).getQuantity());
    }

    @Test
    public void leavingTheResultsBeforeTheSearchReply() {
        CatalogueActivity c = openCatalogue();
        ((SearchView) menu(c).findItem(R.id.menu_item_search).getActionView()).setQuery("pizza", true);
        synchronized (AppHarness.server().state) {   // the backend answers only after the user went back
            c.getFragmentManager().executePendingTransactions();   // the results screen is up and has sent its request
            c.onBackPressed();
        }
        // Once the lock is released the late reply arrives after the user left; the categories
        // must be back and no empty-search toast shown.
        AppHarness.settle();
        waitFor(() -> top(c) instanceof GridView && ((GridView) top(c)).getCount() > 0);
        assertEquals(list("Hot dishes", "Desserts", "Drinks"), names(c, R.id.category_name));
        assertEquals(null, toast());
    }

    @Test
    public void turningTheScreenKeepsTheProductList() throws Exception {
        CatalogueActivity c = openCatalogue();
        click(c, "Hot dishes");
        click(c, "Soups");
        // The rotated activity is rebuilt from saved state, and the Soups product list must come
        // back on top.
        CatalogueActivity turned = rotate(c);
        waitFor(() -> top(turned) instanceof GridView && ((GridView) top(turned)).getCount() > 0);
        assertEquals(list("Tomato soup", "Mushroom soup"), names(turned, R.id.product_name));
    }

    @Test
    public void checkoutChooserSurvivesATurnAndAFailedSendCanBeRetried() throws Exception {
        CatalogueActivity c = openCatalogue();
        login();
        addToCart(c, "Espresso", 1);
        CheckoutActivity first = checkout(openCart(c));
        // A chooser left open across the turn must not break the rebuilt screen.
        first.findViewById(R.id.checkout_country_choose_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        CheckoutActivity co = rotate(first);
        type(co, R.id.checkout_name_field, "Ann");
        form(co, "Ukraine", "Kyiv", "Pickup", "Card");
        BackendServer.start().stop();
        sends(co, R.string.toast_order_not_sent);
        AppHarness.server();
        ViewGroup form = (ViewGroup) co.findViewById(R.id.checkout_payment_choose_button).getParent();
        // After a failed send the button is enabled again, so the second send can go through.
        assertEquals(true, form.getChildAt(form.getChildCount() - 1).isEnabled());
        sends(co, R.string.toast_order_sent);
    }

    /** The screen turned as Android turns it: the activity is made anew from its saved state; returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rotate(T a) throws Exception {
        // ShadowActivity keeps its ActivityController in a private field, read here to apply the
        // change.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        // +land adds landscape to the current qualifiers; configurationChange then rebuilds the
        // activity and get returns the new instance.
        RuntimeEnvironment.setQualifiers("+land");
        return ((ActivityController<T>) controller.get(shadowOf(a))).configurationChange().get();
    }
}
