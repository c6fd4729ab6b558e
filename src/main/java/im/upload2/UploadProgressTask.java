/*
 * Runs on the session handler and forwards an aggregated upload progress value to the per-message
 * progress handler registered in UploadProgressHelper, keyed by message id. Nothing is forwarded
 * when the session has no handler attached, when the message type is neither 2 nor 3, when
 * progress is 100 or more, or when no entry is registered for the message id.
 */
package im.upload2;

import android.os.Message;

import com.iqiyi.im.core.entity.MessageEntity;

import app.chat2.SightUploadFailureHandler;
import app.debug.EvvolioLog;
import im.upload.UploadProgressHelper;

/**
 * Reports the upload progress of a file to the UI.
 *
 * Runs on the handler of the upload session.
 */
public final class UploadProgressTask implements Runnable {

    /**
     * The upload session.
     */
    public final UploadSession session;

    /**
     * The progress number.
     */
    public final int progress;

    /**
     * progress is the already-averaged value computed by UploadCallbackAdapter.onProgress.
     */
    public UploadProgressTask(UploadSession session, int progress) {
        this.session = session;
        this.progress = progress;
    }

    @Override
    public final void run() {
        SightUploadFailureHandler message =  session.message;
        if(message != null) {
            EvvolioLog.debugVarargs("PPUploadHelper", "onUploadComplete + progress ",this.progress);

            EvvolioLog.info("ChatHandler", "doUploadFile, onUploadProgress: " +  this.progress);
            MessageEntity entity = message.message;
            boolean isUploading = entity.getItype() == 2 || entity.getItype() == 3;
            if (isUploading && this.progress < 100) {
                UploadProgressHelper helper = UploadProgressHelper.getInstance();
                String msgId = entity.getMessageId();
                EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "setMsgProgress: ", msgId);
                UploadProgressHelper.ProgressEntry item = (UploadProgressHelper.ProgressEntry) helper.entries.get(msgId);
                if (item != null) {
                    // The entry's handler receives a message with what set to 1 and the progress
                    // value in arg1.
                    Message progressMessage = new Message();
                    progressMessage.what = 1;
                    progressMessage.arg1 = this.progress;
                    item.handler.sendMessage(progressMessage);
                }
            }
        }
    }
}
