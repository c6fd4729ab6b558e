/*
 * Lazily created, process-wide registry holding one FailRateStats per send policy class.
 * BaseSendPolicy looks up its entry in its constructor, so every instance of a policy class shares
 * the same stats and the stats persist across requests.
 */
package net.galvidor;

import java.util.HashMap;

public final class SendPolicyRegistry {
    public static SendPolicyRegistry instance;
    /**
     * Priorities run from 0 to 8 in registration order and break ties when policies are sorted by
     * fail rate; a class not listed here gets null stats.
     */
    public final HashMap<Class, FailRateStats> policyStats = new HashMap<>();

    public SendPolicyRegistry() {
        policyStats.put(DefaultSendPolicy.class, new FailRateStats(0, "DefaultSendPolicy"));
        final FailRateStats failRateStats = new GatewayFailStats(1, "GatewaySendPolicy");
        // Every other policy starts at a fail rate of 1, while the gateway starts at 0, so it
        // sorts ahead until samples raise its rate.
        failRateStats.failRate = 0f;
        policyStats.put(GatewaySendPolicy.class, failRateStats);
        policyStats.put(MultiLinkTurboSendPolicy.class, new FailRateStats(2, "MultiLinkTurboSendPolicy"));
        policyStats.put(GatewayFallbackSendPolicy.class, new FailRateStats(3, "GatewayFallbackSendPolicy"));
        policyStats.put(LocalCertificateSendPolicy.class, new FailRateStats(4, "LocalCertificateSendPolicy"));
        policyStats.put(FallbackToHttpSendPolicy.class, new FailRateStats(5, "FallbackToHttpSendPolicy"));
        policyStats.put(Http11SendPolicy.class, new FailRateStats(6, "Http11SendPolicy"));
        policyStats.put(ChangeTimeoutSendPolicy.class, new FailRateStats(7, "ChangeTimeoutSendPolicy"));
        policyStats.put(SuperPipeSendPolicy.class, new FailRateStats(8, "SuperPipeSendPolicy"));
    }

    public static SendPolicyRegistry getInstance() {
        // Created on first use; the class lock keeps concurrent first callers from creating two
        // registries.
        if (instance == null) {
            synchronized (SendPolicyRegistry.class) {
                if (instance == null) {
                    instance = new SendPolicyRegistry();
                }
            }
        }
        return instance;
    }
}
