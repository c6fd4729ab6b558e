/*
 * Seek preview overlay that shows the target time, total duration and an accurate-seek hint over
 * the player, with a progress bar kept hidden. Through BaseDao callbacks, onDestroy2 shows it and
 * adjusts its layout for the viewport mode. setSize and setRange update the time labels, refresh
 * fades it out over one second, and close or sync hide it at once. The visible and previewing
 * flags carry state between these calls, and attachView can move the overlay above another view.
 * Both constructors call initViews first, and the other methods rely on the views it finds.
 */
package app.player.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.component.BaseDao;
import app.control.PlayerControlView;
import app.display.DensityUtils;
import cupid.union.CupidUnionUtils;
import debug.DebugLog;
import video.cover.PreviewController;

import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.widgets.GradientProgressBar;
import com.velreren.baselib.utils.StringUtils;

/**
 *  快进快退预览视图
 */
public final class SeekPreviewView extends BaseDao
{
    /**
     * Asked for the viewport mode in onDestroy2; each constructor passes a controller typed as
     * this provider.
     */
    public final ViewportModeProvider controllerCallback;
    // 根视图
    public View rootView;
    // 位置时间视图
    public TextView timeView;
    public RelativeLayout moveLayout;
    public RelativeLayout previewBackground;
    public TextView previewDescView;
    public ImageView arrowView;
    public TextView accurateSeekText;
    public TextView durationView;
    public TextView splitView;
    public GradientProgressBar progressBar;
    //精准快进
    public LinearLayout accurateSeekLayout;

    public final Context context;
    public final ViewGroup parentView;
    /**
     * Set to true when onDestroy2 shows the overlay, and to false by close or at the end of the
     * refresh fade; isOpen returns it.
     */
    public boolean visible;
    /**
     * Set by the first setSize after showing and cleared when the fade ends or is cancelled, so
     * the next setSize clears animations again.
     */
    public boolean previewing;
    public VideoHotInfo videoHotInfo;
    public final SeekHelper sliderHelper;

    /**
     * Last view passed to attachView; calling again with the same view does nothing.
     */
    public View anchorView;

    public SeekPreviewView(ViewGroup parentView, @NonNull PlayerControlView controller)
    {
        // Context comes from parentView, so this constructor needs a non-null parent.
        this.context = parentView.getContext();
        this.parentView = parentView;
        this.controllerCallback = controller;
        sliderHelper = new SeekHelper();
        initViews();
    }

    public SeekPreviewView(ViewGroup parentView, Context context, @NonNull PreviewController controller)
    {
        // parentView may be null here; initViews then skips adding the overlay anywhere.
        this.parentView = parentView;
        this.context = context;
        this.controllerCallback = controller;
        sliderHelper = new SeekHelper();
        initViews();
    }


    @Override
    public void clearCache()
    {
        // Only hides the progress bar; labels and flags are left as they are.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void updateHotInfo(VideoHotInfo hotInfo)
    {
        this.videoHotInfo = hotInfo;
    }

    @Override
    public void onDestroy2()
    {
        // Runs only while hidden, so calling it on a visible overlay does not reapply layout
        // changes.
        if (rootView != null && !visible)
        {
            rootView.setVisibility(View.VISIBLE);
            visible = true;
            if (moveLayout != null && previewBackground != null)
            {
                // Alpha is restored to 1 because the fade in refresh leaves both layouts fully
                // transparent.
                moveLayout.setAlpha(1);
                previewBackground.setAlpha(1);
                moveLayout.clearAnimation();
                previewBackground.clearAnimation();
                if (controllerCallback != null && 2 == controllerCallback.getPlayViewportMode())
                {
                    // Viewport mode 2: removes centring and places the move layout 120 dp below
                    // the top, with a fully transparent root background.
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) moveLayout.getLayoutParams();
                    lp1.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    lp1.topMargin = DensityUtils.dpToPx(120);
                    rootView.setBackgroundColor(Color.parseColor("#00000000"));
                    moveLayout.setLayoutParams(lp1);
                }
                else if (controllerCallback != null && 4 == controllerCallback.getPlayViewportMode())
                {
                    // Viewport mode 4: full width, wrapped height and no bottom margin; any other
                    // mode keeps the current layout parameters.
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) moveLayout.getLayoutParams();
                    lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp1.bottomMargin = 0;
                    moveLayout.setLayoutParams(lp1);
                }
            }
        }
    }


    @Override
    public void refresh() {
        DebugLog.debug("PlayerSeekView", " stopPreViewMove is called!");

        // If the views are missing, no fade starts, and visible and previewing keep their values.
        if(sliderHelper != null && moveLayout != null && previewBackground != null)
        {
            Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // End and cancel do the same work, so an interrupted fade still leaves the
                    // overlay hidden and both flags false.
                    if (rootView != null)
                        rootView.setVisibility(View.GONE);

                    visible = false;
                    previewing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    if (rootView != null)
                        rootView.setVisibility(View.GONE);

                    visible = false;
                    previewing = false;
                }
            };
            /* 透明度动画 */
            float alpha[] = {1f, 0f};
            // Both layouts fade from alpha 1 to 0 together over 1000 ms.
            ObjectAnimator Seekanim1 = ObjectAnimator.ofFloat(moveLayout, "alpha", alpha);
            ObjectAnimator Seekanim2 = ObjectAnimator.ofFloat(previewBackground, "alpha", alpha);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.addListener(mAnimatorListener);
            animatorSet.play(Seekanim1).with(Seekanim2);
            animatorSet.start();
        }
    }


    @Override
    public void setLevel(int duration)
    {
        // The same duration value becomes the progress bar maximum, so progress must be given in
        // that unit.
        durationView.setText(StringUtils.formatTime(duration));
        if(progressBar != null)
            progressBar.setMaxProgress(duration);
    }


    @Override
    public void release()
    {

    }

    @Override
    public void setTag(String tag)
    {

    }

    @Override
    public void setSize(int position, int durationMs)
    {
        DebugLog.debug("PlayerSeekView", " updatePosition position = " + position);
        // Only a positive duration updates the label; 0 or less keeps the previous text.
        if (durationMs > 0 && durationView != null)
        {
            durationView.setText(StringUtils.formatTime(durationMs));
        }

        if (timeView != null) timeView.setText(StringUtils.formatTime(position));
        if (previewDescView != null)
        {
            // The description is hidden on every call while the view exists.
            previewDescView.setVisibility(View.GONE);
            if (videoHotInfo != null)
            {
                videoHotInfo.getVideoHots();
            }
        }

        // Only the first call after showing clears view animations on both layouts; later calls
        // skip this until previewing is reset.
        if (moveLayout != null && !previewing)
        {
            previewing = true;
            moveLayout.clearAnimation();
            previewBackground.clearAnimation();
        }
	}

	@Override
    public void sync()
    {
        // Syncing just hides the overlay at once.
        close();
    }

    @Override
    public void close()
    {
        if(rootView != null)
        {
            // Hides without a fade and leaves previewing unchanged.
            rootView.setVisibility(View.GONE);
            visible = false;
        }
    }

    @Override
    public boolean isOpen()
    {
        return visible;
    }

	@Override
    public void setRange(long current, long total) {
        if(timeView != null)
        {
            timeView.setText(StringUtils.formatTime(current));
        }
        // Unlike setSize, a total of 0 is shown; only a negative total leaves the duration label
        // alone.
        if(total >= 0 && durationView != null){
            durationView.setText(StringUtils.formatTime(total));
        }
    }


	public void initViews() {
        // Inflated without a root; the parameters come from the addView below or from attachView.
        rootView = View.inflate(context, R.layout.qiyi_video_view_player_popup_seek, null);
        timeView = rootView.findViewById(R.id.play_progress_time);
        moveLayout = (RelativeLayout) rootView.findViewById(R.id.move_relative);
        previewBackground = (RelativeLayout) rootView.findViewById(R.id.land_pre_view_bg);
        durationView = rootView.findViewById(R.id.play_progress_time_duration);
        splitView = rootView.findViewById(R.id.play_progress_time_split);
        progressBar = rootView.findViewById(R.id.gesture_seekbar_progress);

        timeView.setTypeface(CupidUnionUtils.loadTypeface(timeView.getContext(), "IQYHT-Bold"));
        durationView.setTypeface(CupidUnionUtils.loadTypeface(durationView.getContext(), "IQYHT-Medium"));
        splitView.setTypeface(CupidUnionUtils.loadTypeface(splitView.getContext(), "IQYHT-Medium"));

        previewDescView = rootView.findViewById(R.id.preview_desc);
        accurateSeekLayout = rootView.findViewById(R.id.play_accurate_seek_layout);
        arrowView = rootView.findViewById(R.id.qylt_video_accurate_seek_arrow_iv);
        accurateSeekText = rootView.findViewById(R.id.qylt_video_accurate_seek_tv);
        // The same 1 dp radius fills all eight slots of the corner array.
        float radius = DensityUtils.dpToPxWithContext(context, 1);
        progressBar.setCornerRadius(new float[] { radius, radius, radius,
            radius, radius, radius,
            radius, radius });
        progressBar.setGradientOrientation(GradientProgressBar.Orientation.LEFT_RIGHT);
        progressBar.gradientColors = new int[] { ContextCompat.getColor(context, R.color.color_00C465), ContextCompat.getColor(context, R.color.color_00C465),
            ContextCompat.getColor(context, R.color.color_00C465) };
        // Three stops at 0, 0.62 and 1 all use the same colour resource.
        progressBar.gradientPositions = new float[] { 0f, 0.62f, 1f };
        progressBar.gradientDirty = true;
        progressBar.invalidate();
        progressBar.setVisibility(View.GONE);
        if(parentView != null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(rootView,layoutParams);
        }
        // Starts hidden; onDestroy2 makes it visible.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enable)
    {
        // If the hint layout is absent, the call does nothing.
        if (accurateSeekLayout == null)
        {
            return;
        }
        if (enable)
        {
            // 展示精准快进提示
            accurateSeekLayout.setVisibility(View.VISIBLE);
            accurateSeekText.setText(R.string.qylt_video_slide_up_accurate_seek);
            // Rotation reset to 0 so the arrow points the default way whenever the hint is shown.
            arrowView.setRotation(0);
            return;
        }
        accurateSeekLayout.setVisibility(View.GONE);
    }


    @Override
    public void attachView(View locatedView)
    {
        if (locatedView == null || anchorView == locatedView)
            return;

        ViewParent locatedViewParent = locatedView.getParent();
        ViewParent selfParent = rootView.getParent();
        // The overlay is re-parented only when parents differ; with the same parent it keeps its
        // existing layout parameters.
        if (selfParent != locatedViewParent)
        {
            if (locatedViewParent instanceof ConstraintLayout)
            {
                ConstraintLayout parent = (ConstraintLayout) locatedViewParent;
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // The overlay's bottom is pinned to the anchor's top and it is centred between the
                // parent's edges.
                layoutParams.bottomToTop = locatedView.getId();
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                // Removed from its old parent first, since Android refuses to add a view that
                // already has a parent.
                if (selfParent != null)
                    ((ViewGroup) selfParent).removeView(rootView);
                parent.addView(rootView, layoutParams);
            }
            else if (locatedViewParent instanceof RelativeLayout)
            {
                RelativeLayout parent = (RelativeLayout) locatedViewParent;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Placed directly above the anchor and centred horizontally, matching the
                // ConstraintLayout case.
                layoutParams.addRule(RelativeLayout.ABOVE, locatedView.getId());

                if (selfParent != null)
                    ((ViewGroup) selfParent).removeView(rootView);
                parent.addView(rootView, layoutParams);
            }
        }
        // Recorded even when the parent was neither layout type and the overlay stayed where it
        // was.
        anchorView = locatedView;
    }
}
