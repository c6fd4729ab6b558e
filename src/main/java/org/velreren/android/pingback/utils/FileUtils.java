/*
 * Reads and writes text for the pingback library: plain files, gzip files and app assets are all
 * passed to one of two stream readers, readStream for raw text and gunzipToString for gzip data,
 * which copy characters in 4096-char chunks into a StringWriter. Each reader opens its own stream,
 * closes it in a finally block and logs IOException through PingbackLog instead of throwing, so
 * callers see failure only as an empty string or null. writeFile is the single writer and reports
 * success as a boolean. getBaseFilesDir gives the pingback subfolder of the app's private files
 * directory.
 */
package org.velreren.android.pingback.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;

import pingback.log.PingbackLog;

import beltera.ProcessUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FileUtils {

    /**
     * Returns null for a null context; otherwise the path of a "pingback" folder under
     * getFilesDir(), which is only named here, not created.
     */
    @Nullable
    public static File getBaseFilesDir(Context context) {
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), "pingback");
    }

    /**
     * 读取一般纯文本
     */
    public static String readFile(File file) {
        // A null or missing file yields the empty string, whereas the gzip and asset readers
        // return null when they fail.
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream inputStream = null;
        // Stays "" if the stream cannot be opened; if readStream hits a read error it returns
        // null, and that null is what the caller gets.
        String content = "";
        try {
            inputStream = new FileInputStream(file);
            content =  FileUtils.readStream(inputStream);
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(inputStream);
        }
        return content;
    }

    /**
     * 读取Gzip格式的文本
     * @param filePath
     */
    @Nullable
    public static String readGzip(String filePath) {
        String content = null;
        FileInputStream inputStream = null;
        try {
            // A missing path throws FileNotFoundException, which is an IOException, so it is
            // logged and null is returned.
            inputStream = new FileInputStream(filePath);
            content = FileUtils.gunzipToString(inputStream);
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(inputStream);
        }
        return content;
    }

    /**
     * Same flow as readFromAssets, but the asset bytes must be gzip data and are decoded by
     * gunzipToString.
     */
    @Nullable
    public static String readGzipFromAssets(Context context, String fileName) {
        String gzipText = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            gzipText = gunzipToString(inputStream);
        } catch (FileNotFoundException e) {
            // missing asset: return null without logging
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(inputStream);
        }
        return gzipText;
    }

    @Nullable
    public static String readFromAssets(Context context, String fileName) {
        String text = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            text = readStream(inputStream);
        } catch (FileNotFoundException e) {
            // missing asset: return null without logging
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(inputStream);
        }
        return text;
    }

    /**
     * Returns false for null arguments or when any Throwable occurs while creating directories,
     * creating the file or writing; true only after the final flush. FileWriter is opened without
     * the append flag, so existing content is replaced.
     */
    public static boolean writeFile(String content, File outputFile) {
        if (content == null || outputFile == null) {
            return false;
        }
        boolean writeSuccess = false;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            // getParentFile() is null for a bare file name, so directories are created only when a
            // parent path exists.
            if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            fileWriter = new FileWriter(outputFile);
            bufferedReader = new BufferedReader(new StringReader(content));
            bufferedWriter = new BufferedWriter(fileWriter);
            char[] buffer = new char[4096];
            int length = 0;
            // read returns -1 only at the end of the string, so every character is written, at
            // most 4096 per pass.
            while ((length = bufferedReader.read(buffer)) != -1) {
                bufferedWriter.write(buffer, 0, length);
            }
            // Flushing inside the try means a flush error is caught and leaves the result false.
            bufferedWriter.flush();
            writeSuccess = true;
        } catch (Throwable t) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", t);
        } finally {
            ProcessUtil.closeQuietly(bufferedReader);
            // The BufferedWriter wraps fileWriter, so closing it also closes fileWriter before the
            // explicit close below.
            ProcessUtil.closeQuietly(bufferedWriter);
            ProcessUtil.closeQuietly(fileWriter);
        }
        return writeSuccess;
    }

    /**
     * Decodes with the default charset of InputStreamReader and returns the whole text, or null if
     * a read fails. Closing the reader also closes the caller's stream, so callers must not read
     * from it afterwards.
     */
    public static String readStream(@NonNull InputStream inputStream) {
        StringWriter stringWriter = null;
        Reader reader = null;
        try {
            stringWriter = new StringWriter();
            reader = new InputStreamReader(inputStream);
            int length = 0;
            char[] buffer = new char[4096];
            while (-1 != (length = reader.read(buffer))) {
                stringWriter.write(buffer, 0, length);
            }
            // The finally block still runs after this return, so the reader is closed before the
            // text reaches the caller.
            return stringWriter.toString();
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(reader);
            ProcessUtil.closeQuietly(stringWriter);
        }
        return null;
    }

    /**
     * GZIPInputStream reads the header in its constructor, so input that is not gzip fails there
     * with an IOException and the method returns null. nanoTime is sampled only when logging is
     * enabled; otherwise startTime is 0 and is never read.
     */
    public static String gunzipToString(@NonNull InputStream is) {
        long startTime = PingbackLog.isEnabled() ? System.nanoTime() : 0;

        GZIPInputStream gunzipIs = null;
        InputStreamReader reader = null;
        StringWriter stringWriter = null;
        String ret = null;

        try {
            gunzipIs = new GZIPInputStream(is);
            reader = new InputStreamReader(gunzipIs);
            stringWriter = new StringWriter();
            char[] buffer = new char[4096];
            int readBytes = 0;

            while (-1 != (readBytes = reader.read(buffer))) {
                stringWriter.write(buffer, 0, readBytes);
            }
            ret = stringWriter.toString();

            if (PingbackLog.isEnabled()) {
                // The elapsed time is logged in nanoseconds.
                long endTime = System.nanoTime();
                PingbackLog.verbose("JalreVik.FileUtils", "Unzip from assets costs  :", endTime - startTime);
            }
        } catch (IOException e) {
            PingbackLog.warnThrowable("JalreVik.FileUtils", e);
        } finally {
            ProcessUtil.closeQuietly(gunzipIs);
            ProcessUtil.closeQuietly(reader);
            ProcessUtil.closeQuietly(stringWriter);
        }

        return ret;
    }
}
