// Stand-in for the LS SDK's backend: the API hosts sdk-api. and api. (init, accounts, SMS, binding, real name,
// orders, reports), the H5 host m. (help and agreement pages, notices, the cashier, the real-name page) and the
// file host static. (the update apk), on the domain HostRotator builds, served on StubServer's port 80. A POST
// body is decrypted and its answer {code, msg, data} encrypted with the SDK's own TripleDesCipher and the
// game's appkey. Accounts, the SMS codes it sent (printed, as the SMS gateway would send them), tokens, phone
// bindings, real-name records, orders and reports are kept in memory. An order stays unpaid until a test's own
// call to pay(osn); only then does its cashier page call SdkWeb.paycallback.
package ls;

import com.fenterex.HostRotator;
import com.fenterex.StringCipher;
import com.fenterex.TripleDesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;

public class LsServer implements HttpHandler {
    /** appkey of the game's assets/ls/lsconfig.properties: the 3DES key of every body. */
    public static final String APP_KEY = "lsdemo3deskey0123456789A";
    private static final String ORDER_KEY = "ls-stand-in-order-key";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final Map<String, String> PAGES = new HashMap<>();
    private static LsServer instance;

    static {
        PAGES.put("/my/index", "用户中心");
        PAGES.put("/gift/index/", "礼包");
        PAGES.put("/more/index", "更多");
        PAGES.put("/my/help", "客服帮助");
        PAGES.put("/help/server_desc", "用户协议");
        PAGES.put("/help/privacy", "隐私政策");
        PAGES.put("/forget/forgetpwd", "找回密码");
        PAGES.put("/sdk_h5/views/forget-help.html", "找回密码帮助");
    }

    /** Init answer: update {url, md5, force "1"/"0", title} (null: none; see publishUpdate) and notice texts. */
    public volatile JSONObject update;
    public final List<String> notices = new CopyOnWriteArrayList<>();
    /** window[] of an order answer: notice URLs shown instead of the cashier. */
    public final List<String> orderWindows = new CopyOnWriteArrayList<>();
    /** Bindings the login answer asks for while the account lacks them; force: the bind page can't be left. */
    public volatile boolean bindPhone, bindIdCard, forceBindPhone, forceBindIdCard, askBindType;
    /** An account without a real-name record gets the real-name page instead of a cashier. */
    public volatile boolean payNeedsRealName;

    /** account: {uid, account, pwd, phone, nick, token, device, partner, real_name, idcard_no}. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** "reg/phone" or "idcard/phone": the SMS code last sent to that phone for that use. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** osn: the order as made, "paid" false until pay(osn). */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** dev: the device's last /active request. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** path (/Event, /online/index, /order/paylog, /exception/upload, /event/gg): the requests reported there. */
    public final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();
    private volatile byte[] updateFile;
    private final AtomicLong ids = new AtomicLong(100000);
    private final Random random = new Random();
    private final StringCipher cipher = new TripleDesCipher(APP_KEY);

    /** Registers the LS hosts with the shared StubServer (started if need be); one instance per JVM class loader. */
    public static synchronized LsServer start() throws IOException {
        if (instance == null) {
            instance = new LsServer();
            StubServer.start();
            for (String host : new String[]{HostRotator.HOST_A, HostRotator.HOST_B, HostRotator.HOST_C, HostRotator.HOST_D}) {
                StubServer.handle(host, instance);
            }
        }
        return instance;
    }

    /** The payment comes in: the order is paid from now on. */
    public void pay(String osn) throws JSONException {
        orders.get(osn).put("paid", true);
    }

    /** Publishes apk as the update of the next init answers, with its lowercase md5. */
    public void publishUpdate(byte[] apk, boolean force, String title) throws JSONException {
        updateFile = apk;
        update = new JSONObject().put("url", "http://" + HostRotator.HOST_D + "/update/game.apk").put("md5", md5(apk))
                .put("force", force ? "1" : "0").put("title", title);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST") && path.equals("/idcard/page")) {
                JSONObject answer = realName(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                reply(exchange, "text/html", page("实名认证", answer.getString("msg")));
            } else if (exchange.getRequestMethod().equals("POST")) {
                JSONObject request = new JSONObject(cipher.decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                reply(exchange, "text/plain", cipher.encrypt(route(path + (query.containsKey("t") ? "?t=" + query.get("t") : ""), request).toString()));
            } else if (path.equals("/update/game.apk") && updateFile != null) {
                reply(exchange, "application/vnd.android.package-archive", updateFile);
            } else if (PAGES.containsKey(path)) {
                reply(exchange, "text/html", page(PAGES.get(path), ""));
            } else if (path.equals("/notice")) {
                reply(exchange, "text/html", page("公告", notices.get(Integer.parseInt(query.get("id"))))
                        .replace("</body>", "<button onclick=\"mengyou.close()\">关闭</button><script>mengyou.open();</script></body>"));
            } else if (path.equals("/pay/result")) {
                JSONObject order = orders.get(String.valueOf(query.get("osn")));
                reply(exchange, "application/json", (order != null && order.getBoolean("paid") ? answer(0, "支付成功") : answer(1, "未支付")).toString());
            } else if (path.equals("/pay/cashier") && orders.containsKey(String.valueOf(query.get("osn")))) {
                JSONObject order = orders.get(query.get("osn"));
                reply(exchange, "text/html", page("收银台", order.optString("dpname") + " " + order.optString("money") + "元").replace("</body>",
                        "<script>function check(){var x=new XMLHttpRequest();x.open('GET','/pay/result?osn=" + query.get("osn") + "');"
                        + "x.onload=function(){if(JSON.parse(x.responseText).code==0){SdkWeb.paycallback(x.responseText);}"
                        + "else{setTimeout(check,2000);}};x.send();}check();</script></body>"));
            } else if (path.equals("/idcard/page")) {
                reply(exchange, "text/html", page("实名认证", "").replace("</body>", "<form method=\"post\"><input type=\"hidden\" name=\"token\" value=\""
                        + query.get("token") + "\"><input name=\"real_name\"><input name=\"idcard_no\"><button>提交</button></form></body>"));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private JSONObject route(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/active":
                devices.put(request.optString("dev"), request);
                JSONArray window = new JSONArray();
                for (int i = 0; i < notices.size(); i++) {
                    window.put("http://" + HostRotator.HOST_C + "/notice?id=" + i);
                }
                JSONObject data = new JSONObject().put("window", window);
                return answer(0, "").put("data", update == null ? data : data.put("update", update));
            case "/user/reg":
                if (request.optString("quick_reg").isEmpty()) {
                    return answer(1, "设备标识为空");
                }
                String uid = String.valueOf(ids.incrementAndGet());
                return loggedIn(newAccount("ls" + uid, uid).put("device", request.getString("quick_reg")), "注册成功");
            case "/user/login":
                JSONObject account = find(request.optString("account"));
                if (account == null) {
                    return answer(1, "账号不存在");
                }
                return account.getString("pwd").equals(request.optString("pwd")) ? loggedIn(account, "登录成功") : answer(1, "密码错误!");
            case "/sms/send?t=reg":
                return sendCode("reg", request.optString("phone"));
            case "/sms/send?t=idcard":
                JSONObject current = byToken(request);
                if (current == null) {
                    return answer(1, "登录已失效，请重新登录");
                }
                JSONObject holder = find(request.optString("phone"));
                return holder != null && holder != current ? answer(1, "该手机号已绑定其他账号") : sendCode("idcard", request.optString("phone"));
            case "/user/phone_reg":
                if (!checkCode("reg", request)) {
                    return answer(1, "验证码错误");
                }
                JSONObject owner = find(request.getString("phone"));
                if (owner == null) {
                    owner = newAccount(request.getString("phone"), String.valueOf(ids.incrementAndGet())).put("phone", request.getString("phone"));
                }
                return loggedIn(owner, "登录成功");
            case "/user/partneLogin":
                String partner = request.optString("puid", request.optString("ptoken"));
                if (partner.isEmpty()) {
                    return answer(1, "渠道账号为空");
                }
                JSONObject known = find("p_" + partner);
                if (known == null) {
                    known = newAccount("p_" + partner, String.valueOf(ids.incrementAndGet())).put("partner", request.toString());
                }
                return answer(0, "登录成功").put("data", new JSONObject().put("user", user(known.put("token", token())).toString()));
            case "/idcard/bindphone":
                JSONObject binder = byToken(request);
                if (binder == null) {
                    return answer(1, "登录已失效，请重新登录");
                }
                if (!checkCode("idcard", request)) {
                    return answer(1, "验证码错误");
                }
                binder.put("phone", request.getString("phone"));
                return answer(0, "绑定成功");
            case "/idcard/id":
                return realName(request);
            case "/order/add":
                return order(request);
            case "/Event":
            case "/online/index":
            case "/order/paylog":
            case "/exception/upload":
            case "/event/gg":
                reports.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(request);
                return answer(0, "");
            default:
                return answer(1, "未知接口: " + path);
        }
    }

    private JSONObject order(JSONObject request) throws JSONException {
        JSONObject account = byToken(request);
        if (account == null || !account.getString("uid").equals(request.optString("uid"))) {
            return answer(1, "登录已失效，请重新登录");
        }
        if (!(Double.parseDouble(request.optString("money", "0")) > 0)) {
            return answer(1, "订单金额错误");
        }
        JSONObject data = new JSONObject().put("puid", account.getString("uid"));
        if (payNeedsRealName && !account.has("idcard_no")) {
            String page = "http://" + HostRotator.HOST_C + "/idcard/page?token=" + account.getString("token");
            return answer(0, "请先完成实名认证").put("data", data.put("trade_url", "").put("id_card", page));
        }
        String osn = "LS" + System.currentTimeMillis() + ids.incrementAndGet();
        String sign = md5((osn + account.getString("uid") + request.getString("money") + ORDER_KEY).getBytes(StandardCharsets.UTF_8));
        orders.put(osn, new JSONObject(request.toString()).put("osn", osn).put("order_sign", sign).put("paid", false));
        return answer(0, "下单成功").put("data", data.put("osn", osn).put("order_sign", sign).put("window", new JSONArray(orderWindows))
                .put("trade_url", "http://" + HostRotator.HOST_C + "/pay/cashier?osn=" + osn));
    }

    private JSONObject realName(Map<String, String> fields) throws JSONException {
        return realName(new JSONObject(fields));
    }

    private JSONObject realName(JSONObject request) throws JSONException {
        JSONObject account = byToken(request);
        if (account == null) {
            return answer(1, "登录已失效，请重新登录");
        }
        String name = request.optString("real_name");
        String number = request.optString("idcard_no").toUpperCase();
        if (name.length() < 2 || !number.matches("\\d{17}[\\dX]")) {
            return answer(1, "姓名或身份证号格式错误");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != number.charAt(17)) {
            return answer(1, "身份证号错误");
        }
        account.put("real_name", name).put("idcard_no", number);
        return answer(0, "认证成功");
    }

    private JSONObject newAccount(String name, String uid) throws JSONException {
        JSONObject account = new JSONObject().put("uid", uid).put("account", name).put("nick", name).put("phone", "")
                .put("pwd", String.format("%08d", random.nextInt(100000000)));
        accounts.put(name, account);
        return account;
    }

    /** The account of that name, or the one whose bound phone it is. */
    private JSONObject find(String name) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("phone").equals(name) && !name.isEmpty()) {
                return account;
            }
        }
        return accounts.get(name);
    }

    private JSONObject byToken(JSONObject request) {
        for (JSONObject account : accounts.values()) {
            if (account.has("token") && account.optString("token").equals(request.optString("token"))) {
                return account;
            }
        }
        return null;
    }

    private JSONObject loggedIn(JSONObject account, String msg) throws JSONException {
        account.put("token", token());
        boolean phone = bindPhone && account.getString("phone").isEmpty();
        boolean idCard = bindIdCard && !account.has("idcard_no");
        return answer(0, msg).put("data", user(account).put("need_bind_phone", phone ? 1 : 0).put("need_bind_idcard", idCard ? 1 : 0)
                .put("force_bind_phone", phone && forceBindPhone ? 1 : 0).put("force_bind_idcard", idCard && forceBindIdCard ? 1 : 0)
                .put("ask_bind_type", (phone || idCard) && askBindType ? 1 : 0));
    }

    private static JSONObject user(JSONObject account) throws JSONException {
        JSONObject user = new JSONObject();
        for (String key : new String[]{"uid", "account", "pwd", "token", "nick", "phone"}) {
            user.put(key, account.getString(key));
        }
        return user;
    }

    private JSONObject sendCode(String use, String phone) throws JSONException {
        if (!phone.matches("1\\d{10}")) {
            return answer(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(use + "/" + phone, code);
        System.out.println("LS SMS to " + phone + ": 验证码 " + code);
        return answer(0, "验证码已发送");
    }

    /** The request's code is the one last sent to its phone for that use; a code is used once. */
    private boolean checkCode(String use, JSONObject request) {
        String key = use + "/" + request.optString("phone");
        return !request.optString("code").isEmpty() && smsCodes.remove(key, request.optString("code"));
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(text).split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        reply(exchange, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
