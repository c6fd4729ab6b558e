/*
 * Holds connection settings; NexusConnection tries each servers entry, records the one reached in
 * host and port, and uses socketFactory when set.
 */
package com.iqiyi.nexus;

import java.util.ArrayList;

import javax.net.SocketFactory;

public final class NexusConfiguration implements Cloneable {

    public enum SecurityMode {
        required,
        enabled,
        disabled
    }

    public String host;

    public int port;

    public ArrayList servers;

    public SocketFactory socketFactory;
}
