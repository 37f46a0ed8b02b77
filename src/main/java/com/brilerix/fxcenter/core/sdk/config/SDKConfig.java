/*
 * Loads the SDK's settings from a properties file in the app's assets and exposes them through
 * getters. The private constructor, reached through init, reads the id values, orientation flag,
 * support contact and agreement links, and throws a RuntimeException when the file or a required
 * id is missing. The package id comes from a channel marker inside the installed APK when
 * getChannelMsg finds one, otherwise from the file, otherwise from a decoded default. toString
 * writes the ids out as JSON.
 */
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

    /**
     * The path is relative to the assets folder, so on Android it resolves to
     * jh/jh_config.properties.
     */
    private static final String CONFIG_FILE_NAME = "jh" + File.separator + "jh_config.properties";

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
        // Construction stops here when the file cannot be read, so an instance never holds null
        // properties.
        if (properties == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        gameId = properties.getProperty("gameId");
        partnerId = properties.getProperty("partnerId");
        // The channel name embedded in the APK takes precedence over the configured package id
        if(TextUtils.isEmpty(getChannelMsg(ctx))) {
            pkgId = properties.getProperty("pkgId");
        }else {
            pkgId = getChannelMsg(ctx);
        }
        // This fallback applies only when there is no channel marker and the file has no usable
        // pkgId.
        if(TextUtils.isEmpty(pkgId)) {
            pkgId = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        String __landscape = null;
        if (properties.containsKey("landscape"))
            __landscape = properties.getProperty("landscape");
        // A missing or empty landscape value means landscape, and so does "1". Any other value,
        // such as "0" or "true", gives portrait.
        if (TextUtils.isEmpty(__landscape)) {
            isLand = true;
        } else if(__landscape.equals("1")) {
            isLand = true;
        } else {
            isLand = false;
        }

        // kfQQ stays null when the key is absent; unlike the agreement links, it gets no default.
        if(properties.containsKey("kfQQ")) {
            kfQQ = properties.getProperty("kfQQ");
        }

        if(properties.containsKey("userAgree")) {
            userAgree = properties.getProperty("userAgree");
        }

        if(properties.containsKey("userPrivacy")) {
            userPrivacy = properties.getProperty("userPrivacy");
        }

        // The required ids are checked only after the optional fields are read, so a missing id
        // throws before the defaults below are applied.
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

    /**
     * Each call builds a new instance and reads the assets file and the APK again, because nothing
     * is cached.
     */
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
            jo.put("gameId", gameId);
            jo.put("partnerId", partnerId);
            jo.put("pkgId", pkgId);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only when building the JSON throws.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Looks for a marker entry in the installed APK and returns its name with the
     * marker prefix removed, or an empty string if none is found.
     */
    public static String getChannelMsg(Context context) {
        String channel = "";
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // sourceDir is the file path of the installed base APK, which is opened as a zip archive.
        String apkPath = context.getApplicationInfo().sourceDir;

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the first matching entry counts. For example, an entry named
                // META-INF/jhchannel_abc yields "abc".
                if (entryName.startsWith("META-INF/jhchannel_")) {
                    channel = entryName.replace("META-INF/jhchannel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            // If the APK cannot be opened or read, the result is an empty string, so the
            // constructor falls back to the properties file.
            e.printStackTrace();
        } finally {
            // The archive is closed in finally so the file handle is released even after an
            // exception.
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
