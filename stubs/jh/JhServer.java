// Stand-in for the JH SDK's backend: the start-up config (api.sdk-service.example), the user centre
// (ucenter.*.example: accounts, SMS codes, phone bindings, real-name records, heartbeat) and pay
// (sdk.example: orders, pay page, pay query), served on StubServer's port 443. Each POST carries the
// JSON in the form field ginfo, encrypted with the SDK's own JHEncrypt; its md5 sign is checked with the
// game's appKey (appKeys), and the answer {state, data, msg} is encrypted with the request's host, as
// SdkResponseParser decrypts it. Users, the SMS codes it prints, tokens, orders and roles are kept in
// memory. An order stays unpaid until a test's own call to pay(orderId).
package jh;

import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;

public class JhServer implements HttpHandler {
    public static final String API = "https://api.sdk-service.example", PAY = "https://sdk.example";
    public static final String[] HOSTS = {"api.sdk-service.example", "ucenter.gamesdk.example", "ucenter.example",
            "ucenter.platform.example", "ucenter.sdk-platform.example", "ucenter.sdkservice.example", "sdk.example"};
    /** path: the request keys whose values follow the appKey in its sign. */
    private static final Map<String, String[]> SIGN_ARGS = new HashMap<>();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static JhServer instance;

    static {
        String[][] args = {{"/startup/index", "randomId"}, {"/heartbeat/index", "uid"}, {"/login/index", "username", "password"},
                {"/mobile/code", "mobile"}, {"/mobile/verify", "mobile", "code"}, {"/reset/code", "mobile"},
                {"/reset/verify", "mobile", "code"}, {"/reg/index", "mobile", "password"}, {"/vcode/index", "username", "uid", "idCard"},
                {"/bind/code", "username", "mobile"}, {"/bind/verify", "username", "code"}, {"/delbind/code", "username"},
                {"/delbind/verify", "username", "code"}, {"/delbind/newcode", "username", "mobile"},
                {"/delbind/newverify", "username", "oldCode", "code"}, {"/pay/index", "uid", "cpOrderId", "amount"},
                {"/search/index", "uid", "orderId"}, {"/role/index", "uid", "roleId", "serverId"}, {"/report/index"}, {"/client/token"}};
        for (String[] path : args) {
            SIGN_ARGS.put(path[0], Arrays.copyOfRange(path, 1, path.length));
        }
    }

    /** gid: the game's appKey (what the game passes to sdkInit); requests of other games are refused. */
    public final Map<String, String> appKeys = new ConcurrentHashMap<>();
    /** Start-up answer: marquee text, heartbeat seconds, code (1 opens JHGameActivity), prompt and notice pages. */
    public volatile String marquee = "", heartbeat = "300", promptUrl = "", noticeUrl = "";
    public volatile int code;
    /** Start-up alert: type 1 or 2 with title and content; 0: none. */
    public volatile int alertType;
    public volatile String alertTitle = "", alertContent = "";
    /** Float-menu items sent after the user's own "account" item, and the ball's switch (1 shown). */
    public final List<JSONObject> floatMenu = new CopyOnWriteArrayList<>();
    public volatile int floatSwitch = 1;

    /** username: {uid, username, password, mobile, realName, idCard}. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** token: the username it was given to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** mobile: {purpose, code} of the last SMS code sent there. */
    public final Map<String, JSONObject> codes = new ConcurrentHashMap<>();
    /** Mobiles whose reset code was verified and that may now register. */
    public final Set<String> verifiedMobiles = ConcurrentHashMap.newKeySet();
    /** orderId: the order as made, "paid" false until pay(orderId). */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Whether a paid order's query reply names its result page (else its url is empty). */
    public volatile boolean resultPage = true;
    /** uid/serverId/roleId: the role's last report. */
    public final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    /** randomId: the device's last start-up request. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    public final List<JSONObject> adReports = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Random random = new Random();

    /** Registers the JH hosts with the shared StubServer (started if need be); one instance per class loader. */
    public static synchronized JhServer start() throws IOException {
        if (instance == null) {
            instance = new JhServer();
        }
        StubServer.start();
        for (String host : HOSTS) {
            StubServer.handle(host, instance);
        }
        return instance;
    }

    /** The payment comes in: the order is paid from now on. */
    public void pay(String orderId) throws JSONException {
        orders.get(orderId).put("paid", true);
    }

    /** The last SMS code sent to the mobile, or null. */
    public String smsCode(String mobile) {
        JSONObject sent = codes.get(mobile);
        return sent == null ? null : sent.optString("code");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST")) {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject request = new JSONObject(JHEncrypt.decryptInfo(String.valueOf(form.get("ginfo"))));
                reply(exchange, "text/plain", JHEncrypt.encryptDInfo(host, "", route(path, request).toString()));
            } else {
                reply(exchange, "text/html", page(path, query(exchange.getRequestURI().getRawQuery())));
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private JSONObject route(String path, JSONObject request) throws JSONException {
        String[] signArgs = SIGN_ARGS.get(path);
        if (signArgs == null) {
            return answer(2, "未知接口: " + path, null);
        }
        String appKey = appKeys.get(request.optString("gid"));
        if (appKey == null) {
            return answer(0, "游戏不存在", null);
        }
        StringBuilder source = new StringBuilder();
        for (String key : new String[]{"partnerId", "gid", "referPkg", "appVer", "sdkVer", "time"}) {
            source.append(request.optString(key));
        }
        source.append(appKey);
        for (String key : signArgs) {
            source.append(request.optString(key));
        }
        if (!EncryptUtils.encryptMD5ToString(source.toString()).toLowerCase().equals(request.optString("sign"))) {
            return answer(0, "签名错误", null);
        }
        String mobile = request.optString("mobile");
        JSONObject user;
        switch (path) {
            case "/startup/index":
                return startup(request);
            case "/login/index":
                user = users.get(request.optString("username"));
                if (user == null) {
                    user = userByMobile(request.optString("username"));
                }
                if (user == null || !user.getString("password").equals(request.optString("password"))) {
                    return answer(0, "账号或密码错误", null);
                }
                return login(user);
            case "/mobile/code":
                return sendCode(mobile, "login");
            case "/mobile/verify":
                if (!checkCode(mobile, "login", request.optString("code"), true)) {
                    return answer(0, "验证码错误", null);
                }
                user = userByMobile(mobile);
                return login(user != null ? user : register(mobile, UUID.randomUUID().toString().substring(0, 8), mobile));
            case "/reset/code":
                return sendCode(mobile, "reset");
            case "/reset/verify":
                if (!checkCode(mobile, "reset", request.optString("code"), true)) {
                    return answer(0, "验证码错误", null);
                }
                user = userByMobile(mobile);
                if (user == null) {
                    verifiedMobiles.add(mobile);
                    return answer(1, "验证成功", new JSONObject());
                }
                return answer(1, "验证成功", new JSONObject().put("username", user.getString("username")).put("password", user.getString("password")));
            case "/reg/index":
                if (!verifiedMobiles.remove(mobile)) {
                    return answer(0, "请先验证手机号", null);
                }
                if (users.containsKey(mobile) || userByMobile(mobile) != null) {
                    return answer(0, "该手机号已注册", null);
                }
                if (request.optString("password").length() < 6) {
                    return answer(0, "密码至少6位", null);
                }
                return login(register(mobile, request.optString("password"), mobile));
            case "/client/token":
                return clientToken(request);
            case "/report/index":
                adReports.add(request);
                return answer(1, "", null);
        }
        user = users.get(tokens.getOrDefault(request.optString("token"), ""));
        if (user == null || (request.has("uid") && !user.getString("uid").equals(request.optString("uid")))
                || (request.has("username") && !user.getString("username").equals(request.optString("username")))) {
            return answer(0, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "/heartbeat/index":
                if (user.optString("idCard").isEmpty()) {
                    return answer(1, "根据国家规定，游戏用户需进行实名认证", new JSONObject().put("authStatus", 2));
                }
                if (age(user.getString("idCard")) < 18) {
                    return answer(1, "根据国家防沉迷规定，未成年人当前不可进行游戏，即将退出", new JSONObject().put("authStatus", 4));
                }
                return answer(1, "", new JSONObject().put("authStatus", 0));
            case "/vcode/index":
                String idCard = request.optString("idCard").toUpperCase();
                if (request.optString("realName").trim().length() < 2) {
                    return answer(0, "请输入真实姓名", null);
                }
                if (age(idCard) < 0) {
                    return answer(0, "身份证号码有误", null);
                }
                user.put("realName", request.optString("realName").trim()).put("idCard", idCard);
                return answer(1, "实名认证成功", new JSONObject().put("status", 0).put("realName", user.getString("realName")).put("idCard", idCard));
            case "/bind/code":
                if (!user.optString("mobile").isEmpty()) {
                    return answer(0, "账号已绑定手机", null);
                }
                return userByMobile(mobile) != null ? answer(0, "该手机号已绑定其他账号", null) : sendCode(mobile, "bind");
            case "/bind/verify":
                if (!user.optString("mobile").isEmpty() || userByMobile(mobile) != null) {
                    return answer(0, "该手机号不能绑定", null);
                }
                if (!checkCode(mobile, "bind", request.optString("code"), true)) {
                    return answer(0, "验证码错误", null);
                }
                user.put("mobile", mobile);
                return answer(1, "绑定成功", null);
            case "/delbind/code":
                return user.optString("mobile").isEmpty() ? answer(0, "账号未绑定手机", null) : sendCode(user.getString("mobile"), "unbind");
            case "/delbind/verify":
                return checkCode(user.optString("mobile"), "unbind", request.optString("code"), false)
                        ? answer(1, "验证成功", null) : answer(0, "验证码错误", null);
            case "/delbind/newcode":
                return userByMobile(mobile) != null ? answer(0, "该手机号已绑定其他账号", null) : sendCode(mobile, "rebind");
            case "/delbind/newverify":
                if (userByMobile(mobile) != null || !checkCode(user.optString("mobile"), "unbind", request.optString("oldCode"), false)
                        || !checkCode(mobile, "rebind", request.optString("code"), true)) {
                    return answer(0, "验证码错误", null);
                }
                codes.remove(user.getString("mobile"));
                user.put("mobile", mobile);
                return answer(1, "换绑成功", null);
            case "/pay/index":
                return makeOrder(user, request);
            case "/search/index":
                JSONObject order = orders.get(request.optString("orderId"));
                if (order == null || !order.getString("uid").equals(user.getString("uid"))) {
                    return answer(0, "订单不存在", null);
                }
                if (!order.getBoolean("paid")) {
                    return answer(0, "订单未支付", new JSONObject().put("orderId", order.getString("orderId")));
                }
                return answer(1, "", new JSONObject().put("orderId", order.getString("orderId")).put("currency", "CNY")
                        .put("total", order.getString("amount")).put("backup", new JSONArray())
                        .put("url", resultPage ? PAY + "/pay/result?orderId=" + order.getString("orderId") : ""));
            case "/role/index":
                roles.put(user.getString("uid") + "/" + request.optString("serverId") + "/" + request.optString("roleId"), request);
                return answer(1, "", null);
            default:
                return answer(2, "未知接口: " + path, null);
        }
    }

    private JSONObject startup(JSONObject request) throws JSONException {
        devices.put(request.optString("randomId"), request);
        String deviceId = request.optString("deviceId");
        JSONObject data = new JSONObject().put("deviceId", deviceId.isEmpty() ? EncryptUtils.encryptMD5ToString(request.optString("randomId")).toLowerCase() : deviceId)
                .put("marquee", marquee).put("userAgreement", API + "/agreement/user").put("findPwdUrl", API + "/findpwd")
                .put("kfUrl", API + "/kf").put("code", code).put("heartbeat", heartbeat).put("promptUrl", promptUrl).put("noticeUrl", noticeUrl);
        if (alertType != 0) {
            data.put("alertType", alertType).put("alertTitle", alertTitle).put("alertContent", alertContent);
        }
        return answer(1, "", data);
    }

    private JSONObject clientToken(JSONObject request) throws JSONException {
        String username = tokens.get(request.optString("token"));
        if (username == null) {
            String account = "sn" + request.optString("sn") + "_" + request.optString("uid");
            username = users.containsKey(account) ? account : register(account, UUID.randomUUID().toString(), "").getString("username");
            tokens.put(request.optString("token"), username);
        }
        JSONObject user = users.get(username);
        return answer(1, "", new JSONObject().put("uid", user.getString("uid")).put("username", username)
                .put("token", request.optString("token")).put("puid", request.optString("uid")).put("alert", "").put("alert2", ""));
    }

    private JSONObject makeOrder(JSONObject user, JSONObject request) throws JSONException {
        if (user.optString("idCard").isEmpty()) {
            return answer(0, "根据国家规定，充值前需进行实名认证", new JSONObject().put("authType", "2"));
        }
        try {
            if (Double.parseDouble(request.optString("amount")) <= 0) {
                return answer(0, "金额有误", null);
            }
        } catch (NumberFormatException e) {
            return answer(0, "金额有误", null);
        }
        String orderId = "JH" + System.currentTimeMillis() + ids.incrementAndGet();
        orders.put(orderId, new JSONObject(request.toString()).put("orderId", orderId).put("uid", user.getString("uid")).put("paid", false));
        return answer(1, "", new JSONObject().put("orderId", orderId).put("payUrl", PAY + "/pay/page?orderId=" + orderId).put("fullScreen", "0"));
    }

    private JSONObject login(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("username"));
        JSONArray menu = new JSONArray().put(new JSONObject().put("type", "account").put("title", "账号").put("icon", "")
                .put("badge", false).put("username", user.getString("username")).put("phone", user.optString("mobile"))
                .put("realName", user.optString("realName")));
        for (JSONObject item : floatMenu) {
            menu.put(item);
        }
        return answer(1, "登录成功", new JSONObject().put("uid", user.getString("uid")).put("username", user.getString("username"))
                .put("token", token).put("password", user.getString("password")).put("floatWindow", menu.toString())
                .put("floatSwitch", floatSwitch));
    }

    /** A new account (mobile may be ""), as register and phone login make it. */
    public JSONObject register(String username, String password, String mobile) throws JSONException {
        JSONObject user = new JSONObject().put("uid", String.valueOf(ids.incrementAndGet())).put("username", username)
                .put("password", password).put("mobile", mobile).put("realName", "").put("idCard", "");
        users.put(username, user);
        return user;
    }

    private JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(user.optString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** Prints the code as an SMS gateway would send it. */
    private JSONObject sendCode(String mobile, String purpose) throws JSONException {
        if (!mobile.matches("1\\d{10}")) {
            return answer(0, "手机号码有误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new JSONObject().put("purpose", purpose).put("code", code));
        System.out.println("[JH SMS] to " + mobile + ": 验证码 " + code);
        return answer(1, "验证码已发送", null);
    }

    private boolean checkCode(String mobile, String purpose, String code, boolean use) {
        JSONObject sent = codes.get(mobile);
        if (sent == null || !sent.optString("purpose").equals(purpose) || !sent.optString("code").equals(code)) {
            return false;
        }
        if (use) {
            codes.remove(mobile);
        }
        return true;
    }

    /** Age in years by the 18-character id card's birth date, -1 when the number or its check character is wrong. */
    private static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private String page(String path, Map<String, String> query) throws JSONException {
        JSONObject order = orders.get(String.valueOf(query.get("orderId")));
        switch (path) {
            case "/agreement/user":
                return "<h3>用户协议</h3><p>游戏 " + query.get("gid") + " 与您订立的用户协议。</p>";
            case "/agreement/privacy":
                return "<h3>隐私政策</h3><p>游戏 " + query.get("gid") + " 收集设备标识用于登录与防沉迷。</p>";
            case "/findpwd":
                return "<h3>找回密码</h3><p>请用绑定的手机号验证码登录后在用户中心查看密码。</p>";
            case "/kf":
                return "<h3>客服中心</h3><p>请描述您遇到的问题。</p>";
            case "/pay/page":
            case "/pay/result":
                if (order == null) {
                    return "<p>订单不存在</p>";
                }
                return "<p>" + order.optString("productName") + " " + order.optString("amount") + "元</p><p>订单 " + order.getString("orderId")
                        + (order.getBoolean("paid") ? " 已支付" : " 未支付") + "</p><button onclick=\"JHSdk." + (path.equals("/pay/page") ? "closePay" : "close")
                        + "()\">关闭</button>";
            default:
                return "<p>页面不存在</p>";
        }
    }

    private static Map<String, String> query(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(text).split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static JSONObject answer(int state, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("state", state).put("msg", msg).put("data", data == null ? "" : data.toString());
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
