/*
 * Wrappers over android.net.Uri that pull query parameters and path segments out of a URL string.
 * Both return empty collections for null or empty input.
 */
package app.router2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class UrlUtils
{

    public static HashMap<String,String> getParameters(String url)
    {
        HashMap<String,String> params = new HashMap<>();
        if(TextUtils.isEmpty(url))
        {
            RouteLogger.warn("QYRouter","UrlUtils->getParameters url is empty!");
            return params;
        }
        
        try
        {
            Uri uri = Uri.parse(url);
            // getQueryParameterNames throws UnsupportedOperationException for non-hierarchical
            // URIs such as "mailto:x". The error is logged and the empty map returned.
            Set<String> paramKeys = uri.getQueryParameterNames();
            if(paramKeys == null)
            {
                return params;
            }
            for(String key : paramKeys)
            {
                // For a key repeated in the query only the first value is kept, so "?a=1&a=2"
                // yields a=1.
                params.put(key, uri.getQueryParameter(key));
            }
        }catch(UnsupportedOperationException e)
        {
            RouteLogger.error("QYRouter","error=" +e);
        }catch (Exception e)
        {
            RouteLogger.error("QYRouter","UrlUtils -> getParameters exception=" +e);
        }

        return params;
    }

    public static List<String> getPathSegments2(String url)
    {
        if(TextUtils.isEmpty(url))
        {
            RouteLogger.warn("QYRouter","UrlUtils->getPathSegments url is empty!");
            return new ArrayList<>();
        }

        Uri uri = Uri.parse(url);

        return uri.getPathSegments();
    }
}
