/*
 * Drives the landscape bottom control bar of a video player: it inflates its layout into the
 * parent RelativeLayout, binds a MultiModeSeekBar and the position and duration text views, and
 * mirrors playback progress reported by an ILandscapeBottomPresenter. A component config passes
 * through verifyConfig in initComponent or modifyConfig, and its bits then decide which parts are
 * visible: seek bar, time texts, gradient background and immersive margins. Drags on the bar go
 * through mSeekBarChangeListener to the presenter and, as SeekEvent objects, to an optional click
 * listener. Live playback data keeps the bar in seconds while presenter positions are in
 * milliseconds, so several paths multiply or divide by 1000. setPresenter and initComponent must
 * run before show, updateProgress or any drag, because those paths use the presenter and views
 * without null checks.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.PlayerResUtils;
import com.iqiyi.videoview.util.TimeUtils;
import com.iqiyi.videoview.util.ViewUtils2;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.clickevent.SeekEvent;
import com.iqiyi.videoview.viewcomponent.ViewMarker;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeBottomComponent;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeBottomPresenter;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeComponentPresenter;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.video.base.pingback.ActPingBack;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.ViewPoint;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

import app.display.DensityUtils;

import player.star.ThumbAnimationHandler;
import player.params.PlayerParams;
import player2.DownloadAdapterHolder;
import player.base.sync.SpannableTipsPresenter;
import player.vip.text.VipTextSpans;
import inset.BottomInsetHelper;

public class LandscapeBaseBottomComponent extends AbstractComponent<ILandscapeBottomPresenter> implements
        ILandscapeBottomComponent<ILandscapeBottomPresenter>, View.OnClickListener {
    /**
     * Title given to the bottom tip shown when the multi-view download fails.
     */
    public static final String MULTI_VIEW_DOWNLOAD_TAG = "multiview";
    private static final String TAG = "LandscapeBaseBottomComponent";
    protected View mBackground;
    protected Context mContext;
    protected RelativeLayout mParent;
    /**
     * Config after verifyConfig; modifyConfig compares against it to skip a relayout when nothing
     * changed, and release resets it to 0.
     */
    protected long mComponentConfig;
    protected ILandscapeBottomPresenter mBottomPresenter;
    protected TextView mDuration;
    protected TextView mDurationDivider;
    protected TextView mPosition;

    protected LinearLayout mTitleLayout;
    protected boolean mEnableBackground;
    protected MultiModeSeekBar mProgressSkBar;
    protected ConstraintLayout mComponentLayout;
    protected ViewGroup mBottomLayout;
    /**
     * While false, updateProgress only acts on the PPC live branch, which sets it back to true
     * once the bar is revealed.
     */
    protected boolean needUpdateProgress = true;
    /**
     * Records in onShowSeekView whether the bar was already visible when a gesture seek began.
     */
    protected boolean isShowingOnStartSeekScroll;
    /**
     * Cached duration: milliseconds for on-demand video, seconds for live playback data
     * (getFullVideoDuration divides by 1000 there).
     */
    protected long videoDuration;
    protected int progressLength = 0;
    /**
     * Length of the last formatted duration string; the text widths are recomputed only when this
     * length changes or a forced update is requested.
     */
    protected int durationLength = 0;

    /**
     * True between onShowSeekView and onHideSeekView for a gesture seek; while true,
     * updateProgress does not re-show the hidden time texts.
     */
    private boolean mOnStartSeekScroll;
    /**
     * Bar progress when a gesture seek started; onHideSeekView compares against it to choose the
     * forward or backward pingback.
     */
    private int mTrackingTouchProgress;
    /**
     * performRateClick returns early while this is null.
     */
    private PlayerRate mCurrentBitStream;
    private IPlayerComponentClickListener mComponentClickListener;
    /**
     * For live playback data it holds the progress multiplied by 1000; otherwise it holds the raw
     * progress.
     */
    private long mStartSeekPostion;//记录拖动起始帧位置
    /**
     * Set by enableSeek; both seek listeners ignore progress changes while it is false, and the
     * bar's drag is switched along with it.
     */
    private boolean mEnableSeek = true;
    /**
     * Taken from a config bit in layoutBaseComponent and overwritten by
     * showOrHideLockScreenSeekBar.
     */
    private boolean mEnableLsSeekBar;
    /**
     * Created in initBaseComponent; receives a delayed message at drag start and stop unless the
     * custom bar style is on.
     */
    private ThumbAnimationHandler mSeekBarHandler;

    /**
     * Cleared on every hide.
     */
    protected boolean willPlayLottiePauseAni = false;
    //自定义seekbar样式
    protected boolean mIsCustomSeekBarStyle;
    /**
     * A value of -1 means the margin has not been captured yet; immersivePadding captures each one
     * once and adds padding to these originals, so repeated calls never stack padding.
     */
    protected int mOriginalBottomMargin = -1;
    protected int mOriginalLeftMargin = -1;
    protected int mOriginalRightMargin = -1;
    /**
     * 外部seekbar拖动事件
     */
    private ViewMarker mBizSeekBarListener;

    /**
     * Only stores the context and parent; the views are created later in initComponent.
     */
    public LandscapeBaseBottomComponent(Context context, @NonNull RelativeLayout parent) {
        mContext = context;
        mParent = parent;
    }

    /**
     * Base answer is false (not a live stream). updateProgress, drag stop, show and
     * setProgressBarMax take their live-stream branches only when an override returns true.
     */
    public boolean isLivingVideo() {
        return false;
    }

    /**
     * True only when the presenter and its player info exist and the download record for this
     * album and video is in the FINISHED status.
     */
    private boolean ifNonNullDownloadObject() {
        ILandscapeBottomPresenter presenter = mBottomPresenter;
        if (presenter == null) {
            return false;
        }
        PlayerInfo playerPlayerInfo = presenter.getPlayerInfo();
        if (playerPlayerInfo == null) {
            return false;
        }

        DownloadObject object = DownloadAdapterHolder.getDownloadData(
                playerPlayerInfo.getAlbumInfo().getId(),
                playerPlayerInfo.getVideoInfo().getId());

        return object != null && object.status == DownloadStatus.FINISHED;
    }

    /**
     * True when DLController reports either the simplified big core or the big core.
     */
    private boolean supportSpeedPlay() {
        return DLController.getInstance().checkIsSimplifiedBigCore()
                || DLController.getInstance().checkIsBigCore();
    }

    /**
     * Only notifies the click listener with the landscape spec built from this constant; no state
     * changes here.
     */
    private void performPlayNextClick() {
        // 点击了下一个按钮
        if (null != mComponentClickListener) {
            long comp = ComponentSpec.makeLandscapeComponentSpec(268435456L);
            mComponentClickListener.onPlayerComponentClicked(comp, null);
        }
    }

    /**
     * Notifies the click listener first, then asks the presenter to open right panel 6.
     */
    private void performDanmuSettingClick() {

        DebugLog.info(TAG, "performChangeSpeedClick");

        if (null != mComponentClickListener) {
            long comp = ComponentSpec.makeLandscapeComponentSpec(4294967296L);
            mComponentClickListener.onPlayerComponentClicked(comp, null);
        }

        if (mBottomPresenter != null) {
            mBottomPresenter.showRightPanel(6);
        }
    }

    /**
     * Passes the two progress drawables and two heights (2dp and 5dp) in one order for fast seek
     * and in the swapped order otherwise, so entering and leaving fast seek are mirror
     * transitions; the drawables are reloaded on each call.
     */
    private void setProgressSeekBarBounds(boolean isFastSeek, boolean isFromUser) {
        if (mProgressSkBar == null) {
            return;
        }
        if (isFastSeek) {
            Drawable defalutProgressDrawable = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_seekbar_progress_drawable);
            Drawable fastProgressDrawable = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_seekbar_progress_fast_seek_drawable);
            mProgressSkBar.setProgressDrawableBounds(defalutProgressDrawable, fastProgressDrawable,
                    (int) ScreenUtils.dipToPx(2.0F), (int) ScreenUtils.dipToPx(5.0F), isFromUser);
        } else {
            Drawable defalutProgressDrawable = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_seekbar_progress_fast_seek_drawable);
            Drawable fastProgressDrawable = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_seekbar_progress_drawable);
            mProgressSkBar.setProgressDrawableBounds(defalutProgressDrawable, fastProgressDrawable,
                    (int) ScreenUtils.dipToPx(5.0F), (int) ScreenUtils.dipToPx(2.0F), isFromUser);
        }
    }

    /**
     * Notifies the listener and opens right panel 15; the presenter is dereferenced here without a
     * null check.
     */
    private void performSubtitleClick() {

        if (null != mComponentClickListener) {
            long comp = ComponentSpec.makeLandscapeComponentSpec(67108864L);
            mComponentClickListener.onPlayerComponentClicked(comp, null);
        }
        mBottomPresenter.showRightPanel(15);
    }

    /**
     * Asks the presenter to toggle danmaku, then lets the drawable hook reflect the new state.
     */
    public void performDanmakuClick(boolean open) {
        mBottomPresenter.openOrCloseDanmaku(open);
        updateDamakuDrawable(open);
    }

    private void sendDanmakuVoiceShowPingback() {
    }

    /**
     * 13dp converted to pixels; the vertical padding below uses 15dp.
     */
    public int getPlayerBtnHorizontalPadding() {
        return PlayTools.dpTopx(13);
    }

    public int getPlayerBtnVerticalPadding() {
        return PlayTools.dpTopx(15);
    }

    /**
     * True at once when PlayerRateUtils flags the rate. Otherwise it checks the downloaded copy:
     * true only when a download record exists, getRateZqyhInDownload returns -1 and the record's
     * res_type is 2048. It is false when there is no presenter or no record.
     */
    private boolean isZqyhRate(PlayerRate currentBitrate) {

        if (PlayerRateUtils.isZqyhRate(currentBitrate)) {
            return true;
        }

        if (mBottomPresenter == null) {
            return false;
        }

        PlayerInfo playerPlayerInfo = mBottomPresenter.getPlayerInfo();
        String albumId = PlayerInfoUtils.getAlbumId(playerPlayerInfo);
        String tvId = PlayerInfoUtils.getTvId(playerPlayerInfo);

        DownloadObject object = DownloadAdapterHolder.getDownloadData(albumId, tvId);
        if (object == null) {
            return false;
        }
        int currentRate = PlayerRateUtils.getRateZqyhInDownload(albumId, tvId);

        return currentRate == -1 && object.res_type == 2048;
    }

    /**
     * Builds the show pingback map: album id as aid, the cid as both c1 and sc1, the tv id as both
     * qpid and sqpid, and the current position as pt. The caller supplies the type, such as
     * "kandian" or "lvjing". Nothing is sent without a presenter.
     */
    private void sendShowPingback(String currentType) {
        if (mBottomPresenter != null) {
            PlayerInfo playerPlayerInfo = mBottomPresenter.getPlayerInfo();
            String albumId = PlayerInfoUtils.getAlbumId(playerPlayerInfo);
            String tvId = PlayerInfoUtils.getTvId(playerPlayerInfo);
            String cid = PlayerInfoUtils.getCid(playerPlayerInfo) + "";

            HashMap<String, String> map = new HashMap<>();
            map.put("aid", albumId);
            map.put("c1", cid);
            map.put("qpid", tvId);
            map.put("sc1", cid);
            map.put("sqpid", tvId);
            map.put("pt", mBottomPresenter.getCurrentPosition() + "");
            PingbackHelper2.sendUpgradeShow(currentType, map);
        }
    }

    @Override
    public void onProgressChangedFromUser(int progress) {

    }

    /**
     * Takes the duration in milliseconds. A non-positive duration or missing text views leave the
     * layout untouched. For a live stream only the position text is reset to WRAP_CONTENT;
     * otherwise both texts get a width sized to the duration string length, and that happens only
     * when the length changes or force is set.
     */
    private void updatePlayTimeTextViewWidth(long duration, boolean force) {

        if (duration <= 0 || mPosition == null || mDuration == null) {
            return;
        }

        String durationString = TimeUtils.formatClock(duration, TimeUtils.hasHours(duration));

        if (isLivingVideo()) {
            if (mPosition.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT) {
                ViewGroup.LayoutParams params = mPosition.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mPosition.setLayoutParams(params);
            }
        } else {
            if ((durationLength != durationString.length()) || force) {
                durationLength = durationString.length();
                player.ViewUtils2.setTimeTextWidth(durationLength, mDuration);
                player.ViewUtils2.setTimeTextWidth(durationLength, mPosition);
            }
        }
    }

    /**
     * Logs the decoded config when debug logging is on. The existing comment covers the DEFAULT
     * fallback; in both cases only the component bits of the chosen config are kept.
     */
    private long verifyConfig(long componentConfig) {
        if (DebugLog.enabled) {
            DebugLog.debugFormat("PLAY_UI", TAG, ComponentsHelper.debug(componentConfig));
        }
        // 非右侧类型的配置使用默认配置
        return ComponentSpec.getComponent(ComponentSpec.getType(componentConfig) != 720575940379279360L
                ? LandscapeBottomConfigBuilder.DEFAULT : componentConfig);
    }

    /**
     * Does nothing without a current bitstream. The listener receives the bitstream itself, and
     * right panel 1 opens only when its rate value is non-zero.
     */
    public void performRateClick() {
        if (mCurrentBitStream == null) {
            DebugLog.info(TAG, "current bit stream is null");
            return;
        }

        if (null != mComponentClickListener) {
            long comp = ComponentSpec.makeLandscapeComponentSpec(16777216L);
            Bundle bundle = new Bundle();
            bundle.putString("aid", PlayerInfoUtils.getAlbumId(mBottomPresenter.getPlayerInfo()));
            bundle.putString("qpid", PlayerInfoUtils.getTvId(mBottomPresenter.getPlayerInfo()));
            bundle.putString("c1", PlayerInfoUtils.getCid(mBottomPresenter.getPlayerInfo()) + "");
            mComponentClickListener.onPlayerComponentClicked(comp, mCurrentBitStream);
        }

        if (mCurrentBitStream.getRate() != 0) {
            if (mBottomPresenter != null) {
                mBottomPresenter.showRightPanel(1);
            }
        }
    }

    /**
     * 更新播放进度及时间文字
     *
     * @param position
     */
    @Override
    public void updateProgress(long position) {
        String durationStr = null;

        // For live playback data the incoming position is in milliseconds, so it is divided by
        // 1000 to match the bar's seconds.
        if (needUpdateProgress) {
            long fullPosition = getFullVideoPosition(isLivePlayData() ? (position / 1000) : position);

            long fullDuration = getFullVideoDuration();

            // Live playback data that is not a live stream keeps its duration in seconds, so it is
            // scaled back to milliseconds; the hours decision for the clock text is made on
            // milliseconds.
            long tempDuration = ((isLivePlayData() && !isLivingVideo()) ? fullDuration * 1000 : fullDuration);
            durationStr = TimeUtils.formatClock(position, TimeUtils.hasHours(tempDuration));


            // A live stream hides the duration texts. While the stream is up to date, the bar max
            // follows the position, so the thumb stays at the right end.
            if (isLivingVideo()) {
                if (mDuration != null && mDuration.getVisibility() != View.GONE) {
                    mDuration.setVisibility(View.GONE);
                    mDurationDivider.setVisibility(View.GONE);
                }
                if (!isLiveNotUpToDate()) {
                    mProgressSkBar.setMax((int) fullPosition);
                }

                //回退之后，seek到直播流位置
                if (isLiveNotUpToDate()) {
                    // After a rewind, the stream is treated as back at the edge once the position
                    // passes the known duration by more than 10. Example: a duration of 600 and a
                    // position of 611 seek to -1 and clear the flag.
                    if (fullPosition > getFullVideoDuration() + 10 * 1L) {
                        mProgressSkBar.setMax((int) fullPosition);
                        handleGestureSeek(-1);
                        setLiveNotUpToDate(false);

                    }
                }
            } else {

                //点播和有回退空间的直播都需要展示时间
                if (!mOnStartSeekScroll) {
                    // Reached only when no gesture seek is running, because onShowSeekView hid
                    // these texts on purpose.
                    if (mDuration != null && mDuration.getVisibility() != View.VISIBLE) {
                        mDuration.setVisibility(View.VISIBLE);
                        mDurationDivider.setVisibility(View.VISIBLE);
                    }
                    if (mPosition != null && mPosition.getVisibility() != View.VISIBLE) {
                        mPosition.setVisibility(View.VISIBLE);
                    }
                }
                durationStr = TimeUtils.formatClock(position, TimeUtils.hasHours(tempDuration));

                // A non-forced width update, so the texts are resized only when the duration
                // string length changes.
                updatePlayTimeTextViewWidth(tempDuration, false);
            }

            mPosition.setText(durationStr);
            mProgressSkBar.setProgress((int) fullPosition);

            // Passes whether the position has reached the full duration to the remaining-time
            // hook.
            processRemainPlayTime(position == fullDuration, fullDuration, position);

            DebugLog.debug(TAG, "updateProgress is called, position = " + position + ", max = " + mProgressSkBar.getMax());
        } else {
            // With progress updates suspended, only a PPC live video whose bar may be shown gets
            // through. Once EPG data exists, the position is positive and the bar is hidden, it
            // reveals the bar and texts and resumes normal updates.
            if (!isPPCLive() || !showPPCLiveProgressBar()) {
                return;
            }

            if (mBottomPresenter.getEPGLiveData() != null && position > 0 && mProgressSkBar.getVisibility() != View.VISIBLE) {

                mProgressSkBar.setVisibility(View.VISIBLE);
                mPosition.setVisibility(View.VISIBLE);

                if (!isLivingVideo()) {
                    mDuration.setVisibility(View.VISIBLE);
                    mDurationDivider.setVisibility(View.VISIBLE);
                }
                needUpdateProgress = true;

                long fullPosition = getFullVideoPosition(position);

                durationStr = StringUtils.stringForTime(fullPosition);
                mPosition.setText(durationStr);
                mProgressSkBar.setProgress((int) fullPosition);
            }
        }
    }

    /**
     * Live playback data means EPG live data is present and the content type is 3; this needs a
     * non-null presenter.
     */
    private boolean isLivePlayData() {
        return mBottomPresenter.getEPGLiveData() != null && PlayerInfoUtils.getCtype(mBottomPresenter.getPlayerInfo()) == 3;
    }

    @Override
    public boolean hasUnLockVipVideoRight() {
        return false;
    }

    /**
     * Temporarily routes bar callbacks to an outside listener; restoreSeekBarChangeListener puts
     * the default listener back.
     */
    @Override
    public void changeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        if (null != mProgressSkBar)
            mProgressSkBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    @Override
    public void restoreSeekBarChangeListener() {
        if (null != mProgressSkBar)
            mProgressSkBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * Default listener: it forwards drag progress to the presenter, updates the position text, and
     * turns a finished drag into a seek.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mProgressSkBar.setProgress(progress);
            // Custom danmaku videos and a disabled seek ignore the change beyond setting the bar
            // progress above.
            if (!isCustomDanmakuVideo() && mEnableSeek) {
                if (mBottomPresenter != null) {
                    mBottomPresenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
                }
                if (fromUser) {
                    if (mBottomPresenter != null) {
                        mBottomPresenter.onChangeProgressFromUser(progress, getFullVideoDuration());
                    }
                    //更新当前播放时间
                    if (mPosition != null) {
                        String textString = null;
                        if(isLivePlayData()){
                            // Live playback data has bar progress in seconds, so it is scaled to
                            // milliseconds before formatting; for example, progress 90 becomes
                            // 90000.
                            textString = StringUtils.stringForTime(progress * 1000L);
                            mPosition.setText(textString);
                        }
                        else {
                            textString = TimeUtils.formatClock(progress, TimeUtils.hasHours(getFullVideoDuration()));
                            mPosition.setText(textString);
                        }

                    }
                }
                if (mBottomPresenter != null) {
                    // The secondary progress is the current position plus the buffer length, such
                    // as 10000 + 5000 = 15000. It is rewritten only when the playhead is behind
                    // the thumb or the buffered end grows, so dragging backwards does not shrink
                    // it.
                    int currentPosition = (int) mBottomPresenter.getCurrentPosition();
                    int secondaryProgress = currentPosition + (int) mBottomPresenter.getBufferLength();
                    if (currentPosition < seekBar.getProgress() || secondaryProgress > seekBar.getSecondaryProgress()) {
                        seekBar.setSecondaryProgress(secondaryProgress);
                    }
                    mBottomPresenter.updateSeekBarMode();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            // Custom danmaku videos show a toast and start no seek.
            if (isCustomDanmakuVideo()) {
                ToastUtils.defaultToast(mContext, R.string.player_custom_video_tips);
                return;
            }
            if (isLivePlayData()) {
                mStartSeekPostion = seekBar.getProgress() * 1000L;
            } else {
                mStartSeekPostion = seekBar.getProgress();
            }
            // Hides the buffered range while dragging.
            seekBar.setSecondaryProgress(0);
            if (mBottomPresenter != null) {
                mBottomPresenter.onStartToSeek(mStartSeekPostion, getFullVideoDuration());
            }
            onStartToSeekUpdateView(mStartSeekPostion);
            if (!mIsCustomSeekBarStyle) {
                // Unless the custom style is on, posts a message to the thumb animation handler 60
                // ms later; drag stop posts a different one.
                Message message = new Message();
                message.what = 0;
                message.arg1 = 1;
                mSeekBarHandler.sendMessageDelayed(message, 60);
            }
            // Enables the drag indicator and allocates its point lazily, the same way
            // showOrHideProgressIndicator does.
            mProgressSkBar.indicatorEnabled = true;
            if (mProgressSkBar.indicatorPoint == null) {
                mProgressSkBar.indicatorPoint = new Point();
            }
            // Switches the thumb to the fast-seek drawable and thickens the progress track.
            LandscapeBaseBottomComponent.this.onStartToSeek();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isCustomDanmakuVideo()) {
                return;
            }
            seekBar.setSecondaryProgress(0);
            if (isLivePlayData()) {

                // For a live stream, getFullVideoDuration returns the bar max, so with a max of
                // 1000 the threshold is 800. Progress 800 seeks to 800000 ms and marks the stream
                // as behind the edge, while 801 seeks to -1 and clears that flag.
                if (isLivingVideo()) {
                    //拖动位置在总时长80%以内时seek到该位置，否则seek(-1)并标记为最新直播
                    if (seekBar.getProgress() <= getFullVideoDuration() * 0.8) {
                        setLiveNotUpToDate(true);
                        handleGestureSeek(seekBar.getProgress() * 1000L);
                    } else {
                        setLiveNotUpToDate(false);
                        handleGestureSeek(-1);
                    }
                } else {
                    // Live playback data that is not a live stream converts seconds to
                    // milliseconds before seeking.
                    handleGestureSeek(seekBar.getProgress() * 1000L);
                }


            } else {
                // On-demand bar progress is already in milliseconds and is seeked to unchanged.
                handleGestureSeek(seekBar.getProgress());
            }
            if (!mIsCustomSeekBarStyle) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = 4;
                mSeekBarHandler.sendMessageDelayed(message, 60);
            }
            if (null != mComponentClickListener) {
                // The action type is 1 when the drag ends at or after its start position and 2
                // when it ends before it.
                int curPosition = seekBar.getProgress();
                int actionType = curPosition >= mStartSeekPostion ? 1 : 2;
                SeekEvent seekEvent = new SeekEvent(actionType, curPosition);
                long comp = ComponentSpec.makeLandscapeComponentSpec(8L);
                mComponentClickListener.onPlayerComponentClicked(comp, seekEvent);
            }
            // Turns the indicator off and resets its last progress, then redraws so the indicator
            // disappears.
            mProgressSkBar.indicatorEnabled = false;
            mProgressSkBar.lastProgress = 0;
            mProgressSkBar.invalidate();
            LandscapeBaseBottomComponent.this.onStopToSeek();
        }

    };

    /**
     * Listener for the lock-screen seek bar. It seeks through the presenter directly and pauses
     * the automatic hiding of the lock UI for the length of the drag.
     */
    private SeekBar.OnSeekBarChangeListener mLockSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mEnableSeek) {
                if (mBottomPresenter != null) {
                    mBottomPresenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
                }
                if (mBottomPresenter != null) {
                    // Unlike the default listener, this one rewrites the secondary progress on
                    // every change.
                    seekBar.setSecondaryProgress((int) mBottomPresenter.getCurrentPosition()
                            + (int) mBottomPresenter.getBufferLength());
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mEnableSeek) {
                mStartSeekPostion = seekBar.getProgress();
                seekBar.setSecondaryProgress(0);
                if (mBottomPresenter != null) {
                    mBottomPresenter.onStartToSeek(mStartSeekPostion, getFullVideoDuration());
                    mBottomPresenter.startOrStopHideLockUi(false);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mEnableSeek) {
                seekBar.setSecondaryProgress(0);
                if (mBottomPresenter != null) {
                    mBottomPresenter.onStopToSeek(seekBar.getProgress());
                    mBottomPresenter.startOrStopHideLockUi(true);
                }
                if (null != mComponentClickListener) {
                    int curPosition = seekBar.getProgress();
                    int actionType = curPosition >= mStartSeekPostion ? 1 : 2;
                    SeekEvent seekEvent = new SeekEvent(actionType, curPosition);
                    // Reports the finished drag under a different spec constant than the default
                    // listener uses.
                    long comp = ComponentSpec.makeLandscapeComponentSpec(549755813888L);
                    mComponentClickListener.onPlayerComponentClicked(comp, seekEvent);
                }
            }
        }
    };

    public void checkProgressBar() {
    }

    /**
     * Called at drag start: fast-seek thumb plus the thick track.
     */
    public void onStartToSeek() {
        if (mProgressSkBar != null) {
            Drawable thumb = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_landscape_progress_fast_seek_thumb);
            mProgressSkBar.setThumb(thumb);
            setProgressSeekBarBounds(true, true);
        }
    }

    /**
     * Called at drag end: restores the normal thumb and the thin track.
     */
    public void onStopToSeek() {
        if (mProgressSkBar != null) {
            Drawable thumb = ContextCompat.getDrawable(mProgressSkBar.getContext(), R.drawable.player_landscape_progress_normal_thumb);
            mProgressSkBar.setThumb(thumb);
            setProgressSeekBarBounds(false, true);
        }

    }

    public boolean isCustomDanmakuVideo() {
        return false;
    }

    @Override
    public void customVideoRealSeekTo(int progress) {
        return;
    }

    /**
     * 开始拖动时更新视图
     */
    public void onStartToSeekUpdateView(long seekPosition) {
        // Marks seeking as active on the presenter. The time texts become INVISIBLE rather than
        // GONE, so they keep their layout space and the bar does not shift during the drag.
        if (mBottomPresenter != null) {
            mBottomPresenter.onSeekProgressStatusChanged(true);
        }

        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.GONE);
        }
        if (mDuration != null && !isLivingVideo()) {
            mDuration.setVisibility(View.INVISIBLE);
            mDurationDivider.setVisibility(View.INVISIBLE);
        }
        if (mPosition != null) {
            mPosition.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCurrentSeekBarMode() {
        // Reports mode 0 when the bar does not exist.
        return mProgressSkBar != null ? mProgressSkBar.getCurrentMode() : 0;
    }

    @Override
    public void setSeekBarMode(int mode) {
        if (mProgressSkBar != null) {
            mProgressSkBar.setMode(mode);
        }
    }

    /**
     * 获取展示的视频时长
     */
    public long getFullVideoDuration() {
        // For a live stream the duration is the bar max, which updateProgress grows. Other live
        // playback data recomputes seconds from the presenter on every call, so 5400000 ms gives
        // 5400. On-demand video caches the first positive presenter value; show and
        // updateProgressBarMaxValue refresh that cache.
        if(isLivePlayData()) {
            if (isLivingVideo()) {
                return mProgressSkBar.maxValue;
            }
            else
            {
                videoDuration =  mBottomPresenter.getDuration() / 1000;
                return videoDuration;
            }
        }
        if(videoDuration>0) {
            return videoDuration;
        }else{
            videoDuration = mBottomPresenter.getDuration();
            return videoDuration;
        }
    }

    /**
     * 获取展示的视频进度
     */
    public long getFullVideoPosition(long position) {
        // Identity mapping in the base class.
        return position;
    }

    public void processRemainPlayTime(boolean isDisappear, long fullDuration, long position) {

    }

    public ViewMarker getSeekBarChangeListener() {
        // Always null here. initBaseComponent calls it and discards the result.
        return null;
    }

    @Override
    public void enableSeek(boolean enabled) {
        // Keeps the flag and the bar's drag ability in step.
        mEnableSeek = enabled;
        if (mProgressSkBar != null) {
            mProgressSkBar.setEnableDrag(mEnableSeek);
        }
    }

    @Override
    public void enableLockScreenSeekbar(boolean enable) {

    }

    public void immersivePadding() {

        // Requires the component layout to exist and the context to be an Activity, since the
        // status bar height is read through a cast.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mComponentLayout.getLayoutParams();

        if (mOriginalLeftMargin < 0) {
            mOriginalLeftMargin = lp.leftMargin;
        }
        if (mOriginalRightMargin < 0) {
            mOriginalRightMargin = lp.rightMargin;
        }
        int padding = 0;
        // With a display cutout, both sides grow by the status bar height. For example, an
        // original left margin of 0 and a 24px status bar give 24, and calling again still gives
        // 24.
        if (app.cutout.ViewUtils2.hasCutout(mComponentLayout)) {
            padding = DensityUtils.getStatusBarHeight((Activity) mContext);
            lp.leftMargin = mOriginalLeftMargin + padding;
            lp.rightMargin = mOriginalRightMargin + padding;
        }
        if (mOriginalBottomMargin < 0) {
            mOriginalBottomMargin = lp.bottomMargin;
        }
        // The bottom margin gets 10dp extra when a bottom inset is needed; otherwise it returns to
        // the captured original.
        if (BottomInsetHelper.needBottomInset()) {
            padding = DensityUtils.dpToPx(10.0F);
            lp.bottomMargin = mOriginalBottomMargin + padding;
        } else {
            lp.bottomMargin = mOriginalBottomMargin;
        }

        mComponentLayout.setLayoutParams(lp);
    }

    @Override
    public void setPresenter(@NonNull ILandscapeBottomPresenter presenter) {
        super.setPresenter(presenter);
        // Keeps a typed reference in addition to the one stored by the superclass.
        mBottomPresenter = presenter;
    }

    @Override
    public ILandscapeBottomPresenter getPresenter() {
        return mBottomPresenter;
    }

    @Override
    public void initComponent(long componentConfig) {
        // The config must be verified first, because initBaseComponent reads mComponentConfig to
        // decide on the background. The custom and relayout hooks run after the base views exist.
        mComponentConfig = verifyConfig(componentConfig);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    public void initCustomComponent() {

    }

    public void initBaseComponent() {
        DebugLog.debug("VideoConfigController", "LandscapeBaseBottomComponent initBaseComponent");
        initBottomComponentBackground();
        // Removes a bottom layout left from an earlier init, so re-initialising does not stack two
        // copies in the parent.
        View item = mParent.findViewById(R.id.bottomLayout);
        if (item != null) {
            mParent.removeView(item);
        }

        mBottomLayout = (ViewGroup) getComponentLayout();

        // If inflation yields no bottom layout, every view field stays unset.
        if (mBottomLayout == null) {
            return;
        }
        mComponentLayout = mParent.findViewById(R.id.componentLayout);

        mProgressSkBar = mParent.findViewById(R.id.play_progress);

        // Widens the bar's touch range to 20dp.
        mProgressSkBar.setTouchHeighRange(DensityUtils.dpToPx(20.0F));

        mProgressSkBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        //增加拖动时处理类
        mSeekBarHandler = new ThumbAnimationHandler(mProgressSkBar);

        mPosition = mParent.findViewById(R.id.tv_position);
        mDuration = mParent.findViewById(R.id.tv_duration);
        mDurationDivider = mParent.findViewById(R.id.tv_duration_divider);


        getSeekBarChangeListener();

        onInitBaseComponent();

        // Deferred by 10 ms. When it runs, it applies config-driven visibility and status only if
        // a presenter exists and the viewport mode is 2.
        mComponentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBottomPresenter != null && mBottomPresenter.getPlayViewportMode() == 2) {
                    layoutBaseComponent();
                    updateComponentStatus();
                }
            }
        }, 10);
    }

    @Override
    @NonNull
    public View getComponentLayout() {
        // Inflation attaches to mParent, so the bottom layout is looked up from the parent rather
        // than taken from the inflate result.
        View view = LayoutInflater.from(PlayerParams.getOriginalContext(mContext))
                .inflate(R.layout.player_landscape_bottom_view, mParent, true);
        return mParent.findViewById(R.id.bottomLayout);
    }

    public void initBottomComponentBackground(){

        // Whether the gradient background is used comes from a config bit; show and hide touch the
        // background only when this is true.
        mEnableBackground = ComponentsHelper.isEnable(mComponentConfig, 8192L);

        // Reuses a background view already present under this name, so repeated inits do not add
        // another gradient.
        mBackground = ViewUtils2.findViewByName(mParent, "player_bottom_backgroud");
        if(mBackground != null)
            return;

        // Otherwise creates a full-width gradient view of the landscape gradient height at the
        // parent's bottom, initially GONE.
        mBackground = new View(mContext);
        int h = PlayerResUtils.getLandscapeGradientHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParent.addView(mBackground, params);

        Drawable bg = PlayerResUtils.getDrawable("player_bottom_gradient_bg");
        mBackground.setBackgroundDrawable(bg);

        int id = R.id.player_bottom_backgroud;
        mBackground.setId(id);
        mBackground.setVisibility(View.GONE);

    }


    public void onInitBaseComponent() {

    }

    public final void adjustDanmuSendViewWidth() {

    }

    private boolean hasDownloadData() {
        if (mBottomPresenter != null) {
            return mBottomPresenter.hasDownloadData();
        }
        return false;
    }

    public boolean isLiveNotUpToDate(){
        return false;
    }

    private boolean isSupportSubtite() {
        // True only when subtitle info exists with at least one subtitle; the presenter must be
        // set.
        SubtitleInfo subtitleInfo = mBottomPresenter.getSubtitleInfo();
        if (subtitleInfo == null) {
            return false;
        }
        List<Subtitle> subtitles = subtitleInfo.getAllSubtitles();
        if (subtitles == null || subtitles.isEmpty()) {
            return false;
        }
        return true;

    }

    @Override
    public boolean isLockScreenViewShowing() {
        return false;
    }

    /**
     * True when any later non-null track has a language different from the first track. For
     * example, languages [1, 1, 2] give true, while [1, 1] or a single track give false. The first
     * track must be non-null.
     */
    private boolean isSupportAtLeastTwoLanguageAudioTrack(AudioTrackInfo audioTrackInfo) {
        List<AudioTrack> tracks = audioTrackInfo.getAllAudioTracks();
        if (tracks == null || tracks.isEmpty()) {
            return false;
        }
        int size = tracks.size();
        int language0 = tracks.get(0).getLanguage();
        if (size > 1 && tracks != null) {
            for (int i = 1; i < size; i++) {

                AudioTrack audioTrack = tracks.get(i);
                if (audioTrack != null) {

                    if (audioTrack.getLanguage() != language0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void performChangeSpeedClick() {

        DebugLog.info(TAG, "performChangeSpeedClick");

        // The listener receives a bundle with aid, qpid and c1; the presenter is used there
        // without a null check. Right panel 11 opens afterwards.
        if (null != mComponentClickListener) {
            long comp = ComponentSpec.makeLandscapeComponentSpec(17179869184L);

            Bundle bundle = new Bundle();
            bundle.putString("aid", PlayerInfoUtils.getAlbumId(mBottomPresenter.getPlayerInfo()));
            bundle.putString("qpid", PlayerInfoUtils.getTvId(mBottomPresenter.getPlayerInfo()));
            bundle.putString("c1", PlayerInfoUtils.getCid(mBottomPresenter.getPlayerInfo()) + "");
            mComponentClickListener.onPlayerComponentClicked(comp, bundle);
        }
        if (mBottomPresenter != null) {
            mBottomPresenter.showRightPanel(11);
        }
    }

    private boolean isRateEnabled() {
        // Enabled only when the config bit is on and the presenter is not in audio mode.
        boolean isRateEnabelConfig = ComponentsHelper.
                isEnable(mComponentConfig, 16777216L);
        if (!isRateEnabelConfig) {
            return false;
        }
        ILandscapeBottomPresenter componentPresenter = mBottomPresenter;

        if (componentPresenter != null && componentPresenter.isAudioMode()) {
            return false;
        }
        return true;
    }

    /**
     * 获取HDR标签文案
     */
    public static String getHdrDesc(Context context, PlayerRate playerRate) {
        // HDR type 1 and type 2 map to their label strings; any other type gives an empty string.
        if (playerRate.getHdrType() == 1) {
            return context.getString(R.string.player_rate_simple_dolby_vision);
        } else if (playerRate.getHdrType() == 2) {
            return context.getString(R.string.player_landcape_rate_hdr_10);
        } else {
            return "";
        }
    }


    /**
     * Every seek in this class ends here; a position of -1 is used to jump to the live edge.
     */
    public void handleGestureSeek(long pos) {
        if (mBottomPresenter != null) {
            mBottomPresenter.onStopToSeek(pos);
        }

    }

    /**
     * 设置seekbar最大值及总时长文字
     */
    public void setProgressBarMax(long duration) {
        if (mProgressSkBar != null) {
            // For live playback data that is not a live stream, the duration is in seconds, so the
            // text is formatted from the value times 1000: 5400 becomes 5400000 ms while the bar
            // max stays 5400. A live stream leaves the duration text untouched.
            boolean showHour = TimeUtils.hasHours(isLivePlayData() && !isLivingVideo() ? duration * 1000 : duration);
            String durationText = TimeUtils.formatClock(isLivePlayData() && !isLivingVideo() ? duration * 1000 : duration, showHour);
            //点播 或者有回退空间的直播
            if (!isLivingVideo()) {
                mDuration.setText(durationText);
            }
            mProgressSkBar.setMax((int) duration);
            // Clears the buffered range and forces a width update, because the max may have
            // changed.
            mProgressSkBar.setSecondaryProgress(0);
            updatePlayTimeTextViewWidth(isLivePlayData() && !isLivingVideo() ? duration * 1000 : duration, true);
        }
    }

    public void updateDanmakuVisibility() {
    }

    public void updateLanguageText() {
    }

    private void showLanguageTxt(String description) {

    }

    @Override
    public void updateComponentText(long componentConfig) {
        // Only a config of the type verifyConfig accepts, with this exact component, refreshes the
        // language text.
        if (ComponentSpec.getType(componentConfig) == 720575940379279360L) {
            long componentSpec = ComponentSpec.getComponent(componentConfig);
            if (componentSpec == 67108864L) {
                updateLanguageText();
            }
        }
    }


    private void updateSpeedText() {

    }


    @Override
    public void updateCurrentSpeedBtn(int speed) {

    }


    @Override
    public long getHideControlTime() {
        // A fixed value of 5000 in the base class.
        return 5000;
    }

    @Override
    public void updateDamakuDrawable(boolean isChecked) {

    }


    public boolean isPPCLive() {
        return false;
    }

    public boolean showPPCLiveProgressBar() {
        return true;
    }


    @Override
    public void updateAudioModeUI(boolean isAudioMode) {

    }

    public boolean needShowPauseBtn() {
        return true;
    }

    public void updateComponentStatus() {

    }


    @Override
    public boolean isShowing() {
        // Depends only on the component layout's visibility, so it needs initBaseComponent to have
        // found that layout.
        if (mComponentLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        show(true);
    }

    @Override
    public void show(boolean anim) {

        // Refreshes the cached duration from the presenter before sizing the bar, so a changed
        // video gets its new max.
        videoDuration = mBottomPresenter.getDuration();
        setProgressBarMax(getFullVideoDuration());
        if (isCustomDanmakuVideo()) {
            mProgressSkBar.setVisibility(View.GONE);
        }

        if (isLivingVideo()) {
            mDuration.setVisibility(View.GONE);
            mDurationDivider.setVisibility(View.GONE);
        } else {
            mDuration.setVisibility(View.VISIBLE);
            mDurationDivider.setVisibility(View.VISIBLE);
        }

        // Pushes the current position right away, so the bar is not stale while fading in.
        updateProgress(mBottomPresenter.getCurrentPosition());

        checkProgressBar();

        sendDanmakuVoiceShowPingback();

        // Fades in only when animation was requested and is enabled; otherwise it sets VISIBLE
        // directly. The background follows only when enabled.
        if(anim && isAnimEnabled())
        {
            AbstractComponent.fadeInOrOut(mComponentLayout, true);
            if(mEnableBackground)
                AbstractComponent.fadeInOrOut(mBackground, true);
        }
        else {
            mComponentLayout.setVisibility(View.VISIBLE);
            if (mEnableBackground) {
                mBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hide() {
        hide(true);
    }


    public void setLiveNotUpToDate(boolean isLiveNotUpToDate) {
    }



    @Override
    public void hide(boolean anim) {
        // Resets the pause-animation flag, then fades out or sets GONE, mirroring show.
        willPlayLottiePauseAni = false;
        if(anim &&  isAnimEnabled())
        {
            AbstractComponent.fadeInOrOut(mComponentLayout, false);

            if(mEnableBackground)
                AbstractComponent.fadeInOrOut(mBackground, false);
        }
        else {
            mComponentLayout.setVisibility(View.GONE);

            if (mEnableBackground)
                mBackground.setVisibility(View.GONE);
        }
    }

    public void layoutBaseComponent() {


        // The bar follows one config bit and the three time texts another; a custom danmaku video
        // hides the bar whatever the config says.
        boolean visible = ComponentsHelper.isEnable(mComponentConfig, 8L);
        mProgressSkBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        mBottomPresenter.refreshHotCurveIfNecessary();
        if (isCustomDanmakuVideo()) {
            mProgressSkBar.setVisibility(View.GONE);
        }

        boolean shouldVisible = ComponentsHelper.isEnable(mComponentConfig, 8388608L);
        mPosition.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        mDuration.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        mDurationDivider.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);

        updateOnlyYouLayout();

        updateDanmakuVisibility();

        updateLanguageText();

        mEnableLsSeekBar = ComponentsHelper.isEnable(mComponentConfig, 549755813888L);

        // Immersive margins apply only when their config bit is set.
        if (ComponentsHelper.isEnable(mComponentConfig, 16384L)) {
            immersivePadding();
        }
    }

    @Override
    public void notifyLongPressEvent(boolean longPressing) {
    }


    @Override
    public void onHideSeekView(boolean isSeekByGesture) {

        // Always ends the gesture-seek state. A gesture seek also sends a forward pingback when
        // progress moved past the start, a backward one otherwise (equal counts as backward), and
        // asks the presenter to schedule hiding.
        mOnStartSeekScroll = false;
        if (isSeekByGesture && (mBottomPresenter != null)) {
            sendProgressSeekChangePingBack(mProgressSkBar.getProgress() > mTrackingTouchProgress);
            mBottomPresenter.sendControlHideMessage();
        }
    }

    @Override
    public void onShowSeekView(boolean isSeekByGesture) {

        // Only gesture seeks are handled: the start progress is recorded, control-hide messages
        // are cancelled, the bar is shown if hidden, and the time texts are made INVISIBLE.
        if (isSeekByGesture) {
            mTrackingTouchProgress = mProgressSkBar.getProgress();

            mOnStartSeekScroll = true;
            if (mBottomPresenter != null) {
                mBottomPresenter.onSeekProgressStatusChanged(true);
                mBottomPresenter.removeControlMessages();
            }

            isShowingOnStartSeekScroll = isShowing();
            if ((mBottomPresenter != null) && (!isShowing())) {
                mBottomPresenter.showComponent(false);
            }

            if (mTitleLayout != null) {
                mTitleLayout.setVisibility(View.GONE);
            }
            if (mDuration != null && !isLivingVideo()) {
                mDuration.setVisibility(View.INVISIBLE);
                mDurationDivider.setVisibility(View.INVISIBLE);

            }
            if (mPosition != null) {
                mPosition.setVisibility(View.INVISIBLE);
            }

        }


    }

    private void sendProgressSeekChangePingBack(boolean isSeekByGesture) {
        // The tv id is sent as qipu_id; the event name is "ply_wqtd" for forward and "ply_whtd"
        // for backward.
        String bstp = "";
        if (mBottomPresenter != null) {
            bstp = PlayerInfoUtils.getTvId(mBottomPresenter.getPlayerInfo());
        }
        if (isSeekByGesture) {
            DebugLog.debug(TAG, "快进");
            Bundle bundle = new Bundle();
            bundle.putString("qipu_id", bstp);
            new ActPingBack().setBundle(bundle).sendClick("", "bofangqi", "ply_wqtd");
        } else {
            DebugLog.debug(TAG, "快退");
            Bundle bundle = new Bundle();
            bundle.putString("qipu_id", bstp);
            new ActPingBack().setBundle(bundle).sendClick("", "bofangqi", "ply_whtd");
        }
    }

    @Override
    public void processVideoCardViewOnABStyle(boolean seekIsFront, boolean seekNeedStartPlay) {

    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        mComponentClickListener = listener;
    }

    @Override
    public void modifyConfig(long componentConfig) {
        // Returns early when the verified config is unchanged; otherwise it reapplies visibility
        // and runs the relayout hook.
        long verifyComponnetConfig = verifyConfig(componentConfig);
        if (mComponentConfig == verifyComponnetConfig) {
            return;
        }
        mComponentConfig = verifyComponnetConfig;
        layoutBaseComponent();
        reLayoutComponent();
    }

    public void reLayoutComponent() {
    }

    @Override
    public void release() {
        // Drops the context, config and presenter, and detaches the bottom layout from whatever
        // parent it now has. Other view fields keep their references.
        mContext = null;
        mComponentConfig = 0L;
        mBottomPresenter = null;
        if (mBottomLayout != null) {
            ViewGroup parent = (ViewGroup) mBottomLayout.getParent();
            if (parent != null) {
                parent.removeView(mBottomLayout);
            }
            mBottomLayout = null;
        }
    }

    public void changeTextIfNeeded(TextView view, CharSequence text) {
        // A null view is ignored, and equal text is not set again, which avoids a redundant
        // relayout.
        if (view == null || view.getText() != null && view.getText().equals(text)) {
            return;
        }
        view.setText(text);
    }

    @Override
    public boolean canShowLongPressTips() {
        if (mBottomPresenter != null) {
            return mBottomPresenter.isEnableGestureLongPress();
        }
        return false;
    }

    @Override
    public void updateOnlyYouLayout() {

    }

    @Override
    public void updateOnlyYouProgress(List<ViewPoint> onlyYouProgress) {
        // Converts each view point's start and end to an int snippet and replaces the bar's
        // snippets; a null list or a missing bar changes nothing.
        if (onlyYouProgress != null && mProgressSkBar != null) {
            ArrayList<MultiModeSeekBar.Snippet> showRanges = new ArrayList<>();
            for (ViewPoint viewPoint : onlyYouProgress) {
                MultiModeSeekBar.Snippet snippet = new MultiModeSeekBar.Snippet((int) viewPoint.getSp(), (int) viewPoint.getEp());
                showRanges.add(snippet);
            }

            mProgressSkBar.setSnippets(showRanges);
        }
    }


    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public boolean onStopToSeek(long seekTo) {
        return false;
    }

    @Override
    public void updateProgressBarMaxValue() {
        if ((mBottomPresenter != null) && (mProgressSkBar != null)) {
            // On-demand video refreshes the cache from the presenter; live playback data is
            // recomputed inside getFullVideoDuration.
            if (!isLivePlayData()) {
                videoDuration =  mBottomPresenter.getDuration();
            }

            setProgressBarMax(getFullVideoDuration());

        }
    }

    @Override
    public void updateProgressFromGestureSeek(int progress, long seekTo) {
        // Ignores the gesture's bar progress and redraws from the seek target position.
        updateProgress(seekTo);
    }

    @Override
    public void updateProgressBarUI() {
    }

    public void updateMultiViewProgress(int index) {

    }

    @Override
    public void updateMultiView() {
    }

    @Override
    public void performMultiViewClick() {
    }

    @Override
    public void updatePlayBtnState(boolean isPlaying) {
        ComponentsHelper.isEnable(mComponentConfig, 2L);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMultiViewDownloadCallback(boolean success) {
        // Always hides the downloading tip. Only in landscape does success open multi-view mode
        // and failure show a tip.
        hideMultiViewDataDownloadView();
        if (PlayTools.isLandscape(mContext)) {
            if (success) {
                openMultiViewMode();
            } else {
                //多视角下载资源失败时提示下载失败
                showMultiViewDataDownloadFailBottomTips();
            }
        }
    }

    private void hideMultiViewDataDownloadView() {
        mBottomPresenter.hideMultiViewDownloadingTip();
    }

    private void showMultiViewDataDownloadFailBottomTips() {
        // Shows the failure text under the multi-view tag with a fixed limit and span, visible for
        // 2 seconds and not pending.
        String text = mContext.getString(R.string.player_multi_view_download_fail);
        SpannableTipsPresenter tips = new SpannableTipsPresenter();
        tips.title = MULTI_VIEW_DOWNLOAD_TAG;
        tips.limit = 4000;
        tips.text = text;
        tips.cardListener = new VipTextSpans.SpanRange(0, 4);
        tips.visibleSeconds = 2;
        tips.pending = false;
        mBottomPresenter.showBottomTips(tips);
    }

    private void openMultiViewMode() {
        // Enters multi-view mode before showing the multi-view UI.
        mBottomPresenter.openMultiViewMode();
        mBottomPresenter.showMultiView();
    }

    private boolean supportMultiViewData() {
        if (mBottomPresenter != null) {
            return mBottomPresenter.isSupportMultiView();
        }
        return false;
    }

    @Override
    public void onPauseAdShowEvent(boolean show) {
    }

    @Override
    public void showOrHideLockScreenSeekBar(boolean visible) {
        // Allows the lock-screen seek bar except for live playback data.
        mEnableLsSeekBar = !isLivePlayData();
    }

    @Override
    public void showOrHideProgressIndicator(boolean progress) {
        if (mProgressSkBar == null) {
            return;
        }

        // Uses the same indicator switching as drag start and stop.
        if (progress) {
            mProgressSkBar.indicatorEnabled = true;
            if (mProgressSkBar.indicatorPoint == null) {
                mProgressSkBar.indicatorPoint = new Point();
            }
        } else {
            mProgressSkBar.indicatorEnabled = false;
            mProgressSkBar.lastProgress = 0;
            mProgressSkBar.invalidate();
        }
    }

    /**
     * 设置片头标记点
     *
     * @param timePoints
     */
    @Override
    public void showTitleTailPoints(List<MultiModeSeekBar.MultiModePoint> timePoints) {
        if (mProgressSkBar != null) {
            mProgressSkBar.setTitleTailPoints(timePoints);
        }
    }

    @Override
    public void showWonderfulPoints(List<Integer> points) {

        // Each value becomes a point with that x and y of 0. The "kandian" show pingback is sent
        // only when the list is non-empty, even if the bar is missing.
        ArrayList<Point> kandianPoints = new ArrayList<>();
        int pointSize = points.size();
        for (int i = 0; i < pointSize; i++) {
            kandianPoints.add(new Point(points.get(i), 0));
        }

        if (mProgressSkBar != null) {
            mProgressSkBar.setWonderfulPoints(kandianPoints);
        }

        if (!DataChecks.isCollectionEmpty(kandianPoints)) {
            sendShowPingback("kandian");
        }
    }

    @Override
    public void showHotCurve(List<Point> hotCurve) {
        // The hot curve and its "lvjing" pingback both need the bar, and the pingback is sent only
        // for a non-empty curve.
        if (mProgressSkBar != null) {
            mProgressSkBar.setCurvePoints(hotCurve);

            if (!DataChecks.isCollectionEmpty(hotCurve)) {
                sendShowPingback("lvjing");
            }
        }

    }

    @Override
    public void showOrHideProgressRedPacketTips(boolean visible, Drawable url, View view) {
    }

    @Override
    public void showOrHideSendDanmaku(boolean visible) {

    }
}
