package com.fenterex;

/**
 * instance is a plain static field with no initializer, so it is null until assigned.
 */
public final class AppState {
    public CrashReporter2 data;

    public static AppState instance;
}
