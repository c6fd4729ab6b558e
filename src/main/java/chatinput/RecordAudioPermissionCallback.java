/*
 * Handles the microphone permission result. When the first entry of the received list is
 * RECORD_AUDIO, it shows the "record again" toast through the application context. Otherwise it
 * logs the rejection.
 */
package chatinput;

import android.Manifest;

import app.debug.EvvolioLog;

import com.iqiyi.qyim.R;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;
import org.velreren.context.QyContext;
import toast.ToastUtils2;

public final class RecordAudioPermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public RecordAudioPermissionCallback() {
    }

    @Override
    public void onResult(String s, List list) {
        if (list != null && list.size() > 0 && Manifest.permission.RECORD_AUDIO.equals(list.get(0))) {
            ReentrantReadWriteLock lock = LockHolder.LOCK;
            // The application context is used, so this callback needs no activity reference. 0 is
            // passed as the toast duration argument.
            ToastUtils2.makeToast(QyContext.getAppContext(), QyContext.getAppContext().getResources().getString(R.string.im_record_audio_again), 0);
        } else {
            EvvolioLog.debugVarargs("RecordButton", "im record audio reject: ", s);
        }
    }
}
