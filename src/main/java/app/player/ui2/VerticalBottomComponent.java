/*
 * Builds and drives the player's portrait bottom bar: a pause button with a Lottie animation,
 * position and duration text, two seek bars and a danmaku send text. initComponent normalises the
 * component spec, removes views left by an earlier run, inflates the layout into the root, and
 * shows each part according to its own spec bit. setPresenter must come first, because
 * initComponent calls updateDanmakuSendText, which reads the presenter without a null check.
 * Seek-bar drags go to the presenter, to a ThumbAnimationHandler as delayed messages, and to the
 * click listener as SeekEvents; button clicks go to the listener and the presenter.
 */
package app.player.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.clickevent.SeekEvent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.VerticalBottomConfigBuilder;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import org.jetbrains.annotations.NotNull;
import org.velreren.video.module.danmaku.exbean.DanmakuExBean;
import org.velreren.video.module.icommunication.ModuleManager;
import passport3.PassportHelper;
import player.params.PlayerParams;
import player.star.ThumbAnimationHandler;

public final class VerticalBottomComponent extends AbstractComponent
        implements DanmakuSendView, View.OnClickListener {

    /**
     * Always true, so only a missing presenter stops the progress callback.
     */
    public final boolean enabled = true;

    /**
     * Used to inflate the layout, read resources and build the gradient view.
     */
    public final Context context;
    /**
     * Parent into which the bar and the gradient are added, and the view in which every child is
     * looked up by id.
     */
    public final RelativeLayout rootLayout;

    public RelativeLayout bottomLayout;
    public FrameLayout pauseFrame;
    public TextView positionText;
    public TextView durationText;
    public MultiModeSeekBar cleanProgressBar;
    public MultiModeSeekBar playProgressBar;
    public ImageButton pauseButton;
    public TextView danmakuSendText;
    public View gradientBackground;

    /**
     * Set through setPlayerComponentClickListener; every use checks it for null.
     */
    public IPlayerComponentClickListener componentClickListener;
    /**
     * Typed copy of the presenter that setPresenter also passes to the superclass.
     */
    public BottomControlPresenter presenter;
    //seek
    public int seekStartProgress;
    /**
     * Created in initComponent; both drag callbacks send it messages without a null check, so
     * drags must not start before init.
     */
    public ThumbAnimationHandler handler;
    public LottieAnimationView pauseAnimation;

    /**
     * Only the component bits of the spec, saved by initComponent and tested again by
     * refreshSendButton.
     */
    public long componentSpec;

    public VerticalBottomComponent(Context context, @NonNull RelativeLayout rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
    }

    /**
     * One listener is shared by both seek bars, so a drag on either produces the same presenter
     * calls and events.
     */
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (enabled && presenter != null) {
                // Every change is passed to the presenter, but only user changes also update the
                // presenter's drag progress and redraw the position label from the raw progress
                // value.
                presenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
                if (fromUser) {
                    // 根据拖动的进度改变时间
                    presenter.onChangeProgressFromUser(progress);
                    if (positionText != null) {
                        positionText.setText(StringUtils.formatTime(progress));
                    }
                }
                // Redrawn on each change as current position plus buffer length, each cast to int,
                // e.g. position 30000 and buffer 5000 give 35000.
                seekBar.setSecondaryProgress(
                        (int) (presenter.getCurrentPosition()) + (int) presenter.getBufferLength());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (presenter != null) {
                DebugLog.debug("AbsCommonControlPresenter", "onStartTrackingTouch is called");
                // 开始拖动时逻辑
                seekStartProgress = seekBar.getProgress();
                // The start progress is kept so the stop callback can tell the direction. The
                // buffer mark is cleared while dragging, and the presenter learns where the drag
                // began.
                seekBar.setSecondaryProgress(0);
                presenter.onStartToSeek(seekStartProgress);
                //开始拖动
                Message message = new Message();
                message.what = 0;
                message.arg1 = 1;
                // The handler gets a message 60 ms later; a second message with different fields
                // is sent the same way when the drag stops.
                handler.sendMessageDelayed(message, 60L);

                if (componentClickListener != null) {
                    int progress = seekBar.getProgress();
                    final SeekEvent event = new SeekEvent(0, 3, progress);
                    // Reports the drag start as a SeekEvent carrying the current progress, under a
                    // vertical spec built from bit 8, the same bit that shows the play progress
                    // bar.
                    final long componentSpec = ComponentSpec.makeVerticalComponentSpec(8L);
                    componentClickListener.onPlayerComponentClicked(componentSpec, event);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (presenter != null) {
                DebugLog.debug("AbsCommonControlPresenter", "onStopTrackingTouch is called");
                // 停止拖动时逻辑
                seekBar.setSecondaryProgress(0);
                //停止拖动
                Message message = new Message();
                message.what = 1;
                message.arg1 = 4;
                // Delayed stop message for the handler, again after 60 ms.
                handler.sendMessageDelayed(message, 60L);

                if (componentClickListener != null) {
                    int progress = seekBar.getProgress();
                    // 1: 向前拖动, 2: 向后拖动
                    final SeekEvent event = new SeekEvent(progress >= seekStartProgress ? 1 : 2, 4, progress);
                    final long componentSpec = ComponentSpec.makeVerticalComponentSpec(8L);
                    componentClickListener.onPlayerComponentClicked(componentSpec, event);
                }
            }
        }
    };

    @NonNull
    @NotNull
    @Override
    public View getComponentLayout() {
        // Inflates with the original context from PlayerParams, attaching the layout to
        // rootLayout, then returns the bottomLayout child by id. initComponent removes any earlier
        // copy first, so this lookup reaches the new one.
        final Context originalContext = PlayerParams.getOriginalContext(context);
        LayoutInflater.from(originalContext).inflate(R.layout.player_vertical_bottom_view, rootLayout, true);
        return rootLayout.findViewById(R.id.bottomLayout);
    }

    @Override
    public void initComponent(long componentSpec) {
        // Builds the debug string only when debug logging is on.
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", "VERTICAL_BASE_BOTTOM_COMPONENT", ComponentsHelper.debug(componentSpec));
        }
        // 类型不是竖屏底部组件时使用默认配置
        if (ComponentSpec.getType(componentSpec) != 864691128455135232L) {
            // A spec of any other type is replaced by the default, so the visibility bits below
            // always come from a bottom-component spec.
            componentSpec = VerticalBottomConfigBuilder.DEFAULT;
        }

        // Keeps only the component bits; every later isEnable test reads this field, not the
        // argument.
        this.componentSpec = ComponentSpec.getComponent(componentSpec);

        int id = R.id.player_bottom_backgroud;
        // A gradient from an earlier init is removed before deciding whether to add a new one, so
        // repeated init does not stack gradients.
        gradientBackground = rootLayout.findViewById(id);
        if (gradientBackground != null) {
            rootLayout.removeView(gradientBackground);
        }

        // Bit 8192 adds a full-width gradient anchored to the bottom. It is given the looked-up id
        // so that the next init can find and remove it.
        if (ComponentsHelper.isEnable(this.componentSpec, 8192L)) {
            // 添加背景渐变
            gradientBackground = new View(context);
            int height = context.getResources().getDimensionPixelSize(R.dimen.qiyi_player_portrait_bottom_tips_gradient_height);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(gradientBackground, lp);
            int drawableID = R.drawable.player_bottom_gradient_bg;
            gradientBackground.setBackgroundDrawable(context.getResources().getDrawable(drawableID));
            gradientBackground.setId(id);
        }

        id = R.id.bottomLayout;
        // An earlier bottom layout is removed for the same reason before inflating again.
        View oldBottomLayout = rootLayout.findViewById(id);
        if (oldBottomLayout != null) {
            rootLayout.removeView(oldBottomLayout);
        }

        bottomLayout = (RelativeLayout)getComponentLayout();
        RelativeLayout componentLayout = rootLayout.findViewById(R.id.componentLayout);
        RelativeLayout cleanLayout = rootLayout.findViewById(R.id.cleanLayout);

        pauseButton = (ImageButton) rootLayout.findViewById(R.id.btn_pause);
        pauseFrame = (FrameLayout) rootLayout.findViewById(R.id.pause_frame_layout);
        this.pauseAnimation = (LottieAnimationView) rootLayout.findViewById(R.id.lottie_pause);
        // Bit 2 wires the pause button to onClick and to the animation listener; without that bit
        // the button is gone. The Lottie view starts gone in either case.
        if (ComponentsHelper.isEnable(this.componentSpec, 2L)) {//暂停按钮
            pauseButton.setOnClickListener(this);
            pauseAnimation.addAnimatorListener(new PauseAnimationListener(this));
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            pauseButton.setVisibility(View.GONE);
        }
        this.pauseAnimation.setVisibility(View.GONE);
        this.pauseAnimation.setAnimation("qylt_player_full_play_or_pause.json");

        positionText = (TextView) rootLayout.findViewById(R.id.tv_position);
        durationText = (TextView) rootLayout.findViewById(R.id.tv_duration);

        // 缓冲条进度条
        cleanProgressBar = (MultiModeSeekBar) rootLayout.findViewById(R.id.clean_progress);
        cleanProgressBar.setOnSeekBarChangeListener(seekListener);

        // 播放进度条
        playProgressBar = (MultiModeSeekBar) rootLayout.findViewById(R.id.play_progress);
        playProgressBar.setOnSeekBarChangeListener(seekListener);

        // 发送弹幕文字
        danmakuSendText = (TextView) rootLayout.findViewById(R.id.player_danma_send);
        danmakuSendText.setOnClickListener(this);


        // Thumb animations run on the play progress bar only, not on the clean bar.
        handler = new ThumbAnimationHandler(playProgressBar);

        // Runs before the visibility rules below; it reads the presenter, so setPresenter must
        // already have been called.
        updateDanmakuSendText();

        // mPropertyConfig comes from the superclass; when it says the bar is not visible at init,
        // the whole bottom layout starts gone.
        if (mPropertyConfig != null && !mPropertyConfig.isVisibleAtInit()) {
            bottomLayout.setVisibility(View.GONE);
        }

        // Each part is shown or gone by its own bit: 8388608 for position, 16777216 for duration,
        // 8 for the play bar, 8589934592 for the clean bar, 2 for the pause frame and 2147483648
        // for the send text.
        boolean currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 8388608L);
        positionText.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);

        currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 16777216L);
        durationText.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);

        currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 8L);
        playProgressBar.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);

        currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 8589934592L);
        cleanProgressBar.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);

        currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 2L);
        pauseFrame.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);
        currentOrientationEnabled = ComponentsHelper.isEnable(this.componentSpec, 2147483648L);
        danmakuSendText.setVisibility(currentOrientationEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == pauseButton) {
            // The listener receives the state the click asks for, the opposite of isPlaying, e.g.
            // true when paused; this method does not change playback itself. The presenter is read
            // here without a null check.
            boolean play = !presenter.isPlaying();
            if (componentClickListener != null) {
                final long componentSpec = ComponentSpec.makeVerticalComponentSpec(2L);
                componentClickListener.onPlayerComponentClicked(componentSpec, play);
            }
        } else if (v == danmakuSendText) {
            if (componentClickListener != null) {
                // The send text is reported under a landscape spec with bit 8589934592 and no
                // payload, and the presenter is then told separately.
                final long componentSpec = ComponentSpec.makeLandscapeComponentSpec(8589934592L);
                componentClickListener.onPlayerComponentClicked(componentSpec, null);
            }
            if (presenter != null) {
                presenter.onDanmakuSendClick();
            }
        }
    }

    @Override
    public void refreshSendButton() {
        // Called before init, it does nothing. With no presenter or in audio mode the text is
        // hidden; otherwise it is shown and refilled only when bit 2147483648 is set in the saved
        // spec.
        if (danmakuSendText == null) {
            return;
        }
        //音频模式下不显示发送按钮
        if (presenter == null || presenter.isAudioMode()) {
            danmakuSendText.setVisibility(View.GONE);
            return;
        }

        boolean valid = ComponentsHelper.isEnable(componentSpec, 2147483648L);
        if (valid) {
            danmakuSendText.setVisibility(View.VISIBLE);
            updateDanmakuSendText();
        } else {
            danmakuSendText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新发送弹幕文案
     */
    public void updateDanmakuSendText() {
        // Picks the text from three cases. If enabled and logged in, it uses the module's text or
        // a default, prefixed with an open prompt when the user has danmaku off. If enabled but
        // logged out, it uses a prompt string. Otherwise it uses the invalid string.
        if (danmakuSendText == null) {
            return;
        }
        boolean isLogin = PassportHelper.isLogin();
        boolean canModuleValid = presenter.isEnableDanmakuModule(); //是否有权限
        boolean showBySwitch = presenter.isShowDanmakuSend();       //是否显示
        CharSequence text = "";
        SpannableString greenText = null;
        // Both the module permission and the show switch must hold for either enabled case.
        boolean canValid = showBySwitch && canModuleValid;

        if (canValid) {
            //canValid 代表有权限，并且显示
            if (isLogin) {
                // Asks the danmaku module for the logged-in text; a null or empty reply falls back
                // to the default string resource.
                String defaultLoginSendText = (String) ModuleManager.getInstance().getDanmakuModule().getDataFromModule(DanmakuExBean.obtain(108));
                if (TextUtils.isEmpty(defaultLoginSendText)) {
                    defaultLoginSendText = context.getString(R.string.player_danmaku_send_default);
                }
                text = defaultLoginSendText;
                //如果弹幕开关关闭，则提示开启
                if (presenter == null || !presenter.isUserOpenDanmaku()) {
                    greenText = new SpannableString(context.getString(R.string.player_danmaku_send_open) + defaultLoginSendText);
                    // Colours characters 0 to 4 of the combined string green; the logged-out
                    // prompt below colours characters 0 to 2.
                    greenText.setSpan(new ForegroundColorSpan(Color.parseColor("#00C465")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {    //未登录
                greenText = new SpannableString(context.getString(R.string.player_danmaku_send));
                greenText.setSpan(new ForegroundColorSpan(Color.parseColor("#00C465")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            //没权限，或者不显示，置灰显示、
            text = context.getString(R.string.player_danmaku_send_invalid);
            canValid = false;
        }

        //发送文字刷新
        danmakuSendText.setText(greenText != null ? greenText : text);
        if (canValid) {
            danmakuSendText.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
            danmakuSendText.setTextColor(ContextCompat.getColor(context, R.color.player_color_66FFFFFF));
        }
    }

    @Override
    public void release() {
        // Detaches the bar from whatever parent holds it and clears the reference, so a second
        // call does nothing. The gradient view is left in place.
        if (bottomLayout != null) {
            final ViewGroup parent = (ViewGroup) bottomLayout.getParent();
            if (parent != null) {
                parent.removeView(bottomLayout);
            }
            bottomLayout = null;
        }
    }

    @Override
    public void onMovieStart() {

    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.componentClickListener = listener;
    }

    @Override
    public void setPresenter(@NonNull ComponentPresenter presenter) {
        // Both overloads cast to BottomControlPresenter, so a presenter of any other type throws
        // ClassCastException before anything is stored.
        super.setPresenter((BottomControlPresenter) presenter);
        this.presenter = (BottomControlPresenter) presenter;
    }

    @Override
    public void setPresenter(@NonNull Object presenter) {
        super.setPresenter((BottomControlPresenter) presenter);
        this.presenter = (BottomControlPresenter) presenter;
    }
}
