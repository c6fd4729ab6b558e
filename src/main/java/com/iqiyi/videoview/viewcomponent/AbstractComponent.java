/*
 * Base for player view components: it keeps the presenter and configs passed in through
 * ComponentContract and decides from them whether showing and hiding should fade. Subclasses
 * expose their root view via getComponentLayout and call showOrHideView, which either animates
 * through the static fadeInOrOut or sets visibility directly.
 */
package com.iqiyi.videoview.viewcomponent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;

/**
 * 播放器组件基类
 */
public abstract class AbstractComponent<T extends ComponentPresenter> implements ComponentContract<T> {
    public static final int FADE_IN_OR_OUT_ANIM_DURATION = 250;
    protected VideoViewPropertyConfig mPropertyConfig;
    /**
     * Legacy flags; whenever this is non-null it overrides mPropertyConfig in isAnimEnabled.
     */
    @Deprecated
    protected Long mFunctionConfig;
    private ComponentPresenter mBasePresenter;

    @Override
    public void setPresenter(@NonNull T presenter) {
        mBasePresenter = presenter;
    }

    @Override
    @Deprecated
    public void setFunctionConfig(Long config) {
        mFunctionConfig = config;
    }

    @Override
    public void setPropertyConfig(VideoViewPropertyConfig config) {
        mPropertyConfig = config;
    }

    @NonNull
    public abstract View getComponentLayout();

    /**
     * 是否需要执行显隐动画
     */
    public boolean isAnimEnabled() {
        // The deprecated flags win when set, tested for flag 1L; otherwise the property config
        // decides, and with neither config present there is no animation.
        if (mFunctionConfig != null) {
            return ComponentsHelper.isEnable(mFunctionConfig, 1L);
        }
        return (mPropertyConfig != null) ? mPropertyConfig.isNeedAnim() : false;
    }

    public static void fadeInOrOut(final View targetView, boolean fadeIn) {
        if (targetView == null) {
            return;
        }
        // Fading in applies to INVISIBLE and GONE views; alpha is zeroed before the view becomes
        // visible so no opaque frame appears, and clearing the listener keeps a cached fade-out
        // listener from hiding the view when this animation ends.
        if (fadeIn && targetView.getVisibility() != View.VISIBLE) {
            targetView.setAlpha(0f);
            targetView.setVisibility(View.VISIBLE);
            targetView.animate()
                    .alpha(1f)
                    .setDuration(FADE_IN_OR_OUT_ANIM_DURATION)
                    .setListener(null);
        } else if (!fadeIn && targetView.getVisibility() == View.VISIBLE) {
            // Only VISIBLE views fade out; one listener per view is cached in the view tag and
            // reused on later fade-outs.
            int keyID = R.id.tag_key_player_fade_anim;
            AnimatorListenerAdapter fadeListener = (AnimatorListenerAdapter) targetView.getTag(keyID);
            if (fadeListener == null) {
                fadeListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        View v = targetView;
                        // Alpha goes back to 1 before the view turns GONE, so a later plain
                        // setVisibility(VISIBLE) shows it fully opaque.
                        v.animate().setListener(null);
                        // 恢复透明度
                        v.setAlpha(1f);
                        v.setVisibility(View.GONE);
                    }
                };
                targetView.setTag(keyID, fadeListener);
            }
            targetView.animate()
                    .alpha(0f)
                    .setDuration(FADE_IN_OR_OUT_ANIM_DURATION)
                    .setListener(fadeListener);
        }
    }

    public void showOrHideView(View target,boolean show){
        if (target == null){
            return;
        }
        if (isAnimEnabled()){
            fadeInOrOut(target,show);
        }else {
            if (show){
                target.setVisibility(View.VISIBLE);
            }else {
                target.setVisibility(View.GONE);
            }
        }
    }
}
