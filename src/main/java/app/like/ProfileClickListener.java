/*
 * Click listener that reads the uid of the first user on a like event, opens that user's profile
 * through the LikeAdapter, and then sends a profile_click pingback under msg_like. If the event,
 * its user list or the first user is null, the uid stays null and is still passed on.
 */
package app.like;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeAdapter;
import com.iqiyi.evvolio.message.like.LikeEntity;

import java.util.List;

public final class ProfileClickListener implements View.OnClickListener {
    public final LikeAdapter owner;
    public final LikeEntity.Data.Event event;

    public ProfileClickListener(LikeAdapter owner, LikeEntity.Data.Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        List<LikeEntity.Data.Event.User> user = this.event != null ? this.event.getUsers() : null;
        if (user != null) {
            // An empty but non-null user list throws here, so a present list must hold at least
            // one entry.
            LikeEntity.Data.Event.User user2 = user.get(0);
            if (user2 != null) {
                str = user2.getUid();
            }
        }

        this.owner.openUserProfile(str);
        // Sent after openUserProfile returns, even when the uid is null.
        this.owner.sendPingback(null, "msg_like", "profile_click");

    }
}
