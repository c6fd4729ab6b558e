/*
 * On each event, shows the activity's audioModeLayout and posts a ViewHideRunnable, built with the
 * activity and 1, to run on that view three seconds later.
 */
package app.chat.ui2;

import android.view.View;

import androidx.annotation.Nullable;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.velreren.calrovia.container.view.ViewHideRunnable;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class HintDelayListener implements ValueObserver {
    public final IMFeiGeChatActivity activity;

    public HintDelayListener(IMFeiGeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(@Nullable Object result) {
        TypedEvent event = (TypedEvent) result;
        IMFeiGeChatActivity activity = this.activity;
        // The event content is not read. Every event posts its own delayed runnable, and runnables
        // posted earlier stay queued.
        activity.audioModeLayout.setVisibility(View.VISIBLE);
        View view = activity.audioModeLayout;
        view.postDelayed(new ViewHideRunnable(activity, 1), 3000L);
    }
}
