/*
 * Keeps a download button in step with the download of one APK URL. refreshState builds a task
 * config from downloadUrl and appName, registers a weakly held callback with the shared
 * DownloadManager under the task's key, works out a starting state and applies it with
 * updateButton. Later onUpdate calls are posted to the view's thread. unregisterCallback removes
 * the callback again, and refreshState calls it for any earlier task.
 */
package download4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.download.ApkDownloadConfig;
import app.download.DownloadDao;
import app.download.DownloadStarter;
import app.download.FileDownloader;
import app.log.util.SspLog;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;
import app.text2.AppUtils;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonController {

    public final DownloadButtonView buttonView;

    public DownloadManager downloadManager = null;
    public String appName;
    public String downloadUrl;
    /**
     * Non-null only after refreshState has built a task. Both refreshState and unregisterCallback
     * check it to decide whether anything needs removing.
     */
    public ApkDownloadConfig downloadTask = null;

    /**
     * The manager holds this only through a WeakReference, so this field keeps it alive. The
     * callback points back weakly, so it does not keep the controller alive.
     */
    public final WeakCallback callback;

    public DownloadButtonController(DownloadButtonView buttonView) {
        this.buttonView = buttonView;
        if (this.buttonView == null) {
            throw new NullPointerException("DownloadButtonView can not be NULL!");
        }
        // Links the view back to its controller.
        buttonView.controller = (this);

        downloadManager = DownloadManager.getInstance();
        callback = new WeakCallback();
        callback.controller = new WeakReference<>(this);
    }

    public static final class WeakCallback implements DownloadManager.DownloadListener2 {
        public WeakReference<DownloadButtonController> controller;

        @Override
        public final void onUpdate(DownloadState state) {
            DownloadButtonController controller = this.controller.get();
            // Once the controller has been collected, updates are dropped.
            if (controller != null) {
                View view = controller.buttonView;
                if (view != null) {
                    UpdateRunnable runnable = new UpdateRunnable(controller, state);
                    // View.post queues the runnable for the UI thread, so updateButton runs there
                    // whatever thread reported the update.
                    view.post(runnable);
                }
            }
        }

        private static final class UpdateRunnable implements Runnable {
            private final DownloadButtonController controller;
            private final DownloadState state;

            private UpdateRunnable(DownloadButtonController controller, DownloadState state) {
                this.controller = controller;
                this.state = state;
            }

            public final void run() {
                this.controller.updateButton(this.state);
            }
        }
    }

    /**
     * A change of state type calls updateState and redraws. Type 1 then clamps and stores the
     * progress percentage, and type 5 stores the APK name. Exceptions are logged and swallowed.
     */
    public final void updateButton(@NonNull DownloadState state) {
        DownloadButtonView buttonView = this.buttonView;
        try {
            int stateType = state.type;
            // Comparing first avoids a state refresh when only the progress changes.
            if (buttonView.state != stateType) {
                buttonView.updateState(stateType);
                buttonView.state = stateType;
                buttonView.postInvalidate();
            }

            if (stateType == 1) {
                // Progress is truncated, so 42.9 becomes 42. Out-of-range values are clamped
                // without a redraw: -3 is stored as 0 and 130 as 100.
                int i = (int) state.progress;
                if (i >= 0 && i <= 100) {
                    buttonView.progress = i;
                    int currentState = buttonView.state;
                    if (currentState == 1) {
                        buttonView.updateState(currentState);
                    }
                    buttonView.postInvalidate();
                } else if (i < 0) {
                    buttonView.progress = 0;
                } else {
                    buttonView.progress = 100;
                }
            } else if (stateType == 5) {
                buttonView.apkName = state.apkName;
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "updateDownloadButton", e);
        }
    }

    public final void refreshState() {
        // Removes the callback from the previous key's list before a new task replaces
        // downloadTask.
        if (downloadTask != null) {
            unregisterCallback();
        }

        // With no URL set, nothing is registered and the button keeps its current state.
        if (downloadUrl != null) {
            if (downloadManager == null) {
                downloadManager = DownloadManager.getInstance();
            }
            DownloadManager manager = downloadManager;
            if (manager != null) {

                ApkDownloadConfig config = new ApkDownloadConfig();

                String url = this.downloadUrl;
                config.errorCode = (0);
                config.status = (0);
                config.fileSize = (0L);
                config.fileName = (null);
                config.downloadUrl = (url);
                config.downloadKey = (null);
                config.extraInfo = (null);
                config.appName = (null);
                config.appIcon = (null);
                config.apkName = (appName);
                config.downloadToolType = (0);
                config.realDownloadType = (0);
                config.firstDownloadType = (0);
                config.downloadPackageName = (null);
                config.downloadDeepLink = (null);
                config.dbEventType = (0);
                config.extraTag = null;
                downloadTask = (config);
                WeakCallback listener = callback;

                String key = config.getDownloadKey();
                SspLog.debugObjects("ssp_download", "registerCallback: ", key, ", tool type: 0");
                DownloadState state;
                // A blank key gives state 6 and an installed package gives 7; neither registers
                // the callback. Only other keys register and then look for progress.
                if (AppUtils.isBlank(key)) {
                    state = new DownloadState(6, 0.0F);
                } else if (AppUtils.isPackageInstalled(key)) {
                    state = new DownloadState(7, 0.0F);
                } else {
                    // Changes to the listener map happen under listenerLock, the same lock
                    // unregisterCallback takes.
                    synchronized (manager.listenerLock) {
                        List list = (List) manager.listenersByTask.get(key);
                        if (list == null) {
                            ArrayList newList = new ArrayList<>();
                            newList.add(new WeakReference(listener));
                            manager.listenersByTask.put(key, newList);
                        } else {
                            list.add(new WeakReference(listener));
                        }
                    }
                    // A running task reports its own status and a whole percentage: 30 MB of 120
                    // MB gives 30*100/120 = 25, and a total of 0 gives 0.
                    DownloadStarter starter = (DownloadStarter) manager.runningTasks.get(key);
                    if (starter != null) {
                        FileDownloader downloader = starter.task;
                        long totalSize = downloader.totalSize;
                        // progress in percent of the total size
                        state = new DownloadState(downloader.status,
                                totalSize > 0L ? (int) (downloader.downloadedBytes * 100 / totalSize) : 0);
                    } else {
                        // Otherwise the saved record decides. No record, or event type 0 or 5,
                        // gives state 0. A real download type of 3 or more also gives 0. Saved
                        // status 5 gives state 5 at 100, and any other record gives state 2.
                        ApkDownloadConfig saved = DownloadDao.query(key);
                        int eventType;
                        if (saved != null && (eventType = saved.dbEventType) != 0 && eventType != 5) {
                            long fileSize;
                            state = saved.realDownloadType >= 3 ? new DownloadState(0, 0.0F)
                                    : saved.status == 5 ? new DownloadState(5, 100.0F)
                                    : new DownloadState(2, (fileSize = saved.fileSize) != 0L ? (int) (0L / fileSize * 100L) : 0);
                        } else {
                            state = new DownloadState(0, 0.0F);
                        }
                    }
                }
                // Applied at once, before any update from the manager arrives.
                updateButton(state);
            }
        }

    }

    /**
     * Removes this controller's callback for the task's key. downloadTask is cleared even when the
     * key is blank or no manager is available.
     */
    public final void unregisterCallback() {
        if (downloadTask == null){
            return;
        }

            if (downloadManager == null) {
                downloadManager = DownloadManager.getInstance();
            }

            DownloadManager manager = downloadManager;
            if (manager != null){
                ApkDownloadConfig task = this.downloadTask;
                WeakCallback listener = callback;
                if (task != null) {
                    String k = task.getDownloadKey();
                    SspLog.debugObjects( "ssp_download",  "unRegisterCallback: ", k);
                    // Blank keys are never registered by refreshState.
                    if (!AppUtils.isBlank(k)) {
                        int[] lock;
                        lock = manager.listenerLock;
                        synchronized (lock) {
                            List list = (List) manager.listenersByTask.get(k);
                            if (list != null && !list.isEmpty()) {
                                Iterator iterator = list.iterator();

                                while(iterator.hasNext()) {
                                    // Matches the referent by identity and removes only the first
                                    // match.
                                    if (((WeakReference)iterator.next()).get() == listener) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        this.downloadTask = null;
    }
}
