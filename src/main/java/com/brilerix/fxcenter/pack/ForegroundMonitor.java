package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application
  .ActivityLifecycleCallbacks {
    public static final String TAG = "";

    // Unique instance for realization singleton
    public static ForegroundMonitor instance;

    public static final long BACKGROUND_DELAY_MS = 500;

    public boolean foreground = false;
    public boolean paused = true;
    public Handler handler = new Handler();
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    public Runnable pendingRunnable;

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Add listener.
     *
     * @param listener listener
     */
    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove listener
     *
     * @param listener listener
     */
    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        handler.postDelayed(pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (ForegroundListener guard : listeners) {
                        try {
                            guard.onBackground();
                        } catch (Exception e) {
                            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }
                } else {
                    Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        if (wasBackground) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (ForegroundListener guard : listeners) {
                try {
                    guard.onForeground();
                } catch (Exception e) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        } else {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True is foreground show.
     *
     * @return foreground state
     */
    public boolean isForeground() {
        return foreground;
    }


    /**
     * False is background show.
     *
     * @return background state
     */
    public boolean isBackground() {
        return !foreground;
    }

    /**
     * Initializer
     *
     * @param application
     */
    public static ForegroundMonitor register(Application application) {
        if (instance == null) {
            instance = new ForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Singleton obtain instance
     *
     * @param application Provide context
     * @return This instance
     */
    public static ForegroundMonitor getInstance(Application application) {
        if (instance == null) {
            instance = register(application);
        }
        return instance;
    }

    /**
     * Singleton obtain instance
     *
     * @param context Provide context
     * @return This instance
     */
    public static ForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return register((Application) appContext);
            }
            throw new IllegalStateException(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return instance;
    }

    /**
     * Singleton obtain instance
     *
     * @return This instance
     */
    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }


    @Override
    public void onActivityStarted(Activity activity) {

    }



    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
