/*
 * Decides, on each global layout of the message list, whether the recommendation block fits below
 * it, and stops listening once the list is hidden or recommendations are turned off.
 */
package app.messagecenter;

import android.view.View;
import android.view.ViewTreeObserver;

import app.display.DensityUtils;

/**
 * 底部布局监听
 */
public final class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MessageCenterFragment fragment;
    
    public BottomLayoutListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onGlobalLayout() {
        MessageCenterFragment f = fragment;
        if (f.messageRecyclerView.getVisibility() != View.VISIBLE) {
            ViewTreeObserver vto = f.messageRecyclerView.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(this);
            return;
        }

        // 检查是否应该显示推荐内容
        if (!f.shouldShowRecommend()) {
            f.hideRecommend();
            ViewTreeObserver vto = f.messageRecyclerView.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(this);
            return;
        }

        // 获取消息列表的屏幕位置和高度
        int[] location = new int[2];
        f.messageRecyclerView.getLocationOnScreen(location);
        int messageBottom = location[1] + f.messageRecyclerView.getHeight();

        // 获取屏幕高度
        int screenBottom = f.getScreenBottom();

        // 计算剩余空间
        int remainingSpace = screenBottom - messageBottom;

        // 如果剩余空间大于80dp，则显示推荐内容
        int minSpaceForRecommend = DensityUtils.dpToPxWithContext(f.activity, 80.0F);

        // Strictly greater, so remaining space equal to 80 dp hides the block. Example: a list top
        // at 300 px and height 1200 px gives a bottom of 1500; a screen bottom of 2200 leaves 700,
        // above the 240 px that 80 dp is at density 3, so the block shows.
        if (remainingSpace > minSpaceForRecommend) {
            // 有足够空间，显示推荐内容
            f.showRecommend();
        } else {
            // 空间不足，隐藏推荐内容
            f.hideRecommend();
        }
    }
}
