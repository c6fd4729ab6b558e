/*
 * When a left card row is tapped, this opens the holder's jumpUrl through ActivityRouter with the
 * item view's context. The URL is read from the holder at click time, not when the listener is
 * built.
 */
package app.chat.holder;

import android.view.View;

import org.velreren.video.router.router.ActivityRouter;

/**
 * 左侧卡片消息的点击事件监听器
 */
public final class CardLeftClickListener implements View.OnClickListener {
    public final CardLeftHolder holder;

    public CardLeftClickListener(CardLeftHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ActivityRouter.getInstance().start(holder.itemView.getContext(), holder.jumpUrl);
    }
}
