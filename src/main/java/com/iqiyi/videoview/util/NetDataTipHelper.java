/*
 * Decides which mobile-data notice to show when a video plays, and shows it either as a toast or
 * as a box at the bottom of the player. showNetDataTip checks, in order, whether free traffic is
 * used up, whether the current bit rate is known, whether a one-shot network-layer toast is
 * pending, and then which traffic state applies. Each earlier match returns before the later
 * checks run. The single instance reads a preference once at creation, while the traffic adapter
 * and the presenter flags are shared with other player code.
 */
package com.iqiyi.videoview.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.zaldaza.SharedPrefsHelper;

import player.base.CommonBox;
import player.base.ExtraBox;
import player.base.TextBox;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.player.QYAPPStatus;
import org.teldetix.video.utils.PlayerVideoRateDataSizeUtil;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import player2.PlayerTrafficHelper;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import player.vip.text.VipTextSpans;

/**
 * 移动网络下播放时的流量提示
 */
public final class NetDataTipHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile NetDataTipHelper instance;

    /**
     * Read once when the singleton is built, from the player preferences, defaulting to 0, so a
     * later change to the preference is not seen by this instance. Only the value 1 enables the
     * buy-traffic box below.
     */
    public final int cellularDataTip = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "cellular_data_tip", 0, "qy_media_player_sp");

    /**
     * 单例
     */
    public static NetDataTipHelper getInstance() {
        if (null == instance) {
            synchronized (NetDataTipHelper.class) {
                if (null == instance) {
                    instance = new NetDataTipHelper();
                }
            }
        }
        return instance;
    }

    /**
     * playerData must be a VideoPlayerModel, because it is cast without a check; a null activity
     * or playerData shows nothing. fromClick lets a usable mobile-flow plan produce a tip, and
     * needCheckFreeData decides whether the traffic-exhausted case shows a toast or stays silent.
     */
    public final void showNetDataTip(Activity activity, PlayerExtension playerData, boolean fromClick, boolean needCheckFreeData) {
        if (activity == null || playerData == null) {
            return;
        }
        boolean canShowFreeFlowOverToast = PlayerTrafficHelper.isTrafficExhausted();
        if (canShowFreeFlowOverToast) {
            VideoPlayerModel video = (VideoPlayerModel) playerData;
            // A missing function config counts as allowing the tip. Once this case applies, the
            // method returns whether or not a toast was shown, so no other notice follows.
            if (video.functionConfig != null ? video.functionConfig.isNeedShowFreeDataTips() : true) {
                if (needCheckFreeData) {
                    VideoPlayerPresenter presenter = video.videoPlayerPresenter;
                    if (presenter != null) {
                        // The presenter's flag is lowered only on the path where this toast is
                        // actually shown.
                        presenter.canShowFreeFlowOverToast = false;
                    }
                    ToastUtils.defaultToast(activity, R.string.video_view_player_unicom_over_tips);
                }
                return;
            }
        }
        VideoPlayerModel video = (VideoPlayerModel) playerData;
        BitRateInfo info = video.getBitRateInfo();
        PlayerRate rate = info == null ? null : info.getCurrentBitRate();
        // Without a current bit rate nothing is shown at all.
        if (rate == null) {
            return;
        }
        int mVideoRate = rate.getRate();
        // A pending network-layer toast takes priority, and its flag is reset after one display so
        // it fires once.
        if (QYAPPStatus.getInstance().isNeedShowHideNetLayerToast()) {
            ToastUtils.defaultToast(activity, R.string.video_view_net_layer_hot_show_toast_msg);
            QYAPPStatus.getInstance().setNeedShowHideNetLayerToast(false);
            return;
        }
        boolean isUsePlayer = PlayerTrafficHelper.isMobileFlowUsable();
        IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
        // A missing adapter is treated as free data being off.
        boolean isFreeDataOn = adapter == null ? false : adapter.isOpenMobileFreeNetData();

        String commonTip = activity.getResources().getString(R.string.player_tips_net_data_common_tips);
        String showTip = "";
        String strSize = "";
        // Size text is built only for a positive size; otherwise strSize stays empty and the
        // buy-traffic text leaves it out.
        if (rate.getVideoSize() > 0) {
            strSize = PlayerVideoRateDataSizeUtil.buildSizeText(rate.getVideoSize());
        }
        if (isUsePlayer) {
            // With the system player core the adapter's not-supported text is used; an absent
            // adapter leaves an empty title.
            if (DLController.getInstance().checkIsSystemCore()) {
                adapter = PlayerTrafficHelper.adapter;
                showTip = adapter == null ? "" : adapter.getPlayNotSupportToast();
            } else if (fromClick) { // 点击动作后调用
                VideoPlayerPresenter presenter = video.videoPlayerPresenter;
                if (presenter != null) {
                    // The presenter's flag is lowered only on this click path.
                    presenter.needShowFreeFlowToast = false;
                }
                adapter = PlayerTrafficHelper.adapter;
                showTip = adapter == null ? "" : adapter.getPlayNormalToast();
            } else {
                // An automatic call with a usable plan and a non-system core shows nothing.
                return;
            }
        } else if (isFreeDataOn && !isUsePlayer) {
            adapter = PlayerTrafficHelper.adapter;
            showTip = adapter == null ? "" : adapter.getPlayNormalToast();
            // An empty adapter text falls back to the common net-data tip.
            if (TextUtils.isEmpty(showTip)) {
                showTip = commonTip;
            }
        } else {
            if (cellularDataTip == 1) {
                // For a fixed, non-automatic rate, a clickable text box replaces the plain tip and
                // the method returns early.
                if (!video.isAutoRate()) {
                    String totalFlowCost = QyContext.getAppContext().getResources().getString(R.string.player_tips_net_data_buy_tips_text_start);
                    if (!TextUtils.isEmpty(strSize)) {
                        // With a non-empty size, the start text is followed by the size, the size
                        // suffix resource and a full-width comma.
                        totalFlowCost += strSize + QyContext.getAppContext().getString(R.string.player_tips_net_data_size) + "，";
                    }
                    String flowTips = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "player_sdk_net_flow_tips_text", "", "qy_media_player_sp");
                    ExtraBox trafficExtraBox = new ExtraBox();
                    // The span covers only the appended preference text: if totalFlowCost has 20
                    // characters and flowTips has 6, the range is 20 to 26. An empty preference
                    // gives an empty range.
                    trafficExtraBox.iconConfig = new VipTextSpans.SpanRange(totalFlowCost.length(), totalFlowCost.length() + flowTips.length());
                    // Tapping the span opens the traffic page through the adapter.
                    trafficExtraBox.spanConfig = new TrafficClickListener();
                    trafficExtraBox.text = totalFlowCost.concat(flowTips);
                    trafficExtraBox.maxLines = ContextCompat.getColor(QyContext.getAppContext(), R.color.player_common_green);
                    video.showBottomBox(trafficExtraBox);
                    return;
                } else {
                    // An automatic rate gets a separate plain tip instead of the clickable box.
                    showTip = activity.getResources().getString(R.string.player_tips_mobile_data_auto_rate_tip);
                }
            } else {
                showTip = activity.getResources().getString(R.string.player_tips_net_data_common_tips);
            }
        }

        // Every path that reaches here shows a plain box, even when showTip is empty, as it is
        // when the adapter is missing on the usable-plan paths.
        TextBox trafficCommonBox = new CommonBox();
        trafficCommonBox.title = showTip;
        video.showBottomBox(trafficCommonBox);

    }
}
