/*
 * Writes a string to an output stream as UTF-8 and keeps a lazily created shared instance whose
 * enabled flag starts false. Failures are passed to ExceptionUtils2 rather than thrown to the
 * caller.
 */
package app.feedback.logfile;

import app.zaldaza.ExceptionUtils2;

import io.textreader.DiskCache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class StreamWriter {

    public DiskCache config;

    public boolean enabled;

    public File file;

    public File backupFile;

    /**
     * Closing the BufferedWriter in finally also flushes it and closes the given stream, so the
     * caller's stream cannot be used afterwards. An unsupported charset arrives as an IOException.
     */
    public static void writeString(OutputStream outputStream, String str) {
        BufferedWriter bf = null;

        try {
            bf = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bf.write(str);
        } catch (FileNotFoundException e) {
            ExceptionUtils2.handleException(e);
        } catch (IOException e) {
            ExceptionUtils2.handleException(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    ExceptionUtils2.handleException(e);
                }

            }

        }

    }

    public static final class InstanceHolder {

        public static final StreamWriter INSTANCE;

        static {
            StreamWriter instance = new StreamWriter();
            instance.enabled = false;
            INSTANCE = instance;
        }

    }

}
