/*
 * Builds a pooled, chainable pingback carrying up to fifteen string fields, from t through aid,
 * plus one shared parameter set, posted to a URL built from "/v5/alt/act". The lifecycle is
 * obtain() to take and re-initialise an instance, the fluent setters to fill fields, and reset()
 * to clear every field and return the object to a pool of two. The endpoint string is built once
 * per process and reused through a static field.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.UserBehaviorCommonParameter;

@Deprecated
public final class UserBehaviorPingbackModel extends UserBehaviorPingback {
    /**
     * Shared by all instances; stays null until the first getUrl() call, and after that it is
     * returned without rebuilding.
     */
    public static String cachedUrl;
    /**
     * Capacity two: a third idle instance cannot be kept and is left for garbage collection.
     */
    public static final Pools.SynchronizedPool<UserBehaviorPingbackModel> pool = new Pools.SynchronizedPool<>(2);

    /**
     * Takes an idle object from the pool or creates one, then calls init() so the send flags are
     * reapplied whichever path produced the instance.
     */
    @PingbackKeep
    public static UserBehaviorPingbackModel obtain() {
        UserBehaviorPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new UserBehaviorPingbackModel();
        }
        pingback.init();
        return pingback;
    }

    @Override
    public final String getName() {
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (cachedUrl == null) {
            cachedUrl = DomainUtils.buildUrl("/v5/alt/act");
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
        // Here mGuarantee is false, so this pingback is configured without that option.
        mGuarantee = false;
        mSchemaEnabled = false;
    }

    @Override
    public void reset() {
        // All fifteen fields are nulled before release, because a pooled object can be acquired by
        // another thread as soon as it is released, and stale values would then be sent with the
        // next event.
        super.reset();
        t = null;
        rpage = null;
        block = null;
        rseat = null;
        bstp = null;
        position = null;
        purl = null;
        s2 = null;
        s3 = null;
        s4 = null;
        p2 = null;
        qpid = null;
        mcnt = null;
        c1 = null;
        aid = null;
        // If this instance is already in the pool, release throws IllegalStateException, which is
        // swallowed, so calling reset twice is harmless. If both slots are occupied, release
        // returns false and nothing more happens.
        try {
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        // Parent parameters are added before this class's own fields, and the shared
        // UserBehaviorCommonParameter set is appended last.
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("purl", purl);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("p2", p2);
        pingback.addParamIfNotContains("qpid", qpid);
        pingback.addParamIfNotContains("mcnt", mcnt);
        pingback.addParamIfNotContains("c1", c1);
        pingback.addParamIfNotContains("aid", aid);

        // This is the only shared set appended here; no ProductCommonParameters call is made for
        // this pingback.
        pingback.appendParameters(UserBehaviorCommonParameter.getInstance(), true);
    }

    /**
     * Each setter stores its argument as given, null included, and returns this so calls can be
     * chained after obtain().
     */
    @PingbackKeep
    public UserBehaviorPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel purl(String purl) {
        this.purl = purl;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel p2(String p2) {
        this.p2 = p2;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel qpid(String qpid) {
        this.qpid = qpid;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel mcnt(String mcnt) {
        this.mcnt = mcnt;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    @PingbackKeep
    public UserBehaviorPingbackModel aid(String aid) {
        this.aid = aid;
        return this;
    }

}
