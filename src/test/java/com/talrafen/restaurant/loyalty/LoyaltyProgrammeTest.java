/*
 * Robolectric tests drive the app's loyalty screens against the backend that AppHarness runs,
 * checking views, toasts, the cart and the backend's stored state. Most tests register a user over
 * HTTP with login(), seed the backend by editing its JSON data or posting loyalty transactions,
 * then launch MainActivity, open the drawer's loyalty entry and follow each started activity with
 * AppHarness.followStartedActivity. Recycler views only create rows once measured, so rows() and
 * layout() lay them out at fixed sizes, and click() idles the main looper after each tap. QR
 * images are decoded back to text with ZXing so the encoded payload can be compared exactly.
 */
package com.talrafen.restaurant.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.AuthInfo;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.LoyaltyGiftsFragment;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;
import com.talrafen.restaurant.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loyalty programme, reached from the drawer's loyalty entry, against the replacement backend. */
public class LoyaltyProgrammeTest extends AppHarness {


    // ---- the jobs ----

    @Test
    public void guestGetsTheLoginPrompt() {
        // No login() runs here, and the test expects the loyalty entry to raise a dialog instead
        // of starting an activity.
        MainActivity main = launchMain();
        clickLoyaltyEntry(main);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // getNextStartedActivity pops the next queued intent, so null here shows the dialog alone
        // started nothing and the intent checked below comes only from the OK tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals("com.talrafen.restaurant.auth.AuthActivity", nextStarted());
    }

    @Test
    public void mainScreenShowsBalanceGiftsPendingHeaderAndOpensEachScreen() throws Exception {
        // A new user starts with 100 bonuses; ordering g1 blocks its 60, so the main screen shows
        // 100 - 60 = 40 as balance and 60 in the pending header.
        String user = login();
        order(user, "g1");
        Activity loyalty = openLoyalty();
        TextView balance = loyalty.findViewById(R.id.bonus_count_value);
        AppHarness.waitFor(() -> "40".equals(balance.getText().toString()));
        RecyclerView gifts = loyalty.findViewById(R.id.gifts_preview);
        // giftNames reads the backend's gift list, so the expected titles follow whatever data the
        // backend holds (four gifts here).
        AppHarness.waitFor(() -> gifts.getAdapter().getItemCount() == 4);
        assertEquals(giftNames(), texts(rows(gifts), R.id.item_gift_title));
        assertNamesAndAmountsShow(rows(gifts));
        View header = loyalty.findViewById(R.id.confirm_items_header);
        AppHarness.waitFor(() -> header.getVisibility() == View.VISIBLE);
        assertEquals("60", text(loyalty, R.id.confirm_bonus_count_value));

        // tiles and screens are parallel arrays: tile i must start the activity whose class name
        // is the loyalty package plus screens[i].
        int[] tiles = {R.id.loyalty_item_bonuses, R.id.loyalty_item_promocodes, R.id.client_card_id,
                R.id.loyalty_item_gifts};
        String[] screens = {"screen_bonus_history.view.BonusHistoryActivity", "screen_promocodes.view.PromoCodesActivity",
                "screen_client_card.view.ClientCardActivity", "screen_gifts.view.LoyaltyGiftsActivity"};
        for (int i = 0; i < tiles.length; i++) {
            click(loyalty.findViewById(tiles[i]));
            // Each screen's toolbar shows its tile's name.
            Activity screen = AppHarness.followStartedActivity();
            assertEquals("com.talrafen.restaurant.loyalty." + screens[i], screen.getClass().getName());
            // text() casts to TextView, so each tile view is itself the label whose text the
            // screen's toolbar repeats.
            assertEquals(text(loyalty, tiles[i]), text(screen, R.id.toolbar_title));
        }
        click(header);
        // nextStarted only reads the queued intent, so the confirm screen is checked without being
        // launched.
        assertEquals("com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view.ConfirmGiftOrderActivity", nextStarted());
        // Tapping the second preview row opens the gifts screen with g2's id in its bundle, and
        // that screen expands only g2's row: card 0 stays GONE, card 1 is VISIBLE.
        rows(gifts).get(1).performClick();
        Activity giftScreen = AppHarness.followStartedActivity();
        assertEquals("g2", giftScreen.getIntent().getBundleExtra("LoyaltyGiftsActivity_bundle").getString("gift_id_key"));
        RecyclerView opened = giftScreen.findViewById(R.id.loyalty_gifts_recycler_view);
        AppHarness.waitFor(() -> opened.getAdapter().getItemCount() == 4);
        List<View> cards = rows(opened);
        assertNamesAndAmountsShow(cards);
        assertEquals(View.GONE, cards.get(0).findViewById(R.id.gift_card_container).getVisibility());
        assertEquals(View.VISIBLE, cards.get(1).findViewById(R.id.gift_card_container).getVisibility());
    }

    @Test
    public void giftsListGetGiftShowsItsQrCodeAndAddToCartReservesBonuses() throws Exception {
        String user = login();
        Activity gifts = openTile(openLoyalty(), R.id.loyalty_item_gifts);
        RecyclerView list = gifts.findViewById(R.id.loyalty_gifts_recycler_view);
        // Both the list and the balance must have loaded before rows are read; 100 is a new user's
        // balance.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4 && "100".equals(text(gifts, R.id.bonus_count_value)));
        List<View> rows = rows(list);
        assertEquals(giftNames(), texts(rows, R.id.item_gift_title));

        rows.get(0).performClick();
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.gift_card_container).getVisibility());
        assertEquals("Any coffee from the menu.", text(rows.get(0), R.id.gift_description));
        // g1 costs 60: adding it leaves 100 - 60 = 40 available and 60 reserved; the second add
        // fails because 40 is below 60.
        rows.get(0).findViewById(R.id.btn_add_gift_to_cart).performClick();
        assertEquals("Gift added to the cart", ShadowToast.getTextOfLatestToast());
        assertEquals("40", text(gifts, R.id.bonus_count_value));
        assertEquals("60", text(gifts, R.id.reserved_bonus_count_value));
        assertEquals(1, cartGifts());
        rows.get(0).findViewById(R.id.btn_add_gift_to_cart).performClick();
        assertEquals("Not enough bonuses", ShadowToast.getTextOfLatestToast());
        // The fourth gift is refused with a restaurant-only toast, so the cart count stays at 1.
        rows.get(3).findViewById(R.id.btn_add_gift_to_cart).performClick();
        assertEquals("This gift can be received only in the restaurant", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartGifts());

        rows.get(0).findViewById(R.id.btn_acquire_gift).performClick();
        Activity card = AppHarness.followStartedActivity();
        AppHarness.waitFor(() -> qr(card) != null);
        // The QR text joins the user id, the number 3, the gift's cost 60 and the gift id g1 with
        // '#'.
        assertEquals(user + "#3#60#g1", qr(card));
        assertEquals("Free coffee as a gift", text(card, R.id.qr_code_gift_tv));
        assertEquals("60", text(card, R.id.qr_code_gift_bonus_count));
    }

    @Test
    public void mainScreenGiftPageThatFailsLeavesTheRefreshedListWhole() throws Exception {
        login();
        // 30 gifts fill exactly one page; the next page request made while the backend is down
        // fails, and the pull-to-refresh after it must yield 30 gifts, not the old page plus the
        // new one.
        fillGifts(30);
        Activity loyalty = openLoyalty();
        RecyclerView gifts = firstGiftPage(loyalty, R.id.gifts_preview);
        failNextGiftPage(gifts);
        assertEquals(30, refreshedGifts(loyalty, gifts).size());
    }

    @Test
    public void giftsScreenSaysAPageFailedAndRefreshesToOneListThatTakesTaps() throws Exception {
        login();
        fillGifts(30);
        Activity screen = openTile(openLoyalty(), R.id.loyalty_item_gifts);
        RecyclerView list = firstGiftPage(screen, R.id.loyalty_gifts_recycler_view);
        // shown keeps the row views laid out before the refresh so a stale row can be tapped
        // afterwards.
        List<View> shown = failNextGiftPage(list);
        assertEquals(30, refreshedGifts(screen, list).size());
        // A tap on a row before the refreshed list is laid out adds nothing, and crashes nothing.
        shown.get(0).findViewById(R.id.btn_add_gift_to_cart).performClick();
        assertEquals(0, cartGifts());
        rows(list).get(0).findViewById(R.id.btn_add_gift_to_cart).performClick();
        assertEquals("Gift added to the cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartGifts());
    }

    @Test
    public void giftOpenedFromTheMainScreenPagesOnWithoutChangingTheMainList() throws Exception {
        login();
        // 60 gifts make two pages of 30; the gift screen pages on to 60 on its own while the main
        // screen's adapter still holds 30 until its own list is laid out long.
        fillGifts(60);
        RecyclerView gifts = firstGiftPage(openLoyalty(), R.id.gifts_preview);
        gifts.getChildAt(1).performClick();
        Activity giftScreen = AppHarness.followStartedActivity();
        RecyclerView list = giftScreen.findViewById(R.id.loyalty_gifts_recycler_view);
        // Laying the list out long makes it ask for its second page.
        rows(list);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 60);
        giftScreen.finish();
        assertEquals(30, gifts.getAdapter().getItemCount());
        rows(gifts);
        AppHarness.waitFor(() -> gifts.getAdapter().getItemCount() == 60);
    }

    @Test
    public void giftRowRefreshedToAGiftWithoutPhotoHidesItsSpinner() throws Exception {
        login();
        CountDownLatch late = new CountDownLatch(1);
        // slowImages holds every image answer until late opens; only g1 keeps a photoUrl, pointed
        // at that server, so its row's spinner stays visible.
        ServerSocket images = slowImages(late);
        JsonArray data = AppHarness.backendData().getAsJsonObject("loyalty").getAsJsonArray("gifts");
        for (JsonElement g : data) g.getAsJsonObject().remove("photoUrl");
        data.get(0).getAsJsonObject().addProperty("photoUrl", "http://127.0.0.1:" + images.getLocalPort() + "/g1.png");
        try {
            Activity screen = openTile(openLoyalty(), R.id.loyalty_item_gifts);
            RecyclerView list = screen.findViewById(R.id.loyalty_gifts_recycler_view);
            AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4);
            assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.item_gift_img_progress).getVisibility());
            // Laying the rows out asked for the next page; the refresh waits for that answer, so it is not appended to.
            Field presenter = LoyaltyGiftsFragment.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            // Reads the fragment's presenter and its loadMoreData flag by reflection; waiting for
            // the flag to drop makes sure the page request has answered before the refresh begins.
            Object gifts = presenter.get(screen.getFragmentManager().findFragmentById(R.id.loyalty_gifts_container));
            Field loadingMore = gifts.getClass().getDeclaredField("loadMoreData");
            loadingMore.setAccessible(true);
            AppHarness.waitFor(() -> !loadingMore.getBoolean(gifts));
            // With g1's photo removed, the refreshed list holds no gift with a photo, so every
            // row's spinner must be GONE even though g1's old image is still pending.
            data.get(0).getAsJsonObject().remove("photoUrl");
            refreshedGifts(screen, list);
            // g1's image is still on its way when its row shows a gift without a photo.
            for (View row : rows(list)) {
                assertEquals(View.GONE, row.findViewById(R.id.item_gift_img_progress).getVisibility());
            }
            // The latch opens only after the assertions so the image arrives after the rows were
            // rebound; closing the server in finally ends its accept loop.
            late.countDown();
        } finally {
            images.close();
        }
    }

    @Test
    public void cartTakesAtMostTenGifts() throws Exception {
        String user = login();
        // One order transaction of 18000 lifts the new user's balance from 100 to 1000, enough for
        // more than ten gifts at 60.
        index("{transactionType:'1',applicationUserId:'" + user + "',transactionSumm:18000}");
        Activity gifts = openTile(openLoyalty(), R.id.loyalty_item_gifts);
        RecyclerView list = gifts.findViewById(R.id.loyalty_gifts_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4 && "1000".equals(text(gifts, R.id.bonus_count_value)));
        View add = rows(list).get(0).findViewById(R.id.btn_add_gift_to_cart);
        for (int i = 0; i < 10; i++) {
            add.performClick();
            assertEquals("Gift added to the cart", ShadowToast.getTextOfLatestToast());
        }
        // The eleventh add is refused by the cart limit and reserves nothing: 1000 - 10 * 60 = 400
        // stays as the balance.
        add.performClick();
        assertEquals("Gifts in one order at most: 10", ShadowToast.getTextOfLatestToast());
        assertEquals(10, cartGifts());
        assertEquals("400", text(gifts, R.id.bonus_count_value));
    }

    @Test
    public void bonusHistoryPagesAcquiredAndSpentRowsFromTheBackend() throws Exception {
        String user = login();
        // Ten orders of 200, 220 … 380 plus a registration row give 11 acquired transactions; one
        // gift spend of g2 gives one spent row.
        for (int i = 0; i < 10; i++) {
            index("{transactionType:'1',applicationUserId:'" + user + "',transactionSumm:" + (200 + 20 * i) + "}");
        }
        index("{transactionType:'3',applicationUserId:'" + user + "',presentId:'g2'}");
        // The backend's stored transactions are read in order: the registration at 0, the ten
        // orders at 1 to 10, then the spend.
        List<State.Transaction> stored = AppHarness.server().state.getTransactions();
        Activity history = openTile(openLoyalty(), R.id.loyalty_item_bonuses);
        // The expected balance is the sum 100 + 100 + 45 - 120 = 125, the same balance the spent
        // row shows below.
        AppHarness.waitFor(() -> text(history, R.id.bonus_count_value).equals(String.valueOf(100 + 10 * 10 + 45 - 120)));

        ViewPager pager = history.findViewById(R.id.viewpager);
        // The pager must be laid out before its page fragments have views; each list page then
        // holds 10 rows, so scrolling to 9 and laying out again fetches the eleventh.
        layout(pager, 400);
        RecyclerView acquired = page(pager, 0);
        AppHarness.waitFor(() -> acquired.getAdapter().getItemCount() == 10);
        acquired.scrollToPosition(9);
        layout(acquired, 400);
        AppHarness.waitFor(() -> acquired.getAdapter().getItemCount() == 11);
        List<View> rows = rows(acquired);
        // The pattern has two spaces between date and time to match the rows' text.
        SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yy  HH:mm");
        for (int i = 0; i < 11; i++) {
            State.Transaction t = stored.get(i);
            assertEquals(shown.format(new Date(t.time)), text(rows.get(i), R.id.date_text_view));
            assertEquals(String.valueOf(t.amount), text(rows.get(i), R.id.bonus_amount));
            assertEquals(String.valueOf(t.currentBonus), text(rows.get(i), R.id.bonus_balance));
        }
        assertEquals("Registration", text(rows.get(0), R.id.bonus_name_text_view));
        assertEquals("Order", text(rows.get(1), R.id.bonus_name_text_view));

        history.findViewById(R.id.btn_spent_bonuses).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView spent = page(pager, 1);
        AppHarness.waitFor(() -> spent.getAdapter().getItemCount() == 1);
        View row = rows(spent).get(0);
        assertEquals("Dessert of the day", text(row, R.id.bonus_name_text_view));
        assertEquals("120", text(row, R.id.bonus_amount));
        assertEquals("125", text(row, R.id.bonus_balance));
    }

    @Test
    public void clientCardTurnsTheOrderSumIntoAQrCodeAndRefusesASumThatIsNoNumber() throws Exception {
        String user = login();
        Activity loyalty = openLoyalty();
        Activity card = openTile(loyalty, R.id.client_card_id);
        TextView sum = card.findViewById(R.id.order_fragment_edtv_id);
        // The QR text joins the user id, the number 1 and the sum exactly as typed: 250.5.
        sum.getEditableText().append("250.5");
        card.findViewById(R.id.order_fragment_confirm_btn_id).performClick();
        AppHarness.waitFor(() -> qr(card) != null);
        assertEquals(user + "#1#250.5", qr(card));
        assertEquals("Order sum: 250.5", text(card, R.id.qr_code_order_sum_tv_id));
        // Confirming the QR returns to the loyalty main screen.
        click(card.findViewById(R.id.qr_code_confirm_btn_id));
        assertEquals("com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleActivity", nextStarted());

        Activity again = openTile(loyalty, R.id.client_card_id);
        // An empty sum is refused with a toast before any QR is built.
        click(again.findViewById(R.id.order_fragment_confirm_btn_id));
        assertEquals("Enter the order sum", ShadowToast.getTextOfLatestToast());
        TextView field = again.findViewById(R.id.order_fragment_edtv_id);
        // The field drops the letter, keeping only ".", which is not a number, so confirming shows
        // an error toast and leaves the image empty.
        field.getEditableText().append("x.");
        assertEquals(".", field.getText().toString());
        click(again.findViewById(R.id.order_fragment_confirm_btn_id));
        assertEquals("Invalid QR code parameters", ShadowToast.getTextOfLatestToast());
        ImageView image = again.findViewById(R.id.qr_code_imv_id);
        assertNull(image.getDrawable());
    }

    @Test
    public void confirmGiftOrderListsPendingGiftsCancelsOneAndShowsTheQrCodeForTheRest() throws Exception {
        String user = login();
        // The SUMMER100 code adds 100, so the balance is 200 before g1 (60) and g2 (120) are
        // ordered and blocked.
        index("{transactionType:8,applicationUserId:'" + user + "',promoCode:'SUMMER100'}");
        order(user, "g1", "g2");
        Activity confirm = openTile(openLoyalty(), R.id.confirm_items_header);
        RecyclerView list = confirm.findViewById(R.id.confirm_gift_order_list);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Free coffee", "Dessert of the day"), texts(rows(list), R.id.item_gift_title));

        // The view is kept so it can be tapped again while the adapter removes it.
        View cancelled = rows(list).get(1);
        cancelled.findViewById(R.id.item_gift_icon_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Cancel this gift?", ((TextView) ask.findViewById(R.id.dialog_message_text)).getText().toString());
        ask.findViewById(R.id.dialog_message_confirm).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A tap on the row while it is being removed asks nothing.
        cancelled.findViewById(R.id.item_gift_icon_delete).performClick();
        assertEquals(ask, ShadowDialog.getLatestDialog());
        List<State.BlockedPresent> left = AppHarness.server().state.getBlockedPresents();
        assertEquals(1, left.size());
        assertEquals("g1", left.get(0).presentId);
        // After cancelling g2 only g1 stays blocked: 200 - 60 = 140 available.
        assertEquals(140, AppHarness.server().state.availableBonus(user));

        confirm.findViewById(R.id.confirm_gift_order_btn).performClick();
        Activity card = AppHarness.followStartedActivity();
        AppHarness.waitFor(() -> qr(card) != null);
        // The QR text joins the user id, 33, the cost 60, 1 and the remaining blocked present's
        // transaction id with '#'.
        assertEquals(user + "#33#60#1#" + left.get(0).transactionId, qr(card));
    }

    @Test
    public void promoCodesListsTheUsersCodesAndAddsAKnownOne() throws Exception {
        String user = login();
        // A new user's 100 plus WELCOME50's 50 gives 150; adding SUMMER100 later gives 250.
        index("{transactionType:8,applicationUserId:'" + user + "',promoCode:'welcome50'}");
        Activity codes = openTile(openLoyalty(), R.id.loyalty_item_promocodes);
        RecyclerView list = codes.findViewById(R.id.promocodes_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Codes are shown upper-case whatever case they were entered in.
        assertEquals("WELCOME50", text(rows(list).get(0), R.id.promo_code_value));
        assertEquals("50", text(rows(list).get(0), R.id.promo_code_bonus));

        addCode(codes, "summer100");
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Your balance = 250", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("WELCOME50", "SUMMER100"), texts(rows(list), R.id.promo_code_value));
        assertEquals(250, AppHarness.server().state.availableBonus(user));

        // An unknown code and an empty one each fail with their own toast, and neither changes the
        // list or the balance.
        addCode(codes, "NOSUCHCODE");
        AppHarness.waitFor(() -> "Promo code not found".equals(ShadowToast.getTextOfLatestToast()));
        addCode(codes, "");
        AppHarness.waitFor(() -> "Promo code is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(250, AppHarness.server().state.availableBonus(user));
    }

    // ---- helpers ----

    private static void addCode(Activity codes, String code) {
        // Taps the add button, types the code into the newest dialog and confirms; the dialog must
        // close even when the code is then refused.
        codes.findViewById(R.id.button_add_promo_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.promo_code_edit_text)).setText(code);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** More gifts, copies of the first; with 30 or more a screen shows the last of a page only when its list is laid out long. */
    private static void fillGifts(int count) throws Exception {
        JsonArray gifts = AppHarness.backendData().getAsJsonObject("loyalty").getAsJsonArray("gifts");
        // Copies get ids that continue the numbering: with 4 gifts and count 30 they are g5 to
        // g30; a count at or below the current size adds nothing.
        for (int i = gifts.size(); i < count; i++) {
            JsonObject copy = gifts.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "g" + (i + 1));
            gifts.add(copy);
        }
    }

    /** The screen's gift list once it shows the first page of 30 gifts and the balance. */
    private static RecyclerView firstGiftPage(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // More than one child means the rows have been laid out, not just counted by the adapter.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 30 && list.getChildCount() > 1
                && "100".equals(text(screen, R.id.bonus_count_value)));
        return list;
    }

    /** Lays the gift list out, so it asks for its next page, while the backend fails; waits for the failure message. */
    private static List<View> failNextGiftPage(RecyclerView list) throws Exception {
        // The loyalty section is swapped for the string "down" and put back under the server
        // state's lock, so backend requests never see a half-made change; finally restores it even
        // when the wait fails.
        JsonObject data = AppHarness.backendData();
        JsonElement loyalty = data.get("loyalty");
        synchronized (AppHarness.server().state) {
            data.addProperty("loyalty", "down");
        }
        try {
            // Laying the rows out is what makes the list ask for its next page, which then fails.
            List<View> shown = rows(list);
            String failed = RuntimeEnvironment.getApplication().getString(R.string.failed_loading_data);
            AppHarness.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            return shown;
        } finally {
            synchronized (AppHarness.server().state) {
                data.add("loyalty", loyalty);
            }
        }
    }

    /** Pulls the screen's list down to refresh and returns the gift list that the answer leaves. */
    private static List<LoyaltyGift> refreshedGifts(Activity screen, RecyclerView list) throws Exception {
        // before and count are kept so the wait can tell when the refresh answer has replaced the
        // adapter's list or changed its size.
        LoyaltyGiftsRVAdapter adapter = (LoyaltyGiftsRVAdapter) list.getAdapter();
        List<LoyaltyGift> before = adapter.getGifts();
        int count = before.size();
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // on it does what a pull-down would without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        AppHarness.waitFor(() -> adapter.getGifts() != before || adapter.getItemCount() != count);
        return adapter.getGifts();
    }

    /** A local image server that answers each request with the backend's placeholder image once the latch opens. */
    private static ServerSocket slowImages(CountDownLatch late) throws Exception {
        byte[] png;
        // The placeholder bytes are fetched from the backend once and sent on every connection.
        try (InputStream in = new URL(BackendServer.BASE_URL + "/images/g1.png").openStream()) {
            png = in.readAllBytes();
        }
        // Port 0 takes any free port, which the caller reads with getLocalPort; the server binds
        // to the backend's host with a backlog of 5.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName(BackendServer.HOST));
        Thread answer = new Thread(() -> {
            try {
                while (true) {
                    // Each connection blocks on the latch, then gets a minimal HTTP/1.0 response;
                    // once the latch is open every later request is answered at once.
                    try (Socket c = server.accept()) {
                        late.await();
                        OutputStream out = c.getOutputStream();
                        out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes("UTF-8"));
                        out.write(png);
                        out.flush();
                    }
                }
            } catch (Exception closed) {
                // the test closed the server
            }
        });
        // As a daemon the answering thread cannot keep the JVM alive if the server is never
        // closed.
        answer.setDaemon(true);
        answer.start();
        return server;
    }

    /** Registers a user through the backend's HTTP API and keeps its login as the app's login screen does. */
    private static String login() throws Exception {
        // The register call's data carries the new userId and token, which go into the saved
        // AuthInfo together with the app id so the app's requests run as this user.
        JsonObject data = post("/user/register/device1", "{appId:" + appId() + ",password:'pass1',platform:'android',fields:{'"
                + State.OPERATOR_FIELD + "':'050','" + State.PHONE_FIELD + "':'5551234'}}").getAsJsonObject("data");
        AuthInfo auth = UserManager.getInstance().getUser().getAuthData();
        auth.setUserId(data.get("userId").getAsString());
        auth.setUserToken(data.get("token").getAsString());
        auth.setApplicationId(appId());
        UserManager.getInstance().save();
        return auth.getUserId();
    }

    /** An order holding the given gifts, as a client sends it: the backend blocks them. */
    private static void order(String user, String... giftIds) throws Exception {
        StringBuilder items = new StringBuilder();
        // A comma goes only before the second and later items: g1, g2 gives
        // {count:1,details:{id:'g1'}},{count:1,details:{id:'g2'}}.
        for (String id : giftIds) items.append(items.length() == 0 ? "" : ",").append("{count:1,details:{id:'").append(id).append("'}}");
        post("/mail/restaurantOrder/" + appId(), "{order:{applicationUserId:'" + user + "',orderDetails:{items:[" + items + "]}}}");
    }

    private static void index(String body) throws Exception {
        // Loyalty transactions such as orders, gift spends and promo codes are posted here with
        // their transactionType.
        post("/LoyaltySystem/Index", body);
    }

    private static JsonObject post(String path, String body) throws Exception {
        return AppHarness.postToBackend(path, body);
    }

    private static String appId() {
        return RuntimeEnvironment.getApplication().getString(R.string.app_id);
    }

    private static MainActivity launchMain() {
        // The drawer menu is filled after launch, so the wait lasts until menu_root has children.
        MainActivity main = AppHarness.launch(MainActivity.class);
        LinearLayout menuRoot = main.findViewById(R.id.menu_root);
        AppHarness.waitFor(() -> menuRoot.getChildCount() > 0);
        return main;
    }

    private static void clickLoyaltyEntry(MainActivity main) {
        String label = null;
        // The drawer label is taken from the backend's module list: the moduleName of the module
        // whose programName is loyaltysystem.
        for (JsonElement m : AppHarness.server().state.getData().getAsJsonArray("modules")) {
            if ("loyaltysystem".equals(m.getAsJsonObject().get("programName").getAsString())) {
                label = m.getAsJsonObject().get("moduleName").getAsString();
            }
        }
        for (View entry : rows(main.findViewById(R.id.rv_nav_menu))) {
            if (label.equals(text(entry, R.id.nav_menu_item_title))) {
                entry.performClick();
                // Idling runs the main-looper work the click queued, so the dialog or started
                // intent exists when the caller looks.
                idle();
                return;
            }
        }
        throw new AssertionError("no loyalty entry in the drawer");
    }

    private static Activity openLoyalty() {
        MainActivity main = launchMain();
        clickLoyaltyEntry(main);
        return AppHarness.followStartedActivity();
    }

    private static Activity openTile(Activity loyalty, int tile) {
        View view = loyalty.findViewById(tile);
        // Some tiles, such as the pending-gifts header, become visible only after data loads, so
        // the click waits for that.
        AppHarness.waitFor(() -> view.getVisibility() == View.VISIBLE);
        click(view);
        return AppHarness.followStartedActivity();
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns only the class name of the popped intent, or null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A tap; ButterKnife takes the next tap only after the main looper ran. */
    private static void click(View view) {
        // Idling after the tap lets the next tap be taken.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out as a screen would and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // 20000 pixels of height lets the list create rows for everything it holds; with 30 or
        // more gifts this also reaches the page's last row and asks for the next page.
        layout(list, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static void layout(View view, int height) {
        // Width is fixed at 1080 with EXACTLY specs, so the row layouts measure to real widths
        // that assertNamesAndAmountsShow can compare.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        idle();
    }

    /** The list on the pager's page. */
    private static RecyclerView page(ViewPager pager, int position) {
        // Reads the list from the view of the fragment the pager's adapter returns for that
        // position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.bonuses_history_recycler_view);
    }

    /** Each gift row gives its name room, with the coins amount to its right. */
    private static void assertNamesAndAmountsShow(List<View> rows) {
        for (View row : rows) {
            View title = row.findViewById(R.id.item_gift_title);
            // The title must have width and the coins amount must start right of the title's end,
            // so neither overlaps or squeezes out the other.
            assertTrue(title.getWidth() > 0);
            assertTrue(row.findViewById(R.id.coins_amount).getLeft() > title.getRight());
        }
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) out.add(text(row, id));
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> giftNames() {
        List<String> names = new ArrayList<>();
        // Names come from the backend state in list order, which the rows must match one for one.
        for (JsonElement g : AppHarness.server().state.getData().getAsJsonObject("loyalty").getAsJsonArray("gifts")) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static int cartGifts() {
        // The count of gifts the shared OrderManager cart holds.
        return OrderManager.getInstance().getGiftsQuantity();
    }

    /** The text the client card's QR image encodes, or null while it shows none. */
    private static String qr(Activity card) {
        ImageView image = card.findViewById(R.id.qr_code_imv_id);
        // Returns null while the image has no BitmapDrawable, so callers can wait for the QR to
        // appear.
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The bitmap's ARGB pixels are binarized and decoded as a QR code; a bitmap that does
            // not decode fails the test with an AssertionError instead of reading as null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
