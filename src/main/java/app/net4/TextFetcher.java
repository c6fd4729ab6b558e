package app.net4;

import net.rentarex.Response2;

import org.velreren.net.Request;

import app.jsonresponse.ApiRequest;

public final class TextFetcher {

    public static String fetchText(String url) {
        ApiRequest request = new ApiRequest<>();
        request.method = Request.Method.GET;
        request.url(url);
        request.retry(0);
        request.timeOut(10_000);
        final Response2 response = request.build(String.class).execute();
        if (response == null || !response.isSuccessful()) {
            return "";
        }
        return (String) response.body;
    }
}
