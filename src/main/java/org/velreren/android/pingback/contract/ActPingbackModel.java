/*
 * Builds and pools "act" events. obtain() takes an instance from a two-slot pool or creates one,
 * and init() sets its send flags. The chained setters fill the event fields, and addParams copies
 * them onto a Pingback when BasePingbackModel.assemble runs. reset(), which recycle() calls,
 * clears every field and hands the instance back to the pool, so a caller must not keep using an
 * instance after recycling it. The URL is built once and shared by all instances.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * act pingback.
 */
@Deprecated
public final class ActPingbackModel extends ActPingback {
    /**
     * Keeps at most two idle instances, and a release into a full pool keeps nothing. acquire and
     * release lock the pool, so several threads can obtain and recycle at the same time.
     */
    public static final Pools.SynchronizedPool<ActPingbackModel> pool = new Pools.SynchronizedPool<>(2);
    /**
     * Filled on the first getUrl call and then shared by every instance of this class.
     */
    public static String urlCache;

    @PingbackKeep
    public static ActPingbackModel obtain() {
        // acquire returns null when the pool is empty, and then a new instance is created.
        ActPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new ActPingbackModel();
        }

        // Pooled and new instances both pass through init, so a reused object starts with the same
        // send flags as a fresh one. Its event fields are already null because reset cleared them.
        pingback.init();
        return pingback;
    }

    @Override
    public void init() {
        super.init();
        // These values override whatever super.init set. Retry and delay are 0, so assemble skips
        // enableRetry and setDelayTimeMillis, because both need a value above 0. Schema is turned
        // on here, unlike in the other three models.
        this.mSupportBatch = true;
        this.mSupportPost = true;
        this.mDisableAutoParams = false;
        this.mRetry = 0;
        this.mDelayTimeInMillis = 0;
        this.mGuarantee = false;
        this.mSchemaEnabled = true;
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        // All fourteen event fields are added before the shared act and product parameter sets,
        // and a null field is passed on as it is.
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("itemlist", itemlist);
        pingback.addParamIfNotContains("tm", tm);

        pingback.appendParameters(ActCommonParameter.getInstance(), true);
        // ProductCommonParameters.get receives the pingback being built, not this model.
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    public final String getName() {
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (urlCache == null) {
            // buildUrl runs once with "/act", and later calls return the cached string. When https
            // is set, assemble builds a new string and leaves this cache as it is.
            urlCache = DomainUtils.buildUrl("/act");
        }
        return urlCache;
    }

    @Override
    public void reset() {
        super.reset();
        this.t = null;
        this.rpage = null;
        this.bstp = null;
        this.ce = null;
        this.hu = null;
        this.block = null;
        this.position = null;
        this.rseat = null;
        this.r = null;
        this.s2 = null;
        this.s3 = null;
        this.s4 = null;
        this.itemlist = null;
        this.tm = null;
        // The fields are cleared before release, so a pooled instance carries no data from the
        // previous event. release throws IllegalStateException when this instance is already in
        // the pool, for example when recycle is called twice. The exception is ignored, so the
        // second call has no effect.
        try {
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // ignore
        }
    }

    /**
     * Each setter stores its argument without checks, accepts null and returns this for chaining.
     */
    @PingbackKeep
    public ActPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public ActPingbackModel itemlist(String itemlist) {
        this.itemlist = itemlist;
        return this;
    }

    /**
     * Values set through these setters stay until reset, so reusing an instance without recycling
     * it keeps them.
     */
    @PingbackKeep
    public ActPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }
}
