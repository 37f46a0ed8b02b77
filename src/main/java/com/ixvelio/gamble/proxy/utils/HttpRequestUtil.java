package com.ixvelio.gamble.proxy.utils;

import android.content.Context;

import com.ixvelio.gamble.proxy.beans.RequestBean;
import com.ixvelio.gamble.proxy.beans.ResponseBean;
import com.ixvelio.gamble.proxy.callbacks.IConnectionListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * @description: 发起http请求的工具类
 */
public class HttpRequestUtil {
    public final static int NO_ERROR_CODE = 0;
    public final static String GET_METHOD = "GET";
    public final static String POST_METHOD = "POST";

    /**
     * 直接通过网络连接(同步)获取响应数据
     * 注意：该方法会阻塞当前线程!!!
     * 请在子线程中调用
     * @param interPath 要连接的接口相对路径
     * @param paramMap  参数Map
     */
    public static <T extends ResponseBean> void get2(Context context, String interPath, Map<String, String> paramMap, Class<T> classOfT, final IConnectionListener connectionListener) {
        // 拼凑请求URL
        RequestBean request = new RequestBean(GET_METHOD, interPath, paramMap);
        // 执行请求操作
        final String response = executeRequest(request);
        // This blocks the calling thread and calls the listener on that same thread. Any failure
        // or non-200 status arrives here as null and becomes onFail.
        if (response != null)
            connectionListener.onSuccess(GSONUtil.convertToModel(response, classOfT));
        else
            connectionListener.onFail("Connection exception!");
    }

    /**
     * 请求数据-GET
     * @param interPath 要连接的接口相对路径
     * @param paramMap  参数Map
     */
    public static <T extends ResponseBean> void getAsync(final Context context, final String interPath, final Map<String, String> paramMap, final Class<T> classOfT, final IConnectionListener connectionListener) {
        // 新建一个子线程来做网络连接
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 拼凑请求URL
                RequestBean request = new RequestBean(GET_METHOD, interPath, paramMap);

                // 执行请求操作
                final String response = executeRequest(request);
                // The request runs inside the pool task, and the listener call is handed on
                // separately through postToMain.
                ThreadPoolUtil.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null)
                            connectionListener.onSuccess(GSONUtil.convertToModel(response, classOfT));
                        else
                            connectionListener.onFail("Connection exception!");
                    }
                });
            }
        });
    }

    /**
     * 请求数据-POST
     * @param context   用于获取公共参数
     * @param interPath 要连接的接口相对路径
     * @param paramMap  参数Map
     */
    public static <T extends ResponseBean> void post(final Context context, final String interPath, final Map<String, String> paramMap, final Class<T> classOfT, final IConnectionListener connectionListener) {
        // Common fields are written into the caller's own map, serialized to JSON and logged in
        // plain form. ApiRequestSigner.buildParams then turns that JSON into the fields actually
        // posted.
        String noEncryptionStr = GSONUtil.convertToString(buildCommonParams(context, paramMap));
        LogUtil.i("Gamble_Net", "连接 " + interPath + " 的未加密参数: " + noEncryptionStr);
        // 拼凑请求URL
        RequestBean request = new RequestBean(POST_METHOD, interPath, ApiRequestSigner.buildParams(noEncryptionStr));

        // 执行请求操作
        String response = executeRequest(request);
        // Like get2, this blocks and calls the listener on the calling thread.
        if (response != null)
            connectionListener.onSuccess(GSONUtil.convertToModel(response, classOfT));
        else
            connectionListener.onFail("Connection exception!");
    }

    /**
     * 发起请求数据-POST(异步)
     * @param context   用于获取公共参数
     * @param interPath 要连接的接口相对路径
     * @param paramMap  参数Map
     */
    public static <T extends ResponseBean> void postAsync(final Context context, final String interPath, final Map<String, String> paramMap, final Class<T> classOfT, final IConnectionListener connectionListener) {
        // The JSON is built before the pool task starts, so buildCommonParams and its device
        // lookups run on the calling thread.
        final String noEncryptionStr = GSONUtil.convertToString(buildCommonParams(context, paramMap));
        LogUtil.i("Gamble_Net", "连接 " + interPath + " 的未加密参数: " + noEncryptionStr);
        // 新建一个子线程来做网络连接
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 拼凑请求URL
                RequestBean request = new RequestBean(POST_METHOD, interPath, ApiRequestSigner.buildParams(noEncryptionStr));
                // 执行请求操作
                final String response = executeRequest(request);
                ThreadPoolUtil.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null)
                            connectionListener.onSuccess(GSONUtil.convertToModel(response, classOfT));
                        else
                            connectionListener.onFail("Connection exception!");
                    }
                });
            }
        });
    }

    /**
     * 连接并请求数据
     * @param request 请求对象
     * @return 响应的数据
     */
    private static String executeRequest(RequestBean request) {

        // 相关输出输入流声明
        HttpURLConnection connection = null;
        OutputStream outStream = null;
        InputStream inputStream = null;
        try {
            // 初始化网络连接相关参数
            StringBuilder urlBuilder = new StringBuilder(request.getUrl());
            // Keys and values are appended without URL-encoding, so callers must pass values that
            // are already URL-safe.
            if (request.getRequestMethod().equals(GET_METHOD) && request.getParams() != null) {
                if (urlBuilder.indexOf("?") == -1)
                    urlBuilder.append("?");
                for (String key : request.getParams().keySet()) {
                    // '&' is added unless the URL currently ends in '?'. For example, "a" becomes
                    // "a?x=1" and then "a?x=1&y=2"; "a?z=0" becomes "a?z=0&x=1".
                    if (urlBuilder.indexOf("?") != urlBuilder.length() - 1)
                        urlBuilder.append("&");
                    urlBuilder.append(key + "=" + request.getParams().get(key));
                }
            }
            URL url = new URL(urlBuilder.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setRequestProperty("Accept-Charset", request.getAcceptCharset());
            connection.setRequestProperty("contentType", request.getContentType());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);

            // Only GET and POST are accepted. Any other method throws below and the request
            // returns null.
            if (request.getRequestMethod().equals(GET_METHOD)) {
                connection.setDoOutput(false);
                connection.setRequestMethod(HttpRequestUtil.GET_METHOD);
            } else if (request.getRequestMethod().equals(POST_METHOD)) {
                connection.setDoOutput(true);
                connection.setRequestMethod(POST_METHOD);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (request.getParams() != null) {
                    StringBuilder params = new StringBuilder();
                    for (String key : request.getParams().keySet()) {
                        // Every pair gets a trailing '&' and the last one is removed after the
                        // loop, so "a=1&b=2&" is sent as "a=1&b=2".
                        params.append(key + "=" + request.getParams().get(key) + "&");
                    }
                    if (params.lastIndexOf("&") == params.length() - 1)
                        params.deleteCharAt(params.length() - 1);
                    LogUtil.i("Gamble_Net", "Connection to " + request.getUrl() + " post params: " + params);
                    outStream = connection.getOutputStream();
                    outStream.write(params.toString().getBytes());
                    outStream.flush();
                }
            } else
                throw new Exception("Illegal connect method...");

            // getResponseCode performs the exchange. Only 200 counts as success; every other
            // status, including other 2xx codes, returns null.
            int resCode = connection.getResponseCode();
            LogUtil.i("Gamble_Net", "Connection response code is: " + resCode);
            String errorReason = "";
            if (resCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                StringBuffer sb = new StringBuffer();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across 1024-byte reads still decodes correctly.
                while ((len = inputStream.read(b)) > 0) {
                    bytes.write(b, 0, len);
                }
                sb.append(bytes.toString("UTF-8"));
                LogUtil.i("Gamble_Net", "Connection to " + request.getUrl() + " response is: " + sb.toString());
                // Exceptions thrown inside parseResponse are caught below and also turn the result
                // into null.
                return parseResponse(sb.toString(), request.getRequestMethod());
            } else
                errorReason = String.valueOf(connection.getResponseCode());
            LogUtil.e("Gamble_Net", "Do connect fail! This is the reason: " + errorReason);
            return null;
        } catch (Exception e) {
            LogUtil.e("Gamble_Net", "Do connect fail! This is the reason: " + e.toString());
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other and disconnects.
            try {
                if (outStream != null)
                    outStream.close();
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * 构造公共参数
     * @param parameter 请求参数
     * @return 添加完公共参数的数据
     */
    public static Map<String, String> buildCommonParams(Context context, Map<String, String> parameter) {

        // A caller-supplied game_id is kept, but every other common key overwrites the caller's
        // value. The map must be non-null and mutable, and the same instance is returned. tf_id
        // falls back to "0" when Gamble_TFID is absent.
        if (!parameter.containsKey("game_id"))
            parameter.put("game_id", ConfigReaderUtil.getSDKParam("Gamble_GameID"));

        // 游戏名称
        parameter.put("game_name", ConfigReaderUtil.getSDKParam("Gamble_GameName"));

        // 接入包id
        parameter.put("from_id", ConfigReaderUtil.getSDKParam("Gamble_PackageID"));

        // SDK版本号
        parameter.put("version", ConfigReaderUtil.sdkVersion);
        parameter.put("version_int", ConfigReaderUtil.sdkVersionInt);

        // 游戏版本号
        parameter.put("game_version", GameInfoUtil.getGameVersion(context));

        // IMEI
        parameter.put("imei", PhoneInfoUtil.getInstance(context).IMEI);

        parameter.put("mac", PhoneInfoUtil.getInstance(context).mac);

        // 设备详细信息
        parameter.put("deviceId", PhoneInfoUtil.getInstance(context).deviceInfo);

        parameter.put("utma", PhoneInfoUtil.getInstance(context).utma);

        // 屏幕高宽数据
        parameter.put("screen", PhoneInfoUtil.getInstance(context).resolution);

        // 手机型号
        parameter.put("model", PhoneInfoUtil.model);
        parameter.put("brand", PhoneInfoUtil.brand);

        // 客户端类型
        parameter.put("os", "1");
        //  ANDROID API 等级
        parameter.put("os_api", String.valueOf(PhoneInfoUtil.getInstance(context).androidLevel));
        // ANDROID 版本号
        parameter.put("os_version", PhoneInfoUtil.getInstance(context).androidVersion);

        // 是否模拟器数据
        parameter.put("simulator", PhoneInfoUtil.getInstance(context).isEmulator);
        // 是否root
        parameter.put("isroot", PhoneInfoUtil.getInstance(context).isRoot);

        // 序列号
        parameter.put("serial", PhoneInfoUtil.getInstance(context).serial);
        parameter.put("serial_number", PhoneInfoUtil.getInstance(context).serialNumber);

        // IMSI
        parameter.put("imsi", PhoneInfoUtil.getInstance(context).IMSI);

        // android id
        parameter.put("android_id", PhoneInfoUtil.getInstance(context).android_Id);

        // 网络类型
        parameter.put("net", PhoneInfoUtil.getInstance(context).getNetWorkType());
        // 运营商代码
        parameter.put("operators", PhoneInfoUtil.getInstance(context).operatorCodeStr);
        // 定位数据
        parameter.put("location", PhoneInfoUtil.getInstance(context).getLocation());
        // uuid
        parameter.put("local_uuid", PhoneInfoUtil.getInstance(context).uuidStr);
        // TF账号id
        if (ConfigReaderUtil.getSDKParam("Gamble_TFID") != null)
            parameter.put("tf_id", ConfigReaderUtil.getSDKParam("Gamble_TFID"));
        else
            parameter.put("tf_id", "0");
        return parameter;
    }

    /**
     * 解析响应数据
     * @param response      响应数据
     * @param requestMethod 请求方法
     * @return 服务端响应的数据
     */
    private static String parseResponse(String response, String requestMethod) {
        // Only POST responses are unwrapped. If the JSON has a null data field, the raw body is
        // returned. Otherwise data is passed through ApiRequestSigner.encryptPayload with
        // protocol_id, trimmed, and returned on its own. GET bodies come back unchanged.
        if (requestMethod.equals(POST_METHOD)) {
            ResponseBean data = GSONUtil.convertToModel(response, ResponseBean.class);
            if(data.getData() == null){
                return response;
            }else{
                LogUtil.e("Gamble_Net",ApiRequestSigner.encryptPayload(data.getData(), data.getProtocol_id()).trim());
                data.setData(ApiRequestSigner.encryptPayload(data.getData(), data.getProtocol_id()).trim());
                return data.getData();
            }
        } else
            return response;
    }
}
