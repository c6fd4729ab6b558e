/*
 * Uploads one log file as a gzipped JSON body in an HTTPS POST on the thread that runs it, then
 * reports the outcome to its UploadCompleteHandler. The file is read whole into memory,
 * Base64-encoded and put under content, beside the given parameters and decodetype 1. The handler
 * gets true only for response code 200 and false for any other code or exception. Its handleResult
 * then starts the next upload in the chain from this same thread.
 */
package xlog.upload;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class FileUploadTask implements Runnable {
   public final String fileName;
   public final HashMap params;
   public final File file;
   public final UploadCompleteHandler listener;

   public FileUploadTask(String fileName, HashMap params, File file, UploadCompleteHandler listener) {
      this.fileName = fileName;
      this.params = params;
      this.file = file;
      this.listener = listener;
   }

   @Override
   public final void run() {
      UploadCompleteHandler handler = this.listener;

      try {
         SSLContext sslContext = SSLContext.getInstance("TLS");
         SecureRandom random = new SecureRandom();
         // Null key and trust managers make the TLS context use the platform defaults.
         sslContext.init(null, null, random);
         SSLSocketFactory socketFactory = sslContext.getSocketFactory();
         HttpsURLConnection connection = (HttpsURLConnection)(new URL("https://logs.example/crashlog?source=p1aq")).openConnection();
         connection.setSSLSocketFactory(socketFactory);
         connection.setDoOutput(true);
         connection.setDoInput(true);
         // Chunked streaming with 1 MiB chunks sends the body without buffering it to compute a
         // Content-Length.
         connection.setChunkedStreamingMode(1048576);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("connection", "Keep-Alive");
         connection.setRequestProperty("Charsert", "UTF-8");
         connection.setConnectTimeout(10000);
         // This header matches the body written below, which is compressed by SslGzipUtil.gzip.
         connection.setRequestProperty("Content-Encoding", "gzip");
         connection.setRequestProperty("File-Name", this.fileName);
         connection.connect();
         OutputStream output = new DataOutputStream(connection.getOutputStream());
         HashMap params = this.params;
         // With no parameters nothing is written, so an empty POST goes out and the response code
         // still decides the result.
         if (params != null && params.size() > 0) {
            String paramsPrefix = "FileUploadHelper params : ";
            StringBuilder paramsMessage = new StringBuilder();
            paramsMessage.append(paramsPrefix);
            paramsMessage.append(params);
            Log.d("xlog", paramsMessage.toString());
            byte[] bytes = null;

            try (FileInputStream input = new FileInputStream(this.file)) {
               byte[] buffer = new byte[1024];
               ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();

               while(true) {
                  int read = input.read(buffer);
                  if (read == -1) {
                     break;
                  }

                  bytesOutput.write(buffer, 0, read);
               }

               bytes = bytesOutput.toByteArray();
            } catch (IOException e) {
               e.printStackTrace();
            }

            // Flag 0 is Base64.DEFAULT, which wraps lines; the encoded text then travels inside
            // the JSON string.
            String content = Base64.encodeToString(bytes, 0);
            // The parameter map becomes the JSON object, so existing decodetype or content keys
            // are overwritten by the puts that follow.
            JSONObject body = new JSONObject(params);
            body.put("decodetype", "1");
            body.put("content", content);
            // getBytes uses the platform default charset before compression.
            output.write(SslGzipUtil.gzip(body.toString().getBytes()));
         } else {
            Log.d("xlog", "FileUploadHelper params empty! ");
         }

         output.flush();
         output.close();
         // getResponseCode waits for the server's reply once the body stream has been closed.
         int responseCode = connection.getResponseCode();
         String codePrefix = "FileUploadHelper responseCode: ";
         StringBuilder codeMessage = new StringBuilder();
         codeMessage.append(codePrefix);
         codeMessage.append(responseCode);
         Log.d("xlog", codeMessage.toString());
         if (responseCode == 200) {
            handler.handleResult(true);
         } else {
            handler.handleResult(false);
         }
      } catch (Exception e) {
         handler.handleResult(false);
         String errorPrefix = "FileUploadHelper Exception: ";
         StringBuilder errorMessage = new StringBuilder();
         errorMessage.append(errorPrefix);
         errorMessage.append(e);
         Log.d("xlog", errorMessage.toString());
      }
   }
}
