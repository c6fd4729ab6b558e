package org.velreren.net.adv.dnscache.impl;

/**
 * The statics values of resource.
 */
public final class R {

    private R() {
    }
}
