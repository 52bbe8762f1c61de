package com.taldetor.android;

import android.util.Log;

public class DebugLog
{
    public static final String TAG = "taldetor";
    public static boolean enabled = false;
    public static boolean logDebugEnabled = false;
    public static String uid;

    private static boolean on()
    {
        return enabled || logDebugEnabled;
    }

    private static String tag(Object[] parts)
    {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String text(Object[] parts)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) sb.append(parts[i]);
        return sb.toString();
    }

    public static void log(Object... parts)
    {
        if (on()) Log.d(tag(parts), text(parts));
    }

    public static void debug(Object... parts)
    {
        if (on()) Log.d(tag(parts), text(parts));
    }

    public static void logMessage(String msg)
    {
        log(msg);
    }

    public static void info(String msg)
    {
        if (on()) Log.i(TAG, msg);
    }

    public static void warn(Object... parts)
    {
        Log.w(tag(parts), text(parts));
    }

    public static void error(String msg)
    {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t)
    {
        Log.e(TAG, msg, t);
    }

    public static void logError(String msg, Throwable t)
    {
        error(msg, t);
    }

    public static void logException(String msg, Throwable t)
    {
        error(msg, t);
    }
}
