/*
 * Builds the startup-exit pingback whose t is preset to "3" by obtain(). It reuses a pooled
 * instance or creates one, then calls init() to reapply the base flags. Chained setters fill os,
 * re and tm, which addParams writes before the start-exit and product common parameters. After
 * reset() the fields are null and the instance belongs to the pool again, so callers must not keep
 * it.
 */
package org.velreren.android.pingback.contract.startupexit;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.StartExitCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class StartUpPingbackModel extends StartUpPingback {
    /**
     * At most two idle instances are kept for all callers. When the pool is empty, acquire() gives
     * null and obtain() constructs a new instance.
     */
    public static final Pools.SynchronizedPool<StartUpPingbackModel> pool = new Pools.SynchronizedPool<>(2);

    /**
     * Lazily set by getUrl() and then reused by every instance; reset() leaves it unchanged.
     */
    public static String cachedUrl = null;

    @PingbackKeep
    public static StartUpPingbackModel obtain() {
        StartUpPingbackModel model = pool.acquire();
        if (model == null) {
            model = new StartUpPingbackModel();
        }
        // init() also runs for reused instances so their flags are restored. t comes after it,
        // since reset() cleared t.
        model.init();

        model.t = "3";
        return model;
    }

    @Override
    public final String getName() {
        return "startupexit_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (cachedUrl == null) {
            cachedUrl = DomainUtils.buildUrl("/b");
        }
        return cachedUrl;
    }

    @Override
    public void init() {
        super.init();
        super.mSupportBatch = true;
        super.mSupportPost = true;
        super.mDisableAutoParams = false;
        super.mRetry = 0;
        super.mDelayTimeInMillis = 0L;
        super.mGuarantee = true;
        super.mSchemaEnabled = false;
    }

    @Override
    public void reset() {
        super.reset();
        t = null;
        os = null;
        re = null;
        // Every settable field is nulled before release so no value carries over to the next
        // obtain().
        tm = null;

        try {
            // Releasing an instance that is already pooled throws IllegalStateException; it is
            // swallowed, so a repeated reset() is harmless.
            pool.release(this);
        } catch (IllegalStateException e) {
            // Ignore
        }
    }

    @Override
    public String[] getSignatureValues() {
        // Only the preset t is used as a signature value.
        return new String[] {t};
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("os", os);
        pingback.addParamIfNotContains("re", re);
        pingback.addParamIfNotContains("tm", tm);

        pingback.appendParameters(StartExitCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * Each setter keeps its argument unchecked and returns this, so calls chain until addParams
     * copies the values.
     */
    @PingbackKeep
    public StartUpPingbackModel os(String os) {
        this.os = os;
        return this;
    }

    @PingbackKeep
    public StartUpPingbackModel re(String re) {
        this.re = re;
        return this;
    }

    @PingbackKeep
    public StartUpPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }
}
