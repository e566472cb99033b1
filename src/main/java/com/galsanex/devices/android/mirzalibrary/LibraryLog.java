/*
 * Wraps android.util.Log under one fixed tag and drops debug and error messages while the flag is
 * false; setLogEnable can change the flag at any time after construction.
 */
package com.galsanex.devices.android.mirzalibrary;

import android.util.Log;

/**
 * MirzaLibrary用ロギングラッパークラス
 */

class LibraryLog {
    private final String tag;
    private boolean isLoggingEnabled;

    public LibraryLog(String tag, boolean loggingEnabled) {
        this.tag = tag;
        this.isLoggingEnabled = loggingEnabled;
    }

    public void setLogEnable(boolean enable) {
        this.isLoggingEnabled = enable;
    }

    // デバッグ用ログ
    public void debug(String message) {
        if (isLoggingEnabled) {
            Log.d(tag, message);
        }
    }

    // エラーログ
    public void error(String message, Throwable throwable) {
        if (isLoggingEnabled) {
            // The throwable may be null, in which case Log.e logs only the message.
            Log.e(tag, message, throwable);
        }
    }

}
