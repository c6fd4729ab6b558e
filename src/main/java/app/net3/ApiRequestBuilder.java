package app.net3;

import org.velreren.net.Request;

public final class ApiRequestBuilder<T> extends Request.RequestBuilder<T> {
    @Override
    public void url(String str) {
        // Only the app's own API hosts keep these request options.
        if (str != null && !str.contains("api2.host.example") && !str.contains("api.host.example")) {
            addCommonParams = false;
            addSignParams = false;
            addCommonHeaders = false;
        }
        super.url(str);
    }
}
