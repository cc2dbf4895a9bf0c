/*
 * Thin wrappers over android.util.Log that log every message under one fixed tag. The exception is
 * w(String, String), which takes its first argument as the tag.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "fastaccess";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }
}
