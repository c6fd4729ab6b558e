/*
 * Shared settings and state for a staggered entry animation of RecyclerView rows; ChainInitTask
 * reads recyclerView and springChain from here, and FadeInSpringListener uses ANIMATION_DURATION.
 */
package app.belnevia;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SpringChain;

public final class BelneViaAnimator {
    /**
     * 元素初始偏移与元素高度之间的比率
     */
    public static final double OFFSET_RATIO = 0.4;

    public static final int DELAY = 120;
    public static final int STEP = 5;
    public static final int COUNT = 100;
    public static final int SIZE = 10;
    /**
     * 渐入动画的持续时间（毫秒）
     */
    public static final long ANIMATION_DURATION = 200;

    /**
     * 弹簧链用于处理动画
     */
    public SpringChain springChain;
    /**
     * 用于触发动画开始的初始视图的任务
     */
    public ChainInitTask initTask;
    /**
     * Must be set and laid out before initTask runs; while it is null or has no children, the task
     * does nothing.
     */
    public RecyclerView recyclerView;
}
