/*
 * Records one HTTP request so it can be passed between Android components as a Parcelable: its
 * addresses, status and error codes, time and size values, and tracing and sampling fields. The
 * no-argument constructor sets the sampling flag from the global APM configuration. CREATOR
 * instead uses the int constructor and fills every field, the flag included, from the parcel.
 * writeToParcel and createFromParcel walk the class's own fields first and the eleven inherited
 * extra strings last, in one shared order that both sides must keep.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import report.stats.ExtendedInfo;

import java.net.URL;

import app.apm.ApmConfig;

/**
 * http请求模型
 */
public class HttpModel extends ExtendedInfo implements Parcelable {
    public String requestUrl;

    public String requestHost;

    public String requestPath;

    public int statusCode;

    public String contentType;

    public String clientIp;

    public String serverIp;

    public int errorCode;

    public String errorMessage;

    public String method;

    public String protocol;

    public String referer;

    public long dnsTime;

    public long connectTime;

    public String network;

    public long requestSize;

    public String cdnVendor;

    public String cdnNode;

    public long sendTime;

    public long waitTime;

    public long receiveTime;

    public long downloadTime;

    public long responseSize;

    public long firstByteTime;

    public long sslTime;

    public long redirectTime;

    public long startTime;

    public String traceId;

    /**
     * Holds 1 or 0. The no-argument constructor derives it from ApmConfig.nativeEnabled, while a
     * parcelled copy keeps whatever value was written.
     */
    public int sampled;

    public String userAgent;

    public String cookie;

    /**
     * The only field that is neither a primitive nor a String, so it is written with Java
     * serialization rather than a typed Parcel call.
     */
    public URL redirectUrl;

    /** The request URL's query text. */
    public String query;

    public int port;

    /** The protocol's version ("1.1", "2"). */
    public String protoVersion;

    /** The compression of the response body. */
    public String comp;

    /** Whether the connection was new or reused. */
    public String conn;

    /** Time the request waited in the client's queue before it was sent, ms. */
    public long queueTime;

    /** Time from the start of the request to the end of the response, ms. */
    public long totalTime;

    /** The fixed sampling rate the record was taken at. */
    public int fixedSr;

    /** The app's own trace text for the request. */
    public String apptt;

    /** Further values of the request as a JSON object text. */
    public String extraJson;

    /**
     * Reads the configuration flag once, at construction. For example, nativeEnabled true gives
     * sampled 1, and a later change to the flag does not update objects already built.
     */
    public HttpModel() {
        this.sampled = ApmConfig.nativeEnabled ? 1 : 0;
    }

    /**
     * Leaves every field at its Java default, sampled included, and does not read ApmConfig.
     * CREATOR calls this and then sets sampled from the parcel; the int only selects this
     * overload.
     */
    public HttpModel(int unused) {
    }

    /**
     * Returns the String's length in UTF-16 chars, not bytes, and 0 for null. For example, "abc"
     * gives 3, "é" gives 1 though UTF-8 needs 2 bytes for it, and an emoji gives 2.
     */
    public static long lengthOf(String str) {
        if (str != null) {
            return str.length();
        }
        return 0L;
    }

    @Override
    /** {@inheritDoc} */
    public final int describeContents() {
        return 0;
    }

    @Override
    /** {@inheritDoc} */
    public final void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, ints through writeInt and longs through writeLong, in a
        // fixed order. createFromParcel must read the same types at the same positions, or every
        // later value comes from the wrong bytes.
        dest.writeString(requestUrl);
        dest.writeString(requestHost);
        dest.writeString(requestPath);
        dest.writeInt(statusCode);
        dest.writeString(contentType);
        dest.writeString(clientIp);
        dest.writeString(serverIp);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(method);
        dest.writeString(protocol);
        dest.writeString(referer);
        dest.writeLong(dnsTime);
        dest.writeLong(connectTime);
        dest.writeString(network);
        dest.writeLong(requestSize);
        dest.writeString(cdnVendor);
        dest.writeString(cdnNode);
        dest.writeLong(sendTime);
        dest.writeLong(waitTime);
        dest.writeLong(receiveTime);
        dest.writeLong(downloadTime);
        dest.writeLong(responseSize);
        dest.writeLong(firstByteTime);
        dest.writeLong(sslTime);
        dest.writeLong(redirectTime);
        dest.writeLong(startTime);
        dest.writeString(traceId);
        dest.writeInt(sampled);
        dest.writeString(userAgent);
        dest.writeString(cookie);
        // Stores the URL through Java object serialization; createFromParcel reads it back with
        // readSerializable and casts it to URL.
        dest.writeSerializable(redirectUrl);
        dest.writeString(query);
        dest.writeInt(port);
        dest.writeString(protoVersion);
        dest.writeString(comp);
        dest.writeString(conn);
        dest.writeLong(queueTime);
        dest.writeLong(totalTime);
        dest.writeInt(fixedSr);
        dest.writeString(apptt);
        dest.writeString(extraJson);
        // The inherited extras go after all of this class's own fields, so a new own field belongs
        // before this point on both sides.
        dest.writeString(extra1);
        dest.writeString(extra2);
        dest.writeString(extra3);
        dest.writeString(extra4);
        dest.writeString(extra5);
        dest.writeString(extra6);
        dest.writeString(extra7);
        dest.writeString(extra8);
        dest.writeString(extra9);
        dest.writeString(extra10);
        dest.writeString(extra11);
    }

    public static final Creator<HttpModel> CREATOR = new Creator<HttpModel>() {
        @Override
        public HttpModel createFromParcel(Parcel in) {
            // The int constructor is used so that the rebuild never consults ApmConfig; sampled is
            // set from the parcel instead.
            HttpModel model = new HttpModel(0);
            model.requestUrl = in.readString();
            model.requestHost = in.readString();
            model.requestPath = in.readString();
            model.statusCode = in.readInt();
            model.contentType = in.readString();
            model.clientIp = in.readString();
            model.serverIp = in.readString();
            model.errorCode = in.readInt();
            model.errorMessage = in.readString();
            model.method = in.readString();
            model.protocol = in.readString();
            model.referer = in.readString();
            model.dnsTime = in.readLong();
            model.connectTime = in.readLong();
            model.network = in.readString();
            model.requestSize = in.readLong();
            model.cdnVendor = in.readString();
            model.cdnNode = in.readString();
            model.sendTime = in.readLong();
            model.waitTime = in.readLong();
            model.receiveTime = in.readLong();
            model.downloadTime = in.readLong();
            model.responseSize = in.readLong();
            model.firstByteTime = in.readLong();
            model.sslTime = in.readLong();
            model.redirectTime = in.readLong();
            model.startTime = in.readLong();
            model.traceId = in.readString();
            model.sampled = in.readInt();
            model.userAgent = in.readString();
            model.cookie = in.readString();
            // This cast matches the URL written by writeSerializable; any other object at this
            // position would throw ClassCastException.
            model.redirectUrl = (URL) in.readSerializable();
            model.query = in.readString();
            model.port = in.readInt();
            model.protoVersion = in.readString();
            model.comp = in.readString();
            model.conn = in.readString();
            model.queueTime = in.readLong();
            model.totalTime = in.readLong();
            model.fixedSr = in.readInt();
            model.apptt = in.readString();
            model.extraJson = in.readString();
            model.extra1 = in.readString();
            model.extra2 = in.readString();
            model.extra3 = in.readString();
            model.extra4 = in.readString();
            model.extra5 = in.readString();
            model.extra6 = in.readString();
            model.extra7 = in.readString();
            model.extra8 = in.readString();
            model.extra9 = in.readString();
            model.extra10 = in.readString();
            model.extra11 = in.readString();
            return model;
        }

        @Override
        public HttpModel[] newArray(int size) {
            return new HttpModel[size];
        }
    };
}
