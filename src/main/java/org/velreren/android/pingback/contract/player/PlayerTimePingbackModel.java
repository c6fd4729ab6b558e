/*
 * Builds the player pingback that carries a tm field, using the same pooled lifecycle as the other
 * player model. obtain() reuses a pooled instance or creates one, reapplies the base sending flags
 * through init(), and presets t to "2". Setters fill fields in a chain, and addParams writes them,
 * then the player and product common parameters, into the Pingback. reset() clears everything and
 * releases the instance, so a caller must drop its reference after reset().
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
public final class PlayerTimePingbackModel extends PlayerTimePingback {
    /**
     * Holds at most two idle instances for all callers. Extra releases are not kept, and acquire()
     * returns null once it is empty.
     */
    public static final Pools.SynchronizedPool<PlayerTimePingbackModel> pool = new Pools.SynchronizedPool<>(2);

    /**
     * Computed lazily by getUrl() and then shared by all instances of this class; it is never
     * reset.
     */
    public static String cachedUrl = null;

    @PingbackKeep
    public static PlayerTimePingbackModel obtain() {
        // A null from acquire() means no idle instance is available, so a new one is constructed
        // below.
        PlayerTimePingbackModel model = pool.acquire();
        if (model == null) {
            model = new PlayerTimePingbackModel();
        }
        // init() also runs for reused instances so their flags return to this model's values. t
        // must be set again here because reset() nulled it.
        model.init();

        model.t = "2";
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
        // Setting the flags after super.init() makes these values final for this model, whatever
        // the base assigns.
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
        // tm is cleared along with the other fields. Any field missing here would leak into the
        // next user of a pooled instance.
        t = null;
        tm = null;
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

        // SynchronizedPool throws IllegalStateException if this instance is already in the pool,
        // such as when reset() is called twice; the catch turns that repeat release into a no-op.
        try {
            pool.release(this);
        } catch (IllegalStateException e) {
            // Ignore
        }
    }

    @Override
    public String[] getSignatureValues() {
        // The signature values hold only t; tm and the setter fields are left out.
        return new String[] {t};
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        // Base parameters go in first, then this model's fields in the order listed, then the two
        // common sets with the flag true.
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        // tm is the one field this model adds beyond the fields shared with the other player
        // model.
        pingback.addParamIfNotContains("tm", tm);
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
     * Each setter stores the value unchecked, null included, and returns this for chaining.
     * Nothing is sent until addParams copies the fields.
     */
    @PingbackKeep
    public PlayerTimePingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel r(String r) {
        this.r = r;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }

    /**
     * ps2 to ps4 follow the same pattern as the setters above. A new field needs a line in reset()
     * and one in addParams as well.
     */
    @PingbackKeep
    public PlayerTimePingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }

    @PingbackKeep
    public PlayerTimePingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }
}
