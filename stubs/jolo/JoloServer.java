// Stand-in for the Jolo backend (the PPS account host, the GIS game-service host and the PAY host of the
// HTC "Jolo" SDK in com/pelterel and com/tordarex): one plain HTTP server on a free port of 127.0.0.1 that
// answers every path of the three hosts. Each POST body is decoded and each answer encoded with the
// project's own TLV codec and req/resp beans. It keeps accounts (salted password hashes), sessions, phone
// bindings, real-name records, the SMS codes it sends (printed, as an SMS gateway would), coupons, gifts,
// messages, questions and orders in memory, seeded from jolo-seed.txt. Orders stay unpaid until a test's
// own call to pay(joloOrderId); results are signed with this stand-in's own RSA key pair. On StubServer it
// also serves the portal host's plain pages: the FAQ the seed's sdkconfig names and the agreements.
package jolo;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.UserAuthen;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.BindPhoneResp;
import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.GetAuthCodeResp;
import com.pelterel.account.net.beans.req.GetSdkAdReq;
import com.pelterel.account.net.beans.req.GetSdkAdResp;
import com.pelterel.account.net.beans.req.GetWebGameAdReq;
import com.pelterel.account.net.beans.req.GetWebGameAdResp;
import com.pelterel.account.net.beans.req.GetWebGameBasicReq;
import com.pelterel.account.net.beans.req.GetWebGameBasicResp;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.net.beans.req.ModifyPasswordReq;
import com.pelterel.account.net.beans.req.ModifyPasswordResp;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.beans.req.RegistReq;
import com.pelterel.account.net.beans.req.RegistResp;
import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationResp;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.DirectPayReq;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.GetPayAccountReq;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.GetPayChannelsReq;
import com.pelterel.jolopay.bean.GetPayChannelsResp;
import com.pelterel.jolopay.bean.OrderDetails;
import com.pelterel.jolopay.bean.PayAccount;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.req.GetContactConfigReq;
import com.tordarex.home.bean.req.GetCouponReq;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.req.GetGbaoPayConfigReq;
import com.tordarex.home.bean.req.GetMyCouponReq;
import com.tordarex.home.bean.req.GetMyGameGiftListReq;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.req.GetSdkConfigReq;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.req.SubmitGameQuestionReq;
import com.tordarex.home.bean.resp.CancelOrderResp;
import com.tordarex.home.bean.resp.GetContactConfigResp;
import com.tordarex.home.bean.resp.GetCouponResp;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;
import com.tordarex.home.bean.resp.GetGameGiftListResp;
import com.tordarex.home.bean.resp.GetGameQuestionResp;
import com.tordarex.home.bean.resp.GetGbaoPayConfigResp;
import com.tordarex.home.bean.resp.GetMyCouponResp;
import com.tordarex.home.bean.resp.GetMyGameGiftListResp;
import com.tordarex.home.bean.resp.GetOrderRecordResp;
import com.tordarex.home.bean.resp.GetSdkConfigResp;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;
import com.tordarex.home.bean.resp.GetTradeRecordResp;
import com.tordarex.home.bean.resp.GetUserMsgResp;
import com.tordarex.home.bean.resp.ReceiveCouponResp;
import com.tordarex.home.bean.resp.SubmitGameQuestionResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

public class JoloServer implements HttpHandler {
    public static final String SEED = "stubs/jolo/jolo-seed.txt";
    /** The portal host of the SDK's agreement links (and of the seed's FAQ page), served on StubServer's port 80. */
    public static final String PORTAL = "m.sdkportal.example";

    public static final int OK = 200;
    public static final int NOT_LOGIN = 90030000;
    public static final int NO_USER = 90030002;
    public static final int NAME_EXISTS = 90030003;
    public static final int WRONG_PASSWORD = 90030004;
    public static final int BAD_AUTH_CODE = 90030010;
    public static final int BAD_PHONE = 90030012;
    public static final int BAD_ID_CARD = 90030013;
    public static final int PHONE_EXISTS = 90030111;
    public static final int ORDER_NOT_EXIST = 90110001;
    public static final int ORDER_PAYING = 90110002;
    public static final int ORDER_FAILED = 90110003;
    public static final int COUPON_NOT_EXIST = 90120001;
    public static final int COUPON_GONE = 90120002;
    public static final int COUPON_RECEIVED = 90120003;
    public static final int GIFT_NOT_EXIST = 90120011;
    public static final int GIFT_GONE = 90120012;
    public static final int BAD_ORDER = 90130000;
    public static final int BAD_CHANNEL = 90130001;
    public static final int BAD_AMOUNT = 90130003;
    public static final int GBAO_NOT_ENOUGH = 90130004;
    public static final int BAD_SIGN = 90130010;
    public static final int MINOR_SINGLE_LIMIT = 90130021;
    public static final int MINOR_MONTH_LIMIT = 90130022;

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /** An order made by directpay (a game's order) or recharge (G宝); paid only by pay(joloOrderId). */
    public static class Order {
        public String joloOrderId, usercode, gameCode, gameName, gameOrderId, productName, channel, couponNumber;
        public int amount, realAmount;
        public long date;
        public boolean recharge, paid, cancelled;
    }

    /** usercode: the account; its password is the salted hash, its currency the G宝 balance (fen). */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** sessionid: usercode. */
    public final Map<String, String> sessions = new HashMap<>();
    /** usercode: {real name, certificate number, certificate type} as submitted. */
    public final Map<String, String[]> realNames = new HashMap<>();
    /** phone: "authCodeType:code" of the last SMS sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** gameCode: the game's public key (X.509, Base64) its orders are signed with (SHA1withRSA). */
    public final Map<String, String> gameKeys = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** usercode: the coupons it received. */
    public final Map<String, List<CouponNumber>> userCoupons = new HashMap<>();
    /** usercode: gameGiftCode: the goods code (CDK) it got. */
    public final Map<String, Map<String, String>> userGifts = new HashMap<>();
    /** usercode: its questions, newest first. */
    public final Map<String, List<GameQuestion>> questions = new HashMap<>();
    /** The FAQ page's questions and answers. */
    public final List<GameQuestion> faqs = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<GameGift> gifts = new ArrayList<>();
    public final List<UserMsg> messages = new ArrayList<>();
    public final List<PayChannel> channels = new ArrayList<>();
    public final List<SdkAd> sdkAds = new ArrayList<>();
    public volatile User newAccount = new User();
    public volatile ContactConfig contactConfig;
    public volatile SdkConfig sdkConfig;
    public volatile Byte gbaoPayConfig;
    public volatile GetWebGameBasicResp basic = new GetWebGameBasicResp();
    public volatile WebGameAd webGameAd;
    public volatile WebGameEmbedAd webGameEmbedAd;
    /** Null: no update; a gameVersionInt above the game's versionCode forces one. */
    public volatile SdkForceUpdateConfig update;

    private final Map<String, Function<BaseReq, BaseResp>> routes = new HashMap<>();
    private final Map<String, Class<? extends BaseReq>> requests = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private HttpServer server;
    private long ids = 100000;

    public JoloServer() throws IOException {
        this(SEED);
    }

    public JoloServer(String seed) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        seed(seed);
        route("/login", LoginReq.class, this::login);
        route("/regist", RegistReq.class, this::regist);
        route("/registPhone", RegistPhoneReq.class, this::registPhone);
        route("/getauthcode", GetAuthCodeReq.class, this::getAuthCode);
        route("/bindPhone", BindPhoneReq.class, this::bindPhone);
        route("/resetpwdsdk", ResetPwdSdkReq.class, this::resetPwd);
        route("/modifyPassword", ModifyPasswordReq.class, this::modifyPassword);
        route("/submitrealnamecertification", SubmitRealnameCertificationReq.class, this::realName);
        route("/getsdkad", GetSdkAdReq.class, req -> {
            GetSdkAdResp resp = new GetSdkAdResp();
            resp.setSdkAdList(new ArrayList<>(sdkAds));
            return code(resp, OK, null);
        });
        route("/getwebgamebasic", GetWebGameBasicReq.class, req -> code(basic, OK, null));
        route("/getwebgamead", GetWebGameAdReq.class, req -> {
            GetWebGameAdResp resp = new GetWebGameAdResp();
            resp.setWebGameAd(webGameAd);
            resp.setWebGameEmbedAd(webGameEmbedAd);
            return code(resp, OK, null);
        });
        route("/getcontactconfig", GetContactConfigReq.class, req -> {
            GetContactConfigResp resp = new GetContactConfigResp();
            resp.setContactConfig(contactConfig);
            return code(resp, OK, null);
        });
        route("/getgbaopayconfig", GetGbaoPayConfigReq.class, req -> {
            GetGbaoPayConfigResp resp = new GetGbaoPayConfigResp();
            resp.setGbaoPayConfig(gbaoPayConfig);
            return code(resp, OK, null);
        });
        route("/getsdkconfig", GetSdkConfigReq.class, req -> {
            GetSdkConfigResp resp = new GetSdkConfigResp();
            resp.setSdkConfig(sdkConfig);
            return code(resp, OK, null);
        });
        route("/getsdkforceupdateconfig", GetSdkForceUpdateConfigReq.class, req -> {
            GetSdkForceUpdateConfigResp resp = new GetSdkForceUpdateConfigResp();
            resp.setSdkForceUpdateConfig(update);
            return code(resp, OK, null);
        });
        route("/getcouponlist", GetCouponReq.class, this::couponList);
        route("/receivecoupon", ReceiveCouponReq.class, this::receiveCoupon);
        route("/getmycouponlist", GetMyCouponReq.class, this::myCoupons);
        route("/getusermsg", GetUserMsgReq.class, this::userMsg);
        route("/getgamegiftlist", GetGameGiftListReq.class, this::giftList);
        route("/getgamegiftdetail", GetGameGiftDetailReq.class, this::giftDetail);
        route("/getgamegiftgoods", GetGameGiftGoodsReq.class, this::giftGoods);
        route("/getmygamegiftlist", GetMyGameGiftListReq.class, this::myGifts);
        route("/getgamequestion", GetGameQuestionReq.class, this::gameQuestions);
        route("/submitgamequestion", SubmitGameQuestionReq.class, this::submitQuestion);
        route("/getPayChannels", GetPayChannelsReq.class, this::payChannels);
        route("/getOrderDetail", GetOrderDetailsReq.class, this::orderDetail);
        route("/getPayAccount", GetPayAccountReq.class, this::payAccount);
        route("/directpay", DirectPayReq.class, this::directPay);
        route("/recharge", RechargeReq.class, this::recharge);
        route("/checkOrder", CheckOrderReq.class, this::checkOrder);
        route("/cancelOrder", CancelOrderReq.class, this::cancelOrder);
        route("/getOrderRecord", GetOrderRecordReq.class, this::orderRecord);
        route("/getTradeRecord", GetTradeRecordReq.class, this::tradeRecord);
    }

    /**
     * Listens on a free port of 127.0.0.1; the SDK's PPS and GIS hosts are host(), its PAY host host() + "/".
     * The portal's pages are served by the instance started last.
     */
    public JoloServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        StubServer.start();
        StubServer.handle(PORTAL, this);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** This stand-in's public key (X.509, Base64): the key its login and pay results are signed with. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The payment of an order comes in: it is paid from now on (a recharge adds its amount to the G宝 balance). */
    public synchronized void pay(String joloOrderId) {
        Order order = orders.get(joloOrderId);
        order.paid = true;
        User user = users.get(order.usercode);
        if (order.recharge) {
            user.setCurrency(balance(user) + order.amount);
        }
        for (CouponNumber coupon : coupons(order.usercode)) {
            if (coupon.getCouponNumber().equals(order.couponNumber)) {
                coupon.setCouponStatus((short) 2);
                coupon.setCouponUsedTime(System.currentTimeMillis());
            }
        }
    }

    /** The code of the last SMS sent to phone, or null. */
    public synchronized String smsCode(String phone) {
        String sent = smsCodes.get(phone);
        return sent == null ? null : sent.substring(sent.indexOf(':') + 1);
    }

    public synchronized User account(String name) {
        for (User user : users.values()) {
            if (user.getUsername().equals(name) || name.equals(user.getBindphone())) {
                return user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <Q extends BaseReq> void route(String path, Class<Q> type, Function<Q, BaseResp> answer) {
        requests.put(path, type);
        routes.put(path, (Function<BaseReq, BaseResp>) answer);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        byte[] page = "GET".equals(exchange.getRequestMethod()) ? page(path, String.valueOf(exchange.getRequestURI().getQuery())) : null;
        if (page != null) {
            reply(exchange, (path.equals("/faq.html") ? "text/html" : "text/plain") + "; charset=utf-8", page);
            return;
        }
        Class<? extends BaseReq> type = requests.get(path);
        if (type == null || !"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toByteArray();
        BeanTLVDecoder decoder = new BeanTLVDecoder();
        BaseReq req = (BaseReq) decoder.decode(bytes.length, bytes, decoder.getDecodeContextFactory().createDecodeContext(type, null));
        BaseResp resp;
        synchronized (this) {
            resp = routes.get(path).apply(req);
        }
        BeanTLVEncoder encoder = new BeanTLVEncoder();
        reply(exchange, "application/x-tar", ByteUtils.union(encoder.encode(resp, encoder.getEncodeContextFactory().createEncodeContext(resp.getClass(), null))));
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The portal's pages: the FAQ of the seed's faq records and the two agreements of the query's game; null: none. */
    private byte[] page(String path, String query) {
        String text;
        switch (path) {
            case "/faq.html":
                StringBuilder faq = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body><h1>常见问题</h1>");
                for (GameQuestion question : faqs) {
                    faq.append("<h3>").append(question.getQuestionContent()).append("</h3><p>").append(question.getFeedbackContent()).append("</p>");
                }
                text = faq.append("</body></html>").toString();
                break;
            case "/privacy/user_privacy.html":
                text = "用户协议\n\n本协议由游戏(" + query + ")与您订立，约定您使用聚乐账号与服务的权利和义务。";
                break;
            case "/privacy/privacy_agreement.html":
                text = "隐私协议\n\n游戏(" + query + ")与聚乐只为登录、支付与实名认证收集所需的信息，不作他用。";
                break;
            default:
                return null;
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // PPS: accounts

    private BaseResp login(LoginReq req) {
        LoginResp resp = new LoginResp();
        User user = req.getUsername() == null ? null : account(req.getUsername());
        if (user == null) {
            return code(resp, NO_USER, "账号不存在");
        }
        // loginType 2: SHA-256 of the typed password, salted here; otherwise the stored salted hash itself
        String given = req.getLoginType() == 2 ? SHA256Util.sha_password_once(req.getPassword() + user.getSalt()) : req.getPassword();
        if (!user.getPassword().equals(given)) {
            return code(resp, WRONG_PASSWORD, "密码错误");
        }
        String[] session = logIn(user, req.getGameCode());
        resp.setUser(user);
        resp.setSessionid(session[0]);
        resp.setGameSignatureInfo(session[1]);
        resp.setGameSignature(session[2]);
        return code(resp, OK, null);
    }

    private BaseResp regist(RegistReq req) {
        RegistResp resp = new RegistResp();
        User given = req.getUser() == null ? new User() : req.getUser();
        String name = given.getUsername(), hash = given.getPassword(), salt = given.getSalt(), plain = null;
        if (req.getRegistType() == 1) {
            // fast registration: a new name, which is also the password
            do {
                name = "jl" + (10000000 + random.nextInt(90000000));
            } while (account(name) != null);
            plain = name;
            salt = UUID.randomUUID().toString();
            hash = SHA256Util.sha_password_text_by_salt(plain, salt);
        } else if (name == null || name.isEmpty() || hash == null || account(name) != null) {
            return code(resp, NAME_EXISTS, "用户名已存在");
        }
        User user = newUser(name, hash, salt);
        String[] session = logIn(user, req.getGameCode());
        resp.setUser(user);
        resp.setPassword(plain);
        resp.setSessionid(session[0]);
        resp.setGameSignatureInfo(session[1]);
        resp.setGameSignature(session[2]);
        return code(resp, OK, null);
    }

    private BaseResp registPhone(RegistPhoneReq req) {
        RegistPhoneResp resp = new RegistPhoneResp();
        User given = req.getUser() == null ? new User() : req.getUser();
        String phone = given.getBindphone();
        if (phone == null || account(phone) != null) {
            return code(resp, PHONE_EXISTS, "手机号已注册");
        }
        if (!useSmsCode(phone, 1, req.getAuthCode())) {
            return code(resp, BAD_AUTH_CODE, "验证码错误");
        }
        User user = newUser(phone, given.getPassword(), given.getSalt());
        user.setBindphone(phone);
        String[] session = logIn(user, req.getGameCode());
        resp.setUser(user);
        resp.setSessionid(session[0]);
        resp.setGameSignatureInfo(session[1]);
        resp.setGameSignature(session[2]);
        return code(resp, OK, null);
    }

    private BaseResp getAuthCode(GetAuthCodeReq req) {
        GetAuthCodeResp resp = new GetAuthCodeResp();
        String phone = req.getBindphone();
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return code(resp, BAD_PHONE, "手机号格式错误");
        }
        // 1 register, 2 bind: the phone must be free; 3 reset password: it must belong to an account
        boolean taken = account(phone) != null;
        if (req.getAuthCodeType() == 3 && !taken) {
            return code(resp, NO_USER, "该手机号未注册");
        }
        if (req.getAuthCodeType() != 3 && taken) {
            return code(resp, PHONE_EXISTS, "手机号已被使用");
        }
        String sms = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, req.getAuthCodeType() + ":" + sms);
        System.out.println("[Jolo SMS] to " + phone + ": 您的验证码是 " + sms + " (type " + req.getAuthCodeType() + ")");
        return code(resp, OK, null);
    }

    private BaseResp bindPhone(BindPhoneReq req) {
        BindPhoneResp resp = new BindPhoneResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        if (account(req.getBindphone()) != null) {
            return code(resp, PHONE_EXISTS, "手机号已被使用");
        }
        if (!useSmsCode(req.getBindphone(), 2, req.getAuthCode())) {
            return code(resp, BAD_AUTH_CODE, "验证码错误");
        }
        user.setBindphone(req.getBindphone());
        return code(resp, OK, null);
    }

    private BaseResp resetPwd(ResetPwdSdkReq req) {
        ResetPwdSdkResp resp = new ResetPwdSdkResp();
        User user = req.getBindphone() == null ? null : account(req.getBindphone());
        if (user == null) {
            return code(resp, NO_USER, "该手机号未注册");
        }
        if (!useSmsCode(req.getBindphone(), 3, req.getAuthCode())) {
            return code(resp, BAD_AUTH_CODE, "验证码错误");
        }
        user.setPassword(req.getPassword());
        user.setSalt(req.getSalt());
        return code(resp, OK, null);
    }

    private BaseResp modifyPassword(ModifyPasswordReq req) {
        ModifyPasswordResp resp = new ModifyPasswordResp();
        User user = req.getUsername() == null ? null : account(req.getUsername());
        if (user == null) {
            return code(resp, NO_USER, "账号不存在");
        }
        if (!user.getPassword().equals(SHA256Util.sha_password_once(req.getPassword() + user.getSalt()))) {
            return code(resp, WRONG_PASSWORD, "原密码错误");
        }
        user.setPassword(req.getNewPassword());
        user.setSalt(req.getSalt());
        resp.setPassword(user.getPassword());
        return code(resp, OK, null);
    }

    private BaseResp realName(SubmitRealnameCertificationReq req) {
        SubmitRealnameCertificationResp resp = new SubmitRealnameCertificationResp();
        User user = req.getUsername() == null ? null : account(req.getUsername());
        if (user == null) {
            return code(resp, NO_USER, "账号不存在");
        }
        String card = req.getCardno() == null ? "" : req.getCardno().trim().toUpperCase();
        String birthday = null;
        // type 1, a mainland ID card, is checked and passes at once; other certificates wait for review
        if (req.getCertificateType() == 1) {
            birthday = idCardBirthday(card);
            if (birthday == null || req.getRealname() == null || req.getRealname().trim().isEmpty()) {
                return code(resp, BAD_ID_CARD, "姓名或身份证号码不正确");
            }
        }
        realNames.put(user.getUsercode(), new String[]{req.getRealname(), card, String.valueOf(req.getCertificateType())});
        user.setRealnameType(birthday == null ? 0 : 1);
        user.setBirthday(birthday);
        user.setOversea(req.getCertificateType());
        UserAuthen authen = new UserAuthen();
        authen.setBirthday(birthday);
        authen.setOversea(req.getCertificateType());
        resp.setUserAuthen(authen);
        resp.setAuthenStatus((short) (birthday == null ? 0 : 1));
        return code(resp, OK, null);
    }

    // GIS: coupons, messages, gifts, questions

    private BaseResp couponList(GetCouponReq req) {
        GetCouponResp resp = new GetCouponResp();
        User user = user(req);
        List<Coupon> shown = new ArrayList<>();
        for (Coupon coupon : coupons) {
            Coupon copy = copy(coupon, Coupon.class);
            // 1 can be received, 2 received (no chances left), 3 all given out
            boolean received = user != null && received(user, coupon) >= coupon.getUserChanceNum();
            copy.setReceiveType((short) (received ? 2 : coupon.getCouponRemainNum() <= 0 ? 3 : 1));
            shown.add(copy);
        }
        Page page = new Page();
        resp.setCouponList(page(shown, req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp receiveCoupon(ReceiveCouponReq req) {
        ReceiveCouponResp resp = new ReceiveCouponResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        for (Coupon coupon : coupons) {
            if (coupon.getCouponCode().equals(req.getCouponCode())) {
                if (received(user, coupon) >= coupon.getUserChanceNum()) {
                    return code(resp, COUPON_RECEIVED, "已领取");
                }
                if (coupon.getCouponRemainNum() <= 0) {
                    return code(resp, COUPON_GONE, "已领完");
                }
                coupon.setCouponRemainNum(coupon.getCouponRemainNum() - 1);
                CouponNumber mine = copy(coupon, CouponNumber.class);
                long now = System.currentTimeMillis();
                mine.setCouponNumber("CN" + (++ids));
                mine.setSourceType((short) 1);
                mine.setCouponStatus((short) 1);
                mine.setCouponRecivedTime(now);
                if (coupon.getValidType() != null && coupon.getValidType() == 2) {
                    // valid for validDays from receipt
                    mine.setCouponValidStartTime(now);
                    mine.setCouponValidEndTime(now + coupon.getValidDays() * DAY);
                }
                coupons(user.getUsercode()).add(mine);
                return code(resp, OK, null);
            }
        }
        return code(resp, COUPON_NOT_EXIST, "优惠券不存在");
    }

    private BaseResp myCoupons(GetMyCouponReq req) {
        GetMyCouponResp resp = new GetMyCouponResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        // couponUsedType 1: usable ones; 2: used or expired ones
        boolean usable = req.getCouponUsedType() == null || req.getCouponUsedType() == 1;
        List<CouponNumber> mine = new ArrayList<>();
        for (CouponNumber coupon : coupons(user.getUsercode())) {
            if (usable(coupon) == usable) {
                mine.add(coupon);
            }
        }
        Page page = new Page();
        resp.setUserCouponList(page(mine, req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp userMsg(GetUserMsgReq req) {
        GetUserMsgResp resp = new GetUserMsgResp();
        if (user(req) == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        // the messages newer than the newest one the client holds
        long after = req.getMsgId() == null ? 0 : req.getMsgId();
        ArrayList<UserMsg> newer = new ArrayList<>();
        for (UserMsg message : messages) {
            if (message.getMsgId() > after) {
                newer.add(message);
            }
        }
        resp.setUserMsgList(newer);
        return code(resp, OK, null);
    }

    private BaseResp giftList(GetGameGiftListReq req) {
        GetGameGiftListResp resp = new GetGameGiftListResp();
        User user = user(req);
        List<GameGift> shown = new ArrayList<>();
        for (GameGift gift : gifts) {
            shown.add(gift(gift, user));
        }
        Page page = new Page();
        resp.setGameGiftList(page(shown, req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp giftDetail(GetGameGiftDetailReq req) {
        GetGameGiftDetailResp resp = new GetGameGiftDetailResp();
        GameGift gift = findGift(req.getGameGiftCode());
        if (gift == null) {
            return code(resp, GIFT_NOT_EXIST, "礼包不存在");
        }
        resp.setGameGift(gift(gift, user(req)));
        return code(resp, OK, null);
    }

    private BaseResp giftGoods(GetGameGiftGoodsReq req) {
        GetGameGiftGoodsResp resp = new GetGameGiftGoodsResp();
        User user = user(req);
        GameGift gift = findGift(req.getGameGiftCode());
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        if (gift == null) {
            return code(resp, GIFT_NOT_EXIST, "礼包不存在");
        }
        Map<String, String> mine = userGifts.computeIfAbsent(user.getUsercode(), k -> new LinkedHashMap<>());
        if (!mine.containsKey(gift.getGameGiftCode())) {
            byte status = gift(gift, user).getGameGiftStatus();
            if (status != 1) {
                return code(resp, GIFT_GONE, status == 3 ? "礼包已过期" : "礼包已领完");
            }
            gift.setGameGiftGoodsRemainNum(gift.getGameGiftGoodsRemainNum() - 1);
            mine.put(gift.getGameGiftCode(), Long.toString(random.nextLong() & Long.MAX_VALUE, 36).toUpperCase());
        }
        resp.setGameGift(gift(gift, user));
        return code(resp, OK, null);
    }

    private BaseResp myGifts(GetMyGameGiftListReq req) {
        GetMyGameGiftListResp resp = new GetMyGameGiftListResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        List<GameGift> mine = new ArrayList<>();
        for (String code : userGifts.getOrDefault(user.getUsercode(), Collections.emptyMap()).keySet()) {
            mine.add(gift(findGift(code), user));
        }
        Page page = new Page();
        resp.setGameGiftList(page(mine, req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp gameQuestions(GetGameQuestionReq req) {
        GetGameQuestionResp resp = new GetGameQuestionResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        Page page = new Page();
        resp.setGameQuestionList(page(questions(user.getUsercode()), req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp submitQuestion(SubmitGameQuestionReq req) {
        SubmitGameQuestionResp resp = new SubmitGameQuestionResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        if (req.getQuestionContent() == null || req.getQuestionContent().trim().isEmpty()) {
            return code(resp, BAD_ORDER, "问题内容不能为空");
        }
        GameQuestion question = new GameQuestion();
        question.setGameCode(req.getGameCode());
        question.setQuestionContent(req.getQuestionContent());
        question.setQuestionImgs(req.getQuestionImgs());
        question.setUserContact(req.getUserContact());
        question.setQuestionTime(System.currentTimeMillis());
        questions(user.getUsercode()).add(0, question);
        return code(resp, OK, null);
    }

    // PAY: channels, orders, G宝

    private BaseResp payChannels(GetPayChannelsReq req) {
        GetPayChannelsResp resp = new GetPayChannelsResp();
        ArrayList<PayChannel> list = new ArrayList<>();
        for (PayChannel channel : channels) {
            // the recharge screen asks without paySdkType: G宝 cannot buy G宝
            if (req.getPaySdkType() != null || !"0_GB".equals(channel.getPayChannelName())) {
                list.add(channel);
            }
        }
        resp.setPayChannelList(list);
        return code(resp, OK, null);
    }

    private BaseResp orderDetail(GetOrderDetailsReq req) {
        GetOrderDetailsResp resp = new GetOrderDetailsResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        OrderDetails details = new OrderDetails();
        details.setAmount(req.getAmount());
        details.setRealAmount(req.getAmount());
        details.setDiscountAmount(0);
        details.setDctGame("1");
        resp.setOrderDetails(details);
        ArrayList<com.pelterel.jolopay.bean.CouponNumber> list = new ArrayList<>();
        com.pelterel.jolopay.bean.CouponNumber best = null;
        for (CouponNumber coupon : coupons(user.getUsercode())) {
            if (usable(coupon) && forGame(coupon, req.getGameCode())) {
                com.pelterel.jolopay.bean.CouponNumber offered = copy(coupon, com.pelterel.jolopay.bean.CouponNumber.class);
                // couponStatusDes 1: usable on this amount
                boolean fits = coupon.getFullAmount() == null || coupon.getFullAmount() <= req.getAmount();
                offered.setCouponStatusDes((short) (fits ? 1 : 2));
                list.add(offered);
                if (fits && (best == null || best.getDeductionAmount() < offered.getDeductionAmount())) {
                    best = offered;
                }
            }
        }
        int usableCount = 0;
        for (com.pelterel.jolopay.bean.CouponNumber offered : list) {
            usableCount += offered.getCouponStatusDes() == 1 ? 1 : 0;
        }
        resp.setUserCouponList(list);
        resp.setCouponsAvailable((short) (best == null ? 2 : 1));
        resp.setCouponNumber(best == null ? null : best.getCouponNumber());
        resp.setDefaultCouponAmount(best == null ? 0 : best.getDeductionAmount());
        resp.setUsableCouponQuantity(usableCount);
        return code(resp, OK, null);
    }

    private BaseResp payAccount(GetPayAccountReq req) {
        GetPayAccountResp resp = new GetPayAccountResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        PayAccount account = new PayAccount();
        account.setBalance((int) balance(user));
        resp.setPayAccount(account);
        return code(resp, OK, null);
    }

    private BaseResp directPay(DirectPayReq req) {
        DirectPayResp resp = new DirectPayResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        String orderString = req.getOrderString();
        String gameCode = json(orderString, "game_code");
        if (!verify(orderString, req.getSign(), gameKeys.get(gameCode))) {
            return code(resp, BAD_SIGN, "订单签名错误");
        }
        if (!user.getUsercode().equals(json(orderString, "user_code"))) {
            return code(resp, BAD_ORDER, "订单用户不符");
        }
        if (!known(req.getPayChannel())) {
            return code(resp, BAD_CHANNEL, "不支持的支付方式");
        }
        Order order = newOrder(user, req.getPayChannel(), orderString, false);
        if (order.amount <= 0) {
            return code(resp, BAD_AMOUNT, "订单金额错误");
        }
        for (CouponNumber coupon : coupons(user.getUsercode())) {
            if (coupon.getCouponNumber().equals(req.getCouponNumber()) && usable(coupon) && forGame(coupon, gameCode)
                    && (coupon.getFullAmount() == null || coupon.getFullAmount() <= order.amount)) {
                order.couponNumber = coupon.getCouponNumber();
                order.realAmount = Math.max(0, order.amount - coupon.getDeductionAmount());
            }
        }
        int limit = minorLimit(user, order.realAmount);
        if (limit != 0) {
            return code(resp, limit, limit == MINOR_SINGLE_LIMIT
                    ? "根据国家规定，您的单笔充值金额超出未成年人限额" : "根据国家规定，您本月的充值金额超出未成年人限额");
        }
        if ("0_GB".equals(order.channel) && balance(user) < order.realAmount) {
            return code(resp, GBAO_NOT_ENOUGH, "G宝余额不足");
        }
        orders.put(order.joloOrderId, order);
        if ("0_GB".equals(order.channel)) {
            // paid from the G宝 balance at once
            user.setCurrency(balance(user) - order.realAmount);
            pay(order.joloOrderId);
        }
        String channelOrder = channelOrder(order);
        resp.setJoloOrderId(order.joloOrderId);
        resp.setOrderString(channelOrder);
        resp.setSign(sign(channelOrder));
        resp.setChannelTradeNumber("TN" + order.joloOrderId);
        return code(resp, OK, null);
    }

    private BaseResp recharge(RechargeReq req) {
        RechargeResp resp = new RechargeResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        if (!known(req.getPayChannel()) || "0_GB".equals(req.getPayChannel())) {
            return code(resp, BAD_CHANNEL, "不支持的支付方式");
        }
        if (req.getAmount() <= 0) {
            return code(resp, BAD_AMOUNT, "充值金额错误");
        }
        Order order = newOrder(user, req.getPayChannel(), req.getOrderString(), true);
        order.amount = order.realAmount = req.getAmount();
        order.productName = "G宝充值";
        orders.put(order.joloOrderId, order);
        String channelOrder = channelOrder(order);
        resp.setJoloOrderId(order.joloOrderId);
        resp.setOrderString(channelOrder);
        resp.setSign(sign(channelOrder));
        resp.setChannelTradeNumber("TN" + order.joloOrderId);
        return code(resp, OK, null);
    }

    private BaseResp checkOrder(CheckOrderReq req) {
        CheckOrderResp resp = new CheckOrderResp();
        Order order = orders.get(req.getJoloOrderId());
        if (order == null) {
            return code(resp, ORDER_NOT_EXIST, "订单不存在");
        }
        User user = users.get(order.usercode);
        resp.setBalance((int) balance(user));
        if (order.cancelled) {
            return code(resp, ORDER_FAILED, "订单已取消");
        }
        if (!order.paid) {
            return code(resp, ORDER_PAYING, "订单支付中");
        }
        // the result order for the game, signed with this stand-in's key
        String result = "{\"jolo_order_id\":\"" + order.joloOrderId + "\",\"game_code\":\"" + order.gameCode
                + "\",\"game_order_id\":\"" + order.gameOrderId + "\",\"user_code\":\"" + order.usercode
                + "\",\"amount\":\"" + order.amount + "\",\"real_amount\":\"" + order.realAmount
                + "\",\"pay_channel\":\"" + order.channel + "\",\"result_code\":200,\"result_msg\":\"支付成功\"}";
        resp.setOrderString(result);
        resp.setSign(sign(result));
        return code(resp, OK, null);
    }

    private BaseResp cancelOrder(CancelOrderReq req) {
        CancelOrderResp resp = new CancelOrderResp();
        User user = user(req);
        Order order = orders.get(req.getJoloOrderId());
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        if (order == null || !order.usercode.equals(user.getUsercode())) {
            return code(resp, ORDER_NOT_EXIST, "订单不存在");
        }
        if (order.paid) {
            return code(resp, ORDER_FAILED, "订单已支付");
        }
        order.cancelled = true;
        return code(resp, OK, null);
    }

    private BaseResp orderRecord(GetOrderRecordReq req) {
        GetOrderRecordResp resp = new GetOrderRecordResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        // payResultType 1: paid orders; 2: unpaid ones (not cancelled); newest first
        boolean paid = req.getPayResultType() == null || req.getPayResultType() == 1;
        List<OrderRecord> records = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.recharge && order.usercode.equals(user.getUsercode()) && order.paid == paid && !order.cancelled
                    && (req.getEndTime() == 0 || order.date <= req.getEndTime())) {
                OrderRecord record = new OrderRecord();
                record.setJoloOrderId(order.joloOrderId);
                record.setPayChannelName(order.channel);
                record.setGameCode(order.gameCode);
                record.setGameName(order.gameName);
                record.setProductName(order.productName);
                record.setRecordDetails(order.productName);
                record.setOrderDate(order.date);
                record.setAmount(order.amount);
                record.setRealAmount(order.realAmount);
                record.setDctGame("1");
                record.setDiscountAmount(order.amount - order.realAmount);
                record.setDeductionAmount(order.amount - order.realAmount);
                record.setPayResult((byte) (order.paid ? 1 : 2));
                record.setPayCloseDate(order.date + DAY);
                records.add(0, record);
            }
        }
        Page page = new Page();
        resp.setDirectOrderRecord(page(records, req.getPage(), page));
        resp.setPage(page);
        return code(resp, OK, null);
    }

    private BaseResp tradeRecord(GetTradeRecordReq req) {
        GetTradeRecordResp resp = new GetTradeRecordResp();
        User user = user(req);
        if (user == null) {
            return code(resp, NOT_LOGIN, "请先登录");
        }
        // paid orders (recordType 1) and recharges (2), newest first, 10 after the lastItemId the client has
        List<TradeRecord> records = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.paid && order.usercode.equals(user.getUsercode())) {
                TradeRecord record = new TradeRecord();
                record.setJoloOrderId(order.joloOrderId);
                record.setRecordType((byte) (order.recharge ? 2 : 1));
                record.setPayChannelName(order.channel);
                record.setGameCode(order.gameCode);
                record.setGameName(order.gameName);
                record.setOrderDate(order.date);
                record.setAmount(order.amount);
                record.setRealAmount(order.realAmount);
                record.setBalance((int) balance(user));
                record.setOrderStatus((byte) 1);
                record.setPayResult((byte) 1);
                record.setPayResultInfo("支付成功");
                records.add(0, record);
            }
        }
        int from = Math.min(records.size(), Math.max(0, req.getLastItemId()));
        int to = Math.min(records.size(), from + 10);
        resp.setTradeRecord(new ArrayList<>(records.subList(from, to)));
        resp.setIsLast((short) (to == records.size() ? 1 : 0));
        return code(resp, OK, null);
    }

    // helpers

    private static <R extends BaseResp> R code(R resp, int code, String msg) {
        resp.setResponseCode(code);
        resp.setResponseMsg(msg);
        return resp;
    }

    /** The caller: the account of its session, or of its usercode when it sends no session. */
    private User user(BaseReq req) {
        if (req.getSessionid() != null) {
            String usercode = sessions.get(req.getSessionid());
            return usercode == null ? null : users.get(usercode);
        }
        return req.getUsercode() == null ? null : users.get(req.getUsercode());
    }

    private User newUser(String name, String hash, String salt) {
        User user = copy(newAccount, User.class);
        user.setUsercode(String.valueOf(++ids));
        user.setUsername(name);
        user.setNickname(name);
        user.setPassword(hash);
        user.setSalt(salt);
        users.put(user.getUsercode(), user);
        return user;
    }

    /** A new session: {sessionid, the URL-encoded signature string, its signature}. */
    private String[] logIn(User user, String gameCode) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.getUsercode());
        String info = "{\"user_code\":\"" + user.getUsercode() + "\",\"user_name\":\"" + user.getUsername()
                + "\",\"session_id\":\"" + session + "\",\"game_code\":\"" + gameCode + "\",\"login_time\":"
                + System.currentTimeMillis() + "}";
        try {
            return new String[]{session, URLEncoder.encode(info, "UTF-8"), URLEncoder.encode(sign(info), "UTF-8")};
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean useSmsCode(String phone, int type, String code) {
        if (code != null && (type + ":" + code).equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private Order newOrder(User user, String channel, String orderString, boolean recharge) {
        Order order = new Order();
        order.joloOrderId = String.valueOf(System.currentTimeMillis()) + (++ids);
        order.usercode = user.getUsercode();
        order.channel = channel;
        order.recharge = recharge;
        order.date = System.currentTimeMillis();
        order.gameCode = json(orderString, "game_code");
        order.gameName = json(orderString, "game_name");
        order.gameOrderId = json(orderString, "game_order_id");
        order.productName = json(orderString, "product_name");
        String amount = json(orderString, "amount");
        order.amount = order.realAmount = amount == null || !amount.matches("\\d{1,9}") ? 0 : Integer.parseInt(amount);
        return order;
    }

    /** What the channel's pay SDK is handed (Alipay's order info, the trade number of the others). */
    private static String channelOrder(Order order) {
        return "out_trade_no=" + order.joloOrderId + "&total_amount=" + order.realAmount / 100.0 + "&subject=" + order.productName
                + "&channel=" + order.channel;
    }

    private boolean known(String channel) {
        for (PayChannel known : channels) {
            if (known.getPayChannelName().equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /** 0, or the code refusing a minor's payment (timeLimit 1): under 8 none; under 16 50 a time, 200 a month; under 18 100, 400. */
    private int minorLimit(User user, int realAmount) {
        int age = age(user.getBirthday());
        if (user.getTimeLimit() == null || user.getTimeLimit() != 1 || age < 0 || age >= 18) {
            return 0;
        }
        if (age < 8 || realAmount > (age < 16 ? 5000 : 10000)) {
            return MINOR_SINGLE_LIMIT;
        }
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        int spent = 0;
        for (Order order : orders.values()) {
            if (order.paid && order.usercode.equals(user.getUsercode()) && order.date >= month.getTimeInMillis()) {
                spent += order.realAmount;
            }
        }
        return spent + realAmount > (age < 16 ? 20000 : 40000) ? MINOR_MONTH_LIMIT : 0;
    }

    private static int age(String birthday) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    /** The birthday (yyyy-MM-dd) of a valid 18-digit mainland ID card number (GB 11643 check digit), else null. */
    private static String idCardBirthday(String card) {
        if (!card.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
            return null;
        }
        try {
            SimpleDateFormat digits = new SimpleDateFormat("yyyyMMdd");
            digits.setLenient(false);
            java.util.Date born = digits.parse(card.substring(6, 14));
            return born.getTime() > System.currentTimeMillis() ? null : new SimpleDateFormat("yyyy-MM-dd").format(born);
        } catch (ParseException e) {
            return null;
        }
    }

    private String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean verify(String content, String sign, String publicKey) {
        if (content == null || sign == null || publicKey == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** The value of key in a flat JSON object (string or number), or null. */
    private static String json(String json, String key) {
        Matcher value = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|[-\\d.]+)").matcher(json == null ? "" : json);
        return !value.find() ? null : value.group(2) != null ? value.group(2) : value.group(1);
    }

    private static long balance(User user) {
        return user.getCurrency() == null ? 0 : user.getCurrency();
    }

    private List<CouponNumber> coupons(String usercode) {
        return userCoupons.computeIfAbsent(usercode, k -> new ArrayList<>());
    }

    private List<GameQuestion> questions(String usercode) {
        return questions.computeIfAbsent(usercode, k -> new ArrayList<>());
    }

    private int received(User user, Coupon coupon) {
        int count = 0;
        for (CouponNumber mine : coupons(user.getUsercode())) {
            count += mine.getCouponCode().equals(coupon.getCouponCode()) ? 1 : 0;
        }
        return count;
    }

    private static boolean usable(CouponNumber coupon) {
        return coupon.getCouponStatus() == 1 && (coupon.getCouponValidEndTime() == null || coupon.getCouponValidEndTime() > System.currentTimeMillis());
    }

    private static boolean forGame(CouponNumber coupon, String gameCode) {
        return coupon.getGameCode() == null || coupon.getGameCode().equals(gameCode);
    }

    private GameGift findGift(String code) {
        for (GameGift gift : gifts) {
            if (gift.getGameGiftCode().equals(code)) {
                return gift;
            }
        }
        return null;
    }

    /** The gift as user sees it: status 2 and its goods code once got, else 1 can get, 3 expired, 4 all given out. */
    private GameGift gift(GameGift gift, User user) {
        GameGift seen = copy(gift, GameGift.class);
        String goods = user == null ? null : userGifts.getOrDefault(user.getUsercode(), Collections.emptyMap()).get(gift.getGameGiftCode());
        seen.setGameGiftGoodsCode(goods);
        seen.setGameGiftStatus((byte) (goods != null ? 2 : gift.getGameGiftEndTime() < System.currentTimeMillis() ? 3
                : gift.getGameGiftGoodsRemainNum() <= 0 ? 4 : 1));
        return seen;
    }

    /** One page (pageIndex from 1) of all; answer gets the page's index, size, count and the item count. */
    private static <T> ArrayList<T> page(List<T> all, Page asked, Page answer) {
        int size = asked == null || asked.getPageSize() == null || asked.getPageSize() <= 0 ? 10 : asked.getPageSize();
        int index = asked == null || asked.getPageIndex() == null || asked.getPageIndex() < 1 ? 1 : asked.getPageIndex();
        answer.setPageIndex(index);
        answer.setPageSize(size);
        answer.setPageCount((all.size() + size - 1) / size);
        answer.setPageItemCount(all.size());
        return new ArrayList<>(all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size)));
    }

    /** A new type filled with the same-named, same-typed fields of from. */
    private static <T> T copy(Object from, Class<T> type) {
        try {
            T to = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Field source = field(from.getClass(), field.getName());
                    if (!Modifier.isStatic(field.getModifiers()) && source != null && source.getType() == field.getType()) {
                        field.setAccessible(true);
                        field.set(to, source.get(from));
                    }
                }
            }
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** bean with its fields set from "name=value" strings (String, Integer, Short, Byte, Long and their primitives). */
    private static <T> T fill(T bean, Map<String, String> values) throws IOException {
        for (Map.Entry<String, String> value : values.entrySet()) {
            Field field = field(bean.getClass(), value.getKey());
            if (field == null) {
                throw new IOException("no field " + value.getKey() + " in " + bean.getClass().getSimpleName());
            }
            Class<?> type = field.getType();
            String text = value.getValue();
            try {
                field.set(bean, type == String.class ? text
                        : type == Integer.class || type == int.class ? Integer.valueOf(text)
                        : type == Short.class || type == short.class ? Short.valueOf(text)
                        : type == Byte.class || type == byte.class ? Byte.valueOf(text)
                        : (Object) Long.valueOf(text));
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        }
        return bean;
    }

    /** Reads the seed: one record a line, "kind name=value; name=value", names being the kind's bean fields. */
    private void seed(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String kind = line.split(" ", 2)[0];
            Map<String, String> values = new LinkedHashMap<>();
            for (String pair : line.substring(kind.length()).split(";")) {
                if (pair.contains("=")) {
                    values.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
                }
            }
            switch (kind) {
                case "account":
                    // the password is given in plain and kept as the SDK's salted hash
                    String password = values.remove("password");
                    User user = fill(copy(newAccount, User.class), values);
                    user.setSalt(UUID.randomUUID().toString());
                    user.setPassword(SHA256Util.sha_password_text_by_salt(password, user.getSalt()));
                    users.put(user.getUsercode(), user);
                    ids = Math.max(ids, Long.parseLong(user.getUsercode()));
                    break;
                case "newaccount":
                    newAccount = fill(new User(), values);
                    break;
                case "channel":
                    channels.add(fill(new PayChannel(), values));
                    break;
                case "contact":
                    contactConfig = fill(new ContactConfig(), values);
                    break;
                case "sdkconfig":
                    sdkConfig = fill(new SdkConfig(), values);
                    break;
                case "gbao":
                    gbaoPayConfig = Byte.valueOf(values.get("gbaoPayConfig"));
                    break;
                case "basic":
                    basic = fill(new GetWebGameBasicResp(), values);
                    break;
                case "sdkad":
                    sdkAds.add(fill(new SdkAd(), values));
                    break;
                case "coupon":
                    coupons.add(fill(new Coupon(), values));
                    break;
                case "gift":
                    gifts.add(fill(new GameGift(), values));
                    break;
                case "message":
                    messages.add(fill(new UserMsg(), values));
                    break;
                case "faq":
                    faqs.add(fill(new GameQuestion(), values));
                    break;
                case "question":
                    questions(values.remove("usercode")).add(fill(new GameQuestion(), values));
                    break;
                default:
                    throw new IOException("unknown seed record " + kind);
            }
        }
    }
}
