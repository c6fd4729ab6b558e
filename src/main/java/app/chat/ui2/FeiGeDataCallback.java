/*
 * Message list callback that carries a result code. Loaded pages go to the activity's static
 * onMessagesLoaded with that code. On completion, it stops the pull layout and may show the error
 * empty view.
 */
package app.chat.ui2;

import android.view.View;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import java.util.List;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import im.http.IMHttpHelper;

public final class FeiGeDataCallback implements IMHttpHelper.ListCallback {
    public final IMFeiGeChatActivity activity;
    public final String resultCode;

    public FeiGeDataCallback(IMFeiGeChatActivity activity, String resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public final void onMessagesLoaded(int pullType, List items) {
        IMFeiGeChatActivity.onMessagesLoaded(activity, items, pullType, resultCode);
    }

    @Override
    public final void onLoadFinished() {
        IMFeiGeChatActivity activity = this.activity;
        long sessionId = activity.sessionId;
        PtrAbstractLayout ptrLayout = activity.messageListView;
        // messageListView is stopped on every completion, before the empty view check, and a null
        // view is skipped.
        if (ptrLayout != null) {
            ptrLayout.stop();
        }

        // The error empty view appears only for session 1066000011 when this callback's resultCode
        // is "0". For example, resultCode "1" in that session leaves the empty view untouched.
        if (sessionId == 1066000011L && "0".equals(resultCode)) {
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.showDefaultError(false);
            }
        }
    }
}
