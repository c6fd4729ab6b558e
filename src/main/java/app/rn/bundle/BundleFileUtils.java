/*
 * File helpers for bundle installs: writing a plain-text version header, recognising files by
 * their leading bytes, and extracting a zip into a directory. unzip ends the flow by calling
 * unpack on the given BundleInstallTask once every entry is written. If an IOException occurs it
 * calls reportError with the exception text and stack frames. Read and write failures in the other
 * helpers go to ExceptionUtils2 and become false; only an unreadable file makes the two detectors
 * throw.
 */
package app.rn.bundle;

import app.zaldaza.ExceptionUtils2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BundleFileUtils {
    /**
     * Writes an ASCII header such as __BUNDLE_SPLITED__=1;__BUNDLE_VERSION__=42; for version 42,
     * replacing any existing file. It returns true once the bytes are written, even if the close
     * afterwards fails.
     */
    public static boolean writeVersionHeader(long version, String path) {
        String header = "__BUNDLE_SPLITED__=1;__BUNDLE_VERSION__=" + version + ";";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(header.getBytes());
            return true;
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    public static boolean isSplitBundle(String path) throws IOException {
        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        }
        // Directories and files shorter than 4 bytes give false, and an unreadable file throws.
        // readLong needs 8 bytes, so a file of 4 to 7 bytes raises EOFException. That exception is
        // caught and leaves header at 0, which gives false.
        if (!file.canRead()) {
            throw new IOException("Cannot read file " + file.getAbsolutePath());
        }
        if (file.length() < 4) {
            return false;
        }
        long header;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // readLong takes the first eight bytes in big-endian order. The final check shifts
            // right by 16, which drops the last two bytes and compares only the first six.
            header = dataInputStream.readLong();
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            header = 0;
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        // first six bytes are the 7z signature
        return header >> 16 == 61000291133212L;
    }

    /**
     * Runs the same checks as isSplitBundle but reads only the first four bytes, as a big-endian
     * int. A read failure leaves header at 0, so the result is false.
     */
    public static boolean isZipFile(String path) throws IOException {
        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        }
        if (!file.canRead()) {
            throw new IOException("Cannot read file " + file.getAbsolutePath());
        }
        if (file.length() < 4) {
            return false;
        }
        int header;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            header = dataInputStream.readInt();
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            header = 0;
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        // zip local file header signature "PK\3\4"
        return header == 1347093252;
    }

    /**
     * Extracts every entry of zipPath under destDir, creating destDir or replacing a plain file of
     * that name with a directory. It calls unpack on the task only after the whole archive has
     * been written.
     */
    public static void unzip(String zipPath, String destDir, BundleInstallTask bundleInstallTask) {
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(destDir);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            fileInputStream = new FileInputStream(zipPath);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            String destCanonicalPath = file.getCanonicalPath();
            byte[] buffer = new byte[1024];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                // reject entries that would resolve outside the destination directory
                String entryCanonicalPath = new File(destDir + "/" + name).getCanonicalPath();
                // Example: destDir /data/b with entry ../x resolves to /data/x, which matches
                // neither test, so extraction stops through the IOException path and reportError.
                // The added separator keeps a sibling such as /data/b2 from passing.
                if (!entryCanonicalPath.equals(destCanonicalPath)
                        && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    throw new IOException("Illegal zip entry: " + name);
                }
                if (nextEntry.isDirectory()) {
                    new File(destDir + "/" + name).mkdirs();
                    continue;
                }
                // Each file entry gets a new FileOutputStream, which is closed before the next
                // entry. The variable keeps the last stream so the finally block can close it if a
                // copy fails.
                fileOutputStream = new FileOutputStream(destDir + "/" + name);
                int read;
                // read returns -1 at the end of the current entry, not at the end of the archive,
                // so this loop copies exactly one entry in chunks of up to 1024 bytes.
                while ((read = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                zipInputStream.closeEntry();
            }
            bundleInstallTask.unpack();
        } catch (IOException e) {
            ReactLogger.logWarning("unpackZip fail", e);
            StackTraceElement[] stackTrace = e.getStackTrace();
            // The report string is the exception text followed by every stack frame, joined with
            // no separator between them.
            StringBuilder sb = new StringBuilder();
            sb.append(e.toString());
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append(stackTrace[i].toString());
            }
            bundleInstallTask.reportError("unpackZip fail: " + sb.toString());
        } finally {
            // stops at the first stream that fails to close
            try {
                // Closing the ZipInputStream also closes the wrapped BufferedInputStream and
                // FileInputStream, so the later fileInputStream.close has no further effect.
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }
}
