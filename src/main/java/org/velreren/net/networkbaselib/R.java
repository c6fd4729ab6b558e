package org.velreren.net.networkbaselib;

/**
 * The statics values of resource.
 */
public final class R {

    private R() {
    }
}
