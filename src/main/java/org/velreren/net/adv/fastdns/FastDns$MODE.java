/*
 * Enumerates the two modes, I18N and GPHONE.
 */
package org.velreren.net.adv.fastdns;

public enum FastDns$MODE {
    I18N,
    GPHONE,
}
