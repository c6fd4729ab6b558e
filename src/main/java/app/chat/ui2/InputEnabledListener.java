/*
 * Enables or disables the chat titleBar from a Boolean event.
 */
package app.chat.ui2;

import androidx.annotation.Nullable;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class InputEnabledListener implements ValueObserver {
    public final IMFeiGeChatActivity activity;

    public InputEnabledListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(@Nullable Object obj) {
        boolean enabled = false;
        TypedEvent event = (TypedEvent) obj;
        // enabled is true only for a non-null event whose data is Boolean true, so a null event
        // disables the title bar. A null titleBar is skipped.
        if (event != null && (Boolean) event.data) {
            enabled = true;
        }
        if (activity.titleBar != null) {
            activity.titleBar.setEnabled(enabled);
        }
    }
}
