/*
 * Debounces scrolling: each scroll change cancels the pending refresh task and, if the position
 * moved, posts it again 150 ms later, so the task runs only after 150 ms without movement.
 * Example: changes at 0, 100 and 200 ms run the task once, at 350 ms.
 */
package app.messagecenter;

import android.view.View;

/**
 * 滚动状态变化监听器
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final MessageCenterFragment fragment;
    
    public ScrollChangeListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MessageCenterFragment f = fragment;

        // 移除之前的滚动停止回调
        if (f.handler != null && f.refreshTask != null) {
            f.handler.removeCallbacks(f.refreshTask);
        }

        // 如果滚动位置发生变化，设置延迟任务检测滚动停止
        if (scrollY != oldScrollY || scrollX != oldScrollX) {
            if (f.handler != null && f.refreshTask != null) {
                f.handler.postDelayed(f.refreshTask, 150);
            }
        }
    }
}
