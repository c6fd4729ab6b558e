/*
 * Keeps one box view's visibility in step with the shared PiecemealBoxManager while that box
 * animates in or out. Each callback compares the box with a permanent box reference held by the
 * manager. On a match it clears lastPermanentBoxView, and if the view carries a true
 * hide_permanent_box tag it forces the box GONE, overriding the animation. A show animation checks
 * the tag at start and again in a posted runnable before making the box visible, so a tag set just
 * after start still hides it. The end callback also drops the manager's boxAnimator.
 */
package app.bottombox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import debug.DebugLog;

/**
 *  box 相关的动画监听器
 */
public final class BoxAnimationListener extends AnimatorListenerAdapter
{
    public final PiecemealBoxManager popup;
    public final boolean show;
    public final View box;


    public BoxAnimationListener(@NonNull View box, @NonNull PiecemealBoxManager popup, boolean show)
    {
        this.popup = popup;
        this.show = show;
        this.box = box;
    }


    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Cancel compares against lastPermanentBoxView, so a cancelled animation only acts on the
        // box the manager last marked as permanent.
        View pb = popup.lastPermanentBoxView;
        if(box == pb)
        {
            Object wrap = pb.getTag(R.id.qylt_video_tag_hide_permanent_box);
            popup.lastPermanentBoxView = null;
            // Only a Boolean true tag hides the box; a missing tag (null) or any other type leaves
            // visibility as the animation set it.
            if(wrap instanceof Boolean && (Boolean) wrap)
            {
                DebugLog.error("Piecemeal-Box", "showOrHideBoxWithAnim onAnimationCancel hide_permanent_box");
                box.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Cleared first, so the manager no longer holds this finished animator even when the box
        // is not the permanent one.
        popup.boxAnimator = null;

        View pb = popup.permanentBoxView;
        // End compares against permanentBoxView, but like the other callbacks it clears
        // lastPermanentBoxView on a match.
        if (box == pb)
        {
            Object wrap = pb.getTag(R.id.qylt_video_tag_hide_permanent_box);
            popup.lastPermanentBoxView = null;
            if(wrap instanceof Boolean && (Boolean) wrap)
            {
                DebugLog.error("Piecemeal-Box", "showOrHideBoxWithAnim onAnimationEnd hide_permanent_box");
                box.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAnimationStart(Animator animation)
    {
        if (show)
        {
            View pb = popup.lastPermanentBoxView;
            if (box == pb)
            {
                Object wrap = pb.getTag(R.id.qylt_video_tag_hide_permanent_box);
                popup.lastPermanentBoxView = null;
                if (wrap instanceof Boolean && (Boolean) wrap)
                {
                    DebugLog.error("Piecemeal-Box", "showOrHideBoxWithAnim onAnimationStart hide_permanent_box");
                    box.setVisibility(View.GONE);
                    return;
                }
            }
            // Runs on a later turn of the main loop, so a hide tag or manager change made right
            // after the animation starts is still seen before the box becomes visible.
            box.post(new Runnable()
            {
                @Override
                public void run()
                {
                    View pb = popup.lastPermanentBoxView;
                    if (box == pb)
                    {
                        Object wrap = pb.getTag(R.id.qylt_video_tag_hide_permanent_box);
                        popup.lastPermanentBoxView = null;
                        if (wrap instanceof Boolean && (Boolean) wrap)
                        {
                            box.setVisibility(View.GONE);
                            DebugLog.error("Piecemeal-Box", "showOrHideBoxWithAnim onAnimationStart post hide_permanent_box");
                            return;
                        }
                    }

                    //noinspection ConstantConditions
                    box.setVisibility(View.VISIBLE);
                }
            });
        }
        else
            box.setVisibility(View.VISIBLE);
    }

}
