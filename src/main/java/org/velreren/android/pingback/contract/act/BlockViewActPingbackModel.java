/*
 * Builds a pooled, chainable pingback with t preset to "21" and fields rpage, block, position,
 * itemlist, bstp, ce and hu, sent together with two shared parameter sets to a URL built from
 * "/act". Callers take an instance from obtain(), set fields through the fluent setters, and
 * return it with reset(). Both the pool and the built URL are static, so every instance of this
 * class shares them.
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
public final class BlockViewActPingbackModel extends BlockViewActPingback {
    /**
     * Holds at most two idle instances behind a synchronized acquire and release.
     */
    public static final Pools.SynchronizedPool<BlockViewActPingbackModel> pool
            = new Pools.SynchronizedPool<>(2);

    /**
     * Built lazily by getUrl() and then reused by every instance of this class.
     */
    public static String cachedUrl;

    /**
     * Reuses a pooled object or allocates one, re-runs init(), and only then presets t. Because
     * reset() nulls t, this assignment is what restores it on every reuse.
     */
    @PingbackKeep
    public static BlockViewActPingbackModel obtain() {
        BlockViewActPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new BlockViewActPingbackModel();
        }
        pingback.init();
        // Set after init() so the preset is the value the caller starts with.
        pingback.t = "21";
        return pingback;
    }

    @Override
    public void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0L;
        mGuarantee = false;
        // Unlike some sibling models, mSchemaEnabled is true here, and init() reapplies it on each
        // obtain().
        mSchemaEnabled = true;
    }

    @Override
    public void reset() {
        // Every field, t included, is cleared before release, since another caller may acquire the
        // object the moment it is pooled.
        super.reset();
        t = null;
        rpage = null;
        block = null;
        position = null;
        itemlist = null;
        bstp = null;
        ce = null;
        hu = null;
        // A second release of the same pooled object throws IllegalStateException and is ignored;
        // when the pool is full, release returns false and the object is dropped.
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
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("itemlist", itemlist);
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
        // With t fixed at "21", the array varies only with rpage and block; for example rpage
        // "home" and block "b1" give {"21", "home", "b1"}, and any field not set appears as null.
        return new String[]{t, rpage, block};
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
    public BlockViewActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel itemlist(String itemlist) {
        this.itemlist = itemlist;
        return this;
    }

    @PingbackKeep
    public BlockViewActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }
}
