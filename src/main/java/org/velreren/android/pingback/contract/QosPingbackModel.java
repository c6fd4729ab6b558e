/*
 * Pooled model for "qos" events, with the same obtain, init, fill, assemble and recycle cycle as
 * the other models. Its two fields, ct and t, are sent ahead of the qos and product common
 * parameters and together form the signature. This model retries three times.
 */
package org.velreren.android.pingback.contract;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import domain.DomainUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.parameters.QosCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * qos pingback.
 */
@Deprecated
public final class QosPingbackModel extends QosPingback {
    public static final Pools.SynchronizedPool<QosPingbackModel> pool = new Pools.SynchronizedPool<>(2);
    public static String urlCache;

    @PingbackKeep
    public static QosPingbackModel obtain() {
        QosPingbackModel pingback = pool.acquire();
        if (pingback == null) {
            pingback = new QosPingbackModel();
        }

        pingback.init();
        return pingback;
    }

    @Override
    public void init() {
        super.init();
        this.mSupportBatch = true;
        this.mSupportPost = true;
        this.mDisableAutoParams = false;
        // A retry of 3 is above 0, so assemble calls enableRetry(3).
        this.mRetry = 3;
        this.mDelayTimeInMillis = 0;
        this.mGuarantee = false;
        this.mSchemaEnabled = false;
    }

    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("ct", ct);
        pingback.addParamIfNotContains("t", t);

        pingback.appendParameters(QosCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    public String[] getSignatureValues() {
        // The order is t then ct: "x" and "y" give "x||y", and a null t gives "||y".
        return new String[]{t, ct};
    }

    @Override
    public final String getName() {
        return "qos_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (urlCache == null) {
            urlCache = DomainUtils.buildUrl("/qos");
        }
        return urlCache;
    }

    @Override
    public void reset() {
        super.reset();
        this.ct = null;
        this.t = null;
        try {
            // A double release throws IllegalStateException, which is ignored here.
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // ignore
        }

    }

    @PingbackKeep
    public QosPingbackModel ct(String ct) {
        this.ct = ct;
        return this;
    }

    /**
     * Stores t and returns this, and t also takes part in the signature.
     */
    @PingbackKeep
    public QosPingbackModel t(String t) {
        this.t = t;
        return this;
    }


}
