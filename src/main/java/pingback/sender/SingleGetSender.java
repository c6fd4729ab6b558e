/*
 * Sends one pingback as an HTTP GET. It adds an rn parameter to the pingback URL if none is
 * present, adds each parameter as a request param with non-empty values URL-encoded as UTF-8, runs
 * the request, and passes the response to handleResponse with the pingback wrapped in a one-item
 * list.
 */
package pingback.sender;

import android.text.TextUtils;

import com.velreren.net.adapter.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import network.HttpResponse;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

import pingback2.UrlChecker;
import app.pingback.qos.QosMonitor;
import pingback.log.PingbackLog;

/**
 * 此类用于支持get方式单个url上报的sender
 */
public final class SingleGetSender extends PingbackSender
{
    /**
     * Set by PingbackSenderFactory right after construction; send reads it without a null check.
     */
    public Pingback pingback;

    @Override
    public final void send(NetworkCallback callback)
    {
        String url = pingback.getUrl();
        // An empty URL sends nothing and reports no result.
        if (UrlChecker.isEmptyUrl(url))
        {
            return;
        }

        //add URL param "rn"
        if (!url.contains("rn="))
        {
            // Skipped when the URL already contains rn=, so a value already in the URL is kept.
            // Otherwise the value is built like BatchPostSender's, from
            // BuiltinParametersInternal.de() and the current milliseconds.
            String rn = BuiltinParametersInternal.de() + "_" + System.currentTimeMillis();
            if (url.contains("?"))
            {
                url = url + "&rn=" + rn;
            } else
            {
                url = url + "?rn=" + rn;
            }
        }

        if (QosMonitor.getInstance().enabled)
        {
            QosMonitor.sendQosMessage(0, 10, 1);
        }
        HttpRequest.Builder<Object> httpRequest = new HttpRequest.Builder<>();
        httpRequest.addHeader("User-Agent", userAgent);

        httpRequest.method = HttpRequest.Method.GET;
        httpRequest.url = url;
        httpRequest.autoAddParams = false;

        if (pingback.isAddNetSecurityParams())
        {
        }

        //response type
        httpRequest.responseType = Object.class;

        //parameters
        for (Map.Entry<String, String> entry : pingback.getParams().entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null or empty values are passed through unencoded; all others are encoded, unlike
            // the POST senders, which encode only values with & or +.
            if (!TextUtils.isEmpty(value))
            {
                try
                {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e)
                {
                }
            }
            httpRequest.addParam(key, value);
        }

        HttpResponse response = httpRequest.build().execute();
        if (PingbackLog.isEnabled())
        {
            PingbackLog.verbose("JalreVik.Sender", "GetSender:", pingback.getUuidValue(), " response:", response, " thread:", Thread.currentThread());
        }

        // The response is handled on the calling thread as soon as execute returns.
        handleResponse(Collections.singletonList(pingback), response, callback);
    }

}
