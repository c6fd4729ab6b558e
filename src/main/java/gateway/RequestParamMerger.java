package gateway;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RequestParamMerger implements Interceptor {
    // Strips "reqMerge://{" and the trailing character, then applies each key=value pair to the url
    public static String mergeParams(String url, Set paramNames, String mergeSpec) {
        String merged = url;
        for (String pair : mergeSpec.replace("reqMerge://{", "").substring(0, mergeSpec.replace("reqMerge://{", "").length() - 1).split("&")) {
            String[] keyValue = pair.split("=");
            // Pairs without exactly one '=' are skipped.
            if (keyValue.length == 2) {
                if (paramNames.contains(keyValue[0]) || merged.indexOf(keyValue[0] + "=") >= 0) {
                    // With url "x?a=9&c=3" and pair "a=1", gives "x?a=1&c=3".
                    merged = merged.replaceFirst("\\b" + keyValue[0] + "=.*?(&|$)", pair + "$1");
                } else {
                    merged = merged + "&" + pair;
                }
            }
        }
        return merged;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
