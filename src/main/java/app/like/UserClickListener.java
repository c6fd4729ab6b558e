package app.like;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeAdapter;
import com.iqiyi.evvolio.message.like.LikeEntity;

import java.util.List;

/**
 * Opens the profile of the first user on the event.
 */
public final class UserClickListener implements View.OnClickListener {
    public final LikeAdapter owner;
    public final LikeEntity.Data.Event event;

    public UserClickListener(LikeAdapter owner, LikeEntity.Data.Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {

        // Stays null when the event, its user list or the first user is null, and openUserProfile then
        // receives null.
        String str = null;
        List<LikeEntity.Data.Event.User> list = this.event != null ? this.event.getUsers() : null;
        if (list != null) {
            LikeEntity.Data.Event.User user = list.get(0);
            if (user != null) {
                str = user.getUid();
            }
        }

        this.owner.openUserProfile(str);
    }
}
