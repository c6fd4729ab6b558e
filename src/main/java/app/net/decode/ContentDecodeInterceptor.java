/*
 * Decompresses OkHttp response bodies sent with Brotli or gzip encoding, so later interceptors and
 * callers read plain bytes. The response is replaced only when the header is exactly "br" or
 * "gzip".
 */
package app.net.decode;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;

public final class ContentDecodeInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A missing header skips decoding and the original response is returned at the end.
        String contentEncoding = response.header("Content-Encoding");
        if (contentEncoding != null) {
            ResponseBody body = response.body();
            BufferedSource bufferedSource;
            // The match is exact and case-sensitive, so "gzip, br" or "GZIP" reach the final else
            // and pass through still encoded.
            if ("br".equals(contentEncoding)) {
                bufferedSource = Okio.buffer(Okio.source(new BrotliInputStream(body.source().inputStream())));
            } else if ("gzip".equals(contentEncoding)) {
                bufferedSource = Okio.buffer(new GzipSource(body.source()));
            } else {
                return response;
            }
            // Both headers are dropped because the decoded body no longer matches them. The -1
            // length tells OkHttp the size is unknown, and decompression happens lazily as the new
            // body is read.
            response = response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(ResponseBody.create(body.contentType(), -1L, bufferedSource))
                    .build();
        }
        return response;
    }
}
