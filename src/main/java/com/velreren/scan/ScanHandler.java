/*
 * Handler subclass holding a message code constant, DEFAULT_WHAT, set to 0.
 */
package com.velreren.scan;

import android.os.Handler;

public final class ScanHandler extends Handler {
    public static final int DEFAULT_WHAT;

    static {
        DEFAULT_WHAT = 0;
    }
}
