/*
 * Holds per-host HTTP totals as a Parcelable: success, failure and timeout counts alongside
 * network, method, protocol, CDN and address details. writeToParcel and CREATOR share one field
 * order, which differs from the declaration order.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import report.stats.ExtendedInfo;

/**
 * http请求结果汇总模型
 */
public class HttpSummaryModel extends ExtendedInfo implements Parcelable {
    public String host;

    public int successCount;

    public int failCount;

    public int timeoutCount;

    public String method;

    public String protocol;

    public String network;

    public String cdnVendor;

    public String cdnNode;

    public String clientIp;

    public String serverIp;

    public String referer;

    public HttpSummaryModel() {
    }

    /**
     * CREATOR uses this overload; the int is ignored and all fields start at their defaults.
     */
    public HttpSummaryModel(int unused) {
    }

    @Override
    /** {@inheritDoc} */
    public final int describeContents() {
        return 0;
    }

    @Override
    /** {@inheritDoc} */
    public final void writeToParcel(Parcel dest, int flags) {
        // Only this class's own fields are parcelled; the inherited extra strings are not written,
        // so a copy rebuilt by CREATOR does not carry them.
        dest.writeString(host);
        dest.writeInt(successCount);
        dest.writeInt(failCount);
        dest.writeInt(timeoutCount);
        // network is written before method and protocol, unlike the declaration order. Reordering
        // the declarations is harmless, but reordering these calls on one side only is not.
        dest.writeString(network);
        dest.writeString(method);
        dest.writeString(protocol);
        dest.writeString(cdnVendor);
        dest.writeString(cdnNode);
        dest.writeString(clientIp);
        dest.writeString(serverIp);
        dest.writeString(referer);
    }

    public static final Creator<HttpSummaryModel> CREATOR = new Creator<HttpSummaryModel>() {
        @Override
        public HttpSummaryModel createFromParcel(Parcel in) {
            HttpSummaryModel model = new HttpSummaryModel(0);
            model.host = in.readString();
            model.successCount = in.readInt();
            model.failCount = in.readInt();
            model.timeoutCount = in.readInt();
            model.network = in.readString();
            model.method = in.readString();
            model.protocol = in.readString();
            model.cdnVendor = in.readString();
            model.cdnNode = in.readString();
            model.clientIp = in.readString();
            model.serverIp = in.readString();
            model.referer = in.readString();
            return model;
        }

        @Override
        public HttpSummaryModel[] newArray(int size) {
            return new HttpSummaryModel[size];
        }
    };
}
