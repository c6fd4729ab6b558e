package im.upload2;

import android.os.Handler;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;

import java.util.List;

import app.chat2.SightUploadFailureHandler;

/**
 * UploadSession
 * <p>
 * <p>
 * Purpose: State obj for upload trace.
 */
public final class UploadSession {

    /**
     * Progress of each file segment.
     */
    public int[] progresses;

    public Handler handler;

    /**
     * Indexed by segment; completion reads slot 0 for the share URL.
     */
    public UploadResult[] uploadResults;

    /**
     * Set on completion as an Arrays.asList view over uploadResults, not a copy.
     */
    public List<UploadResult> resultList;

    /**
     * Number of completed segments.
     */
    public int completedCount;

    /**
     * Handler of the message being uploaded.
     */
    public SightUploadFailureHandler message;

    /**
     * Parent context obj.
     */
    public IMFeiGeChatActivity activity;

    /**
     * Whether a failure has already been reported.
     */
    public boolean finished;
}
