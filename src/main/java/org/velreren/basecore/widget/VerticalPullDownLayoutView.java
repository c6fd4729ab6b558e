/*
 * Lets the user pull the first child, or a view set with setTargetView, downward by its
 * translationY. On release it either slides the view down its full height or springs it back.
 * onInterceptTouchEvent takes over a mostly vertical move once it passes the touch slop, and
 * onTouchEvent then moves the target. On release, an animator runs the offset to the target's
 * height or to 0, depending on triggerPoint. setCloseSlide(true) turns off the interception.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import app.display.DensityUtils;

public class VerticalPullDownLayoutView extends FrameLayout {

    public View targetView;

    public float downX;
    public float downY;
    public float moveX;
    public float moveY;

    public float lastY;
    public ValueAnimator offsetAnimator;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already
     * available here. The default is 150dp converted to pixels.
     */
    public int triggerPoint = DensityUtils.dpToPxWithContext(getContext(), 150.0F);

    public boolean closeSlide = false;

    public OnTriggerListener triggerListener;

    /**
     * Paging touch slop scaled for the screen. Vertical moves shorter than this are left to the
     * children.
     */
    public final float touchSlop;

    public VerticalPullDownLayoutView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Keeps a target that was set before inflation finished. Otherwise it falls back to the
        // first child, which is null when there are no children.
        if(null == targetView)
            targetView = getChildAt(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!closeSlide){
            switch (ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    moveX = ev.getRawX();
                    moveY = ev.getRawY();
                    float diffX = moveX - downX;
                    float diffY = moveY - downY;
                    // Intercepts only when the vertical distance reaches the slop and is at least
                    // twice the horizontal distance. With a 16px slop, dy 40 and dx 15 give 20 >=
                    // 15 and intercept. dx 25 leaves the event to the children.
                    if(Math.abs(diffY) < touchSlop || Math.abs( diffY * 0.5 ) < Math.abs(diffX)){
                        return super.onInterceptTouchEvent(ev);
                    }
                    // Starts the drag from the point where interception happened, so the slop
                    // distance is not added to the offset.
                    lastY = moveY;
                    return true;
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    lastY = downY;
                    return super.onInterceptTouchEvent(ev);
                default:
                    super.onInterceptTouchEvent(ev);
                    return super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();
                // 滑动速度加快
                final float yOffset = (moveY - lastY) * 1.2f;
                // With the 1.2 factor, a 50px finger move shifts the target by 60px before
                // setOffset clamps it.
                setOffset( getCurrentOffset() + yOffset );
                lastY = moveY;
                return true;
            case MotionEvent.ACTION_UP:
                // Compares the distance already pulled with triggerPoint. At 150dp and density 2
                // (300px), a 320px pull slides the target fully down, and a 250px pull springs
                // back to 0.
                boolean generate = Math.abs( getCurrentOffset() ) >= triggerPoint;
                offsetAnimator = ValueAnimator.ofFloat( getCurrentOffset() ,generate  ? getMaxOffset():0f).setDuration(200);
                offsetAnimator.addUpdateListener( new OffsetAnimatorUpdateListener( this ));
                offsetAnimator.addListener( new PullDownAnimatorListener( this , generate ));
                offsetAnimator.start();
                return true;
            default:
                // Returning true for every action keeps this view receiving the rest of the
                // gesture.
                return true;
        }
    }

    public float getCurrentOffset(){
        return targetView != null ? targetView.getTranslationY():0f ;
    }

    public void setOffset(float offset){
        float yOffset = offset;
        // Clamps the offset to the range from 0 to the target height, so an upward drag never
        // lifts the target above its rest position.
        if( offset > getMaxOffset() ){
            yOffset = getMaxOffset();
        }else if( offset < 0f ){
            yOffset = 0f;
        }
        if(targetView != null)
            targetView.setTranslationY(yOffset);
    }

    public float getMaxOffset() {
        // The height is 0 before layout, which pins every offset to 0 until the target has been
        // measured.
        return targetView != null ? targetView.getHeight() : 0f;
    }

    public int getTriggerPoint() {
        return triggerPoint;
    }

    public void setTriggerPoint(int triggerPoint) {
        this.triggerPoint = triggerPoint;
    }

    public void setCloseSlide(boolean closeSlide) {
        this.closeSlide = closeSlide;
    }

    public void setTargetView(View targetView){
        this.targetView = targetView;
    }

    public void setTriggerListener(OnTriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }

    public interface OnTriggerListener{
    }
}
