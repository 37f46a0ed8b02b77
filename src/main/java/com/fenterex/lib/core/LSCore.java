/*
 * Singleton GameCore that picks the platform implementation: gameData.getPfc() names a class to
 * load by reflection, and CorePlatform is used when no name is given or loading fails.
 */
package com.fenterex.lib.core;

import android.content.Context;

import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.platform.CorePlatform;

import java.lang.reflect.InvocationTargetException;

public class LSCore extends GameCore {

    private static LSCore instance;

    private LSCore() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check keeps two racing threads from each building one.
     */
    public static LSCore getInstance() {
        if (instance == null) {
            synchronized (LSCore.class) {
                if (instance == null) {
                    instance = new LSCore();
                }
            }
        }
        return instance;
    }

    @Override
    public ILSApi getPlatform(Context activity, GameData gameData, LSListener listener) {
        try {
            final String className = gameData.getPfc();
            if (className == null) {// 默认，走CorePlatform
                return new CorePlatform(activity, gameData, listener);
            }
            // The named class needs a public constructor taking exactly Context, GameData and
            // LSListener; any of the caught reflection failures, including an exception thrown
            // inside that constructor, falls back to CorePlatform.
            return (ILSApi) Class.forName(className)
                    .getConstructor(Context.class, GameData.class, LSListener.class)
                    .newInstance(activity, gameData, listener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return new CorePlatform(activity, gameData, listener);
        }
    }
}
