/*
 * Fetches route data from the server through RouteApi and NetTask, and returns the decoded result
 * through a RouteCallBack. initRoute stores the activity and callback that the response handler
 * and reposeFail use later. A success response has its "result" string trimmed of one wrapping
 * character at each end and decoded with Base64Util. Every failure path ends in reposeFail.
 */
package com.dralato.release.networkRoute;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dralato.release.net.JsonResponse;
import com.dralato.release.net.NetTask;

import org.json.JSONObject;

public class RouteService {

    private final String TAG = "----RouteService----";
    private RouteCallBack mCallback = null;
    private Activity mActivity = null;

    /**
     * Later calls replace the stored activity and callback, so an earlier request still in flight
     * would report to the newer callback.
     */
    public void initRoute(Activity activity, RouteCallBack callBack) {
        mActivity = activity;
        mCallback = callBack;
        RouteApi routeApi = new RouteApi();
        routeApi.setResponse(jsonResponse);
        new NetTask().postExecute(routeApi);
    }

    private JsonResponse jsonResponse = new JsonResponse() {
        @Override
        public void requestError(String msg) {
            super.requestError(msg);
            reposeFail(msg);
        }

        @Override
        public void requestSuccess(JSONObject data) {
            super.requestSuccess(data);
            if (data != null) {
                String result = data.optString("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // 解码
                        String decodeString = Base64Util.decode(result.substring(1, result.length() - 1));
                        // If the stored callback is null, this call throws and the catch sends the
                        // error to reposeFail, which then shows the toast.
                        mCallback.onSuccess(decodeString);
                    } catch (Exception e) {
                        reposeFail(e.toString());
                    }
                } else {
                    reposeFail("result is empty");
                }
            } else {
                reposeFail("jsonObject is null");
            }
        }
    };

    /**
     * 将服务器返回的数据切割成数组
     *
     * @param body 服务器返回的body数据
     */
    private String[] subReposeData(String body) {
        try {
            String[] hosts;
            // A body such as [h1,h2] becomes {"h1","h2"}; elements are not trimmed, so [h1, h2]
            // yields " h2".
            if (body.startsWith("[") && body.endsWith("]")) {
                String repose = body.substring(1, body.length() - 1);
                hosts = repose.split(",");
            } else {
                hosts = body.split(",");
            }
            return hosts;
        } catch (Exception e) {
            Log.e(TAG, "切割失败,e=" + e.toString());
            // A null body throws here, so the failure is reported and null is returned instead of
            // an array.
            reposeFail(e.toString());
            return null;
        }
    }

    /**
     * 获取线路错误回调
     *
     * @param msg
     */
    private void reposeFail(String msg) {
        // The callback takes priority; the toast appears only when there is no callback but an
        // activity is set, and otherwise the message is lost.
        if (mCallback != null) {
            mCallback.onFail(msg);
        } else {
            if (mActivity != null) {
                Toast.makeText(mActivity, "RouteCallBack不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
