/*
 * Pull-to-refresh header that centres a circular loading view and, as the pull position changes,
 * tells it how much of itself is exposed and shifts it down with the pulled content. Sizes are
 * converted from dp in the constructor. onInit sets the indicator's refresh distance to the header
 * height. onReset hides and resets the loading view.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.velreren.basecore.widget.CircleLoadingRestarter;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.PtrRelativeLayoutHandler;

import app.display.DensityUtils;

/**
 * PullToRefresh Header Layout
 */
public class CircleHeaderView extends PtrRelativeLayoutHandler {
    public CircleLoadingView loadingView;
    public float visibleOffset = 0;
    public int loadingWidth;
    public final int paddingVertical;
    public int headerHeight;
    public int headerThresh;

    public CircleHeaderView(Context context) {
        this(context, null);
    }

    public CircleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = DensityUtils.dpToPxWithContext(context, 52);
        loadingWidth = DensityUtils.dpToPxWithContext(context, 22);
        paddingVertical = DensityUtils.dpToPxWithContext(context, 15);
        // Height of the loading view's box: its width plus padding above and below, e.g. 22dp + 2
        // × 15dp = 52dp, the same as headerHeight.
        headerThresh = loadingWidth+paddingVertical*2;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        initLoadingView(context);
    }

    public void initLoadingView(Context context) {
        loadingView = new CircleLoadingView(context);
        loadingView.setPaddingVertical(paddingVertical);
        loadingView.setHeaderThresh(headerThresh);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(loadingWidth, headerThresh);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(loadingView, lp);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (loadingView != null) {
            loadingView.setVisibleHeight(0);
        }

    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);
        indicator.offsetToRefresh = headerHeight;
    }


    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        final int currentPos = indicator.currentPos;
        // If the indicator reports no movement on this step but the header is still open, a
        // restart of the loading animation is posted to run after the current frame.
        if (indicator.deltaY == 0 && currentPos != 0) {
            loadingView.post(new CircleLoadingRestarter(loadingView));
        }

        loadingView.setVisibleHeight(currentPos);
        // Once the pull exceeds the loading view's height, the view is pushed down by the excess
        // plus getMoreTranslation(), so it keeps to the lower edge of the exposed area; e.g.
        // height 52, position 80 gives 28 + visibleOffset.
        if (currentPos > loadingView.getHeight()) {
            loadingView.setTranslationY((currentPos - loadingView.getHeight() + getMoreTranslation()));
        } else {
            loadingView.setTranslationY(visibleOffset);
        }
        invalidate();

    }

    public float getMoreTranslation() {
        // Extra downward shift used past the loading view's height; here it is just visibleOffset,
        // and subclasses can override it.
        return 0 + visibleOffset;
    }

    @Override
    public void onReset() {
        loadingView.setVisibleHeight(0);
        loadingView.reset();
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }

    public CircleHeaderView setVisibleOffset(float translationY) {
        visibleOffset = translationY;
        return this;
    }
}
