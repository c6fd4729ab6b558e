package daldaro.log;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogDirectory {

    private static final String LOG_FOLDER = "iQiyiDaldaRoLog";
    public static File logFile;
    public static LogDirectory instance = null;

    static {
        try {
            new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);//时间
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        } catch (Throwable throwable) {

        }

    }

    /**
     * Points logFile at the iQiyiDaldaRoLog folder under the external files directory, creating it
     * if needed. Returns false when context or storage is unavailable, and nulls logFile if mkdirs
     * fails.
     */
    public static boolean prepareLogDir(Context context){
        if (context == null) {
            return false;
        }

        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        if (externalFilesDir == null) {
            return false;
        }

        logFile = new File(externalFilesDir.getAbsolutePath() + File.separator + LOG_FOLDER);
        if (!logFile.exists()) {
            if (!logFile.mkdirs()) {
                logFile = null;
                return false;
            }
        }

        return true;
    }


}
