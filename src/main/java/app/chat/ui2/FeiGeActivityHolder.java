package app.chat.ui2;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

/**
 * Holds only the activity reference; it has no behavior.
 */
public final class FeiGeActivityHolder {
    public final IMFeiGeChatActivity activity;

    public FeiGeActivityHolder(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }
}
