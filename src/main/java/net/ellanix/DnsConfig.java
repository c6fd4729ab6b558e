/*
 * Plain holder pairing an IpStatsManager with an IPv6ConnectListener; both fields start null.
 */
package net.ellanix;

import dravibex.IpStatsManager;

/**
 * DNS 相关配置。
 */
public final class DnsConfig {

    public IpStatsManager settings;

    public IPv6ConnectListener logger;
}
