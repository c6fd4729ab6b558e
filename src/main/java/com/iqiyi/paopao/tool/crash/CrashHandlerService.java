/*
 * Uploads a crash report in the background. onHandleIntent takes the "exception" string extra, and
 * sendException gzips it and POSTs it as an octet stream to a fixed endpoint. It then logs either
 * the response body or the status code. Errors are caught and logged rather than thrown, and the
 * streams are closed in finally. When the service is destroyed, onDestroy kills the hosting
 * process.
 */
package com.iqiyi.paopao.tool.crash;

import android.app.IntentService;
import android.content.Intent;
import android.os.Process;

import debug.DebugLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import util.gzip.GzipUtil;
import org.velreren.basecore.io.FileUtils;

public class CrashHandlerService extends IntentService {
    private static final String URL = "http://crash-upload.example/crash_gzip";

    public CrashHandlerService() {
        super("CrashHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent){
        // A null intent is skipped, and nothing is sent.
        if (intent != null){
            String content = intent.getStringExtra("exception");
            sendException(URL, content, "crashhandler");
        }
    }


    private void sendException(String urlStr,String exception,String fileName){
        HttpURLConnection conn = null;
        DataOutputStream output = null;
        InputStream httpInputStream = null;
        InputStreamReader input = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("File-Name", fileName);
            conn.setRequestProperty("Content-Type","application/octet-stream");


            // The text is encoded with the platform default charset; a null extra makes getBytes
            // throw here, which the catch below logs.
            byte[] data = GzipUtil.compress(exception.getBytes());

            // The length is the compressed size: a report that gzips to 600 bytes sends 600,
            // whatever its original length.
            conn.setRequestProperty("Content-Length", Integer.toString(data.length));
            output = new DataOutputStream(conn.getOutputStream());
            output.write(data);
            output.flush();

            // Only 200 counts as success; the body is read line by line, each line getting a
            // trailing newline, and then logged as one string.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                httpInputStream = conn.getInputStream();
                input = new InputStreamReader(httpInputStream);
                bufferedReader = new BufferedReader(input);
                String buffer;
                StringBuffer bufferLine = new StringBuffer();
                while ((buffer = bufferedReader.readLine()) != null) {
                    bufferLine.append(buffer).append("\n");
                }

                DebugLog.debugFormat("DataUploader", "response:", bufferLine.toString());
            } else {
                DebugLog.debugFormat("DataUploader", "HTTP Request is not success, Response code is ", conn.getResponseCode());
            }
        } catch (Exception e){
            DebugLog.debugFormat("DataUploader", e.getMessage());
        } finally{
            // Each stream is closed quietly on its own, so a failure closing one does not stop the
            // others.
            FileUtils.silentlyCloseCloseable(output);
            FileUtils.silentlyCloseCloseable(bufferedReader);
            FileUtils.silentlyCloseCloseable(input);
            FileUtils.silentlyCloseCloseable(httpInputStream);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService stops itself once its queue of intents is empty, so this ends the process
        // after the last pending upload.
        Process.killProcess(Process.myPid());
    }
}
