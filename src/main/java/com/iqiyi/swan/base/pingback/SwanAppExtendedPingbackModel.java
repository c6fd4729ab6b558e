/*
 * Builds the extended program-event pingback that the start, pause and call-app callbacks send.
 * obtain() takes an instance from a small pool and sets ct to "progoe". The fluent setters then
 * fill the inherited fields, and addParams copies those fields into the outgoing Pingback. reset()
 * clears the event fields and returns the instance to the pool, so values do not carry over into
 * the next obtained model.
 */
package com.iqiyi.swan.base.pingback;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.EvtCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

public final class SwanAppExtendedPingbackModel extends SwanAppExtendedPingback {

    /**
     * A thread-safe pool holding at most two idle instances; obtain creates a new one when the
     * pool is empty.
     */
    public static final Pools.SynchronizedPool<SwanAppExtendedPingbackModel> pool = new Pools.SynchronizedPool<>(2);

    @PingbackKeep
    public static SwanAppExtendedPingbackModel obtain() {
        SwanAppExtendedPingbackModel p = pool.acquire();
        if (p == null) {
            p = new SwanAppExtendedPingbackModel();
        }
        // init runs on both pooled and new instances, so settings left on a pooled one are
        // restored before ct is set.
        p.init();
        p.ct = "progoe";
        return p;
    }

    @Override
    public void init() {
        super.init();
        // Batching and POST are allowed and automatic parameters are on; there are no retries, no
        // delay and no delivery guarantee.
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0L;
        mGuarantee = false;
        mSchemaEnabled = false;
    }

    @Override
    public void reset() {
        super.reset();
        ct = null;
        evtyp = null;
        inityp = null;
        vprog = null;
        progid = null;
        progt = null;
        tm = null;
        s2 = null;
        s3 = null;
        s4 = null;
        progqpid = null;
        st = null;
        // SynchronizedPool.release throws IllegalStateException when the instance is already
        // pooled, so a repeated reset is ignored. When the pool is full, release returns false and
        // the instance is simply dropped.
        try {
            pool.release(this);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void addParams(@NonNull Pingback params) {
        super.addParams(params);

        // addParamIfNotContains keeps any value already present under the same name, so these
        // fields never override a parameter set earlier.
        params.addParamIfNotContains("ct", ct);
        params.addParamIfNotContains("evtyp", evtyp);
        params.addParamIfNotContains("inityp", inityp);
        params.addParamIfNotContains("vprog", vprog);
        params.addParamIfNotContains("progid", progid);
        params.addParamIfNotContains("progt", progt);
        params.addParamIfNotContains("tm", tm);
        params.addParamIfNotContains("s2", s2);
        params.addParamIfNotContains("s3", s3);
        params.addParamIfNotContains("s4", s4);
        params.addParamIfNotContains("progqpid", progqpid);
        params.addParamIfNotContains("st", st);

        // The common event and product parameters are appended after the model's own fields.
        params.appendParameters(EvtCommonParameter.getInstance(), true);
        params.appendParameters(ProductCommonParameters.get(params), true);
    }

    @Override
    public String[] getSignatureValues() {
        // Only ct feeds the signature.
        return new String[]{ct};
    }

    @Override
    public final String getName() {
        return "evt_pbcldctr";
    }

    @Override
    public String getUrl() {
        return "http://stats.example/evt";
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel evtyp(String evtyp) {
        this.evtyp = evtyp;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel inityp(String inityp) {
        this.inityp = inityp;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel vprog(String vprog) {
        this.vprog = vprog;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel progid(String progid) {
        this.progid = progid;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel progt(String progt) {
        this.progt = progt;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel progqpid(String progqpid) {
        this.progqpid = progqpid;
        return this;
    }

    @PingbackKeep
    public SwanAppExtendedPingbackModel st(String st) {
        this.st = st;
        return this;
    }
}
