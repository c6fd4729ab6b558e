/*
 * OkHttp Dns that makes any client configured with it fail at name resolution with
 * UnknownHostException, before any connection is opened.
 */
package net.zalrorix;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class FailingDns implements Dns {
    public Dns delegate;

    // Lookups always fail; no network is attached.
    @Override
    public List<InetAddress> lookup(String str) throws UnknownHostException {
        throw new UnknownHostException("MultiLinkNetwork is null");
    }
}
