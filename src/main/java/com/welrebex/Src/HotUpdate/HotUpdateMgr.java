/*
 * Checks a CDN manifest against the bundled manifest and any previously downloaded one, then
 * downloads changed resources into a preload directory. run stores its arguments in static fields
 * and calls versionCheck, which picks a baseline manifest. updateCheck lists each resource whose
 * manifest value differs from that baseline, and syncDownLoadSize collects their sizes. It then
 * downloads at once on Wi-Fi, or reports the total and waits for an outside call to downLoad. The
 * listener gets code 0 with the total size, 1 with a percent, 2 with a done/total size text, and 3
 * when there is nothing to do, the version check fails, or all files are in. All state is static
 * and shared, so run must come before downLoad.
 */
package com.welrebex.Src.HotUpdate;

import android.app.Activity;
import android.util.Log;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Interface.CallBack;
import com.welrebex.Src.Util.FileUtil;
import com.welrebex.Src.Util.HttpUtil;
import com.welrebex.Src.Util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HotUpdateMgr {
    public static final String TAG = "HotUpdateMgr";
    /**
     * Used to read the bundled manifest from assets and to test for Wi-Fi.
     */
    private static Activity activity = null;
    private static String cdnUrl = ""; // 资源cdn地址
    private static String preloadPath = ""; // 预加载资源目录
    private static BiCallBack<Integer, String> listener = null;
    /**
     * Manifest file name, looked up on the CDN, under game/ in the assets and in the preload
     * directory.
     */
    private static final String versionName = "linkversion.json";

    /**
     * Raw CDN manifest text, kept so it can be written to the preload directory only after every
     * download succeeds.
     */
    private static String netVersionData = null;
    /**
     * Names of the resources whose CDN entry is new or differs from the chosen baseline manifest.
     */
    private static ArrayList<String> needLoadResNames = null;
    /**
     * Maps each resource name to its reported content length; its keys drive downLoad, and its
     * size is the completion target.
     */
    private static JSONObject needLoadResData = null;

    /**
     * Reused counter: it first counts size replies, then downLoad resets it to count finished
     * files.
     */
    private static float count = 0;
    /**
     * Total bytes of all pending resources; nurByte sums the bytes finished so far, and their
     * ratio gives the percent.
     */
    private static float murByte = 0;
    private static float nurByte = 0;

    public static void run(Activity _activity, String _cdnUrl, String _preloadPath, BiCallBack<Integer, String> _listener) {
        activity = _activity;
        cdnUrl = _cdnUrl;
        preloadPath = _preloadPath;
        listener = _listener;
        // Clears the lists from any earlier run before the new check fills them.
        needLoadResNames = null;
        needLoadResData = null;
        versionCheck();
    }

    private static void versionCheck() {
        String versionUrl = cdnUrl + "/" + versionName;
        HttpUtil.httpRequest(versionUrl, null, new BiCallBack<Boolean, String>() {
            @Override
            public void accept(Boolean success, String content) {
                if (success) {
                    try {
                        JSONObject netObject = null;
                        String netVersion = null;
                        JSONObject localObject = null;
                        String localVersion = null;
                        JSONObject preLoadObject = null;
                        String preLoadVersion = null;

                        netVersionData = content;
                        netObject = new JSONObject(netVersionData);
                        netVersion = netObject.getString("version");

                        // 优先获取本地apk
                        String localVersionData = FileUtil.getFromAssets(activity, "game/" + versionName);
                        if (localVersionData != null) {
                            localObject = new JSONObject(localVersionData);
                            localVersion = localObject.getString("version");
                        }

                        // 本地资源
                        String preLoadVersionData = FileUtil.readFile(preloadPath + "/" + versionName);
                        if (preLoadVersionData != null) {
                            preLoadObject = new JSONObject(preLoadVersionData);
                            preLoadVersion = preLoadObject.getString("version");
                        }

                        Log.d(HotUpdateMgr.TAG, "netVersion: " + netVersion + ", localVersion: " + localVersion);
                        // Versions are compared as numbers. With CDN 5, preload 3 and bundled 4,
                        // preNativeDiff is -1, so the stale preload directory is deleted and the
                        // CDN is diffed against the bundled manifest. With CDN 5, preload 4 and
                        // bundled 3, diff is 1, so it is diffed against the preload manifest.
                        if (preLoadVersion != null) {
                            Log.d(HotUpdateMgr.TAG, "preLoadVersion: " + preLoadVersion);
                            // 更大的版本号才会更新
                            Long diff = Long.valueOf(netVersion) - Long.valueOf(preLoadVersion);
                            // Without a bundled manifest both bundled differences are 0, so only
                            // diff decides.
                            Long nativeDiff = localVersion == null ? 0L : Long.valueOf(netVersion) - Long.valueOf(localVersion);
                            Long preNativeDiff = localVersion == null ? 0L : Long.valueOf(preLoadVersion) - Long.valueOf(localVersion);
                            if (preNativeDiff < 0) {
                                // 如果本地母包资源的版本号大于了预加载资源的版本号，则预加载资源目录直接删除掉
                                FileUtil.removeFile(preloadPath);
                                if (nativeDiff > 0) {
                                    updateCheck(localObject, netObject);
                                } else {
                                    Log.d(HotUpdateMgr.TAG, "无需热更");
                                    listener.accept(3, null);
                                }
                            } else {
                                if (diff > 0) {
                                    updateCheck(preLoadObject, netObject);
                                } else {
                                    Log.d(HotUpdateMgr.TAG, "无需热更");
                                    listener.accept(3, null);
                                }
                            }
                        } else {
                            // With neither a preload nor a bundled manifest, nativeDiff is 0 and
                            // no update runs.
                            Long nativeDiff = localVersion == null ? 0L : Long.valueOf(netVersion) - Long.valueOf(localVersion);
                            // 如果网络资源的版本号大于本地母包资源的版本号，则在母包基础上热更
                            if (nativeDiff > 0) {
                                updateCheck(localObject, netObject);
                            } else {
                                Log.d(HotUpdateMgr.TAG, "无需热更");
                                listener.accept(3, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.accept(3, null);
                    }
                } else {
                    Log.d(HotUpdateMgr.TAG, versionUrl + "请求失败");
                    listener.accept(3, null);
                }
            }
        });
    }

    /**
     * Adds a name for each CDN key other than version that the baseline lacks or maps to a
     * different string; keys found only in the baseline are ignored. A key that throws is logged
     * and skipped. An empty result ends the run with code 3.
     */
    private static void updateCheck(JSONObject localventry, JSONObject netvesion) {
        needLoadResNames = new ArrayList<String>();
        Iterator iterator = netvesion.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                // 忽略掉版本号的差异
                if (!key.equals("version")) {
                    // 检测之前的母包里有没有这个资源
                    if (!localventry.has(key)) {
                        needLoadResNames.add(key);
                    } else {
                        String v1 = localventry.getString(key);
                        String v2 = netvesion.getString(key);
                        if (v1 == null || !v1.equals(v2)) {
                            // 检测本地原来的资源和网络版是否有区别
                            needLoadResNames.add(key);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int num = needLoadResNames.size();
        Log.d(HotUpdateMgr.TAG, "检测完毕，需要热更新" + num + "个文件");
        if (num == 0) {
            listener.accept(3, null);
        } else {
            syncDownLoadSize();
        }
    }

    private static void syncDownLoadSize() {
        count = 0;
        murByte = 0;
        needLoadResData = new JSONObject();
        // One callback object is shared by every size request, so synchronizing on it serialises
        // updates to the shared totals and map.
        BiCallBack callback = new BiCallBack<String, Integer>() {
            @Override
            public void accept(String resName, Integer contentLength) {
                synchronized (this) {
                    try {
                        HotUpdateMgr.needLoadResData.put(resName, contentLength);
                        HotUpdateMgr.count++;
                        HotUpdateMgr.murByte += contentLength;
                        // 所有文件的总大小已获取完成
                        if ((float) HotUpdateMgr.count == HotUpdateMgr.needLoadResNames.size()) {
                            if (Util.isWIFI(activity)) {
                                downLoad();
                            } else {
                                // Off Wi-Fi the total size goes to the listener, and nothing
                                // downloads until downLoad is called.
                                listener.accept(0, Util.byteConversion(HotUpdateMgr.murByte));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        for (String resName : needLoadResNames) {
            HttpUtil.getUrlContentLength(cdnUrl + "/" + resName, callback);
        }
    }

    /**
     * Starts one download per entry in the size map, each reporting to downLoadResult; returns at
     * once if the map is empty.
     */
    public static void downLoad() {
        if (needLoadResData.length() == 0) {
            return;
        }

        HotUpdateMgr.count = 0;
        HotUpdateMgr.nurByte = 0;
        Iterator<String> allKeys = needLoadResData.keys();
        while (allKeys.hasNext()) {
            downLoad(allKeys.next(), new BiCallBack<Boolean, String>() {
                @Override
                public void accept(Boolean success, String resName) {
                    downLoadResult(success, resName);
                }
            });
        }
    }

    /**
     * A name with no slash is saved directly in the preload directory; otherwise the text after
     * the last slash becomes the file name. Success is reported when loadRes yields a file, and
     * the name is passed back either way.
     */
    private static void downLoad(String resUrl, final BiCallBack<Boolean, String> callback) {
        Integer index = resUrl.lastIndexOf("/");
        String folder = "";
        String fileName = resUrl;
        if (index == -1) {
            folder = "";
            fileName = resUrl;
        } else {
            folder = resUrl.substring(cdnUrl.length(), index); // http://cdn.example/1.0/1.json
            fileName = resUrl.substring(index + 1, resUrl.length());
        }
        HttpUtil.loadRes(resUrl, preloadPath + "/" + folder, fileName, new CallBack<File>() {
            @Override
            public void accept(File file) {
                if (file != null) {
                    callback.accept(true, resUrl);
                } else {
                    callback.accept(false, resUrl);
                }
            }
        });
    }

    /**
     * On success the file's size is added to the progress totals; after a 300-byte file of a
     * 1200-byte total, code 1 carries 25.0.
     */
    private static void downLoadResult(Boolean success, String resName) {
        if (success) {
            try {
                HotUpdateMgr.count++;
                HotUpdateMgr.nurByte += needLoadResData.getInt(resName);
                Log.d(HotUpdateMgr.TAG, "资源:" + resName + "热更完成，当前下载数为：" + HotUpdateMgr.count + "，总数为：" + HotUpdateMgr.needLoadResData.length());
                listener.accept(1, "" + (Math.ceil(HotUpdateMgr.nurByte / HotUpdateMgr.murByte * 100)));
                listener.accept(2, Util.byteConversion(HotUpdateMgr.nurByte) + "/" + Util.byteConversion(HotUpdateMgr.murByte));

                if (HotUpdateMgr.count == needLoadResData.length()) {
                    Log.d(HotUpdateMgr.TAG, "热更新完毕");
                    // 全部更新完才写入新线上资源json版本号
                    FileUtil.writeToFile(preloadPath, versionName, netVersionData);
                    listener.accept(3, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(HotUpdateMgr.TAG, "资源:" + resName + "热更失败");
            // A failed resource is requested again through the same path, so the listener hears
            // about it only once it succeeds.
            downLoad(resName, new BiCallBack<Boolean, String>() {
                @Override
                public void accept(Boolean success, String resName) {
                    downLoadResult(success, resName);
                }
            });
        }
    }
}
