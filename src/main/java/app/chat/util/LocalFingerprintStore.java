/*
 * Keeps one device fingerprint for the app, resolving it lazily and caching it in a static field
 * for later calls. getFingerprint tries the cache, then a stored preference, then a Base64 file in
 * either of two locations under the app files directory. If all of these are empty, it generates a
 * token and writes it back to both the preference and the file. recordDailyReportDate separately
 * stores the current time as a formatted string and marks the daily report as done.
 */
package app.chat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.fingerprint3.FingerprintUtils;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import org.velreren.basecore.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LocalFingerprintStore {
    /**
     * Set to true by recordDailyReportDate and never reset in this class.
     */
    public static boolean dailyReported;
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static boolean loaded = false;
    /**
     * An empty value means not yet resolved. Any non-empty value is returned directly by later
     * calls.
     */
    public static String cachedFingerprint = "";

    public LocalFingerprintStore() {
    }

    public static String getFingerprint(Context context) {
        // Because the empty string marks an unresolved value, an empty generated token makes the
        // whole lookup run again on the next call.
        if (!cachedFingerprint.isEmpty()) {
            return cachedFingerprint;
        }
        cachedFingerprint = FileLogUtils.getString(context, "local_dfp", "");
        if (cachedFingerprint.isEmpty()) {
            BufferedReader bufferedReader = null;
            Reader reader = null;
            try {
                File file = new File(context.getFilesDir(), "local_fingerprint");
                if (!file.exists()) {
                    // Falls back to the "finger" subdirectory, which is where the generated
                    // fingerprint is written below.
                    file = new File(context.getFilesDir() + File.separator + "finger", "local_fingerprint");
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file == null) {
                    cachedFingerprint = "";
                } else {
                    reader = new FileReader(file);
                    bufferedReader = new BufferedReader(reader);
                    // Only the first line of the file is read and Base64-decoded.
                    String fingerprint = bufferedReader.readLine();
                    if (TextUtils.isEmpty(fingerprint)) {
                        cachedFingerprint = "";
                    } else {
                        cachedFingerprint = new String(Base64.decode(fingerprint, Base64.NO_WRAP));
                    }
                }
            } catch (IOException e) {
                FpDebugLog.log(e.toString());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        FpDebugLog.log(e.toString());
                    }
                }

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        FpDebugLog.log(e.toString());
                    }
                }
            }

            // Reached when neither the preference nor a file gave a value. A failed generation
            // leaves an empty string, which is still stored.
            if (cachedFingerprint.isEmpty()) {
                String fingerprint = "";
                try {
                    fingerprint = FingerprintUtils.generateDeviceToken();
                } catch (Throwable e) {
                }
                cachedFingerprint = fingerprint;
                FileLogUtils.putString(context, "local_dfp", cachedFingerprint);
                // The file copy is Base64-encoded to match the decoding on read. A later run that
                // has lost the preference can therefore recover the value from this file.
                FileUtils.string2File(Base64.encodeToString(cachedFingerprint.getBytes(), Base64.NO_WRAP), context.getFilesDir() + File.separator + "finger" + File.separator + "local_fingerprint");
            }
        }
        return cachedFingerprint;
    }


    /**
     * Stores the current time, formatted down to seconds, under the report-date key.
     */
    public static void recordDailyReportDate(Context context) {
        long time = System.currentTimeMillis();
        Date dtURL = new Date(time);
        FileLogUtils.putString(context, "LastDailyReportDate", dateFormat.format(dtURL));
        dailyReported = true;
    }

}
