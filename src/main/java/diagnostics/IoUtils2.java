/*
 * Small helpers for diagnostics. They turn a decimal ratio string into an integer numerator and
 * denominator, close streams while swallowing close errors, zip a single file, read a whole file
 * into memory, and check whether the running Android version lies in a fixed range.
 */
package diagnostics;

import android.os.Build;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class IoUtils2 {
    /**
     * Returns {numerator, denominator}, with the ratio clamped to 0..1 and the denominator a power
     * of ten set by the digits after the dot. E.g. "0.25" gives {25, 100}, "0.50" gives {50, 100},
     * "1.5" clamps to {100, 100}, and "-2" or "abc" give {0, 100}.
     */
    public static int[] parseRatio(String r) {
        int[] out = new int[2];
        out[0] = 0;
        out[1] = 100;

        try {
            double ratio = Double.parseDouble(r);
            if (ratio > 1.0) {
                ratio = 1.0;
            } else if (ratio < 0) {
                ratio = 0.0;
            }
            if (ratio == 1.0) {
                out[0] = 100;
                out[1] = 100;
                return out;
            } else if (ratio == 0.0) {
                return out;
            } else {
                int l = r.indexOf('.');
                // Counts the characters after the dot; with no dot, indexOf is -1 and the whole
                // string length is used.
                int len = r.length() - l - 1;
                if (len <= 0) {
                    return out;
                }
                out[1] = (int) Math.pow(10, len);
                // The cast truncates toward zero.
                out[0] = (int) (out[1] * ratio);
                return out;

            }
        } catch (Exception e) {
            //could be NumberFormatException
        }
        // Null or unparseable input lands in the catch and keeps the default {0, 100}.
        return out;
    }

    @SuppressWarnings("EmptyCatchBlock")
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressWarnings("EmptyCatchBlock")
    public static void zipFile(File dumpFile, File zipFile) {
        int BUFFER = 4 * 1024;
        FileOutputStream out;
        try {
            out = new FileOutputStream(zipFile);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        ZipOutputStream zout = new ZipOutputStream(out);

        FileInputStream in = null;
        try {
            if (dumpFile.isFile()) {
                in = new FileInputStream(dumpFile);
                ZipEntry entry = new ZipEntry(dumpFile.getName());
                zout.putNextEntry(entry);
                byte[] buffer = new byte[BUFFER];
                int nread;
                while ((nread = in.read(buffer)) != -1) {
                    zout.write(buffer, 0, nread);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                // closeEntry ends the entry before close writes out the archive.
                zout.closeEntry();
                zout.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSupportedApi() {
        // True for API 24 (N) through API 35 (VANILLA_ICE_CREAM), both ends included.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }

    /**
     * Returns the whole file contents, or null if opening or reading throws. Both streams are
     * closed in the finally block either way.
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;

        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }

            return bos.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                IoUtils2.closeQuietly(fis);
            }
            if (bos != null) {
                IoUtils2.closeQuietly(bos);
            }
        }
        return null;
    }
}
