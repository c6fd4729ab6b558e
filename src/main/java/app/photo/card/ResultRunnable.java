/*
 * Runs one of two UI-thread tasks chosen by type, casting target and payload for each case. Type 0
 * closes the shared loading dialog and toasts whether a save succeeded, taking the browser from a
 * SaveCallback target and a Boolean payload. Any other type walks a danmaku list cursor to its end
 * and then sends message 11 to a DanmakuHandler.
 */
package app.photo.card;

import android.os.Handler;

import java.util.NoSuchElementException;

import org.velreren.basecore.widget.ToastUtils;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;
import com.velreren.danmaku.danmaku.model.DanmakuMarker;
import collection.DanmakuList;
import render.DanmakuHandler;

public final class ResultRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    public ResultRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                PlayRecordAdapter.dismissLoadingDialog();
                SaveCallback callback = (SaveCallback) target;
                // Unboxing makes a null payload throw here, after the dialog has already been
                // dismissed.
                boolean success = (Boolean) payload;
                ImageBrowserLayout browser = callback.browser;
                ToastUtils.defaultToast(browser.getContext(),
                        success ? "保存成功" : "保存失败");
                break;
            }
            default: {
                Handler handler = ((DanmakuHandler) target);
                try {
                    DanmakuMarker marker = ((DanmakuMarker) payload);
                    DanmakuList.Cursor iterator = ((DanmakuList) marker).cursor();
                    // The cursor is advanced without using its items; a NoSuchElementException is
                    // printed, and the message is still sent.
                    while (iterator.hasNext()) {
                        iterator.next();
                    }
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(11).sendToTarget();
            }
        }
    }
}
