/*
 * Stand-in replacement for the app's backend, which can't be had: a small local HTTP server on
 * 127.0.0.1:18080, written from the app's Retrofit interfaces (and the analytics tasks) and the
 * fields its entities read. It answers every call from its own state (State) and from the
 * restaurant data file restaurant.json, and serves placeholder.png for every image. It contacts
 * nothing else. Run it by itself with main(); tests call start(), reset() and stop() in-process.
 *
 * Tokens: login and registration issue a token; requests that carry one (ModuleName `token`, the
 * profile calls, GetBlockedPresents `userToken`) accept only an issued token or the guest token
 * "anonymous" (a missing token counts as a guest). A module request with another token gets a 200
 * with message "INVALID_TOKEN" and no data, except moduleName "email", which keeps its data because
 * MainActivity reads the message only when data holds "mail"; moduleName "registration" is answered
 * as usual, since AuthActivity asks for its login form with the expired token it is to replace. The
 * profile calls answer err true.
 *
 * Bonus and balance rules: see the top comment of State.java. In short: registration gives
 * loyalty.registrationBonus ("6"); a promo code gives its bonus once per user ("8"); a friend's
 * personal code gives loyalty.shareBonus to both ("7" and "5"); gifts in an order are blocked
 * (held against the available balance) until /LoyaltySystem/Index confirms them ("2", spends the
 * gift's price) or CancelRequestedPresents releases them; Index type "1" credits
 * orderBonusPercent of the order sum.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT;
    /** Stops a server that another class loader of this JVM started (test sandboxes). */
    private static final String STOPPER_KEY = "backend.BackendServer.stopper";
    private static BackendServer running;

    /** Leaves null members out of replies, as the app's own Gson does. */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Runnable stopper = this::stop;
    /** Everything the server knows; tests read it through its getters. */
    public final State state;

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private BackendServer() throws IOException {
        state = new State(BASE_URL);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 32);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Returns the running server, or binds 127.0.0.1:18080 and starts one with fresh state. */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        Object other = System.getProperties().get(STOPPER_KEY);
        if (other instanceof Runnable) ((Runnable) other).run();
        try {
            BackendServer s = new BackendServer();
            s.http.start();
            System.getProperties().put(STOPPER_KEY, s.stopper);
            running = s;
            return s;
        } catch (BindException e) {
            throw new IllegalStateException("backend: port " + PORT + " is taken (another server running?)", e);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            executor.shutdownNow();
            if (running == this) running = null;
            System.getProperties().remove(STOPPER_KEY, stopper);
        }
    }

    /** Drops all state back to the data file's content. */
    public void reset() {
        state.reset();
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on " + BASE_URL + " (Ctrl+C stops it)");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    new String(raw, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject o = error(e.toString());
            reply = new Reply(500, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonElement body) {
        return json(200, body);
    }

    private Reply route(String method, String path, String text) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] seg = path.replaceAll("/+$", "").split("/");
        String last = seg.length > 0 ? seg[seg.length - 1] : "";
        boolean get = "GET".equals(method);
        JsonObject body = parse(text);
        synchronized (state) {
            if (get && p.startsWith("/images/")) return new Reply(200, "image/png", state.placeholderImage);
            if (get && p.startsWith("/share/")) return share(seg);
            if (get && p.startsWith("/restaurant/allmodules/")) return json(allModules());
            if (get && p.startsWith("/restaurant/modules/")) return json(visibleModules());
            if (get && p.startsWith("/application/logo/")) return json(logo());
            if (get && p.startsWith("/reg/edl")) return regDelete(path.substring("/reg/edl".length()));
            if (get) return json(404, error("NOT_FOUND"));
            if (p.startsWith("/restaurant/module/") || p.startsWith("/estore/module/")) return json(module(body));
            if (p.startsWith("/restaurant/catalogue/")) return json(catalogue(body));
            if (p.startsWith("/restaurant/searchproducts/")) return json(search(body));
            if (p.startsWith("/restaurant/getproductsservicesbyid/")) return json(productsById(body));
            if (p.startsWith("/restaurant/promo/")) return json(ok(state.data.get("promos")));
            if (p.startsWith("/mail/restaurantorder/")) return order(last, body);
            if (p.startsWith("/mail/restaurantreservation/")) return reservation(last, body);
            if (p.startsWith("/user/register/")) return json(register(last, body));
            if (p.startsWith("/user/login/")) return json(login(last, body));
            if (p.startsWith("/user/getuserregistrationfieldsvalues/")) return json(profileFields(body));
            if (p.startsWith("/user/updatepassword/")) return json(updatePassword(body));
            if (p.startsWith("/user/updateregistrationfields/")) return json(updateFields(body));
            if (p.equals("/loyaltysystem/getpresents")) return json(presents(body));
            if (p.startsWith("/loyaltysystem/getuserbonusstatus/")) return json(bonusStatus(last));
            if (p.equals("/loyaltysystem/getmobileuserloyaltyhistory")) return json(history(body));
            if (p.equals("/loyaltysystem/getblockedpresents")) return json(blockedPresents(body));
            if (p.equals("/loyaltysystem/cancelrequestedpresents")) return json(cancelPresents(body));
            if (p.equals("/loyaltysystem/index")) return json(loyaltyIndex(body));
            if (p.equals("/push/addandroiddevice")) return pushDevice(body);
            if (p.equals("/push/fcmtoken")) return pushToken(body);
            if (p.startsWith("/reg/add/") && seg.length >= 5) return json(regAdd(seg[3], seg[4], body));
            if (p.equals("/reg/upd")) return json(regUpdate(body));
            if (p.startsWith("/event/")) return analytics(last, text);
            return json(404, error("NOT_FOUND"));
        }
    }

    private JsonObject parse(String text) {
        try {
            JsonObject o = gson.fromJson(text, JsonObject.class);
            return o == null ? new JsonObject() : o;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The member whose name matches one of the keys, ignoring case (entity keys are guesses). */
    private static JsonElement member(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String... keys) {
        JsonElement e = member(o, keys);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String... keys) {
        JsonElement e = member(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String... keys) {
        JsonElement e = member(o, keys);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("err", false);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray page(JsonArray all, String skip, String take) {
        int from = Math.max(0, toInt(skip, 0));
        int count = toInt(take, Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && out.size() < count; i++) out.add(all.get(i));
        return out;
    }

    // ---- main screen and modules ----

    private JsonObject allModules() {
        return ok(state.data.get("modules"));
    }

    private JsonObject visibleModules() {
        JsonObject map = new JsonObject();
        for (JsonElement e : state.data.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("isVisible").getAsBoolean()) map.add(m.get("programName").getAsString(), m.get("moduleName"));
        }
        return ok(map);
    }

    private JsonObject logo() {
        JsonObject o = ok(null);
        o.add("logoUrl", state.data.get("logoUrl"));
        return o;
    }

    private JsonObject mailData() {
        JsonObject d = new JsonObject();
        d.add("mail", state.data.get("email"));
        return d;
    }

    /** ModuleName body: moduleName, Platform, token. Serves /restaurant/module and /estore/module. */
    private JsonObject module(JsonObject body) {
        String name = str(body, "moduleName");
        if (!state.tokenAccepted(str(body, "token")) && !"registration".equals(name)) {
            JsonObject o = error("INVALID_TOKEN");
            if ("email".equals(name)) o.add("data", mailData());
            return o;
        }
        if ("email".equals(name)) return ok(mailData());
        if ("clicktocall".equals(name)) {
            JsonObject d = new JsonObject();
            d.add("Phone", state.data.get("clickToCallPhone"));
            return ok(d);
        }
        String key = "basket".equals(name) || "contacts".equals(name) || "info".equals(name)
                || "restaurantLocations".equals(name) || "registration".equals(name) ? name : null;
        if (key == null) return error("MODULE_NOT_FOUND");
        // No basket in the data file means the cart is off: a reply without data.
        return ok(state.data.get(key));
    }

    private Reply share(String[] seg) {
        String what = seg.length > 2 ? seg[2] : "";
        String id = seg.length > 3 ? seg[3] : "";
        String text = state.data.get("name").getAsString();
        if ("product".equals(what) && state.products.containsKey(id)) {
            text = state.products.get(id).get("name").getAsString() + " at " + text;
        } else if ("promo".equals(what)) {
            text = "Use promo code " + id + " at " + text;
        }
        String html = "<html><body><h1>" + text.replace("<", "&lt;") + "</h1></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- catalogue ----

    /**
     * CataloguePostJson: a key starting with "product" asks for the products of that category path,
     * otherwise a key starting with "categor" (or none: the root) asks for its subcategories. The
     * app sends the next path as path|name, where path is the one given in the category row.
     */
    private JsonObject catalogue(JsonObject body) {
        String categoriesPath = null;
        String productsPath = null;
        boolean wantsProducts = false;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
            if (k.startsWith("product")) {
                wantsProducts = true;
                productsPath = v;
            } else if (k.startsWith("categor")) {
                categoriesPath = v;
            }
        }
        JsonArray out = new JsonArray();
        if (wantsProducts) {
            JsonObject c = state.categories.get(State.nz(productsPath));
            for (JsonElement p : State.array(c, "products")) out.add(p);
            return ok(out);
        }
        String parent = State.nz(categoriesPath);
        JsonArray children = parent.isEmpty() ? State.array(state.data.getAsJsonObject("catalogue"), "categories")
                : State.array(state.categories.get(parent), "categories");
        for (JsonElement e : children) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("path", parent);
            row.add("name", c.get("name"));
            row.addProperty("nSubCategories", State.array(c, "categories").size());
            row.addProperty("nProducts", State.array(c, "products").size());
            row.add("picUrl", c.get("picUrl"));
            out.add(row);
        }
        return ok(out);
    }

    /** SearchRequest(query, token): products whose name holds the query, ignoring case. */
    private JsonObject search(JsonObject body) {
        String query = str(body, "query");
        if (query == null) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equalsIgnoreCase("token") && e.getValue().isJsonPrimitive()) query = e.getValue().getAsString();
            }
        }
        JsonArray out = new JsonArray();
        String q = State.nz(query).trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return ok(out);
        for (JsonObject p : state.products.values()) {
            if (p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) out.add(p);
        }
        return ok(out);
    }

    /** ProductsPostJson {products:[ids], services, userMobileId}: known products plus the discount. */
    private JsonObject productsById(JsonObject body) {
        JsonArray found = new JsonArray();
        for (JsonElement id : arr(body, "products")) {
            JsonObject p = id.isJsonPrimitive() ? state.products.get(id.getAsString()) : null;
            if (p != null) found.add(p);
        }
        JsonObject d = new JsonObject();
        d.add("products", found);
        JsonObject discount = state.data.has("discount") ? state.data.getAsJsonObject("discount") : new JsonObject();
        if (!discount.has("discount")) discount.addProperty("discount", 0);
        if (!discount.has("discountType")) discount.addProperty("discountType", 0);
        d.add("discount", discount);
        return ok(d);
    }

    // ---- orders and reservations ----

    /** CheckoutMessage {to, subject, appName, Platform, order:{applicationUserId, clientInfo, orderDetails, ...}}. */
    private Reply order(String appId, JsonObject body) {
        JsonObject order = obj(body, "order");
        JsonArray items = arr(obj(order, "orderDetails"), "items");
        if (items.size() == 0) return json(400, error("EMPTY_ORDER"));
        String userId = str(order, "applicationUserId");
        List<String> giftIds = new ArrayList<>();
        int giftTotal = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String id = str(obj(item, "details"), "id", "productId", "presentId", "giftId");
            int count = toInt(str(item, "count"), 1);
            if (id != null && state.gifts.containsKey(id)) {
                for (int i = 0; i < count; i++) giftIds.add(id);
                giftTotal += state.giftPrice(id) * count;
            } else if (id != null && state.products.containsKey(id)) {
                JsonElement inStock = state.products.get(id).get("inStock");
                if (inStock != null && !inStock.getAsBoolean()) return json(400, error("OUT_OF_STOCK " + id));
            }
        }
        if (!giftIds.isEmpty()) {
            if (userId == null || state.userById(userId) == null) return json(400, error("UNKNOWN_USER"));
            if (state.availableBonus(userId) < giftTotal) return json(400, error("current bonuses not enough"));
        }
        String orderId = state.nextId("o");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", orderId);
        stored.addProperty("appId", appId);
        stored.addProperty("userId", userId);
        stored.addProperty("receivedAt", System.currentTimeMillis());
        stored.add("request", body);
        state.orders.add(stored);
        for (String giftId : giftIds) {
            state.blockedPresents.add(new State.BlockedPresent(state.nextId("b"), userId, giftId, orderId));
        }
        JsonObject o = ok(new JsonPrimitive(orderId));
        o.addProperty("message", "success");
        return json(o);
    }

    /** ReservationRequest {to, subject, appName, message:{clientInfo:{name, phone}, restaurantName, dateTime, numOfPeople, comment}}. */
    private Reply reservation(String appId, JsonObject body) {
        JsonObject message = obj(body, "message");
        JsonObject client = obj(message, "clientInfo");
        if (State.nz(str(client, "name")).trim().isEmpty() || State.nz(str(client, "phone")).trim().isEmpty()) {
            return json(400, error("NAME_AND_PHONE_REQUIRED"));
        }
        if (toInt(str(message, "numOfPeople"), 0) < 1) return json(400, error("NUMBER_OF_PEOPLE_REQUIRED"));
        String restaurant = str(message, "restaurantName");
        for (JsonElement e : State.array(state.data.getAsJsonObject("restaurantLocations"), "locations")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("name").getAsString().equals(restaurant) && !l.get("reservationAvailable").getAsBoolean()) {
                return json(400, error("NO_RESERVATIONS_AT " + restaurant));
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("id", state.nextId("r"));
        stored.addProperty("appId", appId);
        stored.addProperty("receivedAt", System.currentTimeMillis());
        stored.add("request", body);
        state.reservations.add(stored);
        JsonObject o = ok(null);
        o.addProperty("message", "success");
        return json(o);
    }

    // ---- users ----

    private JsonObject authData(State.User u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("token", token);
        d.addProperty("shareLandingUrl", BASE_URL + "/share/promo/" + u.promoCode);
        d.addProperty("promoCode", u.promoCode);
        d.addProperty("bonusForShare", state.loyaltyInt("shareBonus"));
        return ok(d);
    }

    private static void addDevice(State.User u, String deviceId) {
        if (deviceId != null && !deviceId.isEmpty() && !"null".equals(deviceId) && !u.deviceIds.contains(deviceId)) {
            u.deviceIds.add(deviceId);
        }
    }

    /** RegData {appId, password, fields:{operator id, phone id, field ids, promo code id}, platform}. */
    private JsonObject register(String deviceId, JsonObject body) {
        JsonObject fields = obj(body, "fields");
        String operator = str(fields, State.OPERATOR_FIELD);
        String phone = str(fields, State.PHONE_FIELD);
        String password = str(body, "password");
        if (State.nz(phone).isEmpty() || State.nz(password).isEmpty()) return error("PHONE_AND_PASSWORD_REQUIRED");
        if (state.userByPhone(operator, phone) != null) return error("PHONE_TAKEN");
        State.User u = state.addUser(operator, phone, password);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String k = e.getKey();
            if (!k.equals(State.OPERATOR_FIELD) && !k.equals(State.PHONE_FIELD) && !k.equals(State.PROMO_FIELD)
                    && e.getValue().isJsonPrimitive()) {
                u.fields.put(k, e.getValue().getAsString());
            }
        }
        addDevice(u, deviceId);
        int bonus = state.loyaltyInt("registrationBonus");
        if (bonus > 0) state.addTransaction(u.id, "6", bonus, null, null, 0);
        String promo = str(fields, State.PROMO_FIELD);
        if (promo != null && !promo.trim().isEmpty()) state.applyPromoCode(u, promo);
        return authData(u, state.issueToken(u));
    }

    /** LoginData {userId, appId, password, platform, fields:{operator id, phone id}}; null data on failure. */
    private JsonObject login(String deviceId, JsonObject body) {
        JsonObject fields = obj(body, "fields");
        State.User u = state.userByPhone(str(fields, State.OPERATOR_FIELD), str(fields, State.PHONE_FIELD));
        if (u == null || !u.password.equals(str(body, "password"))) return error("LOGIN_FAILED");
        addDevice(u, deviceId);
        return authData(u, state.issueToken(u));
    }

    /** UserData {token}: the user's registration field values by id. */
    private JsonObject profileFields(JsonObject body) {
        State.User u = state.userByToken(str(body, "token"));
        if (u == null) return error("INVALID_TOKEN");
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> e : u.fields.entrySet()) fields.addProperty(e.getKey(), e.getValue());
        JsonObject d = new JsonObject();
        d.add("fields", fields);
        return ok(d);
    }

    private State.User tokenOwner(JsonObject body, String idKey, String tokenKey) {
        State.User u = state.userByToken(str(body, tokenKey));
        String id = str(body, idKey);
        return u != null && (id == null || id.equals(u.id)) ? u : null;
    }

    /** Password {userId, token, platform, current, changed, changedConfirm}. */
    private JsonObject updatePassword(JsonObject body) {
        State.User u = tokenOwner(body, "userId", "token");
        if (u == null) return error("INVALID_TOKEN");
        if (!u.password.equals(str(body, "current"))) return error("WRONG_PASSWORD");
        String changed = str(body, "changed");
        if (State.nz(changed).isEmpty()) return error("EMPTY_PASSWORD");
        String confirm = str(body, "changedConfirm");
        if (confirm != null && !confirm.equals(changed)) return error("PASSWORDS_DIFFER");
        u.password = changed;
        return ok(null);
    }

    /** FieldsUpdateRequest {Id, Token, Fields, Platform, email}; the phone ids change the login phone. */
    private JsonObject updateFields(JsonObject body) {
        State.User u = tokenOwner(body, "Id", "Token");
        if (u == null) return error("INVALID_TOKEN");
        JsonObject fields = obj(body, "Fields");
        String operator = str(fields, State.OPERATOR_FIELD);
        String phone = str(fields, State.PHONE_FIELD);
        if (phone != null && !phone.isEmpty()) {
            State.User holder = state.userByPhone(operator, phone);
            if (holder != null && holder != u) return error("PHONE_TAKEN");
            u.operator = operator;
            u.phone = phone;
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String k = e.getKey();
            if (k.equals(State.OPERATOR_FIELD) || k.equals(State.PHONE_FIELD) || k.equals(State.PROMO_FIELD)) continue;
            if (e.getValue().isJsonNull()) u.fields.remove(k);
            else u.fields.put(k, e.getValue().getAsString());
        }
        return ok(null);
    }

    // ---- loyalty ----

    private static JsonObject coded(int code, boolean err, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("err", err);
        o.add("data", data);
        return o;
    }

    /** LoyaltyGiftRequest {applicationId, skip, take}. */
    private JsonObject presents(JsonObject body) {
        JsonArray all = State.array(state.data.getAsJsonObject("loyalty"), "gifts");
        return coded(200, false, page(all, str(body, "skip"), str(body, "take")));
    }

    private JsonObject bonusStatus(String userId) {
        if (state.userById(userId) == null) return coded(404, true, new JsonPrimitive("0"));
        return coded(200, false, new JsonPrimitive(String.valueOf(state.availableBonus(userId))));
    }

    /** HistoryBonusRequest {skip, take, applicationId, applicationUserId, type, sortOrder}. */
    private JsonObject history(JsonObject body) {
        String userId = str(body, "applicationUserId");
        if (state.userById(userId) == null) return coded(404, true, new JsonArray());
        String type = State.nz(str(body, "type"));
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray rows = new JsonArray();
        for (State.Transaction t : state.transactions) {
            if (!t.userId.equals(userId)) continue;
            boolean promo = "8".equals(t.type) || "7".equals(t.type);
            if ("0".equals(type) && t.amount <= 0 || "1".equals(type) && t.amount >= 0 || "2".equals(type) && !promo) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", t.id);
            r.addProperty("transactionDate", fmt.format(new Date(t.time)));
            r.addProperty("applicationUserId", t.userId);
            r.addProperty("transactionType", t.type);
            r.add("applicationId", state.data.get("appId"));
            r.addProperty("promoCode", t.promoCode);
            r.addProperty("currentBonus", t.currentBonus);
            r.addProperty("previousBonus", t.previousBonus);
            JsonObject admin = new JsonObject();
            admin.addProperty("adminLogin", "system");
            admin.addProperty("adminRole", 0);
            admin.addProperty("orderSum", t.orderSum);
            admin.addProperty("transactionStatus", 1);
            r.add("loyaltyAdmin", admin);
            r.addProperty("presentName", t.presentName);
            r.addProperty("presentId", t.presentId);
            rows.add(r);
        }
        if ("desc".equalsIgnoreCase(str(body, "sortOrder"))) {
            JsonArray reversed = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) reversed.add(rows.get(i));
            rows = reversed;
        }
        return coded(200, false, page(rows, str(body, "skip"), str(body, "take")));
    }

    /** UnconfirmedGiftRequest {applicationId, applicationUserId, userToken}. */
    private JsonObject blockedPresents(JsonObject body) {
        String userId = str(body, "applicationUserId");
        State.User u = state.userByToken(str(body, "userToken"));
        if (u == null || !u.id.equals(userId)) {
            JsonObject o = coded(401, true, new JsonArray());
            o.addProperty("message", "INVALID_TOKEN");
            return o;
        }
        JsonArray out = new JsonArray();
        for (State.BlockedPresent b : state.blockedPresents) {
            if (!b.userId.equals(userId)) continue;
            JsonObject g = gson.fromJson(state.gifts.get(b.presentId), JsonObject.class);
            g.addProperty("transactionId", b.transactionId);
            out.add(g);
        }
        return coded(200, false, out);
    }

    private JsonObject withBonus(JsonObject o, String userId) {
        o.addProperty("bonus", String.valueOf(userId == null ? 0 : state.availableBonus(userId)));
        return o;
    }

    /** UnconfirmedGiftDeleteRequest {applicationId, applicationUserId, transactionsIds}. */
    private JsonObject cancelPresents(JsonObject body) {
        String userId = str(body, "applicationUserId");
        int removed = 0;
        for (JsonElement id : arr(body, "transactionsIds")) {
            for (Iterator<State.BlockedPresent> it = state.blockedPresents.iterator(); it.hasNext(); ) {
                State.BlockedPresent b = it.next();
                if (b.userId.equals(userId) && b.transactionId.equals(id.getAsString())) {
                    it.remove();
                    removed++;
                }
            }
        }
        return withBonus(removed > 0 ? coded(200, false, new JsonPrimitive("success"))
                : coded(404, true, new JsonPrimitive("not found")), userId);
    }

    /**
     * PromoCodeRequest {applicationId, applicationUserId, transactionType 8, promoCode} adds a promo code;
     * ConfirmGiftRequest {applicationId, applicationUserId, transactionSumm, presentId,
     * transactionType "2"} (or "3", or "33" with transactionsIds) confirms presents; type "1" with
     * transactionSumm credits the order bonus.
     */
    private JsonObject loyaltyIndex(JsonObject body) {
        String type = State.nz(str(body, "transactionType"));
        State.User u = state.userById(str(body, "applicationUserId"));
        if ("8".equals(type)) {
            JsonObject o = new JsonObject();
            String problem = u == null ? "User not found" : state.applyPromoCode(u, str(body, "promoCode"));
            o.addProperty("error", problem != null);
            o.addProperty("message", problem == null ? "success" : problem);
            o.addProperty("bonusBalance", u == null ? 0 : state.availableBonus(u.id));
            return o;
        }
        if (u == null) return coded(404, true, new JsonPrimitive("user not found"));
        if ("1".equals(type)) {
            double sum = toDouble(str(body, "transactionSumm"));
            if (sum <= 0) return withBonus(coded(400, true, new JsonPrimitive("order sum required")), u.id);
            int bonus = (int) Math.floor(sum * state.loyaltyInt("orderBonusPercent") / 100.0);
            state.addTransaction(u.id, "1", bonus, null, null, sum);
            return withBonus(coded(200, false, new JsonPrimitive("success")), u.id);
        }
        if (!"2".equals(type) && !"3".equals(type) && !"33".equals(type)) {
            return coded(400, true, new JsonPrimitive("unknown transaction type"));
        }
        List<State.BlockedPresent> confirm = new ArrayList<>();
        JsonArray ids = arr(body, "transactionsIds");
        String presentId = str(body, "presentId");
        for (State.BlockedPresent b : state.blockedPresents) {
            if (!b.userId.equals(u.id)) continue;
            boolean listed = false;
            for (JsonElement id : ids) listed |= id.getAsString().equals(b.transactionId);
            if (listed || ids.size() == 0 && confirm.isEmpty() && b.presentId.equals(presentId)) confirm.add(b);
        }
        if (confirm.isEmpty()) {
            if (presentId == null || !state.gifts.containsKey(presentId)) {
                return withBonus(coded(404, true, new JsonPrimitive("present not found")), u.id);
            }
            if (state.availableBonus(u.id) < state.giftPrice(presentId)) {
                return withBonus(coded(200, true, new JsonPrimitive("current bonuses not enough")), u.id);
            }
            state.addTransaction(u.id, type, -state.giftPrice(presentId), null, presentId, 0);
        }
        for (State.BlockedPresent b : confirm) {
            state.blockedPresents.remove(b);
            state.addTransaction(u.id, type, -state.giftPrice(b.presentId), null, b.presentId, 0);
        }
        return withBonus(coded(200, false, new JsonPrimitive("success")), u.id);
    }

    // ---- push devices, push_url registrations, analytics ----

    /** PushApi's calls read no payload (Observable<Void>), so both push answers are 200 with no body. */
    private static Reply noBody() {
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** AddAndroidDeviceData {ApplicationId, DeviceId, FcmToken}. */
    private Reply pushDevice(JsonObject body) {
        String id = str(body, "DeviceId");
        state.pushDevices.put(id == null ? state.nextId("device") : id, body);
        return noBody();
    }

    /** PushData {deviceId, appId, fcmToken, logout}. */
    private Reply pushToken(JsonObject body) {
        String id = str(body, "deviceId");
        state.pushTokens.put(id == null ? state.nextId("device") : id, body);
        return noBody();
    }

    /** push_url /reg/add/{userId}/{appId} {gcmId}: answers the new registration's id. */
    private JsonObject regAdd(String userId, String appId, JsonObject body) {
        JsonObject reg = new JsonObject();
        reg.addProperty("id", state.nextId("reg"));
        reg.addProperty("userId", userId);
        reg.addProperty("appId", appId);
        reg.addProperty("gcmId", str(body, "gcmId"));
        state.pushRegistrations.put(reg.get("id").getAsString(), reg);
        JsonObject o = new JsonObject();
        o.add("id", reg.get("id"));
        return o;
    }

    /** push_url /reg/upd {id, gcmId}; an unknown id gets a new registration. */
    private JsonObject regUpdate(JsonObject body) {
        JsonObject reg = state.pushRegistrations.get(State.nz(str(body, "id")));
        if (reg == null) return regAdd(null, null, body);
        reg.addProperty("gcmId", str(body, "gcmId"));
        JsonObject o = new JsonObject();
        o.add("id", reg.get("id"));
        return o;
    }

    private Reply regDelete(String id) {
        if (state.pushRegistrations.remove(id) == null) return json(404, error("NOT_FOUND"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return json(o);
    }

    /** /Event/Add, /Event/Start, /Event/End; Start answers one line ending in "data":"<id>"}. */
    private Reply analytics(String endpoint, String text) {
        JsonElement body;
        try {
            body = gson.fromJson(text, JsonElement.class);
        } catch (RuntimeException e) {
            body = null;
        }
        JsonObject event = new JsonObject();
        event.addProperty("endpoint", endpoint);
        event.addProperty("time", System.currentTimeMillis());
        if (body != null && !body.isJsonNull()) event.add("body", body);
        else event.addProperty("body", text);
        JsonObject fields = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if ("start".equalsIgnoreCase(endpoint)) {
            String id = state.nextId("s");
            JsonObject session = new JsonObject();
            session.addProperty("appId", str(fields, "ApplicationId"));
            session.addProperty("started", System.currentTimeMillis());
            state.analyticsSessions.put(id, session);
            event.addProperty("sessionId", id);
            state.analyticsEvents.add(event);
            return json(ok(new JsonPrimitive(id)));
        }
        if ("end".equalsIgnoreCase(endpoint)) {
            JsonObject session = state.analyticsSessions.get(State.nz(str(fields, "id")));
            if (session != null) session.addProperty("ended", System.currentTimeMillis());
            state.analyticsEvents.add(event);
            return json(ok(null));
        }
        if ("add".equalsIgnoreCase(endpoint)) {
            state.analyticsEvents.add(event);
            return json(ok(new JsonPrimitive("ok")));
        }
        return json(404, error("NOT_FOUND"));
    }
}
