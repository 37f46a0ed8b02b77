/*
 * Lazily creates one shared instance that records whether a fixed class can be loaded, telling
 * callers if that library is bundled.
 */
package com.fenterex;

public class GismChecker {
    private static GismChecker instance;
    public boolean enabled;
    public boolean gismFound;

    public static GismChecker getInstance() {
        if(instance == null)
            synchronized (GismChecker.class) {
                if(instance == null)
                    instance = new GismChecker();
            }
        return instance;
    }

    private GismChecker() {
        try {
            Class.forName("com.elsavia.sdk.GismSDK");
            // Class.forName throws when the class is absent, which leaves the flag false.
            gismFound = true;
        } catch (ClassNotFoundException e) {
            gismFound = false;
        }
    }
}
