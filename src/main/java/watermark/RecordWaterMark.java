/*
 * Decides whether a record-number text should show over the player, and places it. Callers go
 * through updateVisibility, which runs inline on the main thread or else posts to handler. It
 * first re-runs checkShouldShow, which reads player state, the video's record info and
 * currentPosition against the record's time window. It then applies the requested visibility and,
 * for visible, calls updateLayout. setPosition from WaterMarkPositionListener goes down the same
 * path with visibility 0, and the mode, size and position fields are set from outside and read on
 * each check.
 */
package watermark;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.model.RecordInfo;

import app.player.PlayerProxyInvoker;
import app.player.QYMediaPlayer;

import player.ViewUtils2;
import player.log.PlayerLog;

import app.display.DensityUtils;

import org.velreren.context.QyContext;

public final class RecordWaterMark implements WaterMarkPositionListener {
    /**
     * Looked up lazily from the player's parent view the first time the text should show, so it
     * can stay null until then.
     */
    public TextView recordNumView;
    /**
     * Result of the last checkShouldShow, which also requires a positive show width and height.
     */
    public boolean shouldShow;
    public PlayerProxyInvoker playerModel;
    public boolean isFullScreen;
    public boolean isPipMode;
    public boolean isVrMode;
    /**
     * Compared with the record's start and end time points after they are multiplied by 1000.
     */
    public long currentPosition;
    public WaterMarkManager waterMarkManager;
    /**
     * Set through setPosition; a value of 1 keeps the record text hidden.
     */
    public int position;
    /**
     * showWidth and showHeight must both be positive for the text to show, and their excess over
     * the video size widens the margins in updateLayout.
     */
    public int showWidth;
    public int showHeight;
    public int videoWidth;
    public int videoHeight;
    /**
     * When positive, shifts the windowed bottom margin by showHeight times (offsetRatio - 0.5).
     */
    public float offsetRatio;
    /**
     * Carries visibility work posted from other threads; when it is null, those calls are dropped.
     */
    public Handler handler;

    @Override
    public final void setPosition(int position) {
        this.position = position;
        updateVisibility(0);
    }

    /**
     * Without player or video info the result is false. Otherwise every condition must hold: video
     * type not 1, 2 or 4, not audio mode 1 at state type 5 or above, record info present, position
     * inside its window, neither PiP nor VR, position not 1, and a positive show size. When true
     * it also makes sure the view exists and sets its text.
     */
    public final boolean checkShouldShow() {
        int videoType;
        boolean isAdShowing = false;
        boolean isCurrentAudioModel = false;
        boolean hasVplayData;
        boolean isWaterMarkInRightBottom;
        PlayerProxyInvoker viewModel = this.playerModel;
        QYMediaPlayer viewPresenter = viewModel.core;
        if (!(viewModel.getPlayerInfo() == null || viewModel.getPlayerInfo().getVideoInfo() == null)) {
            videoType = viewModel.getCurrentVideoType();
            if (videoType == 1 || videoType == 2 || videoType == 4)
                isAdShowing = true;

            // Audio mode counts only once the state type reaches 5.
            if (viewModel.getCurrentState().getStateType() >= 5 && viewPresenter.getAudioMode() == 1)
                isCurrentAudioModel = true;

            RecordInfo recordInfo = (viewModel.getPlayerInfo().getVideoInfo().getRecordInfo());
            hasVplayData = (recordInfo != null);
            // Short-circuits so the time window is checked only when record info exists.
            boolean isInTimeDuration = hasVplayData && isInTimeDuration(this.currentPosition);
            isWaterMarkInRightBottom = (this.position == 1);
            this.shouldShow = (!isAdShowing && !isCurrentAudioModel && hasVplayData && isInTimeDuration && !this.isPipMode && !this.isVrMode && !isWaterMarkInRightBottom);
            this.shouldShow = this.shouldShow && this.showHeight > 0 && this.showWidth > 0;
            PlayerLog.logError("PLAY_SDK_WATER_MARK", "b", " isAdShowing: ", isAdShowing, " isCurrentAudioModel: ", isCurrentAudioModel, "  hasVplayData: ", hasVplayData,
                    " isInTimeDuration: ", isInTimeDuration, " isPipMode: ", this.isPipMode, " isVrMode: ", this.isVrMode, " isWaterMarkInRightBottom: ", isWaterMarkInRightBottom, " showHeight: ", this.showHeight, " showWidth: ", this.showWidth);
            if (this.shouldShow) {
                // Same lazy lookup and shadow as RecordTextInitializer, so whichever runs first
                // creates the view.
                if (this.recordNumView == null) {
                    this.recordNumView = (TextView) viewPresenter.parentView.findViewById(R.id.play_record_num);
                    this.recordNumView.setShadowLayer(DensityUtils.dpToPxFloat(QyContext.getAppContext(), 2), 0, DensityUtils.dpToPxFloat(QyContext.getAppContext(), 0.5f), 0x7f000000);
                }
                this.recordNumView.setText(recordInfo.recordNumText);
            }
        } else {
            this.shouldShow = false;
        }
        return this.shouldShow;
    }

    /**
     * Multiplies the record's start and end points by 1000 and accepts currentTime inside them,
     * with both ends inclusive. For example, points 10 and 20 accept 10000 through 20000. Missing
     * player, video or record info yields false.
     */
    public final boolean isInTimeDuration(long currentTime) {
        PlayerProxyInvoker viewModel = this.playerModel;
        boolean isInTimeDuration = false;
        if (!(viewModel.getPlayerInfo() == null || viewModel.getPlayerInfo().getVideoInfo() == null || viewModel.getPlayerInfo().getVideoInfo().getRecordInfo() == null)) {
            long start = viewModel.getPlayerInfo().getVideoInfo().getRecordInfo().startTimePoint * 1000L;
            long end = viewModel.getPlayerInfo().getVideoInfo().getRecordInfo().endTimePoint * 1000L;
            if (currentTime >= start && currentTime <= end) {
                isInTimeDuration = true;
            }
        }
        return isInTimeDuration;
    }

    /**
     * Accepts 0, 4 or 8, matching View.VISIBLE, INVISIBLE and GONE. A failed checkShouldShow hides
     * the view whatever was requested, and any other value only refreshes the check.
     */
    public final void updateVisibility(int visibility) {
        Handler handler = this.handler;
        // On the main thread the work runs inline; otherwise it is posted to handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (!checkShouldShow()) {
                ViewUtils2.hide(this.recordNumView);
                return;
            }
            switch (visibility) {
                case 0:
                    ViewUtils2.show(this.recordNumView);
                    updateLayout();
                    break;
                case 4:
                    // Only a currently visible view is switched to INVISIBLE, so a GONE view stays
                    // GONE.
                    if (!(this.recordNumView == null || this.recordNumView.getVisibility() != 0)) {
                        this.recordNumView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    ViewUtils2.hide(this.recordNumView);
                    break;
                default:
                    break;
            }
            return;
        }
        if (handler == null) {
            return;
        }
        // Same logic as the inline branch, but evaluated when the post runs, so state changed in
        // between is taken into account.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!RecordWaterMark.this.checkShouldShow()) {
                    ViewUtils2.hide(RecordWaterMark.this.recordNumView);
                } else {
                    switch (visibility) {
                        case 0:
                            ViewUtils2.show(RecordWaterMark.this.recordNumView);
                            RecordWaterMark.this.updateLayout();
                            break;
                        case 4:
                            if (!(RecordWaterMark.this.recordNumView == null || RecordWaterMark.this.recordNumView.getVisibility() != 0)) {
                                RecordWaterMark.this.recordNumView.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 8:
                            ViewUtils2.hide(RecordWaterMark.this.recordNumView);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sets the text size and the bottom and right margins. It is skipped in PiP or before the view
     * exists, and the layout params are reapplied only when a margin changed.
     */
    public final void updateLayout() {
        if (!this.isPipMode && this.recordNumView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.recordNumView.getLayoutParams();
            boolean needUpdate = false;
            if (!this.isFullScreen) {
                // Without a known show size the windowed margins cannot be derived, so the layout
                // is left as is.
                if (this.showHeight <= 0 || this.showWidth <= 0) {
                    return;
                }

                this.recordNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 8));
                int margin = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 15);
                int extraMarginBottom = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 10);
                // Adds half of any extra display width. For example, showWidth 1080 and videoWidth
                // 880 add 100px to the 15dp right margin.
                if (this.videoWidth > 1 && this.showWidth > this.videoWidth) {
                    margin += (this.showWidth - this.videoWidth) / 2;
                }
                if (this.videoHeight > 1 && this.showHeight > this.videoHeight) {
                    extraMarginBottom += (this.showHeight - this.videoHeight) / 2;
                }
                // A ratio above 0.5 lowers the margin and one below raises it. For example,
                // showHeight 600 and ratio 0.75 subtract 150px.
                if (this.offsetRatio > 0.0f) {
                    extraMarginBottom -= (int) (this.showHeight * (this.offsetRatio - 0.5f));
                }
                if (params.bottomMargin != extraMarginBottom) {
                    params.bottomMargin = extraMarginBottom;
                    needUpdate = true;
                }
                if (params.rightMargin != margin) {
                    params.rightMargin = margin;
                    needUpdate = true;
                }
            } else {
                // Full screen uses a fixed 14dp text with a 20dp right and 15dp bottom margin,
                // with no video-size adjustment.
                this.recordNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 14));
                int margin = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 20);
                int extraMarginBottom = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 15);
                if (params.bottomMargin != extraMarginBottom) {
                    params.bottomMargin = extraMarginBottom;
                    needUpdate = true;
                }
                if (params.rightMargin != margin) {
                    params.rightMargin = margin;
                    needUpdate = true;
                }
            }
            // Skips the layout request when neither margin changed.
            if (needUpdate) {
                this.recordNumView.setLayoutParams(params);
            }
        }
    }
}
