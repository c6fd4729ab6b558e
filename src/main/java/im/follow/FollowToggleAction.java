/*
 * Kotlin Function0 that flips a recommended user's follow flag, refreshes that row of the adapter
 * and toasts the outcome, returning Unit.
 */
package im.follow;

import com.iqiyi.im.follow.FollowRecAdapter;
import com.iqiyi.im.follow.IMRecFollowEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.basecore.widget.ToastUtils;

public final class FollowToggleAction implements Function0 {

    public final IMRecFollowEntity.Data.User user;

    public final FollowRecAdapter adapter;

    public final int position;

    public FollowToggleAction(IMRecFollowEntity.Data.User _user, FollowRecAdapter _adapter, int _position) {
        this.user = _user;
        this.adapter = _adapter;
        this.position = _position;
    }

    @Override
    public final Object invoke() {
        IMRecFollowEntity.Data.User user = this.user;
        if (user != null) {
            // Any value other than 1 becomes 1, so 0 goes to 1 and 1 goes to 0.
            user.setFollow(user.isFollow() == 1 ? 0 : 1);
        }
        // The row is refreshed even when user is null.
        this.adapter.notifyItemChanged(this.position);
        // Read after the flip: 1 gives the follow-succeeded text, anything else, including a null
        // user, the unfollow-succeeded text.
        String cur = user != null && user.isFollow() == 1 ? "关注成功" : "取消关注成功";
        ToastUtils.defaultToast(this.adapter.getContext(), cur);
        return Unit.INSTANCE;
    }
}
