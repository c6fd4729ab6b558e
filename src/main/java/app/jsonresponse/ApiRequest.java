/*
 * Request builder that keeps the URL it was given. For any URL that contains neither iface host,
 * it turns off the iface parameter, header and signing options. setListener puts the response
 * decoder in parser and returns the same builder.
 */
package app.jsonresponse;

import org.velreren.net.Request;

import net.sydalor.ResponseDecoder;

public final class ApiRequest<T> extends Request.RequestBuilder<T> {
    public String url;

    @Override // org.velreren.net.Request.RequestBuilder
    public final Request.RequestBuilder<T> url(String str) {
        // These options only apply to the iface hosts.
        if (str != null && !str.contains("iface2.service.example") && !str.contains("iface.service.example")) {
            // A null URL leaves the flags as they were. Nothing here turns them back on, so a
            // non-iface URL followed by an iface URL leaves them off.
            this.ifaceParamsEnabled = false;
            this.ifaceHeadersEnabled = false;
            this.ifaceSignEnabled = false;
        }
        this.url = str;
        return super.url(str);
    }

    public final Request.RequestBuilder<T> setListener(ResponseDecoder<T> remark) {
        this.parser = remark;
        return this;
    }
}
