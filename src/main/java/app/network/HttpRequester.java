/*
 * Performs one HTTP exchange for an UploadConfig on a connection that each subclass supplies
 * through getConnection. doRequest applies the given timeout and the custom and fixed headers, and
 * writes the body for POST. It returns the response text only for 2xx codes, unzipping gzip
 * bodies. Callers read statusCode afterwards: it holds the HTTP code when one arrives, or a
 * negative value naming the kind of failure.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import app.device2.DeviceInfo;
import app.log.util.SspLog;

public abstract class HttpRequester {

    public abstract HttpURLConnection getConnection();

    /**
     * -1 by default; doRequest sets the HTTP code or -2 unsupported encoding, -3 protocol error,
     * -4 socket timeout, -5 other I/O error, -6 SSL error, -7 any other throwable.
     */
    public int statusCode;

    public HttpRequester() {
        statusCode = -1;
    }

    /**
     * Returns "" when there is no connection, on a non-2xx code or on any failure, so callers must
     * check statusCode to tell an empty body from an error. connectTimeout is only logged;
     * _timeOut sets both the connect and read timeouts.
     */
    @NonNull
    public final String doRequest(UploadConfig uploadRequest, int _timeOut) {
        int timeOut = uploadRequest.connectTimeout;
        HttpURLConnection conn = getConnection();

        // With no connection, statusCode is left as it was, so a value set while opening, such as
        // -5, survives.
        if (conn == null) {
            SspLog.debugObjects("ssp_connection", "URLConnection is null");
            return "";
        }


        SspLog.debugObjects("ssp_connection", timeOut, _timeOut, uploadRequest.url);
        conn.setConnectTimeout(_timeOut);
        conn.setReadTimeout(_timeOut);

        HashMap<String, String> extraFields = uploadRequest.extraFields;
        if (extraFields != null && !extraFields.isEmpty()) {
            // extraFields are applied first, so fixed headers set below with the same names
            // replace them.
            for (Map.Entry<String, String> entry : uploadRequest.extraFields.entrySet()) {
                final String name = entry.getKey();
                final String value = entry.getValue();
                conn.setRequestProperty(name, value);
            }
        }


        final byte[] bodyBytes = uploadRequest.data;
        // The boundary field carries the HTTP method name; only "POST" enables output and sets
        // Content-Length from data and Content-Type from contentType.
        if ("POST".equals(uploadRequest.boundary)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Length", String.valueOf((bodyBytes).length));
            conn.setRequestProperty("Content-Type", uploadRequest.contentType);
        }
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        // Asking for gzip pairs with the Content-Encoding check below, which unwraps the stream.
        conn.setRequestProperty("Accept-Encoding", "gzip");

        //设置通用请求头
        conn.setRequestProperty("User-Agent", DeviceInfo.INSTANCE.getUserAgent());
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "Keep-Alive");

        String method = uploadRequest.boundary;
        OutputStream outputStream = null;
        InputStream isResponse = null;
        BufferedReader reader = null;

        String strResponseData = "";

        try {
            conn = getConnection();
            if (conn != null) {
                conn.setRequestMethod(method);
                // A body is sent only for POST with non-empty data; other methods send none even
                // if data is set.
                if (bodyBytes != null && bodyBytes.length > 0) {
                    if (method.equals("POST")) {
                        outputStream = conn.getOutputStream();
                    }
                    if (outputStream != null) {
                        outputStream.write(bodyBytes);
                        outputStream.flush();
                    }
                }

                // getResponseCode sends the request and waits for the status line.
                statusCode = conn.getResponseCode();

                SspLog.debugObjects("ssp_connection", timeOut, "request code: ", statusCode);

                // Non-2xx responses return "" without reading the body; statusCode keeps the HTTP
                // code.
                if (statusCode < 200 || statusCode >= 300) {
                    return "";
                }

                isResponse = conn.getInputStream();

                String contentEncoding = conn.getContentEncoding();
                // 打印 HTTP 头部信息
                String contentType = conn.getContentType();
                String contentLength = conn.getHeaderField("content-length");
                SspLog.debugObjects("ssp_connection", timeOut, "doRequest: Content Type: ", contentType,
                        ", length: ", contentLength);


                // Matches "gzip" exactly; any other encoding is read as plain UTF-8.
                if ("gzip".equals(contentEncoding)) {
                    reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(isResponse), "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(isResponse, "UTF-8"));
                }

                final StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                // readLine drops line terminators, so a body "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                strResponseData = stringBuilder.toString();


            }
        } catch (UnsupportedEncodingException e) {
            // Catch order matters: these exceptions, SSLException and SocketTimeoutException all
            // extend IOException, so they must come before the IOException catch to keep their own
            // codes.
            statusCode = -2;
            SspLog.debugObjects("ssp_connection", timeOut, "UnsupportedEncodingException");
        } catch (ProtocolException e) {
            statusCode = -3;
            SspLog.debugObjects("ssp_connection", timeOut, "ProtocolException");
        } catch (SSLException e) {
            statusCode = -6;
            SspLog.debugObjects("ssp_connection", timeOut, "SSLException");
        } catch (SocketTimeoutException e) {
            statusCode = -4;
            SspLog.debugObjects("ssp_connection", timeOut, "SocketTimeoutException");
        } catch (IOException e) {
            statusCode = -5;
            SspLog.debugObjects("ssp_connection", timeOut, "IOException");
        } catch (Throwable e) {
            statusCode = -7;
            SspLog.errorWithThrowable("ssp_sdk", "ssp_connection", e);
        } finally {
            // Each stream is closed on its own, so a failing close only logs and does not skip the
            // rest or change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_connection", e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_connection", e);
                }
            }
            if (isResponse != null) {
                try {
                    isResponse.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_connection", e);
                }
            }
        }
        return strResponseData;
    }

}
