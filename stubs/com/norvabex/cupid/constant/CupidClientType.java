// Stand-in for the native ad engine (libcupid; not served by any registry): the kind of device the engine serves (phone or pad).
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidClientType {
    CLIENT_TYPE_GPHONE(0),
    CLIENT_TYPE_GPAD(1);

    private final int value;

    CupidClientType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
