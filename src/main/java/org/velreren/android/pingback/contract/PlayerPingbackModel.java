/*
 * Pooled model for "player" events. obtain() reuses or creates an instance, and init() sets the
 * flags, including guaranteed delivery. Eighteen chained setters fill the fields, and addParams
 * copies them onto the Pingback ahead of the player and product common parameters. The signature
 * is t alone. reset clears every field and returns the instance to a two-slot pool, so a recycled
 * instance must not be used again.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * player pingback.
 */
@Deprecated
public final class PlayerPingbackModel extends PlayerPingback {
    /**
     * Two idle instances at most, with synchronized acquire and release.
     */
    public static final Pools.SynchronizedPool<PlayerPingbackModel> pool = new Pools.SynchronizedPool<>(2);
    public static String urlCache;

    @PingbackKeep
    public static PlayerPingbackModel obtain() {
        PlayerPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new PlayerPingbackModel();
        }

        // Reset flags come back here, so a reused instance matches a new one.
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
        // Guarantee is on here and only here among these models, so assemble calls
        // setGuaranteed(true). Retry and delay of 0 are skipped.
        this.mGuarantee = true;
        this.mSchemaEnabled = false;
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        // Eighteen fields, each passed even when null, go in before the common parameter sets.
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("c1", c1);
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("ve", ve);
        pingback.addParamIfNotContains("ht", ht);
        pingback.addParamIfNotContains("pt", pt);
        pingback.addParamIfNotContains("hu", hu);
        pingback.addParamIfNotContains("isdm", isdm);
        pingback.addParamIfNotContains("duby", duby);
        pingback.addParamIfNotContains("ra", ra);
        pingback.addParamIfNotContains("clt", clt);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("ps2", ps2);
        pingback.addParamIfNotContains("ps3", ps3);
        pingback.addParamIfNotContains("ps4", ps4);
        pingback.addParamIfNotContains("stype", stype);

        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    public String[] getSignatureValues() {
        // The signature is t alone: "x" gives "x", and a null t gives "".
        return new String[]{t};
    }

    @Override
    public final String getName() {
        return "player_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (urlCache == null) {
            // Built once from "/b" and cached for all instances.
            urlCache = DomainUtils.buildUrl("/b");
        }
        return urlCache;
    }

    @Override
    public void reset() {
        super.reset();
        this.t = null;
        this.c1 = null;
        this.r = null;
        this.ve = null;
        this.ht = null;
        this.pt = null;
        this.hu = null;
        this.isdm = null;
        this.duby = null;
        this.ra = null;
        this.clt = null;
        this.s2 = null;
        this.s3 = null;
        this.s4 = null;
        this.ps2 = null;
        this.ps3 = null;
        this.ps4 = null;
        this.stype = null;
        // The fields are cleared first, so the pool holds no old event data. The exception from a
        // double release is ignored.
        try {
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // ignore
        }

    }

    /**
     * Each setter stores its value without checks and returns this.
     */
    @PingbackKeep
    public PlayerPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }

    @PingbackKeep
    public PlayerPingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }

    /**
     * Values set here stay on the instance until reset clears them.
     */
    @PingbackKeep
    public PlayerPingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }
}
