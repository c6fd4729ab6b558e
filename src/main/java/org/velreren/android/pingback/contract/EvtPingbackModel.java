/*
 * Pooled model for "evt" events that follows the obtain, init, fill, assemble and recycle cycle.
 * The fields ct and st go onto the Pingback ahead of the evt and product common parameter sets,
 * and ct alone forms the signature. reset clears both fields and returns the instance to a
 * two-slot pool.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.EvtCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * evt pingback.
 */
@Deprecated
public final class EvtPingbackModel extends EvtPingback {
    public static final Pools.SynchronizedPool<EvtPingbackModel> pool = new Pools.SynchronizedPool<>(2);
    public static String urlCache;

    @PingbackKeep
    public static EvtPingbackModel obtain() {
        EvtPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new EvtPingbackModel();
        }

        pingback.init();
        return pingback;
    }

    @Override
    public void init() {
        super.init();
        this.mSupportBatch = true;
        this.mSupportPost = true;
        this.mDisableAutoParams = false;
        this.mRetry = 0;
        this.mDelayTimeInMillis = 0;
        this.mGuarantee = false;
        // Schema stays off, while retry 0 and delay 0 make assemble skip both.
        this.mSchemaEnabled = false;
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("ct", ct);
        pingback.addParamIfNotContains("st", st);

        pingback.appendParameters(EvtCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    public String[] getSignatureValues() {
        // With one value, ct "abc" gives the signature "abc", and a null ct builds "||", which
        // trims to "".
        return new String[]{ct};
    }

    @Override
    public final String getName() {
        return "evt_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (urlCache == null) {
            // Built once from "/evt" and shared by all instances.
            urlCache = DomainUtils.buildUrl("/evt");
        }
        return urlCache;
    }

    @Override
    public void reset() {
        super.reset();
        this.ct = null;
        this.st = null;
        try {
            // An IllegalStateException from releasing an instance already in the pool is ignored,
            // and a full pool keeps nothing.
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // ignore
        }

    }

    /**
     * Setters store the value, accept null and return this for chaining.
     */
    @PingbackKeep
    public EvtPingbackModel ct(String ct) {
        this.ct = ct;
        return this;
    }

    @PingbackKeep
    public EvtPingbackModel st(String st) {
        this.st = st;
        return this;
    }
}
