// Stand-in for the native network-diagnosis library ("netdoc", libnetdoc.so; not served by any
// registry). The native library is not installed here, so the connector cannot be built: the
// constructor throws, NetDoctorManager catches it and stays uninitialised, and the error layer
// shows its usual error view with no diagnosis message.
package com.netdoc;

import android.content.Context;

public final class NetDocConnector {
    private static final String NOT_INSTALLED = "netdoc native library not installed";

    /** Loads the native library from libPath. */
    public NetDocConnector(String libPath) {
        throw new IllegalStateException(NOT_INSTALLED + ": " + libPath);
    }

    /** Sets a diagnosis parameter (ids, user, version, device info) by key. */
    public void setNetDoctor(int key, String value) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Sets a numeric diagnosis parameter by key. */
    public void setNetDoctor(int key, int value) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Starts the diagnosis service. */
    public void initNetDoctor(Context context) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The kind of network fault last diagnosed (1001 DNS, 1002 service line off, 1003-1005 ...). */
    public int getErrorType() {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }
}
