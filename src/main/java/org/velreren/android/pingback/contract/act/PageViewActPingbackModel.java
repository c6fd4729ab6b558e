/*
 * Builds a pooled, chainable pingback with t preset to "22" and fields rpage, s2, s3, s4, bstp, ce
 * and hu, sent with two shared parameter sets to a URL built from "/act". obtain() supplies a
 * re-initialised instance, the fluent setters fill it, and reset() clears it and returns it to a
 * pool that keeps at most two idle objects. The built URL sits in a static field shared by every
 * instance.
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
public final class PageViewActPingbackModel extends PageViewActPingback {
    public static final Pools.SynchronizedPool<PageViewActPingbackModel> pool
            = new Pools.SynchronizedPool<>(2);
    /**
     * Filled on the first getUrl() call and reused from then on.
     */
    public static String cachedUrl;

    /**
     * Pool first, new object otherwise; init() restores the flags and t is then set to "22", which
     * reset() will have nulled on any earlier use.
     */
    @PingbackKeep
    public static PageViewActPingbackModel obtain() {
        PageViewActPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new PageViewActPingbackModel();
        }
        pingback.init();
        pingback.t = "22";
        return pingback;
    }

    @Override
    public void init() {
        // The parent initialises first, then these flags are written; because every obtain()
        // reruns this, a flag change never survives reuse.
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
        // Fields are nulled before the object goes back into the pool, where another caller may
        // take it at once.
        super.reset();
        t = null;
        rpage = null;
        s2 = null;
        s3 = null;
        s4 = null;
        bstp = null;
        ce = null;
        hu = null;
        // A repeated release of an already pooled object throws IllegalStateException, caught
        // here; with the pool full, release returns false and the instance is dropped.
        try {
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);
        // Appended after the page's own fields; ProductCommonParameters.get receives this pingback
        // to build its set.
        pingback.appendParameters(ActCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 签名参数
     */
    @Override
    public String[] getSignatureValues() {
        // Only t and rpage are returned, and t is always "22", so in practice the array depends on
        // rpage alone: rpage "home" gives {"22", "home"}.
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
    public PageViewActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public PageViewActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }
}
