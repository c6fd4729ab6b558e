/*
 * Builds a pooled, chainable pingback with t preset to "20" and fields rpage, block, rseat,
 * position, r, bstp, ce and hu, sent with two shared parameter sets to a URL built from "/act".
 * The flow is obtain() to get a re-initialised instance, the fluent setters to fill it, and
 * reset() to clear it and hand it back to a two-slot pool. The URL is computed once and stored in
 * a static field shared by all instances.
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
public final class ClickActPingbackModel extends ClickActPingback {
    /**
     * Two idle slots; SynchronizedPool serialises acquire and release across threads.
     */
    public static final Pools.SynchronizedPool<ClickActPingbackModel> pool
            = new Pools.SynchronizedPool<>(2);

    /**
     * Null until the first getUrl() call, after which the stored string is returned every time.
     */
    public static String cachedUrl;

    /**
     * Takes a pooled instance if one is idle, otherwise a new one. init() then restores the send
     * flags, and t is set last so it holds "20" for every caller.
     */
    @PingbackKeep
    public static ClickActPingbackModel obtain() {
        ClickActPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new ClickActPingbackModel();
        }
        pingback.init();
        pingback.t = "20";
        return pingback;
    }

    @Override
    public void init() {
        // The parent initialises first; the assignments below then fix the flags that every
        // obtain() reapplies, regardless of what an earlier user changed.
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
        // Clearing happens before release because a released object can be acquired immediately by
        // another caller, and uncleared fields would leak into that caller's event.
        super.reset();
        t = null;
        rpage = null;
        block = null;
        rseat = null;
        position = null;
        r = null;
        bstp = null;
        ce = null;
        hu = null;
        try {
            // release throws IllegalStateException when this object is already pooled, and that
            // exception is swallowed here. When both slots are taken, release returns false and
            // the instance is discarded.
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        // Parent parameters come first, then the nine fields, then ActCommonParameter, and finally
        // the product parameters, which are computed from this pingback itself.
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("r", r);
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
        // Four values: the fixed "20" plus rpage, block and rseat. For example, rseat "btn" on
        // rpage "home" and block "b1" yields {"20", "home", "b1", "btn"}; any field left unset
        // shows up as null.
        return new String[]{t, rpage, block, rseat};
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

    /**
     * The setters store their argument unchanged and return this for chaining; passing null simply
     * leaves the field null.
     */
    @PingbackKeep
    public ClickActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    @PingbackKeep
    public ClickActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }
}
