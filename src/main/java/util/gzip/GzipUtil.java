/*
 * Gzip-compresses a byte array in memory and returns the compressed bytes, or null if any
 * exception occurs.
 */
package util.gzip;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
  public final static byte[] compress(byte[] input) {
      try {
        ByteArrayOutputStream bis = new ByteArrayOutputStream() ;
        GZIPOutputStream out = new GZIPOutputStream(bis) ;
        out.write(input) ;
        // finish writes the gzip trailer, so toByteArray after it holds the complete compressed
        // stream.
        out.finish(); 
        out.close(); 
        byte[] output = bis.toByteArray() ;
        bis.close();
        return output ;
      } catch (Exception e) {
        e.printStackTrace() ;
      }

      return null ;
  }
}
