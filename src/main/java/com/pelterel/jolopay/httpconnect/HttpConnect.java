/*
 * Wraps the pay server's endpoints as static blocking calls that each take the session fields of
 * an OrderBean, fill a request bean and hand it to postMethod. postMethod TLV-encodes the bean,
 * POSTs it to the pay host plus the endpoint name, and decodes a 200 reply into the response class
 * the caller passes. It gunzips the reply first when the server marks it as gzip. All network work
 * runs on the calling thread, with up to a minute for each timeout, so callers such as PayOrder
 * run these methods off the main thread. The methods differ in what they return when the server
 * answers with a code other than 200.
 */
package com.pelterel.jolopay.httpconnect;

import android.util.Log;

import com.pelterel.account.net.JoloX509TrustManager;
import com.pelterel.account.util.JoloAccoutUtil;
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
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpConnect {

    private static final String GZIP_ENCODING = "gzip";
    /**
     * Used as both the connect timeout and the read timeout in postMethod, in milliseconds, so one
     * request can hold its thread for about a minute in each phase.
     */
    private static final int MAX_TIMEOUT_TIME = 60000;
    private static String TAG = "HttpConnect";
    /**
     * Sent as the recharge type only when recharge is called with isCharge true; otherwise the
     * request leaves that field as the bean sets it.
     */
    private static Byte TICKETRE_CHARGETYPE = 2;
    private static int RETRY_TIME = 3;
    private static final int TIMEOUT_CONNECTION = 20000;
    private static final int TIMEOUT_SOCKET = 15000;

    /**
     * Returns the decoded response bean, or null when encoding, SSL setup, connecting, a status
     * other than 200 or decoding fails, so callers cannot tell these causes apart. The result is
     * built for resultClass, and each caller casts it back to that same class.
     */
    private static Object postMethod(Object req, String url, Class<?> resultClass) {
        // The bean is encoded using a context made for its runtime class, so req must not be null.
        // The resulting byte chunks are joined into one body, whose length is then sent as
        // Content-Length.
        BeanTLVEncoder encoder = new BeanTLVEncoder();
        List<byte[]> bodyData = encoder.encode(req,
                encoder.getEncodeContextFactory().createEncodeContext(req.getClass(), null));
        byte[] packageBody = ByteUtils.union(bodyData);

        try {
            final int RESPONSE_SUCCESS = 200;

            // The SSL context and socket factory are rebuilt on every call, before the branch on
            // the URL, and are installed only on the HttpsURLConnection below.
            TrustManager[] xtmArray = new TrustManager[] { new JoloX509TrustManager() };
            SSLContext sslContext = null; // 获得SSLContext 协议
            sslContext = SSLContext.getInstance("SSL");
            // 初始化
            sslContext.init(null, xtmArray, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Logs the full endpoint URL at error level on every request.
            Log.e("url", "url==" + url);

            if ("https".equals(url)) {

                URL postUrl = new URL(url);
                HttpsURLConnection httpsConn = (HttpsURLConnection) postUrl.openConnection();

                httpsConn.setSSLSocketFactory(sslSocketFactory);

                // The HTTPS branch configures a POST with input and output enabled and no caching,
                // and sends the TLV body as application/x-tar while asking for a gzip reply.
                httpsConn.setReadTimeout(MAX_TIMEOUT_TIME);
                httpsConn.setConnectTimeout(MAX_TIMEOUT_TIME);
                httpsConn.setRequestMethod("POST");
                httpsConn.setDoInput(true);
                httpsConn.setDoOutput(true);
                httpsConn.setUseCaches(false);
                httpsConn.setRequestProperty("Content-Type", "application/x-tar");
                httpsConn.setRequestProperty("Content-Length", String.valueOf(packageBody.length));
                httpsConn.setRequestProperty("Accept-Encoding", "gzip");
                httpsConn.setRequestProperty("Connection", "Keep-Alive");
                httpsConn.setRequestProperty("Charset", "UTF-8");

                // The body is written and the stream closed before the response is read. For an
                // HTTP error status, getInputStream throws, and the catch below turns that into a
                // null result.
                OutputStream outStream = httpsConn.getOutputStream();
                outStream.write(packageBody);
                outStream.flush();
                outStream.close();
                InputStream is = httpsConn.getInputStream();

                // Only status 200 is decoded. Any other status that does not throw skips this
                // block, and the method ends in the final return null.
                if (RESPONSE_SUCCESS == httpsConn.getResponseCode()) {
                    String contentEncoding = httpsConn.getContentEncoding();
                    // The Content-Encoding header is compared without regard to case, so "gzip"
                    // and "GZIP" both select the decompressing path. A missing header means the
                    // body is read as is.
                    boolean isGzip = (contentEncoding != null && contentEncoding
                            .equalsIgnoreCase(GZIP_ENCODING) ? true
                            : false);
                    if (isGzip) {
                        GZIPInputStream gzipis = new GZIPInputStream(is);

                        // 建立一个byte数组用于存储每次读取的内容
                        byte[] buffer = new byte[1024];
                        // 每次读取的字节长度
                        int length = 0;
                        // 创建ByteArrayOutputStream对象
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        // Reads 1024-byte chunks until end of stream, so the whole reply is held
                        // in memory before decoding starts.
                        while ((length = gzipis.read(buffer)) != -1) {
                            bos.write(buffer, 0, length);
                        }
                        // byte[] 里存放从服务器返回的内容
                        BeanTLVDecoder decoder = new BeanTLVDecoder();
                        // The decoder gets the byte count and the bytes, plus a context for
                        // resultClass, so the object it returns matches the cast in the calling
                        // endpoint method.
                        return decoder.decode(bos.toByteArray().length,
                                bos.toByteArray(), decoder.getDecodeContextFactory()
                                        .createDecodeContext(resultClass, null));
                    } else {
                        // 建立一个byte数组用于存储每次读取的内容
                        byte[] buffer = new byte[1024];
                        // 每次读取的字节长度
                        int length = 0;
                        // 创建ByteArrayOutputStream对象
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        // 循环每次读取一个byte数组长度
                        while ((length = is.read(buffer)) != -1) {
                            // 把这次生成的byte数组写到ByteArrayOutputStream指定的位置
                            bos.write(buffer, 0, length);
                        }
                        // byte[] 里存放从服务器返回的内容
                        BeanTLVDecoder decoder = new BeanTLVDecoder();
                        // The uncompressed reply is decoded the same way as the gzip one, from the
                        // raw bytes.
                        return decoder.decode(bos.toByteArray().length,
                                bos.toByteArray(), decoder.getDecodeContextFactory()
                                        .createDecodeContext(resultClass, null));
                    }
                }
            } else {

                // The plain branch repeats the same request setup, body write, status check and
                // decoding as the HTTPS branch, without setting a socket factory.
                URL postUrl = new URL(url);
                HttpURLConnection httpConn = (HttpURLConnection) postUrl.openConnection();

                httpConn.setReadTimeout(MAX_TIMEOUT_TIME);
                httpConn.setConnectTimeout(MAX_TIMEOUT_TIME);
                httpConn.setRequestMethod("POST");
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                httpConn.setUseCaches(false);
                httpConn.setRequestProperty("Content-Type", "application/x-tar");
                httpConn.setRequestProperty("Content-Length", String.valueOf(packageBody.length));
                httpConn.setRequestProperty("Accept-Encoding", "gzip");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Charset", "UTF-8");

                OutputStream outStream = httpConn.getOutputStream();
                outStream.write(packageBody);
                outStream.flush();
                outStream.close();
                InputStream is = httpConn.getInputStream();
                // Status 200 is again the only case that returns a decoded bean here.
                if (RESPONSE_SUCCESS == httpConn.getResponseCode()) {
                    String contentEncoding = httpConn.getContentEncoding();
                    boolean isGzip = (contentEncoding != null && contentEncoding
                            .equalsIgnoreCase(GZIP_ENCODING) ? true
                            : false);
                    if (isGzip) {
                        GZIPInputStream gzipis = new GZIPInputStream(is);

                        // 建立一个byte数组用于存储每次读取的内容
                        byte[] buffer = new byte[1024];
                        // 每次读取的字节长度
                        int length = 0;
                        // 创建ByteArrayOutputStream对象
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        while ((length = gzipis.read(buffer)) != -1) {
                            bos.write(buffer, 0, length);
                        }
                        // byte[] 里存放从服务器返回的内容
                        BeanTLVDecoder decoder = new BeanTLVDecoder();
                        return decoder.decode(bos.toByteArray().length,
                                bos.toByteArray(), decoder.getDecodeContextFactory()
                                        .createDecodeContext(resultClass, null));
                    } else {
                        // 建立一个byte数组用于存储每次读取的内容
                        byte[] buffer = new byte[1024];
                        // 每次读取的字节长度
                        int length = 0;
                        // 创建ByteArrayOutputStream对象
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        // 循环每次读取一个byte数组长度
                        while ((length = is.read(buffer)) != -1) {
                            // 把这次生成的byte数组写到ByteArrayOutputStream指定的位置
                            bos.write(buffer, 0, length);
                        }
                        // byte[] 里存放从服务器返回的内容
                        BeanTLVDecoder decoder = new BeanTLVDecoder();
                        return decoder.decode(bos.toByteArray().length,
                                bos.toByteArray(), decoder.getDecodeContextFactory()
                                        .createDecodeContext(resultClass, null));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("异常" + e.toString());
            e.printStackTrace();
        }

        // Reached after any exception and after any non-200 status that did not throw.
        return null;
    }

    /**
     * Returns the channel list on code 200, an empty list when that reply carries no list, and
     * null on every other outcome. A null result therefore always means failure.
     */
    public static ArrayList<PayChannel> getPayChannels(OrderBean orderbean, Integer PaySdkType) {
        final String METHOD_NAME = "getPayChannels";
        GetPayChannelsReq req = new GetPayChannelsReq();
        // A fixed SDK version number is sent with every channel query.
        req.setPaySdkVerInt(11);
        req.setUserAgent(orderbean.ua);
        req.setUsercode(orderbean.usercode);
        req.setSessionid(orderbean.sessionid);
        req.setPaySdkType(PaySdkType);

        // The endpoint name is joined directly onto the host string, so any path separator must
        // already end that string. For example, host "h/" gives "h/getPayChannels".
        GetPayChannelsResp resp = (GetPayChannelsResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, GetPayChannelsResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            ArrayList<PayChannel> channels = resp.getPayChannelList();

            // Turning a missing list into an empty one keeps a successful empty result distinct
            // from the null that signals failure.
            if (channels == null) {
                channels = new ArrayList<PayChannel>();
            }
            SLog.i(TAG, "getPayChannels channels= " + channels);
            return channels;
        } else if (resp != null) {
            SLog.i(TAG, "getPayChannels-->resp.getResponseMsg() = " + resp.getResponseMsg());
            SLog.i(TAG, "getPayChannels-->resp.getResponseCode() = " + resp.getResponseCode());
        }
        SLog.i(TAG, "getPayChannels-->getPayChannels fail");
        return null;
    }

    /**
     * Returns the response whatever its code, and null only when postMethod failed, so callers
     * must check the response code themselves before using the order details.
     */
    public static GetOrderDetailsResp getGoodsInfo(OrderBean orderbean) {
        final String METHOD_NAME = "getOrderDetail";
        GetOrderDetailsReq req = new GetOrderDetailsReq();
        req.setGameCode(orderbean.gamecode);
        req.setUserAgent(orderbean.ua);
        req.setUsercode(orderbean.usercode);
        req.setSessionid(orderbean.sessionid);
        // The amount comes from the OrderBean, unlike directPay and recharge, where the caller
        // passes it.
        req.setAmount(orderbean.amount);

        GetOrderDetailsResp resp = (GetOrderDetailsResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, GetOrderDetailsResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "getGoodsInfo-->resp.getOrderDetails()" + resp.getOrderDetails());
        } else {
            if (resp != null) {
                SLog.i(TAG, "getGoodsInfo-->resp.getResponseMsg() = " + resp.getResponseMsg());
                SLog.i(TAG, "getGoodsInfo-->resp.getResponseCode() = " + resp.getResponseCode());
            }
            SLog.i(TAG, "getGoodsInfo-->getPayChannels fail");
        }
        return resp;
    }

    /**
     * sdk添加验证订单状态接口
     */
    public static CheckOrderResp checkPayOrder(OrderBean orderbean, String jolOrderId) {
        // Asks the server for the state of an order by its pay-system order id. The response comes
        // back unchanged whatever its code, so the caller must check the code before trusting the
        // order string and signature.
        final String METHOD_NAME = "checkOrder";
        CheckOrderReq req = new CheckOrderReq();
        req.setUserAgent(orderbean.ua);
        req.setUsercode(orderbean.usercode);
        req.setSessionid(orderbean.sessionid);
        req.setJoloOrderId(jolOrderId);

        CheckOrderResp resp = (CheckOrderResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, CheckOrderResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "checkPayOrder-->resp getOrderResultString= " + resp.getOrderString());
            SLog.i(TAG, "checkPayOrder-->resp.getSign() = " + resp.getSign());
            SLog.i(TAG, "checkPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
        } else if (resp != null) {
            SLog.i(TAG, "checkPayOrder-->resp.getResponseCode() = " + resp.getResponseCode());
            SLog.i(TAG, "checkPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
        }
        // Null only when the request itself failed.
        return resp;
    }

    /**
     * @category 获取用户积分和乐点
     * @param orderbean
     */
    public static GetPayAccountResp getAccount(OrderBean orderbean) {
        // Returns the account response only for code 200. Any other code, a missing code or a
        // failed request all give null, so a non-null result always has code 200.
        final String METHOD_NAME = "getPayAccount";
        GetPayAccountReq req = new GetPayAccountReq();
        req.setUserAgent(orderbean.ua);
        req.setSessionid(orderbean.sessionid);
        req.setUsercode(orderbean.usercode);

        GetPayAccountResp resp = (GetPayAccountResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, GetPayAccountResp.class);
        // This is the one endpoint here that checks the response code for null before unboxing it.
        if (resp != null && resp.getResponseCode() != null
                && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "PayAccount = " + resp.getPayAccount());
            // The account object can still be null on a 200 reply, so callers of getAccount must
            // check getPayAccount() before using it.
            if (resp.getPayAccount() != null) {
                SLog.i(TAG, "gbao = " + resp.getPayAccount().getBalance());
            }
        } else {
            if (resp != null) {
                SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
            }
            // Failure replies are dropped here, so the server's message never reaches the caller.
            return null;
        }
        return resp;
    }

    /**
     * @category 直接支付下单
     * @param orderbean
     */
    public static DirectPayResp directPay(OrderBean orderbean, String payChannelId, String orderString,
            String sign, String cardNo, String cardPwd, int amount, String ticketNum,
            String couponNum) {
        // Every field of the direct payment, including card number, card password, ticket and
        // coupon numbers, is passed straight from the arguments into the request. Only the session
        // fields and the game code come from the OrderBean.
        final String METHOD_NAME = "directpay";
        DirectPayReq req = new DirectPayReq();
        req.setUserAgent(orderbean.ua);
        req.setSessionid(orderbean.sessionid);
        req.setUsercode(orderbean.usercode);
        req.setPayChannel(payChannelId);
        req.setOrderString(orderString);
        req.setSign(sign);
        req.setAmount(amount);
        req.setCardNo(cardNo);
        req.setCardPwd(cardPwd);
        req.setGameCode(orderbean.gamecode);
        req.setTicketNumber(ticketNum);
        req.setCouponNumber(couponNum);

        DirectPayResp resp = (DirectPayResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, DirectPayResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "JoloOrderId = " + resp.getJoloOrderId());
        } else {
            if (resp != null) {
                SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
            }
            // The failed response goes back to the caller just as a success would, so callers tell
            // the two apart by the response code.
            return resp;

        }
        return resp;
    }

    /**
     * @category 乐点充值下单
     * @param orderbean
     */
    public static RechargeResp recharge(OrderBean orderbean, String payChannelId,
            String orderString, String cardNo, String cardPwd, int amount, boolean isCharge) {
        // Like directPay, but the request carries no sign, game code, ticket or coupon. A failed
        // response is still returned, not replaced by null.
        final String METHOD_NAME = "recharge";
        RechargeReq req = new RechargeReq();
        req.setUserAgent(orderbean.ua);
        req.setSessionid(orderbean.sessionid);
        req.setUsercode(orderbean.usercode);
        req.setPayChannel(payChannelId);
        req.setOrderString(orderString);
        req.setAmount(amount);
        req.setCardNo(cardNo);
        req.setCardPwd(cardPwd);
        // With isCharge false, the recharge type is never set on the request.
        if (isCharge) {
            req.setRechargeType(TICKETRE_CHARGETYPE);
        }

        RechargeResp resp = (RechargeResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, RechargeResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "JoloOrderId = " + resp.getJoloOrderId());

        } else {

            if (resp != null) {
                SLog.i(TAG, "ResponseMsg = " + resp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + resp.getResponseCode());
            }
        }
        // Null only when postMethod failed. Callers must read the response code to judge success.
        return resp;

    }

    /**
     * @category 点卷充值下单
     * @param orderbean
     */
    public static BuyGameTicketResp TicketRecharge(OrderBean orderbean, String payChannelId,
            String orderString, String cardNo, String cardPwd, int amount, String ticketcode) {
        // Buys a game ticket through the pay host. The response is returned unchecked, and only
        // its code is printed.
        final String METHOD_NAME = "buygameticket";
        BuyGameTicketReq req = new BuyGameTicketReq();
        req.setUserAgent(orderbean.ua);
        req.setSessionid(orderbean.sessionid);
        req.setUsercode(orderbean.usercode);
        req.setPayChannel(payChannelId);
        req.setOrderString(orderString);
        req.setAmount(amount);
        req.setCardNo(cardNo);
        req.setCardPwd(cardPwd);
        // The game code is read from the account utility, not from the OrderBean, so the order's
        // own gamecode has no effect on this request.
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setTicketCode(ticketcode);
        BuyGameTicketResp resp = (BuyGameTicketResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, BuyGameTicketResp.class);
        // The code goes to stderr, not to SLog, and nothing here acts on its value.
        if (resp != null) {
            System.err.println("响应吗" + resp.getResponseCode());
        }

        return resp;

    }

    /**
     * Creates a pay order for the chosen channel, using the signed order string the caller
     * supplies. It returns the response only when the code is 200, and null otherwise.
     */
    public static PayOrderResp getPayOrder(OrderBean orderbean, String payChannelId,
            String orderString, String sign) {
        final String METHOD_NAME = "payOrder";
        PayOrderReq req = new PayOrderReq();
        req.setUserAgent(orderbean.ua);
        req.setUsercode(orderbean.usercode);
        req.setSessionid(orderbean.sessionid);
        req.setPayChannel(payChannelId);
        req.setOrderString(orderString);
        req.setSign(sign);
        // Card number and password are sent as empty strings, not left unset.
        req.setCardNo("");
        req.setCardPwd("");
        // The amount comes from the OrderBean.
        req.setAmount(orderbean.amount);

        PayOrderResp resp = (PayOrderResp) postMethod(req, NetworkDef.getJoloPushURL()
                + METHOD_NAME, PayOrderResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "getPayOrder-->resp orderid= " + resp.getJoloOrderId());
            SLog.i(TAG, "getPayOrder-->resp orderstring= " + resp.getOrderString());
            SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
        } else if (resp != null) {
            SLog.i(TAG, "getPayOrder-->resp.getResponseCode() = " + resp.getResponseCode());
            SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
            // A reply with any code other than 200 is replaced by null, so PayOrder treats a
            // server refusal and a network failure alike.
            resp = null;
        }
        return resp;
    }
}
