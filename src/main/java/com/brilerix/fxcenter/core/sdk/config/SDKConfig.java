package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {

    private static final String CONFIG_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    private Properties properties;
    private final Context ctx;
    private String gameId;
    private String partnerId;
    private String pkgId;

    private boolean isLand;

    private String kfQQ;
    private String userAgree;
    private String userPrivacy;

    private SDKConfig(Context ctx) {
        properties = JHUtils.readAssetsConfig(ctx, CONFIG_FILE_NAME);
        this.ctx = ctx;
        if (properties == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        gameId = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        partnerId = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The channel name embedded in the APK takes precedence over the configured package id
        if(TextUtils.isEmpty(getChannelMsg(ctx))) {
            pkgId = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            pkgId = getChannelMsg(ctx);
        }
        if(TextUtils.isEmpty(pkgId)) {
            pkgId = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        String __landscape = null;
        if (properties.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})))
            __landscape = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(__landscape)) {
            isLand = true;
        } else if(__landscape.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            isLand = true;
        } else {
            isLand = false;
        }

        if(properties.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            kfQQ = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if(properties.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            userAgree = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if(properties.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            userPrivacy = properties.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (TextUtils.isEmpty(gameId)) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(partnerId)) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (TextUtils.isEmpty(userAgree)) {
            userAgree = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (TextUtils.isEmpty(userPrivacy)) {
            userPrivacy = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static SDKConfig init(Context ctx) {
        return new SDKConfig(ctx);
    }

    public String getGameId() {
        return gameId;
    }

    public String getKfQQ() {
        return kfQQ;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getUserAgree() {
        return userAgree;
    }

    public String getUserPrivacy() {
        return userPrivacy;
    }

    public boolean isLand() {
        return isLand;
    }

    @Override
    public String toString() {
        try {
            JSONObject jo = new JSONObject();
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), gameId);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), partnerId);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pkgId);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Looks for a marker entry in the installed APK and returns its name with the
     * marker prefix removed, or an empty string if none is found.
     */
    public static String getChannelMsg(Context context) {
        String channel = "";
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String apkPath = context.getApplicationInfo().sourceDir;

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    channel = entryName.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel != null && channel.length() > 0 ? channel : "";
    }
}
