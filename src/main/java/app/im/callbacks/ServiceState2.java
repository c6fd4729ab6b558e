/*
 * Binder holding the IM service's helpers, listeners and init callback; DispatchRunnable checks
 * initCallback before logging in.
 */
package app.im.callbacks;

import android.os.Binder;

import app.im.model.IMServiceInitHelper;
import app.im.sdk.ImInitCallback;

public final class ServiceState2 extends Binder {
    public IMServiceInitHelper initHelper;
    public IMServiceInitHelper messageListener;
    public ImInitCallback initCallback;
    public IMServiceInitHelper socketListener;
}
