package im.upload;

import android.os.Handler;
import android.os.Message;

// Stores the progress carried in arg1 of message 1 and passes it on to the entry's listener
public final class ProgressHandler extends Handler {
    public final UploadProgressHelper.ProgressEntry entry;

    public ProgressHandler(UploadProgressHelper.ProgressEntry entry) {
        this.entry = entry;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int progress = msg.arg1;
            UploadProgressHelper.ProgressEntry progressEntry = this.entry;
            progressEntry.progress = progress;
            if (progressEntry.listener != null) {
                this.entry.listener.onProgress(progress);
            }
        }
    }
}
