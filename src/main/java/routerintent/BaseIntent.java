package routerintent;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.router2.UrlUtils;
import router.RouteRequest;

/**
 * A route request made from a URL such as "iqiyi://router/common_webview". The router matches its
 * scheme, host and path segments against the registered routes.
 */
public class BaseIntent implements RouteRequest {
    private final String url;

    public BaseIntent(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** The URL's path segments; empty for an empty URL. */
    public List<String> getPath() {
        return UrlUtils.getPathSegments2(url);
    }

    public String getScheme() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
    }

    public String getHost() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }
}
