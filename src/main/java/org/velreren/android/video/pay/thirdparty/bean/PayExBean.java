/*
 * Carries the parameters of a pay-module request and can cross process boundaries as a Parcelable.
 * Instances come from a small synchronized pool. obtain tags a bean with an action code and clears
 * it, callers then fill in fields, and release clears it again and returns it for reuse.
 * writeToParcel and CREATOR must stay in lockstep, because fields are written and read purely by
 * position after the superclass part. The Context field is never parceled, so a bean rebuilt from
 * a parcel always has a null context.
 */
package org.velreren.android.video.pay.thirdparty.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import debug.DebugLog;

import org.velreren.video.module.icommunication.ModuleBean;

public class PayExBean extends ModuleBean implements Parcelable {
    /**
     * Holds at most five idle beans, and it is synchronized so that obtain and release can be
     * called from different threads.
     */
    public static final Pools.SynchronizedPool<PayExBean> pool;
    public String abTestInfo;
    public String adImpressionId;
    public String albumId;
    public String amount;
    public String appoint;
    public String baiduPayResult;
    public String cashierType;
    /**
     * Never written to a parcel; reset clears it so that a pooled bean does not keep a Context
     * alive.
     */
    public Context context;
    public String coupon;
    public static final Parcelable.Creator<PayExBean> CREATOR;
    public String fc;
    public String fr;
    public String from;
    public int fromtype;
    public String fv;
    public boolean isFromMyTab;
    public boolean isSelectAll;
    public String isSupportDarkMode;
    public String marketExtendContent;
    public String moviePid;
    public String orderInfo;
    public String partner;
    public String partner_order_no;
    public String paySource;
    public String pid;
    public String platform;
    public String ps2;
    public String ps3;
    public String ps4;
    public String rarea;
    public String rpage;
    public String s2;
    public String s3;
    public String s4;
    public String serviceCode;
    public String shortData;
    public String supportVipDiscount;
    public String test;
    public String tvId;
    public String url;
    public String useDiscount;
    public String vipDopayParams;
    public String vipPayAutoRenew;
    public String vipType;

    static {
        pool = new Pools.SynchronizedPool<PayExBean>(5);
        CREATOR = new Parcelable.Creator<PayExBean>() {
            @Override
            public PayExBean createFromParcel(Parcel parcel) {
                // The superclass constructor consumes its part first, and every read below must
                // match writeToParcel's order after its super call, field for field.
                PayExBean bean = new PayExBean(parcel);
                // The reads that follow overwrite all of these defaults except context, which
                // stays null because it is never parceled.
                bean.context = null;
                bean.pid = "";
                bean.serviceCode = "";
                bean.albumId = "";
                bean.coupon = "";
                bean.amount = "";
                bean.vipPayAutoRenew = "";
                bean.fr = "";
                bean.fc = "";
                bean.fv = "";
                bean.partner_order_no = "";
                bean.partner = "";
                bean.platform = "";
                bean.baiduPayResult = "";
                bean.isFromMyTab = false;
                bean.fromtype = -1;
                bean.orderInfo = "";
                bean.isSelectAll = false;
                bean.rpage = "";
                // readString can return null wherever a null was written, so parceled fields are
                // not guaranteed to be empty strings.
                bean.fromtype = parcel.readInt();
                bean.fr = parcel.readString();
                bean.fc = parcel.readString();
                bean.fv = parcel.readString();
                bean.pid = parcel.readString();
                bean.serviceCode = parcel.readString();
                bean.albumId = parcel.readString();
                boolean selectAll = false;
                bean.isFromMyTab = parcel.readByte() != 0;
                bean.coupon = parcel.readString();
                bean.amount = parcel.readString();
                bean.partner_order_no = parcel.readString();
                bean.partner = parcel.readString();
                bean.platform = parcel.readString();
                bean.test = parcel.readString();
                bean.url = parcel.readString();
                bean.baiduPayResult = parcel.readString();
                bean.vipPayAutoRenew = parcel.readString();
                bean.orderInfo = parcel.readString();
                bean.moviePid = parcel.readString();
                bean.vipType = parcel.readString();
                bean.useDiscount = parcel.readString();
                bean.from = parcel.readString();
                bean.supportVipDiscount = parcel.readString();
                bean.isSupportDarkMode = parcel.readString();
                bean.appoint = parcel.readString();
                bean.rpage = parcel.readString();
                bean.s2 = parcel.readString();
                bean.s3 = parcel.readString();
                bean.s4 = parcel.readString();
                bean.ps2 = parcel.readString();
                bean.ps3 = parcel.readString();
                bean.ps4 = parcel.readString();
                bean.marketExtendContent = parcel.readString();
                bean.vipDopayParams = parcel.readString();
                bean.tvId = parcel.readString();
                bean.cashierType = parcel.readString();
                bean.rarea = parcel.readString();
                bean.adImpressionId = parcel.readString();
                bean.paySource = parcel.readString();
                bean.abTestInfo = parcel.readString();
                bean.shortData = parcel.readString();
                // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
                if(parcel.readByte() != 0) {
                    selectAll = true;
                }

                bean.isSelectAll = selectAll;
                return bean;
            }

            @Override
            public PayExBean[] newArray(int size) {
                return new PayExBean[size];
            }
        };
    }

    public PayExBean() {
        super();
    }

    public PayExBean(Parcel parcel) {
        super(parcel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns a cleared bean tagged with the given action, reusing a pooled bean when one is
     * available; call release with it afterwards to return it to the pool.
     */
    public static PayExBean obtain(int action) {
        // Add the pay module's id when the action carries none in its high bits
        int moduleBits = action & -4194304;
        if(moduleBits <= 0) {
            action |= 29360128;
        }

        PayExBean bean = PayExBean.pool.acquire();
        if(bean != null) {
            // mAction is set before reset, and reset leaves it untouched, so the tag survives the
            // clearing.
            bean.mAction = action;
            bean.reset();
        }
        else {
            // A fresh bean clears only some fields. test, url, moviePid, vipType and the other
            // unlisted strings stay null until set, whereas a pooled bean holds empty strings in
            // them.
            bean = new PayExBean();
            bean.context = null;
            bean.pid = "";
            bean.serviceCode = "";
            bean.albumId = "";
            bean.coupon = "";
            bean.amount = "";
            bean.vipPayAutoRenew = "";
            bean.fr = "";
            bean.fc = "";
            bean.fv = "";
            bean.partner_order_no = "";
            bean.partner = "";
            bean.platform = "";
            bean.baiduPayResult = "";
            bean.isFromMyTab = false;
            bean.fromtype = -1;
            bean.orderInfo = "";
            bean.isSelectAll = false;
            bean.rpage = "";
            bean.mAction = action;
        }

        return bean;
    }

    /**
     * Clears the bean and offers it back to the pool; if the pool is full, the bean is simply
     * dropped. The caller must not use the bean afterwards, since the next obtain may hand it to
     * another caller.
     */
    public static void release(PayExBean bean) {
        if(bean != null) {
            bean.reset();
            try {
                // The pool throws IllegalStateException when the same instance is released twice;
                // that case is logged and ignored, leaving a single pooled copy.
                PayExBean.pool.release(bean);
            }
            catch(IllegalStateException e) {
                DebugLog.errorFormat("IllegalStateException");
            }
        }
    }

    /**
     * Restores every field declared here to its cleared state: strings become empty, flags false,
     * fromtype -1 and context null. Superclass fields, including mAction, are not touched.
     */
    public final void reset() {
        this.context = null;
        this.fromtype = -1;
        this.fr = "";
        this.fc = "";
        this.fv = "";
        this.pid = "";
        this.serviceCode = "";
        this.albumId = "";
        this.isFromMyTab = false;
        this.coupon = "";
        this.amount = "";
        this.partner_order_no = "";
        this.partner = "";
        this.platform = "";
        this.test = "";
        this.url = "";
        this.baiduPayResult = "";
        this.vipPayAutoRenew = "";
        this.orderInfo = "";
        this.moviePid = "";
        this.vipType = "";
        this.useDiscount = "";
        this.from = "";
        this.supportVipDiscount = "";
        this.isSupportDarkMode = "";
        this.appoint = "";
        this.rpage = "";
        this.isSelectAll = false;
        this.s2 = "";
        this.s3 = "";
        this.s4 = "";
        this.ps2 = "";
        this.ps3 = "";
        this.ps4 = "";
        this.marketExtendContent = "";
        this.vipDopayParams = "";
        this.tvId = "";
        this.cashierType = "";
        this.rarea = "";
        this.adImpressionId = "";
        this.paySource = "";
        this.abTestInfo = "";
        this.shortData = "";
    }

    /**
     * Writes the superclass part first, then each field in the fixed order CREATOR reads back;
     * booleans go as single bytes of 1 or 0, and context is left out.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.fromtype);
        parcel.writeString(this.fr);
        parcel.writeString(this.fc);
        parcel.writeString(this.fv);
        parcel.writeString(this.pid);
        parcel.writeString(this.serviceCode);
        parcel.writeString(this.albumId);
        parcel.writeByte(this.isFromMyTab ? (byte) 1 : (byte) 0);
        parcel.writeString(this.coupon);
        parcel.writeString(this.amount);
        parcel.writeString(this.partner_order_no);
        parcel.writeString(this.partner);
        parcel.writeString(this.platform);
        parcel.writeString(this.test);
        parcel.writeString(this.url);
        parcel.writeString(this.baiduPayResult);
        parcel.writeString(this.vipPayAutoRenew);
        parcel.writeString(this.orderInfo);
        parcel.writeString(this.moviePid);
        parcel.writeString(this.vipType);
        parcel.writeString(this.useDiscount);
        parcel.writeString(this.from);
        parcel.writeString(this.supportVipDiscount);
        parcel.writeString(this.isSupportDarkMode);
        parcel.writeString(this.appoint);
        parcel.writeString(this.rpage);
        parcel.writeString(this.s2);
        parcel.writeString(this.s3);
        parcel.writeString(this.s4);
        parcel.writeString(this.ps2);
        parcel.writeString(this.ps3);
        parcel.writeString(this.ps4);
        parcel.writeString(this.marketExtendContent);
        parcel.writeString(this.vipDopayParams);
        parcel.writeString(this.tvId);
        parcel.writeString(this.cashierType);
        parcel.writeString(this.rarea);
        parcel.writeString(this.adImpressionId);
        parcel.writeString(this.paySource);
        parcel.writeString(this.abTestInfo);
        parcel.writeString(this.shortData);
        // isSelectAll is written last, so CREATOR reads it only after shortData.
        parcel.writeByte(this.isSelectAll ? (byte) 1 : (byte) 0);
    }
}
