/*
 * Helpers for ZIP input. isZipStream compares a buffered source's leading bytes with ZIP_SIGNATURE
 * without consuming them, and readFirstZipEntry returns the bytes of the first non-directory
 * entry. Both report failure by returning false or null rather than throwing.
 */
package app.animation.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.BufferedSource;

import org.velreren.basecore.aeanimation.StreamCloser;

public final class ZipStreams {
    public static final byte[] ZIP_SIGNATURE = new byte[]{80, 75, 3, 4};

    public static Boolean isZipStream(BufferedSource source) {
        try {
            // peek() reads ahead on a separate view, so the source still starts at its first byte
            // for the real reader.
            BufferedSource peek = source.peek();

            for (byte b : ZIP_SIGNATURE) {
                byte peekByte = peek.readByte();
                if (peekByte != b) {
                    return false;
                }
            }

            peek.close();
        } catch (NoSuchMethodError error) {
            return false;
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }

        return true;
    }

    public static byte[] readFirstZipEntry(ZipInputStream zipInputStream) {
        ByteArrayOutputStream outputStream;
        outputStream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];

            ZipEntry entry;
            // Directory entries are skipped; reaching the end without a file entry returns null.
            do {
                entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    return null;
                }
            } while (entry.isDirectory());

            int count;
            while ((count = zipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }

            byte[] imageBytes = outputStream.toByteArray();
            // An empty first file entry gives null, the same as a missing one.
            if (imageBytes.length != 0) {
                return imageBytes;
            }
        } catch (Throwable error) {
            error.printStackTrace();
            return null;
        } finally {
            try {
                StreamCloser.closeQuietly(outputStream);
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            // The zip stream is closed on every path, so callers cannot read further entries from
            // it.
            try {
                StreamCloser.closeQuietly(zipInputStream);
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

        return null;
    }
}
