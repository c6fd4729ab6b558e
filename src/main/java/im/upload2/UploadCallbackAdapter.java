/*
 * Receives the upload SDK's fail, progress and success callbacks for one segment of a
 * multi-segment upload and folds them into the shared UploadSession. Each adapter writes only its
 * own slot, index, of the session's progress and result arrays. Progress is averaged over all
 * segments and posted to the session handler as an UploadProgressTask. When the count of non-null
 * successes reaches total, the first result's share URL becomes the message content, the message
 * is sent and reported, and a local file may be deleted. The session's finished flag lets onFail
 * report at most once per session.
 */
package im.upload2;

import android.text.TextUtils;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.ppcommon.R;
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.chat2.ChatHandler;
import app.chat2.SightUploadFailureHandler;
import app.debug.EvvolioLog;

/**
 * Adapter of the upload SDK callback for one segment of an upload session.
 */

public final class UploadCallbackAdapter implements UploadCallBack {

    /**
     * Shared with the adapters of the other segments, and holds the arrays this adapter writes
     * into.
     */
    public final UploadSession session;

    /**
     * Zero-based slot of this segment in session.progresses and session.uploadResults, so it must
     * be below the length of both arrays.
     */
    public final int index;

    /**
     * Number of segments. It is also the divisor for the aggregate progress and the success count
     * that completes the session.
     */
    public final int total;

    public UploadCallbackAdapter(UploadSession session, int i, int total) {
        this.session = session;
        this.index = i;
        this.total = total;
    }

    @Override
    public final void onFail(int errorCode, String errorMessage) {

        final UploadSession session = this.session;
        final SightUploadFailureHandler message = session.message;
        // Once finished is set, later failures from any segment of the session are ignored.
        // Nothing is reported when no handler is attached.
        if (!this.session.finished && message != null) {
            session.finished = true;
            String m = "";
            // Error code 205 maps to V_UPLOAD_LIMIT and 101 maps to FILE_SIZE_ERROR. Any other
            // code leaves m empty, so the localized network failure text is used instead.
            if (errorCode == 205) {
                EvvolioLog.debug("getErroMessage isVideoLimited");
                m = "V_UPLOAD_LIMIT";
            } else if (errorCode == 101) {
                m = "FILE_SIZE_ERROR";
            }

            if (TextUtils.isEmpty(m)) {
                message.onUploadFailed(session.activity.getString(R.string.network_fail_tip));
            } else {
                message.onUploadFailed(m);
            }
        }
    }

    @Override
    public final void onProgress(int progress) {
        EvvolioLog.debugVarargs("PPUploadHelper", "onProgress: ", progress);

        // Update progress array
        final UploadSession session = this.session;
        // Each segment reports only its own progress, so the aggregate is recomputed from all
        // slots on every call.
        session.progresses[index] = progress;

        int i = 0;
        int p = 0;

        // Each slot is divided by total before summing, using integer division. For total 3 and
        // slots 50, 50, 50, each term is 16 and the sum is 48. With all three slots at 100 the sum
        // is 99. With total 0 the loop body never runs and p stays 0.
        while (i < total) {
            p += session.progresses[i] / total;
            i++;
        }

        synchronized (session) {
            // Posting runs the UI update on the thread of the session handler's looper. The post
            // is made while holding the session's monitor.
            session.handler.post(new UploadProgressTask(session, p));
        }
    }

    @Override
    public final void onSuccess(UploadData uploadData, UploadResult result) {

        // A null result is neither stored nor counted toward completedCount.
        if (result == null) {
            return;
        }

        final UploadSession session = this.session;
        session.uploadResults[index] = result;
        session.completedCount++;

        // Completion is detected by the count of successes, not by checking which slots are
        // filled.
        if (session.completedCount == total) {
            EvvolioLog.debugWithTag("PPUploadHelper", "onFinishUpload done ,setProgress 100");
            session.resultList = Arrays.asList(session.uploadResults);

            final SightUploadFailureHandler handler = session.message;
            final String localPath = handler.localPath;
            final MessageEntity messageEntity = handler.message;
            List<UploadResult> results = session.resultList;

            // Only the first segment's result is used for the message content below.
            if (results == null || results.isEmpty() || results.get(0) == null) {
                handler.onUploadFailed("Result is null.");
                return;
            }

            UploadResult firstResult = results.get(0);

            EvvolioLog.info("ChatHandler", "sendMediaMessage, onUploadCompleted, uploadResult: " + firstResult.toString());
            // Should update message content: place the share url to the message
            messageEntity.setMessage(firstResult.getShareURL());
            // send message
            ChatHandler.sendMessageEntity(messageEntity);

            handler.callback.sendReport(handler.activity, messageEntity);

            // For type 2 messages that have a local path, the local file is removed after the
            // message has been sent and reported.
            boolean isPicture = localPath != null && messageEntity.getItype() == 2;
            if (isPicture) {
                File file = new File(localPath);
                if (file.exists() && file.isFile()) {
                    boolean deleted = file.delete();
                    EvvolioLog.debugVarargs("ChatHandler", "sendMediaMessage, delete file: ", deleted);
                }
            }
        }
    }
}
