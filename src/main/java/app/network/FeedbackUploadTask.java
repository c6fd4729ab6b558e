/*
 * Sends one feedback upload as a multipart/form-data POST to a fixed endpoint and reports the
 * outcome to a FeedbackResponseHandler. run() makes a random UUID boundary, then streams the
 * request's files, its form fields and the closing delimiter. It reads the body only when the
 * status is 200. The local MultipartWriter serves only to hold the result code: -1 before any
 * response, the HTTP status once one arrives, or -7 if anything throws. That code and the elapsed
 * milliseconds go to HttpRequestManager.notifyCallback, which picks the success or failure path.
 */
package app.network;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.ad.event.FeedbackResponseHandler;
import app.device2.DeviceInfo;
import app.log.util.SspLog;

public final class FeedbackUploadTask implements Runnable {

    public final FeedbackResponseHandler callback;
    public final UploadRequest            feedback;

    public FeedbackUploadTask(UploadRequest feedback, FeedbackResponseHandler callback) {
        this.feedback = feedback;
        this.callback = callback;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        MultipartWriter writer = new MultipartWriter();
        // Starts at -1; getResponseCode replaces it once a response arrives, and the catch block
        // replaces it with -7.
        writer.counter = -1;
        UploadRequest request = this.feedback;
        String responseText = "";
        InputStream inputStream = null;
        OutputStream multiPartOut = null;
        BufferedOutputStream dos = null;

        try {
            // The UUID text is the boundary both in the Content-Type header below and, as bytes,
            // between every part, so the two must stay in step.
            String twoHyphens = UUID.randomUUID().toString();
            final byte[] boundary = twoHyphens.getBytes();
            URL httpUrl = new URL("https://api-feedback.example/feedbacks");
            HttpURLConnection urlConn = (HttpURLConnection) httpUrl.openConnection();
            urlConn.setUseCaches(false);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setConnectTimeout(10000); //10秒
            urlConn.setRequestProperty("Host", httpUrl.getHost());
            //设置通用请求头
            urlConn.setRequestProperty("User-Agent", DeviceInfo.INSTANCE.getUserAgent());
            urlConn.setRequestProperty("connection", "Keep-Alive");
            urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + twoHyphens);
            multiPartOut = urlConn.getOutputStream();
            dos = new BufferedOutputStream(multiPartOut);
            // Parts go out files first, then form fields, each framed with the same boundary
            // bytes.
            MultipartWriter.writeFiles(dos, boundary, request.files);
            MultipartWriter.writeFormFields(dos, boundary, request.formFields);
            // closing boundary
            dos.write(MultipartWriter.DASHES);
            dos.write(boundary);
            dos.write(MultipartWriter.DASHES);
            dos.write(MultipartWriter.CRLF);
            dos.flush();
            // getResponseCode completes the request and blocks until the server answers; its value
            // decides which callback runs.
            writer.counter = urlConn.getResponseCode();
            if (writer.counter == 200) {
                //成功的操作
                //开始获取数据
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                inputStream = urlConn.getInputStream();
                while ((len = inputStream.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                // ByteArrayOutputStream.toString() decodes with the platform default charset.
                responseText = bos.toString();

                urlConn.disconnect();
            }
        } catch (Exception e) {
            // Any failure, whether connecting, writing or reading, is reported as -7 and leaves
            // responseText empty.
            writer.counter = -7;
            SspLog.errorWithThrowable("ssp_sdk", "ssp_multi_post", e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (multiPartOut != null) {
                try {
                    multiPartOut.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SspLog.errorWithThrowable("ssp_sdk", "ssp_multi_post", e);
                }
            }
        }
        String response = responseText;
        int code = writer.counter;
        FeedbackResponseHandler listener = this.callback;
        if (code == 200) {
            // On success the body text goes to the handler; the last argument, 1, fills
            // ProgressInfo.total. On failure an empty string is sent with the code.
            HttpRequestManager.notifyCallback(1, listener, response, System.currentTimeMillis() - startTime, code, 1);
        } else {
            HttpRequestManager.notifyCallback(2, listener, "", System.currentTimeMillis() - startTime, code, 1);
        }
    }
}
