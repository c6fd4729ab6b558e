/*
 * Declares the shared fields of the act pingback and guards the inherited extra-parameter map with
 * one lock. addParams adds pbcrdswi on top of the base model's parameters. onAddingParams then
 * appends mExtraParams while holding the lock. reset and extra take the same lock, so neither runs
 * while the extra map is being added to a pingback. getSignatureValues picks which fields form the
 * signature, based on the type in t.
 */
package org.velreren.basecard.v3.data.statistics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import app.card.context.CardContext;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.IgnoredField;
import org.velreren.android.pingback.annotations.PingbackContract;
import org.velreren.android.pingback.contract.BasePingbackModel;
import org.velreren.android.pingback.parameters.ActCommonParameter;

@PingbackContract(
    name = "act_pbcldctr",
    enableSchema = true,
    defaultParamClazz = ActCommonParameter.class,
    url = "http://msg.example/act",
    noSetters = true
)
abstract class CardActPingback extends BasePingbackModel {

    protected String isdcdu;

    public String t;  // pingback类型，例如20,21
    public String rpage;
    public String block;
    public String rseat;
    public String bstp;
    public String position;
    public String c1;
    public String tm;
    public String itemlist;
    public String rank;
    public String ht;
    public String r;
    public String stype;
    public String aid;
    public String s_il;
    public String s_site;
    public String s_itype;
    public String s_ptype;
    public String s_target;
    public String r_source;
    public String posterid;
    public String reasonid;
    public String r_originl;
    public String thmid;
    public String ctp;
    public String ctag;
    public String tagid;
    public String ext;
    public String pbcrdswi;
    public String ctxtvid;
    public String btime;
    public String c_batch;

    @IgnoredField
    public final Object lock = new Object();

    public CardActPingback() {
    }

    /** 覆写addParams方法，添加自定义参数 */
    @Override
    public void addParams(@NonNull Pingback pingback) {
        super.addParams(pingback);
        pingback.addParam("pbcrdswi", pbcrdswi);
    }

    /**
     * For example, t="20" yields {t, rpage, block, rseat} and t="21" yields {t, rpage, block}. An
     * empty or unrecognised t yields an empty array.
     */
    @Override
    public String[] getSignatureValues() {
        if (TextUtils.isEmpty(t)) {
            return new String[0];
        }

        if ("20".equals(t)) {
            return new String[] {
                    t, rpage, block, rseat
            };
        } else if ("21".equals(t)) {
            return new String[] {
                    t, rpage, block
            };
        } else if ("22".equals(t) || "30".equals(t)) {
            return new String[] {
                    t, rpage
            };
        }
        return new String[0];
    }

    @Override
    public void onAddingParams(@NonNull Pingback pingback) {
        addParams(pingback);
        // Because reset and extra hold the same lock, neither can run while mExtraParams is added.
        synchronized (lock) {
            if (null != mExtraParams) {
                pingback.addParams(mExtraParams);
            }
        }
    }

    @Override
    public void init() {
        super.init();

        // Calling getClass() on holder throws NullPointerException if holder is null, so init
        // fails early in that case.
        CardContext.holder.getClass();
        // Starts as an empty string after each init, while the subclass reset sets it to null.
        isdcdu = "";
    }

    @Override
    public void reset() {
        synchronized (lock) {
            super.reset();
        }
    }

    @Override
    public <T extends BasePingbackModel> T extra(Map<String, String> extra) {
        synchronized (lock) {
            return super.extra(extra);
        }
    }
}
