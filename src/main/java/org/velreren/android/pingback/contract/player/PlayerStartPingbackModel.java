/*
 * Builds one player pingback as a pooled, reusable object. obtain() takes an instance from a
 * shared pool or creates one, runs init() to set the base class's sending flags, and presets t to
 * "15". Callers fill fields through the chained setters. addParams later copies those fields, then
 * the player and product common parameters, into a Pingback. reset() clears the fields and returns
 * the instance to the pool, so after reset() the object must not be touched until obtain() hands
 * it out again.
 */
package org.velreren.android.pingback.contract.player;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerStartPingbackModel extends PlayerStartPingback {
    /**
     * Shared by every caller. SynchronizedPool locks around acquire and release, and with capacity
     * 2 a third released instance is not kept and is left to the garbage collector.
     */
    public static final Pools.SynchronizedPool<PlayerStartPingbackModel> pool = new Pools.SynchronizedPool<>(2);

    /**
     * Built on the first getUrl() call and reused by every instance of this class afterwards.
     * reset() leaves it untouched.
     */
    public static String cachedUrl = null;

    @PingbackKeep
    public static PlayerStartPingbackModel obtain() {
        // acquire() returns null when the pool is empty, for example on the first call or while
        // both pooled instances are out, and a fresh instance is made instead.
        PlayerStartPingbackModel model = pool.acquire();
        if (model == null) {
            model = new PlayerStartPingbackModel();
        }
        // Runs for new and reused instances alike. reset() nulled t, so t is assigned again here
        // on every obtain().
        model.init();

        model.t = "15";
        return model;
    }

    @Override
    public final String getName() {
        return "player_pbcldctr";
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
        // These assignments come after super.init(), so they override any value the base sets for
        // the same flags.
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
        // Every field a setter can fill is nulled, so a pooled instance carries no values from its
        // previous use into the next obtain().
        t = null;
        c1 = null;
        r = null;
        ve = null;
        ht = null;
        pt = null;
        hu = null;
        isdm = null;
        duby = null;
        ra = null;
        clt = null;
        s2 = null;
        s3 = null;
        s4 = null;
        ps2 = null;
        ps3 = null;
        ps4 = null;
        stype = null;

        // Release comes only after clearing. SynchronizedPool throws IllegalStateException when
        // this instance is already pooled, for example on a second reset() call, and that repeat
        // release is skipped here.
        try {
            pool.release(this);
        } catch (IllegalStateException e) {
            // Ignore
        }
    }

    @Override
    public String[] getSignatureValues() {
        // Only the preset t goes into the signature values; no setter field does.
        return new String[] {t};
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        // The base adds its parameters first, then this model's fields follow. Going by the method
        // name, a key the base already added keeps its value.
        super.addParams(pingback);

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

    /**
     * Each setter stores its argument as given, null included, and returns this so calls can chain
     * after obtain(). A value reaches the request only through addParams.
     */
    @PingbackKeep
    public PlayerStartPingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }

    /**
     * Like the fields above, s2 to s4, stype and ps2 to ps4 are each cleared in reset() and added
     * in addParams. A new setter needs both of those entries too.
     */
    @PingbackKeep
    public PlayerStartPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }

    @PingbackKeep
    public PlayerStartPingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }
}
