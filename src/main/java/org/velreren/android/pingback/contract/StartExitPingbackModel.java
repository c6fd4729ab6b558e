/*
 * Builds a pooled, chainable pingback whose fields t, os, re and tm become request parameters,
 * joined by two shared parameter sets, and sends it to a URL built from "/b". A caller gets an
 * instance from obtain(), fills it through the chained setters, and hands it back to a two-slot
 * pool by calling reset(). The URL is built on first use and kept in a static field that every
 * instance reads.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.StartExitCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * 用于打点启动("re")退出("os")信息
 */
@Deprecated
public final class StartExitPingbackModel extends StartExitPingback {
    /**
     * Static, so one value serves every instance of this class; getUrl() fills it lazily.
     */
    public static String cachedUrl;
    /**
     * Keeps at most two idle instances; SynchronizedPool locks acquire and release, so callers on
     * different threads can share it.
     */
    public static final Pools.SynchronizedPool<StartExitPingbackModel> pool = new Pools.SynchronizedPool<>(2);

    /**
     * Reuses an idle pooled instance when there is one, otherwise allocates a new one. init() runs
     * in both cases, so a recycled object starts with the same send flags as a fresh one, even if
     * a caller changed them on its earlier use.
     */
    @PingbackKeep
    public static StartExitPingbackModel obtain() {
        StartExitPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new StartExitPingbackModel();
        }
        pingback.init();
        return pingback;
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

    @Override
    public String[] getSignatureValues() {
        // Only t is returned, so two pingbacks that differ only in os, re or tm yield equal
        // arrays; t stays null until the t setter is called.
        return new String[]{t};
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
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0L;
        mGuarantee = true;
        mSchemaEnabled = false;
    }

    @Override
    public void reset() {
        super.reset();
        t = null;
        os = null;
        re = null;
        tm = null;
        // The fields are cleared before release because, once pooled, the instance may be handed
        // to another caller at once. release throws IllegalStateException when this object is
        // already in the pool, so a repeated reset is absorbed here; with both slots taken it
        // returns false and the object is simply dropped.
        try {
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @PingbackKeep
    public StartExitPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    @PingbackKeep
    public StartExitPingbackModel os(String os) {
        this.os = os;
        return this;
    }

    @PingbackKeep
    public StartExitPingbackModel re(String re) {
        this.re = re;
        return this;
    }

    @PingbackKeep
    public StartExitPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }
}
