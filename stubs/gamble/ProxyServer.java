// Stand-in for the Gamble proxy server: api.proxy-server.example (maintenance notice, init, login, role
// reports, orders and the H5 cashier), msg.gamehub.example (heartbeat) and api.example (agreements), served
// on StubServer's port 443. A POST is decrypted and its answer encrypted with the SDK's own
// ApiRequestSigner, and routed by its ct/ac. Devices, users, roles, the orders it created and heartbeats
// are kept in memory; a user is the channel's user whose session the login's token is, as the YY stand-in
// checked it. An order stays unpaid until a test's own call to pay(order_id).
package gamble;

import com.ixvelio.gamble.proxy.utils.ApiRequestSigner;
import com.ixvelio.gamble.proxy.utils.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;
import yy.YYServer;

public class ProxyServer implements HttpHandler {
    public static final String HOST = "api.proxy-server.example";
    private static final String[] DEVICE_FIELDS = {"imei", "android_id", "mac", "model", "brand", "os_version", "game_id", "from_id", "tf_id"};
    private static final String ORDER_KEY = "gamble-stand-in-order-key";
    private static ProxyServer instance;

    /** notice.json content; not empty: init stops at this maintenance notice. */
    public volatile String notice = "";
    /** h5_url of the init answer. */
    public volatile String h5Url = "";
    /** Forced update of the init answer: the apk's url (empty: none), its version and text. */
    public volatile String update = "", updateVersion = "", updateContent = "";
    /** init_notice of the login answer ({content, wx_ewm, wx_url, data: "[{\"lv\":n}]"}); null: none. */
    public volatile JSONObject loginNotice;
    /** cut_pay of new orders: true pays in the H5 cashier (TradeActivity), false through the channel. */
    public volatile boolean cutPay;

    /** local_uuid: the device's fields of its last request. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** user_id: the user of a channel user (channel_id/pid/user code) that a channel token logged in as. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** user_id/server_id/role_id: the role's last report. */
    public final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    /** order_id: the order as made, "paid" false until pay(order_id). */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final List<JSONObject> heartbeats = new CopyOnWriteArrayList<>();
    private final Set<String> banned = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(10000);
    private final AtomicLong orderIds = new AtomicLong(10000);

    /** Registers the proxy hosts with the shared StubServer (started if need be); one instance per JVM. */
    public static synchronized ProxyServer start() throws IOException {
        if (instance == null) {
            instance = new ProxyServer();
            StubServer.start();
            for (String host : new String[]{HOST, "msg.gamehub.example", "api.example"}) {
                StubServer.handle(host, instance);
            }
        }
        return instance;
    }

    /** The payment comes in: the order is paid from now on. */
    public void pay(String orderId) throws JSONException {
        orders.get(orderId).put("paid", true);
    }

    /** The user's next login is refused with code 10011. */
    public void ban(String userId) {
        banned.add(userId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST")) {
                JSONObject request = decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject device = new JSONObject().put("last_seen", System.currentTimeMillis());
                for (String field : DEVICE_FIELDS) {
                    device.put(field, request.optString(field));
                }
                devices.put(request.optString("local_uuid"), device);
                Map<String, String> sealed = ApiRequestSigner.buildParams(route(request).toString());
                reply(exchange, "application/json", new JSONObject(sealed).toString());
            } else if (path.equals("/yisdk/notice.json")) {
                reply(exchange, "application/json", answer(0, "").put("content", notice).toString());
            } else if (path.equals("/cashier")) {
                JSONObject order = orders.get(String.valueOf(query(exchange.getRequestURI().getRawQuery()).get("order_id")));
                reply(exchange, "text/html", order == null ? "<p>订单不存在</p>" : "<p>" + order.optString("productName")
                        + " " + order.optString("amount") + "</p><p>" + (order.getBoolean("paid") ? "已支付" : "未支付") + "</p>");
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private JSONObject route(JSONObject request) throws JSONException, IOException {
        String userId = request.optString("user_id");
        switch (request.optString("ct") + "/" + request.optString("ac")) {
            case "init/index":
                return answer(0, "").put("init_game_update", update).put("init_game_update_version", updateVersion)
                        .put("init_game_update_content", updateContent).put("h5_url", h5Url).put("is_red_packet", "0");
            case "user/login":
                return login(request);
            case "role/add":
            case "role/login":
            case "role/level":
                if (!users.containsKey(userId)) {
                    return answer(1, "用户不存在");
                }
                roles.put(userId + "/" + request.optString("server_id") + "/" + request.optString("role_id"), request);
                return answer(0, "");
            case "pay/make_order":
                return makeOrder(request);
            case "pay/order_query":
                JSONObject order = orders.get(request.optString("order_id"));
                if (order == null || !order.getString("user_id").equals(userId)) {
                    return answer(1, "订单不存在");
                }
                return answer(0, "").put("cp_order_id", order.optString("callback_info")).put("stauts", order.getBoolean("paid"));
            case "log/heartbeat":
                heartbeats.add(request.put("received", System.currentTimeMillis()));
                return answer(0, "");
            case "agreement/info":
                String title = request.optString("type").equals("1") ? "用户协议" : "隐私政策";
                return answer(0, "").put("content", request.optString("game_name") + "《" + title + "》\n本协议由游戏(game_id "
                        + request.optString("game_id") + ")与您订立, SDK版本 " + request.optString("version") + "。");
            default:
                return answer(1, "未知接口: " + request.optString("ct") + "/" + request.optString("ac"));
        }
    }

    private JSONObject login(JSONObject request) throws JSONException, IOException {
        JSONObject channelLogin = new JSONObject(request.optString("data", "{}"));
        // the channel's token is its session: the YY stand-in that checked the channel's login knows whose it is
        String channelUser = null;
        for (JSONObject login : YYServer.start().logins.values()) {
            if (login.optString("session_id").equals(channelLogin.optString("token"))) {
                channelUser = login.optString("user_code");
            }
        }
        if (channelUser == null) {
            return answer(1, "渠道登录凭证无效");
        }
        String account = request.optString("channel_id") + "/" + channelLogin.optString("pid") + "/" + channelUser;
        JSONObject user = null;
        for (JSONObject known : users.values()) {
            if (known.getString("account").equals(account)) {
                user = known;
            }
        }
        if (user == null) {
            user = new JSONObject().put("user_id", String.valueOf(ids.incrementAndGet())).put("account", account)
                    .put("game_id", request.optString("game_id")).put("local_uuid", request.optString("local_uuid"));
            users.put(user.getString("user_id"), user);
        }
        if (banned.contains(user.getString("user_id"))) {
            return answer(10011, "账号已被封禁");
        }
        user.put("last_login", System.currentTimeMillis());
        JSONObject answer = answer(0, "").put("user_id", user.getString("user_id"));
        return loginNotice == null ? answer : answer.put("init_notice", loginNotice);
    }

    private JSONObject makeOrder(JSONObject request) throws JSONException {
        String userId = request.optString("user_id");
        if (!users.containsKey(userId)) {
            return answer(1, "用户不存在");
        }
        String orderId = "GB" + System.currentTimeMillis() + orderIds.incrementAndGet();
        String sign = CryptoUtil.md5(orderId + userId + request.optString("amount") + ORDER_KEY);
        JSONObject order = new JSONObject(request.toString()).put("order_id", orderId).put("sign", sign).put("paid", false);
        orders.put(orderId, order);
        String ext = new JSONObject().put("sign", sign).put("pay_url", "https://" + HOST + "/cashier?order_id=" + orderId).toString();
        return answer(0, "").put("order_id", orderId).put("order_sign", sign).put("cut_pay", cutPay)
                .put("channel_product_id", request.optString("cp_product_id")).put("ext", "[" + ext + "]");
    }

    private static JSONObject decrypt(String body) throws JSONException {
        Map<String, String> form = query(body);
        return new JSONObject(ApiRequestSigner.encryptPayload(form.get("data"), form.get("protocol_id")).trim());
    }

    private static Map<String, String> query(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(text).split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(field[0], field.length > 1 ? field[1] : "");
        }
        return fields;
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
