package com.fenterex;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 闪退捕获
 */
public final class CrashReporter {

    /**
     * Writes the properties to a private app file, overwriting any file of the same name. A
     * FileNotFoundException is retried once, with retry false on the second call. Any other
     * IOException is dropped.
     */
    private static void writeProperties(final Context context, final String name,
                                        final java.util.Properties info, final boolean retry) {
        FileOutputStream file = null;

        // write stacktrace into file
        try {
            file = context.openFileOutput(name, Context.MODE_PRIVATE);
            info.store(file, "error reporter");
            file.flush();
            file.close();
        } catch (final FileNotFoundException e) {
            if (retry) {
                writeProperties(context, name, info, false);
            }
        } catch (final IOException e) {
        } finally {
            if (null != file) {
                try {
                    file.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only reports whose "error" property is non-empty are saved. The name uses the current
     * millis, e.g. 1234.ls.crash.properties. Two reports in the same millisecond share a file, and
     * the later one replaces the earlier.
     */
    public static void saveCrashReport(final Context context, final java.util.Properties info) {
        final String stacktrace = info.getProperty("error");
        if (null != stacktrace && stacktrace.length() > 0) {
            try {
                final String name = System.currentTimeMillis() + ".ls.crash.properties";
                writeProperties(context, name, info, true);
            } catch (final Exception e) {
            }
        }
    }

}
