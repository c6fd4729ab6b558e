package net;

/**
 * A request's own host resolution (app.account.IpHostResolver pins a host to one IP); callers
 * only name the type.
 */
public interface HostResolver {
}
