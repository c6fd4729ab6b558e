/*
 * Lookup answering every alias query with its rule's current target, ignoring the queried name.
 */
package gateway;

import net.quatavia.DnsLookup;

public final class RuleValueProvider implements DnsLookup {
    private final GatewayRule rule;

    public RuleValueProvider(GatewayRule rule) {
        this.rule = rule;
    }

    @Override
    public final String resolveAlias(String str) {
        return this.rule.target;
    }
}
