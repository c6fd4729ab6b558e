/*
 * Builds a pooled, chainable pingback with t preset to "30" and fields rpage, tm, bstp, ce and hu,
 * sent with two shared parameter sets to a URL built from "/act". A caller obtains an instance,
 * sets fields through the fluent setters, and calls reset() to clear it and return it to a
 * two-slot pool. The URL is built on first need and kept in a static field.
 */
package org.velreren.android.pingback.contract.act;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class StayingTimeActPingbackModel extends StayingTimeActPingback {
    public static final Pools.SynchronizedPool<StayingTimeActPingbackModel> pool
            = new Pools.SynchronizedPool<>(2);

    /**
     * Shared by all instances; computed once by getUrl().
     */
    public static String cachedUrl;

    /**
     * Reuses an idle pooled object or creates one, runs init() to restore the flags, then sets t
     * to "30", since reset() leaves t null.
     */
    @PingbackKeep
    public static StayingTimeActPingbackModel obtain() {
        StayingTimeActPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new StayingTimeActPingbackModel();
        }
        pingback.init();
        pingback.t = "30";
        return pingback;
    }

    @Override
    public void init() {
        // super.init() goes first so these values win; obtain() repeats this on every reuse.
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0L;
        mGuarantee = false;
        mSchemaEnabled = true;
    }

    @Override
    public void reset() {
        // Cleared before release, because a pooled object may go straight to another caller.
        super.reset();
        t = null;
        rpage = null;
        tm = null;
        bstp = null;
        ce = null;
        hu = null;
        try {
            // If the object is already in the pool, IllegalStateException is thrown and ignored;
            // if both slots are full, release returns false and the object is dropped.
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("tm", tm);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);
        pingback.appendParameters(ActCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 签名参数
     */
    @Override
    public String[] getSignatureValues() {
        // tm, ce, hu and bstp are left out, so events that differ only in tm yield the same array,
        // e.g. {"30", "home"} for rpage "home".
        return new String[]{t, rpage};
    }

    @Override
    public final String getName() {
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (cachedUrl == null) {
            cachedUrl = DomainUtils.buildUrl("/act");
        }
        return cachedUrl;
    }

    @PingbackKeep
    public StayingTimeActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public StayingTimeActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    @PingbackKeep
    public StayingTimeActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    /**
     * Stores tm exactly as given, with no parsing or unit check, and returns this for chaining.
     */
    @PingbackKeep
    public StayingTimeActPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    @PingbackKeep
    public StayingTimeActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }
}
