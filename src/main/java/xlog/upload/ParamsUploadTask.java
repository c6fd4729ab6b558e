/*
 * Sends a ready-made content string with the given parameters as a gzipped JSON body in an HTTPS
 * POST, using the same request setup as FileUploadTask but without reading a file. Its
 * UploadResultNotifier is told true only for response code 200, and false for any other code or
 * exception.
 */
package xlog.upload;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class ParamsUploadTask implements Runnable {
   public final String fileName;
   public final HashMap params;
   public final String content;
   public final UploadResultNotifier listener;

   public ParamsUploadTask(String fileName, HashMap params, String content, UploadResultNotifier listener) {
      this.fileName = fileName;
      this.params = params;
      this.content = content;
      this.listener = listener;
   }

   @Override
   public final void run() {
      UploadResultNotifier notifier = this.listener;

      try {
         SSLContext sslContext = SSLContext.getInstance("TLS");
         // Null managers give the TLS context the default key and trust material.
         sslContext.init(null, null, new SecureRandom());
         SSLSocketFactory socketFactory = sslContext.getSocketFactory();
         HttpsURLConnection connection = (HttpsURLConnection)(new URL("https://logs.example/crashlog?source=p1aq")).openConnection();
         connection.setSSLSocketFactory(socketFactory);
         connection.setDoOutput(true);
         connection.setDoInput(true);
         // The 1 MiB chunk size streams the body rather than buffering it to compute a length.
         connection.setChunkedStreamingMode(1048576);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("connection", "Keep-Alive");
         connection.setRequestProperty("Charsert", "UTF-8");
         connection.setConnectTimeout(10000);
         connection.setRequestProperty("Content-Encoding", "gzip");
         connection.setRequestProperty("File-Name", this.fileName);
         connection.connect();
         OutputStream output = new DataOutputStream(connection.getOutputStream());
         HashMap params = this.params;
         // When params is null or empty, no body is written and content is dropped; the POST still
         // goes out, and its code decides the result.
         if (params != null && params.size() > 0) {
            String paramsPrefix = "FileUploadHelper params : ";
            StringBuilder paramsMessage = new StringBuilder();
            paramsMessage.append(paramsPrefix);
            paramsMessage.append(params);
            Log.d("xlog", paramsMessage.toString());
            // decodetype and content are added after the parameters, so they replace any entries
            // of the same name.
            JSONObject body = new JSONObject(params);
            body.put("decodetype", "1");
            body.put("content", this.content);
            // The JSON text becomes bytes in the platform charset, then is compressed to match the
            // gzip Content-Encoding header.
            output.write(SslGzipUtil.gzip(body.toString().getBytes()));
         } else {
            Log.d("xlog", "FileUploadHelper params empty! ");
         }

         output.flush();
         output.close();
         int responseCode = connection.getResponseCode();
         String codePrefix = "FileUploadHelper responseCode: ";
         StringBuilder codeMessage = new StringBuilder();
         codeMessage.append(codePrefix);
         codeMessage.append(responseCode);
         Log.d("xlog", codeMessage.toString());
         if (responseCode == 200) {
            notifier.notify(true);
         } else {
            notifier.notify(false);
         }
      } catch (Exception e) {
         notifier.notify(false);
         String errorPrefix = "FileUploadHelper Exception: ";
         StringBuilder errorMessage = new StringBuilder();
         errorMessage.append(errorPrefix);
         errorMessage.append(e);
         Log.d("xlog", errorMessage.toString());
      }
   }
}
