package process;

import android.content.Context;

import org.velreren.context.QyContext;

/**
 * The name of the process this code runs in, and whether it is the main process (the one named
 * like the package). The calls without a context use the bound application context.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getCurrentProcessName(Context context) {
        return QyContext.getCurrentProcessName(context);
    }

    public static String getProcessName() {
        return QyContext.getCurrentProcessName(QyContext.getAppContext());
    }

    public static boolean isMainProcess() {
        return QyContext.isMainProcess(QyContext.getAppContext());
    }
}
