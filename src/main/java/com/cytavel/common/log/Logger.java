package com.cytavel.common.log;

import android.util.Log;

/**
 * Tag + message logging through android.util.Log: log() at info, d() at debug, e() at error.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
