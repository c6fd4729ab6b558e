/*
 * Looks up a user's account by id on the calling thread and, when it has a non-empty avatar URL,
 * hands the image load over to the view's own thread.
 */
package im.http;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import org.velreren.basecore.imageloader.ImageLoader;

public final class AvatarLoadTask implements Runnable {
    public final long userId;
    public final SimpleDraweeView avatarView;

    public AvatarLoadTask(long userId, SimpleDraweeView avatarView) {
        this.userId = userId;
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        AccountEntity accountEntity = AccountHelper.getAccountInfo(userId);

        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.getAvatarUrl())) {
            // The view is touched only inside post, so tagging and loading run on the thread that
            // owns the view; the URL is set as the view's tag right before loadImage is called
            // with that view.
            avatarView.post(new Runnable() {
                @Override
                public void run() {
                    avatarView.setTag(accountEntity.getAvatarUrl());
                    ImageLoader.loadImage(avatarView);
                }
            });
        }
    }
}
