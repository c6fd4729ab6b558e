/*
 * Runnable that starts the entry animation for the RecyclerView's attached children. It adds one
 * FadeInSpringListener spring per child, sets every spring to a downward offset, then pulls the
 * first spring toward zero so the chain carries the others after it. owner.recyclerView must be
 * measured and owner.springChain set before it runs.
 */
package app.belnevia;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.rebound.Spring;

import java.util.List;

/**
 * 为每个子视图添加一个弹簧，将所有弹簧移到初始偏移，然后启动弹簧链
 */
public final class ChainInitTask implements Runnable {
    public final BelneViaAnimator owner;

    public ChainInitTask(BelneViaAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.recyclerView != null && owner.recyclerView.getChildAt(0) != null) {
            // The first child's height sets one offset for all rows, e.g. a height of 100 px gives
            // a start offset of 40 px.
            double offset = BelneViaAnimator.OFFSET_RATIO * owner.recyclerView.getChildAt(0).getMeasuredHeight();

            final int childCount = owner.recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View listItem = owner.recyclerView.getChildAt(i);
                owner.springChain.addSpring(new FadeInSpringListener(listItem, offset));
            }

            // This covers every spring in the chain, including any added by an earlier run, so all
            // of them restart from the same offset.
            final List<Spring> springs = owner.springChain.getAllSprings();
            for (int i = 0; i < springs.size(); i++) {
                Spring spring = springs.get(i);
                spring.setCurrentValue(offset);
            }
            // Index 0 is the first child's spring, so the top row leads and the rows below follow
            // in order.
            Spring controlSpring = owner.springChain.setControlSpringIndex(0).getControlSpring();
            // 将控制弹簧的终点设置为零，这将启动动画链
            controlSpring.setEndValue(0);
        }
    }
}
