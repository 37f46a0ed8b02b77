package com.fenterex;

import android.app.Activity;
import android.content.Context;

import com.kwai.monitor.log.TurboAgent;

public class KsTurboManager {
    public boolean turboAvailable;
    public boolean initialized;

    private KsTurboManager() {
        try {
            Class.forName("com.kwai.monitor.log.TurboAgent");
            turboAvailable = true;
        } catch (ClassNotFoundException e) {
            turboAvailable = false;
        }
    }

    public static final class Holder {
        private static final KsTurboManager instance = new KsTurboManager();

        public static KsTurboManager getInstance() {
            return instance;
        }
    }

    public final boolean isEnabled() {
        return turboAvailable && initialized && SdkGlobals.isSdkEnabled;
    }

    public final void resume(Context context) {
        if (isEnabled() && context instanceof Activity) {
            TurboAgent.onPageResume((Activity) context);
        }
    }
}
