package app.net3;

import org.velreren.net.Request;

public final class ApiRequestBuilder<T> extends Request.RequestBuilder<T> {
    @Override
    public Request.RequestBuilder<T> url(String str) {
        // Only the app's own API hosts keep these request options.
        if (str != null && !str.contains("api2.host.example") && !str.contains("api.host.example")) {
            ifaceParamsEnabled = false;
            ifaceSignEnabled = false;
            ifaceHeadersEnabled = false;
        }
        return super.url(str);
    }
}
