/*
 * Common base for send policies. It copies the connect, read and write timeouts and the retry
 * count from a RetryPolicy. It also takes the FailRateStats registered for the concrete subclass,
 * so all instances of one policy class share the same stats. Policies compare by those stats: a
 * lower fail rate sorts first, and ties go to the lower priority.
 */
package net.galvidor;

import app.net.executor.RetryPolicy;

public abstract class BaseSendPolicy implements SendPolicy, Comparable {
    // 连接超时
    public final int connectTimeout;
    // 写超时
    public final int writeTimeout;
    // 通信超时
    public final int readTimeout;

    // 重试次数
    public int retryCount = 0;
    // 失败信息
    public final FailRateStats stats;

    public BaseSendPolicy(RetryPolicy policy) {
        this.connectTimeout = policy.connectTimeout;
        this.readTimeout = policy.readTimeout;
        this.writeTimeout = policy.writeTimeout;
        this.retryCount = policy.retryCount;
        this.stats = SendPolicyRegistry.getInstance().policyStats.get(getClass());
    }

    @Override
    public final int compareTo(Object another) {
        BaseSendPolicy policy = (BaseSendPolicy) another;
        return this.stats.compareTo(policy.stats);
    }

    public final int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Each timeout must equal its RetryPolicy override when that override is positive, and 10000
     * otherwise; e.g. sequence 0 and connectTimeout 10000 match.
     */
    public final boolean matchesTimeouts() {
        return (RetryPolicy.sequence > 0 ? connectTimeout == RetryPolicy.sequence : connectTimeout == 10000)
                && ((RetryPolicy.errorCount > 0 ? readTimeout == RetryPolicy.errorCount : readTimeout == 10000))
                && ((RetryPolicy.timeoutCount > 0 ? writeTimeout == RetryPolicy.timeoutCount : writeTimeout == 10000));
    }
}
