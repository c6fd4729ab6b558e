/*
 * When a right card row is tapped, this opens the holder's jumpUrl through ActivityRouter with the
 * item view's context. jumpUrl is read when the click happens, so it matches the holder's latest
 * bind.
 */
package app.chat.holder;

import android.view.View;

import org.velreren.video.router.router.ActivityRouter;

/**
 * 右侧卡片消息的点击事件监听器
 */
public final class CardRightClickListener implements View.OnClickListener {
    public final CardRightHolder holder;

    public CardRightClickListener(CardRightHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ActivityRouter.getInstance().start(holder.itemView.getContext(), holder.jumpUrl);
    }
}
