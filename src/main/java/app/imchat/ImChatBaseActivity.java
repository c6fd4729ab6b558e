/*
 * Base screen for chat activities. It logs creation, finishing and destruction under one tag, and
 * refreshes the unread count notification each time the screen resumes.
 */
package app.imchat;

import android.os.Bundle;

import app.debug.EvvolioLog;
import app.im.model.NotifyHelper;

public class ImChatBaseActivity extends ImRootActivity {

    /**
     * Returns 0 here; subclasses can override it to choose another mode.
     */
    public int getDefaultMode() {
        return 0;
    }


    @Override
    public void finish() {
        EvvolioLog.debugWithTag("IMChatBaseActivity", "Calling finish");
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvvolioLog.debugWithTag("IMChatBaseActivity", "onCreate");
    }

    @Override
    public void onDestroy() {
        EvvolioLog.debugWithTag("IMChatBaseActivity", "Calling onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume(), so the count is refreshed on every return to the
        // foreground, not only on first creation.
        NotifyHelper.notifyUnreadCount();
    }
}
