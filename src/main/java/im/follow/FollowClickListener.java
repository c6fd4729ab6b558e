/*
 * Sends a follow or unfollow request for one recommended-user row when its button is clicked,
 * using the user, adapter and row position fixed at construction; the request's success and error
 * callbacks decide whether the row changes or an error toast appears.
 */
package im.follow;

import android.view.View;

import com.iqiyi.im.follow.FollowRecAdapter;
import com.iqiyi.im.follow.IMRecFollowEntity;
import com.iqiyi.nadouai.base.helper.FollowHelper;

import org.velreren.basecore.widget.ToastUtils;

/**
 * The follow button of a recommended user on the message page: follows or unfollows the user
 * through FollowHelper; once the server agrees, FollowToggleAction flips the row and tells the user.
 */
public final class FollowClickListener implements View.OnClickListener {

    public final IMRecFollowEntity.Data.User user;

    public final FollowRecAdapter adapter;

    /**
     * The adapter row of this user, passed to FollowToggleAction unchanged.
     */
    public final int position;

    public FollowClickListener(IMRecFollowEntity.Data.User user, FollowRecAdapter adapter, int position) {
        this.user = user;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final IMRecFollowEntity.Data.User user = this.user;
        // A missing user or uid sends no request at all.
        if (user == null || user.getUid() == null) {
            return;
        }
        String uid = user.getUid();
        // A null nickname is sent as an empty name.
        String name = user.getNickname() != null ? user.getNickname() : "";
        FollowHelper.FollowParams params = new FollowHelper.FollowParams(uid, name, "msg_home");
        // The flag is true only when isFollow() is exactly 1; any other value, such as 0, is
        // treated as not yet followed.
        FollowHelper.INSTANCE.follow(uid, params, user.isFollow() == 1, new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess(String targetUserId, boolean isFollowed) {
                new FollowToggleAction(user, adapter, position).invoke();
            }

            @Override
            public void onError(String targetUserId, String errorCode, String errorMsg) {
                // The server's error message is toasted through the adapter's context, and the row
                // stays as it was.
                ToastUtils.defaultToast(adapter.getContext(), errorMsg);
            }
        });
    }
}
