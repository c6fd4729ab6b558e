/*
 * Drives download pause and resume commands through a Handler on the main looper. sendMessage
 * posts a numbered command, immediately or after a delay, and handleMessage turns each command
 * into a FileDownloadExBean for FileDownloadManager. Stop sends type 1014 and schedules a resume 3
 * seconds later, while resume, foreground and background all send type 1013. The handler is shared
 * static state that stays null until createHandler runs, so messages sent before that are logged
 * and dropped.
 */
package download3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.download7.FileDownloadManager;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import debug.DebugLog;

import java.util.HashMap;

public final class FileDownloadAgent {
    private static final String TAG = "FileDownloadAgent";
    static final int MSG_STOP_DOWNLOAD   = 0;
    static final int MSG_RESUME_DOWNLOAD = 1;
    static final int MSG_PERIOD_DOWNLOAD = 2;
    static final int MSG_ON_FOREGROUD = 3;
    static final int MSG_ON_BACKGROUND = 4;
    /**
     * Used only for logging in handleMessage; an unknown code logs as null.
     */
    public static final HashMap<Integer, String> MSG_NAMES;

    public static void sendMessage(int type, long delayMills) {
        Message msg = new Message();
        msg.what = type;

        if (sHandler != null) {
            // A zero delay posts at once; any other value goes through sendMessageDelayed.
            if (delayMills == 0L) {
                sHandler.sendMessage(msg);
            } else {
                sHandler.sendMessageDelayed(msg,delayMills);
            }
        } else {
            DebugLog.error(TAG, "download handler is not initialized");
        }
    }

    public static DownloadHandler sHandler;

    static {
        MSG_NAMES = new HashMap<>();
        MSG_NAMES.put(MSG_STOP_DOWNLOAD   , "MSG_STOP_DOWNLOAD");
        MSG_NAMES.put(MSG_RESUME_DOWNLOAD , "MSG_RESUME_DOWNLOAD");
        MSG_NAMES.put(MSG_PERIOD_DOWNLOAD , "MSG_PERIOD_DOWNLOAD");
        MSG_NAMES.put(MSG_ON_FOREGROUD , "MSG_ON_FOREGROUD");
        MSG_NAMES.put(MSG_ON_BACKGROUND , "MSG_ON_BACKGROUND");
        sHandler = null;
    }

    public FileDownloadAgent() {

    }

    /**
     * A second call logs and keeps the first handler. Binding it to the main looper makes every
     * command run on the UI thread.
     */
    public static void createHandler() {
        if (sHandler != null) {
            DebugLog.error(TAG, "download handler already create!");
            return;
        }

        DebugLog.error(TAG,"create download handler...");
        sHandler = new DownloadHandler(Looper.getMainLooper());
    }

    public static final class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);
        }
        @Override
        public final void handleMessage(Message msg) {
            if(msg == null)
                return;

            DebugLog.infoArgs(TAG,"handle file download msg:", MSG_NAMES.get(msg.what));

            if (msg.what == MSG_STOP_DOWNLOAD) {
                FileDownloadExBean bean = new FileDownloadExBean();
                bean.type = 1014;
                FileDownloadManager.getInstance().processMessage(bean);
                // The resume is posted 3000 ms later, so each stop is followed by an automatic
                // restart.
                FileDownloadAgent.sendMessage(MSG_RESUME_DOWNLOAD, 3000L);
                return;
            }

            if (msg.what == MSG_RESUME_DOWNLOAD) {
                FileDownloadExBean exBean = new FileDownloadExBean();
                exBean.type = 1013;
                FileDownloadManager.getInstance().processMessage(exBean);
                return;
            }

            if (msg.what == MSG_PERIOD_DOWNLOAD) {
                // The resume is queued with no delay before the next tick is scheduled 1800000 ms
                // (30 minutes) ahead, so this message keeps rescheduling itself.
                FileDownloadAgent.sendMessage(MSG_RESUME_DOWNLOAD, 0L);
                FileDownloadAgent.sendMessage(MSG_PERIOD_DOWNLOAD, 1800000L);
                return;
            }

            if (msg.what == MSG_ON_FOREGROUD) {
                FileDownloadExBean downloadExBean = new FileDownloadExBean();
                downloadExBean.type = 1013;
                FileDownloadManager.getInstance().processMessage(downloadExBean);
                return;
            }

            if (msg.what == MSG_ON_BACKGROUND) {
                FileDownloadExBean exBean = new FileDownloadExBean();
                exBean.type = 1013;
                FileDownloadManager.getInstance().processMessage(exBean);
            }
        }
    }
}
