/*
 * Compresses a byte array in memory with GZIP and returns the compressed bytes. If writing fails,
 * it prints the stack trace and returns null.
 */
package xlog.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public final class SslGzipUtil {
   public static byte[] gzip(byte[] data) {
      byte[] result = null;
      ByteArrayOutputStream output = null;

      try {
         output = new ByteArrayOutputStream();
         OutputStream gzipOutput = new GZIPOutputStream(output);
         gzipOutput.write(data);
         // Closing the gzip stream writes its trailer; reading the buffer before this would give
         // an incomplete archive.
         gzipOutput.close();
         result = output.toByteArray();
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // Flushing and closing the byte buffer are guarded separately, so a failure in one does
         // not skip the other.
         if (output != null) {
            try {
               output.flush();
            } catch (IOException e) {
               e.printStackTrace();
            }

            try {
               output.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      return result;
   }
}
