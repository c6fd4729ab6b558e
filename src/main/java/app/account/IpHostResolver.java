/*
 * Holds one IP address, fixed at construction, as a HostResolver.
 */
package app.account;

import net.HostResolver;

/**
 * Implements HostResolver; PassportHttpProxy creates one for each request that is retried through
 * a configured IP.
 */
public final class IpHostResolver implements HostResolver {

    public final String ip;

    /**
     * @param ip 当前URL Host使用的解析ip
     */
    public IpHostResolver(String ip) {
        super();
        this.ip = ip;
    }

}
