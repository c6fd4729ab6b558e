package org.velreren.net.adv;

/**
 * The statics values of resource.
 */
public final class R {

    private R() {
    }
}
