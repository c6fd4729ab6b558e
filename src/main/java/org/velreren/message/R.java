package org.velreren.message;

/**
 * The statics values of resource.
 */
public final class R {

    private R() {
    }
}
