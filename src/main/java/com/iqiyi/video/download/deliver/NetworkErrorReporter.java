/*
 * Turns network failures into numeric request error codes and sends download statistics as event
 * pingbacks; it also serves as a TimeProvider backed by the system clock. mapIOException assigns a
 * code by exception type. For the cronet and qtp stacks it instead reads the InternalErrorCode
 * embedded in the exception message. setResponseCode encodes HTTP status codes into the same code
 * space.
 */
package com.iqiyi.video.download.deliver;

import android.text.TextUtils;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

import org.velreren.android.pingback.contract.EvtPingbackModel;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.exception.ExecuteDnsException;
import org.velreren.net.exception.InterruptDnsException;
import org.velreren.net.exception.TimeoutDnsException;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;

import com.velreren.baselib.utils.StringUtils;

import timing.TimeProvider;

public final class NetworkErrorReporter implements TimeProvider {
    public static void mapIOException(final Request request, IOException exception) {
        boolean doMapping = true;
        // Without netStats the network library is unknown, and mapping by type is used.
        if (request.netStats != null) {
            if (TextUtils.equals(request.netStats.networkLib, "cronet")
                    || TextUtils.equals(request.netStats.networkLib, "qtp")) {
                doMapping = false;
            }
        }

        if (doMapping) {
            // Subclasses must be tested before their parents. BindException, ConnectException,
            // NoRouteToHostException and PortUnreachableException all extend SocketException,
            // which is tested later.
            if (exception instanceof TimeoutDnsException) {
                request.setErrorCode(80010302);
            } else if (exception instanceof InterruptDnsException) {
                request.setErrorCode(80010303);
            } else if (exception instanceof ExecuteDnsException) {
                request.setErrorCode(80010304);
            } else if (exception instanceof UnknownHostException) {
                request.setErrorCode(80010301);
            } else if (exception instanceof MalformedURLException) {
                request.setErrorCode(80010201);
            } else if (exception instanceof BindException) {
                request.setErrorCode(80010401);
            } else if (exception instanceof ConnectException) {
                request.setErrorCode(80010501);
            } else if (exception instanceof SSLException) {
                request.setErrorCode(80010601);
            } else if (exception instanceof SocketTimeoutException) {
                request.setErrorCode(80010701);
            } else if (exception instanceof HttpRetryException) {
                request.setErrorCode(80010801);
            } else if (exception instanceof NoRouteToHostException) {
                request.setErrorCode(80010901);
            } else if (exception instanceof PortUnreachableException) {
                request.setErrorCode(80001001);
            } else if (exception instanceof ProtocolException) {
                request.setErrorCode(80011101);
            } else if (exception instanceof SocketException) {
                request.setErrorCode(80011201);
            } else if (exception instanceof UnknownServiceException) {
                request.setErrorCode(80011301);
            } else if (exception instanceof StreamResetException) {
                request.setErrorCode(80011401);
            } else {
                // Any other IOException gets the generic code 80010101.
                request.setErrorCode(80010101);
            }
        } else {
            // Parses the number between "InternalErrorCode=" and the next comma; for example,
            // "...InternalErrorCode=-102, ..." gives -102.
            int innerCode = 0;
            final String msg = exception.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                final int location = msg.indexOf("InternalErrorCode=");
                if (location >= 0) {
                    final String innerErrorCode = msg.substring(location + "InternalErrorCode=".length());
                    final int endLocation = innerErrorCode.indexOf(",");
                    // With no comma after the value, or a value that is not numeric, innerCode
                    // stays 0.
                    if (endLocation >= 0) {
                        final String errorCodeStr = innerErrorCode.substring(0, endLocation);
                        try {
                            innerCode = Integer.parseInt(errorCodeStr);
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                    }
                }
            }

            // A missing or zero code falls back to the generic 80010101.
            if (innerCode == 0) {
                innerCode = 80010101;
            }

            request.setErrorCode(innerCode);
            if (request.netStats != null) {
                // The original exception is kept on netStats only on this path, not on the
                // type-mapping path.
                request.netStats.exception = exception;
            }
        }
    }

    public static void setResponseCode(final Request request, final int resCode) {
        // Only codes 1 to 999 are encoded. Others are logged and leave the request's error code
        // unchanged.
        if (resCode > 999 || resCode <= 0) {
            NetLog.d("errno response code %s", resCode);
            return;
        }
        // The status is added to 80030000, so 404 becomes 80030404.
        int innerCode = 80030000 + resCode;
        request.setErrorCode(innerCode);
    }

    /**
     * Sends the statistics as a dl event with missiontype fixed to manual_select. st is 2 for stat
     * 4 and 1 otherwise. cid and fatherid may be null, as the callers in DownloadQosHelper pass
     * them.
     */
    public static void sendEvtPingback(final DeliverDownloadStatistics statistics, String cid, String fatherid) {
        final String pageSt = "4".equals(statistics.stat) ? "2" : "1";
        EvtPingbackModel model = EvtPingbackModel.obtain()
                .ct("dl")
                .st(pageSt)
                .extra("stat", statistics.stat)
                .extra("t", statistics.t)
                .extra("ec", StringUtils.orDefault(statistics.dlerr, ""))
                .extra("errdes", statistics.dlerrdesc)
                .extra("ra", statistics.ra)
                .extra("svrip", statistics.svrip)
                .extra("seri", statistics.segidx)
                .extra("cubev", statistics.cubev)
                .extra("dlt", statistics.dltype)
                .extra("r", statistics.qpid)
                .extra("fsz", statistics.filesz)
                .extra("dladd", statistics.qpvid)
                .extra("ht", statistics.ht)
                .extra("tm", statistics.tm1)
                .extra("c1", cid)
                .extra("fatherid", fatherid)
                .extra("missiontype", "manual_select");
        model.send();
    }

    /**
     * Supplies the system clock in milliseconds to TimeProvider users.
     */
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
