/*
 * Contract for mapping a hostname to an alias string.
 */
package net.quatavia;

public interface DnsLookup {

    String resolveAlias(String hostname);
}
