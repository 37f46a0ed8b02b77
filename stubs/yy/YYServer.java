// Stand-in for the YYRelease SDK's server (com.dralato Url.BASE_URL, api.yyrelease.example), served on
// StubServer's port 443: the HTC login-sign check (Jolo's game_signature over its signature_string, checked
// with the key of the Jolo backend it trusts), tokens, the login filter, the HTC anti-addiction query and the
// line list. Form requests, JSON answers. Checked logins, tokens, the devices that passed the filter and
// bans are kept in memory.
package yy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

public class YYServer implements HttpHandler {
    public static final String HOST = "api.yyrelease.example";
    private static YYServer instance;

    /** The Jolo backend's public key (X.509, Base64) that login signatures are checked with; null: none passes. */
    public volatile String joloKey;
    /** The lines network/route hands out. */
    public final List<String> routes = new CopyOnWriteArrayList<>(List.of("https://" + HOST + "/"));
    /** appId/uid: the signature_string of the user's last login whose signature passed. */
    public final Map<String, JSONObject> logins = new ConcurrentHashMap<>();
    /** token: the token request it answered (appId, platformId, uid, isAuthenticated, birthday, ...). */
    public final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    /** deviceId: appId/uid that last passed the login filter on it. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** uid or deviceId: why the login filter refuses it (code 1). */
    private final Map<String, String> banned = new ConcurrentHashMap<>();
    /** appId/uid whose next token request is answered with code 8 (forced logout). */
    private final Set<String> kicked = ConcurrentHashMap.newKeySet();

    /** Registers the YY host with the shared StubServer (started if need be); one instance per JVM. */
    public static synchronized YYServer start() throws IOException {
        if (instance == null) {
            instance = new YYServer();
            StubServer.start();
            StubServer.handle(HOST, instance);
        }
        return instance;
    }

    /** The login filter refuses this uid or device from now on. */
    public void ban(String uidOrDevice, String msg) {
        banned.put(uidOrDevice, msg);
    }

    /** The user's next token request is answered with a forced logout. */
    public void kick(String appId, String uid) {
        kicked.add(appId + "/" + uid);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange.getRequestMethod().equals("POST")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            JSONObject answer = route(exchange.getRequestURI().getPath(), form);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private JSONObject route(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/platform/htc/loginsign": {
                String content = form.get("content");
                boolean valid = verify(content, form.get("sign"), joloKey);
                if (valid) {
                    JSONObject login = new JSONObject(content);
                    logins.put(form.get("zdappId") + "/" + login.getString("user_code"), login);
                }
                return new JSONObject().put("flag", valid);
            }
            case "/account/token": {
                String user = form.get("appId") + "/" + form.get("uid");
                if (!logins.containsKey(user)) {
                    return answer(1, "用户未登录");
                }
                if (kicked.remove(user)) {
                    return answer(8, "账号已被强制下线");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, form);
                return answer(0, "").put("token", token);
            }
            case "/account/loginfilter": {
                String user = form.get("appId") + "/" + form.get("uid");
                String ban = banned.containsKey(form.get("uid")) ? banned.get(form.get("uid")) : banned.get(form.get("deviceId"));
                if (ban != null) {
                    return answer(1, ban);
                }
                if (token(user) == null) {
                    return answer(1, "用户未登录");
                }
                devices.put(form.get("deviceId"), user);
                return answer(0, "");
            }
            case "/platform/htc/wallow": {
                String user = form.get("ygAppId") + "/" + form.get("uid");
                JSONObject login = logins.get(user);
                Map<String, String> token = token(user);
                if (login == null || token == null || !login.getString("session_id").equals(form.get("sessionid"))) {
                    return answer(1, "会话无效");
                }
                return answer(0, "").put("isAuthenticated", token.get("isAuthenticated")).put("birthday", token.get("birthday"));
            }
            case "/network/route":
                String lines = "[\"" + String.join("\",\"", routes) + "\"]";
                return new JSONObject().put("result", "\"" + Base64.getEncoder().encodeToString(lines.getBytes(StandardCharsets.UTF_8)) + "\"");
            default:
                return null;
        }
    }

    /** The user's newest token request, or null. */
    private Map<String, String> token(String user) {
        Map<String, String> newest = null;
        for (Map<String, String> token : tokens.values()) {
            if (user.equals(token.get("appId") + "/" + token.get("uid"))) {
                newest = token;
            }
        }
        return newest;
    }

    private static boolean verify(String content, String sign, String publicKey) {
        if (content == null || sign == null || publicKey == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(text).split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
