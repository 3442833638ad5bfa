/*
 * Stand-in replacement for the app's backend, which can't be had: the state of the small local
 * server in BackendServer, written from the app's Retrofit interfaces and the fields its entities
 * read. It holds the restaurant content read from restaurant.json and everything the app sent
 * (users, tokens, orders, reservations, loyalty transactions, requested presents, push devices and
 * tokens, analytics events, push_url registrations). All access goes through this object's lock.
 *
 * Bonus and balance rules (the app leaves them open, so these are the plainest ones):
 * - The ledger balance is the sum of the user's transactions; history rows carry the ledger
 *   balance before and after each one.
 * - Registration adds loyalty.registrationBonus as transactionType "6".
 * - A known promo code (loyalty.promoCodes, case-insensitive) adds its bonus as transactionType
 *   "8", once per user. Another user's personal code (FRIEND<userId>) adds loyalty.shareBonus to the
 *   user who enters it ("7") and to its owner ("5"), once per user; one's own code is refused.
 * - An order sent to /mail/restaurantOrder with gift items requests those presents (one per unit):
 *   they are blocked, and the available balance (GetUserBonusStatus) is the ledger balance less
 *   the prices of blocked presents. The order is refused (HTTP 400) if the available balance does
 *   not cover them. CancelRequestedPresents releases them.
 * - /LoyaltySystem/Index with transactionType "2", "3" or "33" confirms presents: a blocked one
 *   (by transactionsIds, or by presentId) or, with none blocked, a direct one if the available
 *   balance covers it; each confirmed present spends its price from the data file as one
 *   transaction of that type. transactionType "1" credits orderBonusPercent of transactionSumm
 *   (rounded down); orders sent from the app give no bonus by themselves.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    /** The guest token the app sends before login (string resource anonymous_token). */
    public static final String GUEST_TOKEN = "anonymous";
    /** Field ids under which AuthActivity sends the operator code and the phone. */
    public static final String OPERATOR_FIELD = "1EwsobehO0CoBgWfXa4wLw==";
    public static final String PHONE_FIELD = "2EwsobehO0CoBgWfXa4wLw==";
    /** Field id of the promo code entered on the registration form. */
    public static final String PROMO_FIELD = "431C69BE-EEC2-4EAC-ABF8-PROMOCODE";
    static final String DATA_RESOURCE = "/restaurant.json";
    static final String DATA_FILE = "stubs/backend/resources/restaurant.json";
    static final String IMAGE_RESOURCE = "/placeholder.png";
    static final String IMAGE_FILE = "stubs/backend/resources/placeholder.png";

    public static final class User {
        public final String id;
        public final String promoCode;
        public String operator;
        public String phone;
        public String password;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> deviceIds = new ArrayList<>();
        public final Set<String> usedPromoCodes = new HashSet<>();

        User(String id, String operator, String phone, String password) {
            this.id = id;
            this.operator = operator;
            this.phone = phone;
            this.password = password;
            this.promoCode = "FRIEND" + id;
        }
    }

    public static final class Transaction {
        public final String id;
        public final String userId;
        public final String type;
        public final int amount;
        public final int previousBonus;
        public final int currentBonus;
        public final long time;
        public final String promoCode;
        public final String presentId;
        public final String presentName;
        public final double orderSum;

        Transaction(String id, String userId, String type, int amount, int previousBonus, long time,
                    String promoCode, String presentId, String presentName, double orderSum) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.amount = amount;
            this.previousBonus = previousBonus;
            this.currentBonus = previousBonus + amount;
            this.time = time;
            this.promoCode = promoCode;
            this.presentId = presentId;
            this.presentName = presentName;
            this.orderSum = orderSum;
        }
    }

    /** A present requested in an order and neither confirmed nor cancelled yet. */
    public static final class BlockedPresent {
        public final String transactionId;
        public final String userId;
        public final String presentId;
        public final String orderId;

        BlockedPresent(String transactionId, String userId, String presentId, String orderId) {
            this.transactionId = transactionId;
            this.userId = userId;
            this.presentId = presentId;
            this.orderId = orderId;
        }
    }

    final String baseUrl;
    final byte[] placeholderImage;
    JsonObject data;
    /** Category by full path ("Drinks|Tea"); product and gift by id. */
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> gifts = new LinkedHashMap<>();

    final List<User> users = new ArrayList<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> reservations = new ArrayList<>();
    final List<Transaction> transactions = new ArrayList<>();
    final List<BlockedPresent> blockedPresents = new ArrayList<>();
    final Map<String, JsonObject> pushDevices = new LinkedHashMap<>();
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    final List<JsonObject> analyticsEvents = new ArrayList<>();
    final Map<String, JsonObject> analyticsSessions = new LinkedHashMap<>();
    final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    private int sequence;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        this.placeholderImage = readResource(IMAGE_RESOURCE, IMAGE_FILE);
        reset();
    }

    /** Drops everything sent so far and reads the data file again. */
    public synchronized void reset() {
        String text = new String(readResource(DATA_RESOURCE, DATA_FILE), StandardCharsets.UTF_8);
        data = new Gson().fromJson(text.replace("{base}", baseUrl), JsonObject.class);
        categories.clear();
        products.clear();
        gifts.clear();
        indexCategories(array(data.getAsJsonObject("catalogue"), "categories"), "");
        for (JsonElement g : array(data.getAsJsonObject("loyalty"), "gifts")) {
            gifts.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
        }
        users.clear();
        tokens.clear();
        orders.clear();
        reservations.clear();
        transactions.clear();
        blockedPresents.clear();
        pushDevices.clear();
        pushTokens.clear();
        analyticsEvents.clear();
        analyticsSessions.clear();
        pushRegistrations.clear();
        sequence = 0;
    }

    private void indexCategories(JsonArray list, String parentPath) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString();
            String path = parentPath.isEmpty() ? name : parentPath + "|" + name;
            categories.put(path, c);
            for (JsonElement p : array(c, "products")) {
                products.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
            }
            indexCategories(array(c, "categories"), path);
        }
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static byte[] readResource(String resource, String file) {
        try (InputStream in = State.class.getResourceAsStream(resource)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            }
            return Files.readAllBytes(new File(file).toPath());
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + resource + " or " + file, e);
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    // ---- users and tokens ----

    synchronized User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    /** The user who holds this phone (operator code plus number), or null. */
    public synchronized User userByPhone(String operator, String phone) {
        for (User u : users) {
            if (nz(u.operator).equals(nz(operator)) && nz(u.phone).equals(nz(phone))) return u;
        }
        return null;
    }

    synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    /** A missing token counts as a guest; a present one must be the guest token or an issued one. */
    synchronized boolean tokenAccepted(String token) {
        return token == null || token.isEmpty() || GUEST_TOKEN.equals(token) || tokens.containsKey(token);
    }

    synchronized String issueToken(User user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    synchronized User addUser(String operator, String phone, String password) {
        User u = new User(String.valueOf(1001 + users.size()), operator, phone, password);
        users.add(u);
        return u;
    }

    // ---- loyalty ----

    synchronized int ledger(String userId) {
        int sum = 0;
        for (Transaction t : transactions) if (t.userId.equals(userId)) sum += t.amount;
        return sum;
    }

    synchronized int blockedSum(String userId) {
        int sum = 0;
        for (BlockedPresent b : blockedPresents) if (b.userId.equals(userId)) sum += giftPrice(b.presentId);
        return sum;
    }

    /** What GetUserBonusStatus reports: the ledger balance less the prices of blocked presents. */
    public synchronized int availableBonus(String userId) {
        return ledger(userId) - blockedSum(userId);
    }

    int giftPrice(String giftId) {
        JsonObject g = gifts.get(giftId);
        return g == null ? 0 : g.get("price").getAsInt();
    }

    int loyaltyInt(String key) {
        JsonObject l = data.getAsJsonObject("loyalty");
        return l != null && l.has(key) ? l.get(key).getAsInt() : 0;
    }

    synchronized Transaction addTransaction(String userId, String type, int amount, String promoCode,
                                            String presentId, double orderSum) {
        JsonObject gift = presentId == null ? null : gifts.get(presentId);
        Transaction t = new Transaction(nextId("t"), userId, type, amount, ledger(userId),
                System.currentTimeMillis(), promoCode, presentId,
                gift == null ? null : gift.get("name").getAsString(), orderSum);
        transactions.add(t);
        return t;
    }

    /** Applies a promo code for the user; null on success, else the reason it was refused. */
    synchronized String applyPromoCode(User user, String code) {
        if (code == null || code.trim().isEmpty()) return "Promo code is empty";
        String c = code.trim().toUpperCase();
        if (user.usedPromoCodes.contains(c)) return "Promo code already used";
        for (JsonElement e : array(data.getAsJsonObject("loyalty"), "promoCodes")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("code").getAsString().equalsIgnoreCase(c)) {
                user.usedPromoCodes.add(c);
                addTransaction(user.id, "8", p.get("bonus").getAsInt(), c, null, 0);
                return null;
            }
        }
        for (User owner : users) {
            if (owner.promoCode.equalsIgnoreCase(c)) {
                if (owner == user) return "This is your own promo code";
                user.usedPromoCodes.add(c);
                int bonus = loyaltyInt("shareBonus");
                addTransaction(user.id, "7", bonus, c, null, 0);
                addTransaction(owner.id, "5", bonus, c, null, 0);
                return null;
            }
        }
        return "Promo code not found";
    }

    // ---- state for tests: copies taken under the lock ----

    public synchronized JsonObject getData() { return new Gson().fromJson(data, JsonObject.class); }
    public synchronized List<User> getUsers() { return new ArrayList<>(users); }
    /** Issued tokens, token to user id. */
    public synchronized Map<String, String> getTokens() { return new LinkedHashMap<>(tokens); }
    /** Each: id, userId, receivedAt, appId, request (the CheckoutMessage as sent). */
    public synchronized List<JsonObject> getOrders() { return new ArrayList<>(orders); }
    /** Each: id, receivedAt, appId, request (the ReservationRequest as sent). */
    public synchronized List<JsonObject> getReservations() { return new ArrayList<>(reservations); }
    public synchronized List<Transaction> getTransactions() { return new ArrayList<>(transactions); }
    public synchronized List<BlockedPresent> getBlockedPresents() { return new ArrayList<>(blockedPresents); }
    /** /Push/AddAndroidDevice bodies by DeviceId. */
    public synchronized Map<String, JsonObject> getPushDevices() { return new LinkedHashMap<>(pushDevices); }
    /** /Push/FcmToken bodies by deviceId (the last one sent; logout true means unsubscribed). */
    public synchronized Map<String, JsonObject> getPushTokens() { return new LinkedHashMap<>(pushTokens); }
    /** Each: endpoint (Add, Start or End), time, body (parsed JSON, or raw text). */
    public synchronized List<JsonObject> getAnalyticsEvents() { return new ArrayList<>(analyticsEvents); }
    /** Sessions by id: appId, started, ended (absent while open). */
    public synchronized Map<String, JsonObject> getAnalyticsSessions() { return new LinkedHashMap<>(analyticsSessions); }
    /** Registrations by id: id, userId, appId, gcmId. */
    public synchronized Map<String, JsonObject> getPushRegistrations() { return new LinkedHashMap<>(pushRegistrations); }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
