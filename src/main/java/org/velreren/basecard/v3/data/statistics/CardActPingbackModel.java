/*
 * Concrete, pooled act pingback. obtain takes an instance from a pool of two or makes a new one,
 * and always runs init to set its sending options. Callers then fill the public fields. addParams
 * copies those fields into the pingback after the parent's parameters and appends the common act
 * and product parameters. reset clears every field and returns the instance to the pool, so a
 * caller must not touch the instance after reset.
 */
package org.velreren.basecard.v3.data.statistics;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

public final class CardActPingbackModel extends CardActPingback {

    /**
     * An androidx SynchronizedPool, so acquire and release may be called from any thread. It keeps
     * at most two idle instances.
     */
    public static final Pools.SynchronizedPool<CardActPingbackModel> modelPool
            = new Pools.SynchronizedPool<>(2);

    @PingbackKeep
    public static CardActPingbackModel obtain() {
        // acquire returns null when the pool is empty, hence the fallback to a new instance.
        CardActPingbackModel model = modelPool.acquire();
        if (model == null) {
            model = new CardActPingbackModel();
        }
        model.init();
        return model;
    }


    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("c1", c1);
        pingback.addParamIfNotContains("tm", tm);
        pingback.addParamIfNotContains("itemlist", itemlist);
        pingback.addParamIfNotContains("rank", rank);
        pingback.addParamIfNotContains("ht", ht);
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("stype", stype);
        pingback.addParamIfNotContains("aid", aid);
        pingback.addParamIfNotContains("s_il", s_il);
        pingback.addParamIfNotContains("s_site", s_site);
        pingback.addParamIfNotContains("s_itype", s_itype);
        pingback.addParamIfNotContains("s_ptype", s_ptype);
        pingback.addParamIfNotContains("s_target", s_target);
        pingback.addParamIfNotContains("r_source", r_source);
        pingback.addParamIfNotContains("posterid", posterid);
        pingback.addParamIfNotContains("reasonid", reasonid);
        pingback.addParamIfNotContains("r_originl", r_originl);
        pingback.addParamIfNotContains("thmid", thmid);
        pingback.addParamIfNotContains("ctp", ctp);
        pingback.addParamIfNotContains("ctag", ctag);
        pingback.addParamIfNotContains("tagid", tagid);
        pingback.addParamIfNotContains("ext", ext);
        pingback.addParamIfNotContains("ctxtvid", ctxtvid);
        pingback.addParamIfNotContains("btime", btime);
        pingback.addParamIfNotContains("c_batch", c_batch);
        pingback.addParamIfNotContains("isdcdu", isdcdu);
        pingback.addParamIfNotContains("pbcrdswi", pbcrdswi);

        //添加act_common_parameter & product_common_parameter
        pingback.appendParameters(ActCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    public final String getName() {
        // Same string as the name in CardActPingback's PingbackContract annotation.
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        // Same string as the url in CardActPingback's PingbackContract annotation.
        return "http://msg.example/act";
    }

    /**
     * Runs on every obtain, after the parent's init, so a recycled instance gets the same sending
     * options as a new one: batch and post enabled, no retries, no delay, no guarantee, schema
     * enabled.
     */
    @Override
    public void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0;
        mGuarantee = false;
        mSchemaEnabled = true;
    }

    @Override
    public void reset() {
        // Takes the parent's lock around the base reset before the fields below are cleared.
        super.reset();
        t = null;      // pingback类型，例如20,21
        rpage = null;
        block = null;
        rseat = null;
        bstp = null;
        position = null;
        c1 = null;
        tm = null;
        itemlist = null;
        rank = null;
        ht = null;
        r = null;
        stype = null;
        aid = null;
        s_il = null;
        s_site = null;
        s_itype = null;
        s_ptype = null;
        s_target = null;
        r_source = null;
        posterid = null;
        reasonid = null;
        r_originl = null;
        thmid = null;
        ctp = null;
        ctag = null;
        tagid = null;
        ext = null;

        ctxtvid = null;
        btime = null;
        c_batch = null;
        // Set to null here, but init sets it back to an empty string on the next obtain.
        isdcdu = null;
        pbcrdswi = null;

        // Released last, after every field is null, so another thread cannot acquire a
        // half-cleared instance. SynchronizedPool.release throws IllegalStateException when the
        // instance is already in the pool, as happens if reset runs twice, and that case is
        // ignored. When the pool is full, release returns false and the instance is not kept.
        try {
            modelPool.release(this);
        } catch (IllegalStateException ignore) {
        }
    }
}
