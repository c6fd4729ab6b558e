package com.iqiyi.sdk.cloud.upload.http.entity;

import android.content.Context;
import android.net.Uri;

import com.iqiyi.sdk.cloud.upload.http.consts.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One upload request: its url, method, query parameters and the file sent as its body. The
 * query parameters go into the url; a POST sends the file (as a multipart part when it has a
 * name, as the raw body when it has none).
 */
public class RequestParams {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private String entityFileKey;
    private String entityFilePath;

    public RequestParams(String url, HttpMethod method, Context context) {
        this.url = url;
        this.method = method;
    }

    public void addQueryParam(String key, String value) {
        queryParams.put(key, value == null ? "" : value);
    }

    /** The file sent as the body; key names its multipart part, null sends the file alone. */
    public void addEntityFileParam(String key, String filePath) {
        this.entityFileKey = key;
        this.entityFilePath = filePath;
    }

    /** The upload requests set no headers of their own. */
    public Headers getHeadersWithParams() {
        return null;
    }

    /** The body of a POST (the file, when there is one); null for a GET or a POST without file. */
    public RequestBody getRequestBodyWithParams() throws IOException {
        if (method != HttpMethod.POST || entityFilePath == null || entityFilePath.isEmpty()) {
            return null;
        }
        File file = new File(entityFilePath);
        if (!file.exists()) {
            throw new IOException("upload file not found: " + entityFilePath);
        }
        RequestBody fileBody = RequestBody.create(file, OCTET_STREAM);
        if (entityFileKey == null) {
            return fileBody;
        }
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(entityFileKey, file.getName(), fileBody)
                .build();
    }

    /** The url with the query parameters appended (url-encoded). */
    public String getUrlWithQueryString() {
        if (queryParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
