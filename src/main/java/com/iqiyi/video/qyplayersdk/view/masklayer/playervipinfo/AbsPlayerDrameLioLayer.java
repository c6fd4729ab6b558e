/*
 * Base mask layer drawn over a video player: it attaches its container view to a parent view,
 * shows promotion and tip content from a BuyInfo, plays a tip audio clip, and sends pingback
 * statistics. Most values it reports come from the current video's PlayerInfo, reached through
 * mExpandPresenter. That presenter is set by setPresenter, and until then the video getters return
 * empty strings. show() always calls hide() first. hide() detaches the container and releases any
 * audio state cached under mHashCode, so calling show() again leaves one attached container and no
 * audio left running from the last showing.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import com.video.ui.playermasklayer.R;

import java.util.HashMap;

import debug.DebugLog;
import app.display.ScreenUtils2;
import guide.GuideBubble;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import app.player3.PlayerPageProvider;
import app.platform.utils.ResourceLookup;
import app.util.TrafficPlayHelper;

/**
 * Subclasses supply addCustomView(View, LayoutParams) and renderWithData. This class handles
 * attaching and detaching the view, promotion tips, audio, cast button state and pingback
 * parameters.
 */
public abstract class AbsPlayerDrameLioLayer extends AbsPelraVoLayer implements DrameLioLayerView {
    private static final String TAG = "AbsPlayerDrameLioLayer";

    /**
     * Kept apart from mVideoViewStatus (both get the same callback in the constructor).
     * isScreenLandscape reads this field while the viewport mode reads mVideoViewStatus.
     */
    private final IVideoViewStatus mCallback;
    /**
     * Set by subclasses. syncCastBtnPadding and showOrHiddenDLanEixtButton change it only when it
     * is non-null.
     */
    protected ImageView mBtnCast;
    /**
     * Non-null only after setPresenter gets a presenter whose getIView() is a VipLayerCallback.
     * Every video-info getter below returns "" while it is null.
     */
    protected VipLayerCallback mExpandPresenter;
    /**
     * Hash of the video view taken in setPresenter, or 0 when there is none. It is the key for
     * AudioPlayerState.playerCache and for the DLAN connection check.
     */
    protected int mHashCode;

    protected IPassportAdapter mPassportAdapter;
    /**
     * setPromotionTipText needs both code and respCode to contain this value. The test uses
     * contains, so a longer string that includes it also passes.
     */
    private static final String SUCCESS_CODE = "A00000";

    private GuideBubble mGuideBubbleCastBtnFirstShow;

    public AbsPlayerDrameLioLayer(ViewGroup mAnchor, IVideoViewStatus callback,
            @Nullable QYPelraVoLayerConfig config) {
        super(mAnchor, config);
        mCallback = callback;
        setVideoViewStatus(callback);
        // Read once from the static PassportHelper.adapter when the layer is built.
        mPassportAdapter = PassportHelper.adapter;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null && mPresenter.getIView() instanceof VipLayerCallback) {
            mExpandPresenter = (VipLayerCallback)mPresenter.getIView();
            QYVideoView mVideoView = mExpandPresenter.getVideoView();
            // 0 doubles as the audio-cache key when no video view exists, so all such layers share
            // one cache entry.
            mHashCode = (mVideoView != null) ? mVideoView.hashCode() : 0;
        }
    }

    /**
     * Returns the cid as text through String.valueOf, or "" when there is no presenter or video
     * view. The pingbacks send it as both c1 and sc1.
     */
    public String getCurrentPlayVideoCid() {
        String cId = "";
        if (mExpandPresenter != null) {
            QYVideoView videoView = mExpandPresenter.getVideoView();
            if (videoView != null) {
                cId = String.valueOf(PlayerInfoUtils.getCid(videoView.getNullablePlayerInfo()));
            }
        }
        return cId;
    }

    /**
     * Returns "" under the same conditions as the cid getter. The pingbacks send it as both aid
     * and sqpid.
     */
    public String getCurrentPlayVideoAlbumId() {
        String albumId = "";
        if (mExpandPresenter != null) {
            QYVideoView videoView = mExpandPresenter.getVideoView();
            if (videoView != null) {
                albumId = PlayerInfoUtils.getAlbumId(videoView.getNullablePlayerInfo());
            }
        }
        return albumId;
    }

    /**
     * Returns PlayerInfoUtils.getFromPage of the player statistics, or "" when no PlayerInfo is
     * reachable.
     */
    public String getS2() {
        String s2 = "";
        PlayerInfo playerInfo = getPlayerInfo();
        if (null == playerInfo) {
            return "";
        }
        s2 = PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
        return s2;
    }

    /**
     * Returns PlayerInfoUtils.getFromBlock of the player statistics, or "" when no PlayerInfo is
     * reachable.
     */
    public String getS3() {
        String s3 = "";
        PlayerInfo playerInfo = getPlayerInfo();
        if (null == playerInfo) {
            return "";
        }
        s3 = PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
        return s3;
    }

    /**
     * Nullable: it is null when there is no presenter, no video view, or the view has no
     * PlayerInfo.
     */
    private PlayerInfo getPlayerInfo() {
        if (null != mExpandPresenter) {
            QYVideoView videoView = mExpandPresenter.getVideoView();
            if (null != videoView) {
                return videoView.getNullablePlayerInfo();
            }
        }
        return null;
    }

    private String getTvId() {
        String tvId = "";
        if (mExpandPresenter != null) {
            QYVideoView videoView = mExpandPresenter.getVideoView();
            if (videoView != null) {
                tvId = PlayerInfoUtils.getTvId(videoView.getNullablePlayerInfo());
            }
        }
        return tvId;
    }

    private String getAlbumId() {
        String albumId = "";
        if (mExpandPresenter != null) {
            PlayerInfo playerInfo = mExpandPresenter.getVideoView().getNullablePlayerInfo();
            if (null != playerInfo) {
                PlayerAlbumInfo playerAlbumInfo = playerInfo.getAlbumInfo();
                if (null != playerAlbumInfo) {
                    albumId = playerAlbumInfo.getId();
                }
            }
        }
        return albumId;
    }

    /**
     * Places the promotion text horizontally over the pay button. It does nothing unless all three
     * views exist and the text uses RelativeLayout params.
     */
    public void setPromotionTextPosition(final View payButtonSuperParent, final View payButtonParent,
            final View buyPromotionText) {
        if (buyPromotionText == null || payButtonSuperParent == null || payButtonParent == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = buyPromotionText.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            // Posted so that it runs after layout, since getLeft and getWidth read 0 before
            // layout.
            buyPromotionText.post(new Runnable() {
                @Override
                public void run() {
                    // Example: super-parent left 40, parent left 100, width 200 gives 40 + 100 +
                    // 50 - dipToPx(6). This puts the text a quarter of the way into the button,
                    // shifted left by 6dp.
                    int left = payButtonSuperParent.getLeft() + payButtonParent.getLeft()
                            + payButtonParent.getWidth() / 4 - ScreenUtils.dipToPx(6);
                    ((RelativeLayout.LayoutParams)lp).leftMargin = left;
                    buyPromotionText.setLayoutParams(lp);
                    // The text becomes visible only when it is non-empty. An empty text keeps
                    // whatever visibility it already had.
                    if (buyPromotionText instanceof TextView && !TextUtils
                            .isEmpty(((TextView) buyPromotionText).getText())) {
                        buyPromotionText.setVisibility(View.VISIBLE);
                        DebugLog.debug(TAG, "promotion text = " + ((TextView) buyPromotionText).getText());
                    }
                }
            });
        }
    }

    /**
     * Returns 0 when no view status is set. A status of another type than
     * PlayerPageProvider throws ClassCastException.
     */
    @Override
    public int getPlayPortMode() {
        return mVideoViewStatus != null
                ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0;
    }

    public void setPromotionTipText(
            final TextView tipText,
            final Button payButton,
            final BuyInfo buyInfo) {
        // Both codes must be present and contain SUCCESS_CODE. Otherwise the tip text and button
        // listener are left as they were.
        if (buyInfo == null ||
            buyInfo.newPromotionTips == null ||
            !buyInfo.newPromotionTips.code.contains(SUCCESS_CODE) ||
            !buyInfo.newPromotionTips.respCode.contains(SUCCESS_CODE)) {
            return;
        }

        final BuyInfo.Cover cover = buyInfo.newPromotionTips.cover;
        if (cover == null) {
            return;
        }
        tipText.setText(cover.text1);
        // The show pingback is sent as soon as the text is set, so each call with valid data
        // counts one more show.
        sendMarketingShowPingback(buyInfo, getPromotionTipPingbackBlock(buyInfo));
        // Replaces any earlier listener on the pay button. Block and rseat are computed again on
        // each click from the same buyInfo.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMarketingClickPingback(buyInfo, getPromotionTipPingbackBlock(buyInfo),
                        getPromotionTipPingbackRseat(buyInfo));
                onPromotionClicked(cover, "9342e1e7c5469e8b");
            }
        });
    }

    /**
     * Sends two pingbacks from one map: a BABEL one first, then the same map changed for
     * LONGYUAN_ALT. The sends must stay in this order because the second one mutates the map the
     * first one used. The guard already requires a cover, so promotionIsValid is true below and
     * bstp and qiyue_interact are always added.
     */
    public void sendMarketingClickPingback(BuyInfo buyInfo, String block, String rseat) {
        if (buyInfo == null || buyInfo.newPromotionTips == null || buyInfo.newPromotionTips.cover == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("rpage",
                PingbackHelper2.getPlayTypeName(mVideoViewStatus != null
                        ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0));
        params.put("block", "qiyue_interact_preview_bubble_v2");
        // t is "20" here and "21" in the show pingback. Otherwise the two methods build much the
        // same BABEL parameters.
        params.put("t", "20");
        params.put("rseat", "qiyue_interact_rseat");

        BuyInfo.Cover cover = buyInfo.newPromotionTips.cover;
        params.put("v_fc", cover.fc);
        params.put("v_fv", cover.fv);
        params.put("p1", "2_22_222");
        params.put("u", QyContext.getQiyiIdV2(mContext));
        params.put("c1", getCurrentPlayVideoCid());
        params.put("aid", getCurrentPlayVideoAlbumId());
        params.put("sqpid", getCurrentPlayVideoAlbumId());
        params.put("sc1", getCurrentPlayVideoCid());
        params.put("s2", getS2());
        params.put("s3", getS3());
        params.put("strategy_code", buyInfo.newPromotionTips.strategyCode);
        params.put("inter_posi_code", buyInfo.newPromotionTips.interfaceCode);
        params.put("cover_code", cover.coverCode);
        if (promotionIsValid(buyInfo)) {
            params.put("bstp", "56");
            params.put("qiyue_interact", "1");
        }
        PlayerPingbackController.getPingbackAdapter()
                .sendByType(AbstractPingbackAdapter.PingbackUrlType.BABEL, params);

        // For the second send, qiyue_interact is renamed to mcnt. The caller's block and rseat
        // (which may be null) replace the fixed ones, and the three code fields are dropped.
        if (promotionIsValid(buyInfo)) {
            params.remove("qiyue_interact");
            params.put("mcnt", "qiyue_interact");
        }
        params.put("block", block);
        params.put("rseat", rseat);
        params.remove("strategy_code");
        params.remove("inter_posi_code");
        params.remove("cover_code");
        PlayerPingbackController.getPingbackAdapter()
                .sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    private void onPromotionClicked(BuyInfo.Cover cover, String rSeat) {
    }

    /**
     * Same two-send sequence as the click pingback, but with t "21", no rseat, and p1 taken from
     * PlatformUtil. The code fields are added only when a cover exists. In that case
     * promotionIsValid is also true, so bstp and mcnt are sent as well.
     */
    public void sendMarketingShowPingback(BuyInfo buyInfo, String block) {
        if (buyInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("rpage",
                PingbackHelper2.getPlayTypeName(mVideoViewStatus != null
                        ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0));
        params.put("block", "qiyue_interact_preview_bubble_v2");
        params.put("t", "21");
        if (buyInfo.newPromotionTips != null && buyInfo.newPromotionTips.cover != null) {
            params.put("v_fc", buyInfo.newPromotionTips.cover.fc);
            params.put("v_fv", buyInfo.newPromotionTips.cover.fv);
            params.put("strategy_code", buyInfo.newPromotionTips.strategyCode);
            params.put("inter_posi_code", buyInfo.newPromotionTips.interfaceCode);
            params.put("cover_code", buyInfo.newPromotionTips.cover.coverCode);
        }
        params.put("p1", PlatformUtil.getPingbackP1(mContext));
        params.put("u", QyContext.getQiyiIdV2(mContext));
        params.put("c1", getCurrentPlayVideoCid());
        params.put("aid", getCurrentPlayVideoAlbumId());
        params.put("sqpid", getCurrentPlayVideoAlbumId());
        params.put("sc1", getCurrentPlayVideoCid());
        params.put("s2", getS2());
        params.put("s3", getS3());
        if (promotionIsValid(buyInfo)) {
            params.put("bstp", "56");
            params.put("qiyue_interact", "1");
        }
        PlayerPingbackController.getPingbackAdapter()
                .sendByType(AbstractPingbackAdapter.PingbackUrlType.BABEL, params);

        if (promotionIsValid(buyInfo)) {
            params.remove("qiyue_interact");
            params.put("mcnt", "qiyue_interact");
        }
        // block may be null when getPromotionTipPingbackBlock found a missing code. HashMap stores
        // the null value as given.
        params.put("block", block);
        params.remove("strategy_code");
        params.remove("inter_posi_code");
        params.remove("cover_code");
        PlayerPingbackController.getPingbackAdapter()
                .sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public void sendShowVipUnlockBtnPingback(QYPurchaseInfo purchaseInfo, BuyInfo data) {
        if (purchaseInfo != null && data != null) {
            int cnt = -1;
            int payType = purchaseInfo.getPurchaseType();
            if (payType == 22 || payType == 23) {
                IVideoViewStatus videoViewStatus = mVideoViewStatus;
                if (videoViewStatus != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", this.getCurrentPlayVideoAlbumId());
                    bundle.putString("c1", this.getCurrentPlayVideoCid());
                    if (data.nervi != null) {
                        cnt = data.nervi.boardType;
                        bundle.putString("cnt", String.valueOf(cnt));
                    }
                }
            }
        }
    }

    public void sendClickVipUnlockBtnPingback(QYPurchaseInfo purchaseInfo, BuyInfo data) {
        if (purchaseInfo != null && data != null) {
            int cnt = -1;
            int payType = purchaseInfo.getPurchaseType();
            if (payType != 22 && payType != 23) {
                if (payType == 12) {
                    IVideoViewStatus videoViewStatus = mVideoViewStatus;
                    if (videoViewStatus != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("aid", this.getCurrentPlayVideoAlbumId());
                        bundle.putString("c1", this.getCurrentPlayVideoCid());
                        if (data.nervi != null) {
                            cnt = data.nervi.boardType;
                            bundle.putString("cnt", String.valueOf(cnt));
                        }
                    }
                }
            } else {
                IVideoViewStatus videoViewStatus = mVideoViewStatus;
                if (videoViewStatus != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", this.getCurrentPlayVideoAlbumId());
                    bundle.putString("c1", this.getCurrentPlayVideoCid());
                    if (data.nervi != null) {
                        cnt = data.nervi.boardType;
                        bundle.putString("cnt", String.valueOf(cnt));
                    }
                }
            }
        }
    }

    /**
     * showStyle 1 to 4 picks a block name and any other value gives "". The three mapping methods
     * share these style numbers, so a new style must be added to all of them.
     */
    public String getMarketingQpPingbackBlock(int showStyle) {
        switch (showStyle) {
            case 1:
                return "layerqp_qy";
            case 2:
                return "layerqp_vip";
            case 3:
                return "layerqp_dbq";
            case 4:
                return "layerqp_db";
        }
        return "";
    }

    public String getMarketingButtonPingbackBlock(int showStyle) {
        switch (showStyle) {
            case 1:
                return "layerbutton_qy";
            case 2:
                return "layerbutton_vip";
            case 3:
                return "layerbutton_dbq";
            case 4:
                return "layerbutton_db";
        }
        return "";
    }

    public String getMarketingButtonPingbackRseat(int showStyle) {
        switch (showStyle) {
            case 1:
                return "layerbutton_qy_click";
            case 2:
                return "layerbutton_vip_click";
            case 3:
                return "layerbutton_dbq_click";
            case 4:
                return "layerbutton_db_click";
        }
        return "";
    }

    /**
     * True when the BuyInfo, its newPromotionTips and that object's cover are all non-null. The
     * block and rseat builders and both marketing pingbacks check this.
     */
    private boolean promotionIsValid(@Nullable BuyInfo buyInfo) {
        return buyInfo != null && buyInfo.newPromotionTips != null && buyInfo.newPromotionTips.cover != null;
    }

    /**
     * Builds interfaceCode_strategyCode_coverCode_block, for example "a", "b", "c" gives
     * "a_b_c_block". Returns null when the promotion is invalid or any of the three codes is
     * empty.
     */
    public String getPromotionTipPingbackBlock(BuyInfo buyInfo) {
        if (!promotionIsValid(buyInfo)) {
            return null;
        }

        String interCode = buyInfo.newPromotionTips.interfaceCode;
        String strategyCode = buyInfo.newPromotionTips.strategyCode;
        String coverCode = buyInfo.newPromotionTips.cover.coverCode;

        if (TextUtils.isEmpty(interCode) || TextUtils.isEmpty(strategyCode) || TextUtils.isEmpty(coverCode)) {
            return null;
        }

        return new StringBuilder(interCode).append("_").append(strategyCode).append("_")
                .append(coverCode).append("_block").toString();
    }

    /**
     * Same rule as the block builder but with the _rseat suffix, for example "a_b_c_rseat". It is
     * null in the same cases.
     */
    public String getPromotionTipPingbackRseat(BuyInfo buyInfo) {
        if (!promotionIsValid(buyInfo)) {
            return null;
        }

        String interCode = buyInfo.newPromotionTips.interfaceCode;
        String strategyCode = buyInfo.newPromotionTips.strategyCode;
        String coverCode = buyInfo.newPromotionTips.cover.coverCode;

        if (TextUtils.isEmpty(interCode) || TextUtils.isEmpty(strategyCode) || TextUtils.isEmpty(coverCode)) {
            return null;
        }

        return new StringBuilder(interCode).append("_").append(strategyCode).append("_")
                .append(coverCode).append("_rseat").toString();
    }

    /**
     * Sends a single LONGYUAN_ALT show pingback whose block is the argument. bstp, plf and fc are
     * fixed values, and the video fields come from the getters above.
     */
    public void sendShowPriceBtnPingback(String mediacntTitleRseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage",
                PingbackHelper2.getPlayTypeName(mVideoViewStatus != null
                        ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0));
        params.put("t", "21");
        params.put("block", mediacntTitleRseat);
        params.put("bstp", "56");
        params.put("aid", this.getCurrentPlayVideoAlbumId());
        params.put("sqpid", this.getCurrentPlayVideoAlbumId());
        params.put("sc1", this.getCurrentPlayVideoCid());
        params.put("s2", getS2());
        params.put("s3", getS3());
        params.put("plf", "bb136ff4276771f3");
        params.put("fc", "9598a412ec1e16f9");
        PlayerPingbackController.getPingbackAdapter()
                .sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public void initAreaTip(TextView areaTipView, BuyInfo data) {
    }

    @Override
    public abstract void addCustomView(View view, RelativeLayout.LayoutParams layoutParams);

    @Override
    public void addCustomView(int index, View view, RelativeLayout.LayoutParams lp) {
        if (null != mExpandPresenter) {
            mExpandPresenter.addCustomView(view, lp);
        }
    }

    private void addBigCoverPicture() {
    }

    @SuppressWarnings("unchecked")
    public <T> T findViewById(String id) {
        if (mViewContainer == null) {
            return null;
        }
        return (T) mViewContainer.findViewById(ResourceLookup.getResourceId(id, "id"));
    }

    @Override
    public DrameLioLayerView getIView() {
        return this;
    }

    /**
     * False when there is no callback. The callback must be a PlayerPageProvider,
     * or the cast throws.
     */
    public boolean isScreenLandscape() {
        return mCallback != null && ((PlayerPageProvider) mCallback).isLandscape();
    }

    /**
     * When true, hide() detaches the container and show() always re-attaches it. A subclass
     * returning false keeps an already showing layer attached in show().
     */
    public boolean needResetView() {
        return true;
    }

    @Override
    public abstract void renderWithData(BuyInfo buyInfo);

    /**
     * Fills a tip line from BuyInfo and may show a picture, start an audio clip and send a test
     * pingback. Every string field is treated as absent both when empty and when it is the literal
     * text "null".
     */
    public void showImageTipAndPlayAudio(TextView tipText,
            ImageView cover, BuyInfo data) {
        if (data == null || cover == null || tipText == null) {
            return;
        }

        String copy = data.copy;
        String pictureUrl = data.pictureUrl;
        String audioUrl = data.audioUrl;
        String vipTestCode = data.vipTestCode;
        // Without a vipTestCode, only the vertical padding is cleared. No picture, audio or
        // pingback follows.
        if (TextUtils.isEmpty(vipTestCode) || vipTestCode.equals("null")) {
            tipText.setPadding(tipText.getPaddingLeft(), 0, tipText.getPaddingRight(), 0);
            return;
        }

        if (!TextUtils.isEmpty(copy) && !copy.equals("null")) {
            // Caps the tip at 235dp so that long copy wraps instead of stretching the layer.
            tipText.setMaxWidth(ScreenUtils.dipToPx(235));
            tipText.setText(copy);
        }

        if (!TextUtils.isEmpty(pictureUrl) && !pictureUrl.equals("null")) {
            // ImageLoader.loadImage takes the URL from the view's tag, so the tag is set first.
            cover.setTag(pictureUrl);
            ImageLoader.loadImage(cover);
            cover.setVisibility(View.VISIBLE);
            // The tip gets the bubble background only when a picture is shown. Otherwise its
            // vertical padding is cleared instead.
            tipText.setBackgroundDrawable(
                    PlayerGlobalStatus.playerGlobalContext.getResources()
                            .getDrawable(R.drawable.bg_vip_buy_info_tip));
        } else {
            tipText.setPadding(tipText.getPaddingLeft(), 0, tipText.getPaddingRight(), 0);
        }

        if (!TextUtils.isEmpty(audioUrl) && !audioUrl.equals("null")) {
            // Audio state is kept per video-view hash and created on first use, so layers with the
            // same hash share one state.
            int hashcode = mHashCode;
            AudioPlayerState playerState = (AudioPlayerState) AudioPlayerState.playerCache.get(hashcode);
            if (playerState == null) {
                playerState = new AudioPlayerState();
                AudioPlayerState.playerCache.put(hashcode, playerState);
            }
            if (!TextUtils.isEmpty(audioUrl) && !playerState.isPlaying) {
                long jobid = playerState.startTime;
                // startTime holds the id of the last posted job, and any pending job is removed
                // before a new one is posted. isPlaying is set before posting, so a second call
                // before the job runs posts nothing more.
                if (jobid > 0) {
                    JobManagerUtils.removeJobById(jobid);
                }
                playerState.isPlaying = true;
                AsyncJob asyncJob = JobManagerUtils
                        .postRunnable(new AudioPlayRunnable(playerState, audioUrl),
                                1, 500, "", "playerAudio");
                if (asyncJob != null) {
                    playerState.startTime = asyncJob.getId();
                }
            } else {
                DebugLog.debug("SimpleAudioPlayerController",
                        "playerAudio return because of audioUrl is empty or isPlayingAudio is true");
            }
        }

        // Reads the viewport mode the same way getPlayPortMode does, and it needs the same
        // PlayerPageProvider cast.
        int pagePortMode = mVideoViewStatus != null
                ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0;
        String rpage = PingbackHelper2.getPlayTypeName(pagePortMode);
        boolean isFullScreen = ScreenUtils2.isFullScreen(cover.getContext());
        String test = data.getTestString();
        // The pingback goes out only when the BuyInfo carries a test string. The block name
        // depends on whether the cover's context reports full screen.
        if (!TextUtils.isEmpty(test)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("test", test);
            params.put("rpage", rpage);
            params.put("t", "21");
            params.put("block", isFullScreen ? "full_ply_vip_bfqfc" : "half_ply_vip_bfqfc");
            PlayerPingbackController.getPingbackAdapter()
                    .sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
        }
    }

    @Override
    public void show() {
        // show() does nothing until the container view exists.
        if (mViewContainer == null) {
            return;
        }
        // hide() runs first so that a repeated show starts detached with its audio released.
        hide();

        super.show();

        // Padding is synced after super.show() so that it copies the back image's current padding.
        syncCastBtnPadding();

        // This only matters when needResetView is false. With it true, hide() has already cleared
        // mIsShowing.
        if (!needResetView() && isShowing()) {
            return;
        }

        // A View can have only one parent and addView throws otherwise, so the container is
        // detached from any current parent first.
        if (mViewContainer.getParent() != null) {
            ((ViewGroup)mViewContainer.getParent()).removeView(mViewContainer);
        }

        if (null != this.mParentView) {
            // Clears every child of the parent view, not only this layer's container.
            mParentView.removeAllViews();
            if (mNeedBigCoverPicture) {
                addBigCoverPicture();
            }
            // A preset layerContainerLP is used as given and marks isMovePage. Otherwise the
            // container fills the parent.
            if (null != layerContainerLP) {
                mParentView.addView(mViewContainer, layerContainerLP);
                isMovePage = true;
            } else {
                mParentView.addView(mViewContainer,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Set only when a parent view exists. Without one, show() leaves the layer not
            // showing.
            mIsShowing = true;
        }

    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onInPipShow() {
        super.onInPipShow();
    }

    @Override
    public void onScreenSizeChanged(boolean isFullScreen, int w, int h) {
        super.onScreenSizeChanged(isFullScreen, w, h);
        syncCastBtnPadding();
    }

    /**
     * Gives the cast button the back image's padding so the two line up. It runs after show and
     * after each screen size change.
     */
    public void syncCastBtnPadding() {
        if (mBtnCast != null && mBackImg != null) {
            mBtnCast.setPadding(mBackImg.getPaddingLeft(), mBackImg.getPaddingTop(), mBackImg.getPaddingRight(),
                    mBackImg.getPaddingBottom());
        }
    }

    @Override
    public void hide() {
        // Detaches the container and coverBg only when the layer resets its view and is showing.
        // It also clears isMovePage.
        if (needResetView()) {
            if (mParentView != null && mIsShowing) {
                mParentView.removeView(mViewContainer);
                mParentView.removeView(coverBg);
                mIsShowing = false;
                isMovePage = false;
            }
        }

        // Audio cleanup runs only when this layer's hash has a cached state. It stops and resets
        // the MediaPlayer before release and drops the reference.
        if (AudioPlayerState.playerCache.get(mHashCode) != null) {
            int hashcode = mHashCode;
            AudioPlayerState playerState = (AudioPlayerState) AudioPlayerState.playerCache.get(hashcode);
            if (playerState == null) {
                playerState = new AudioPlayerState();
                AudioPlayerState.playerCache.put(hashcode, playerState);
            }
            if (playerState.mediaPlayer != null) {
                if (playerState.mediaPlayer.isPlaying()) {
                    playerState.mediaPlayer.stop();
                }
                playerState.mediaPlayer.reset();
                playerState.mediaPlayer.release();
                playerState.mediaPlayer = null;

                DebugLog.debug("SimpleAudioPlayerController", "relaeas");

            }
            // Clears the whole cache, so states kept under other hashes are dropped too. The
            // pending job is then removed by the id stored in startTime.
            AudioPlayerState.playerCache.clear();
            JobManagerUtils.removeJobById(playerState.startTime);
        }

    }

    @Override
    public void showCastBtnFirstShowGuide() {
    }

    public void directRemoveCastBtnFirstShowGuide() {
    }

    /**
     * Switches between cast-exit and pay controls depending on whether a DLAN device is connected
     * for mHashCode. Each call replaces the cast button's click listener.
     */
    public void showOrHiddenDLanEixtButton(Button dlanExitButton, Button payButton, LinearLayout topLayout) {
        if (dlanExitButton == null) {
            return;
        }

        // When connected, the exit button and top bar are shown and the pay button is hidden. The
        // cast button gets the exit icon and reports layer type 17 on click.
        if (TrafficPlayHelper.isDlanDeviceConnected(mHashCode)) {
            dlanExitButton.setVisibility(View.VISIBLE);
            if (payButton != null) {
                payButton.setVisibility(View.GONE);
            }
            if (topLayout != null) {
                topLayout.setVisibility(View.VISIBLE);
            }
            if (mBtnCast != null) {
                mBtnCast.setImageResource(R.drawable.vip_layer_cast_exit_icon);
                mBtnCast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.onLayerTypeChanged(17);
                        }
                    }
                });
            }
        } else {
            dlanExitButton.setVisibility(View.GONE);
            if (payButton != null) {
                payButton.setVisibility(View.VISIBLE);
            }
            if (topLayout != null) {
                topLayout.setVisibility(View.GONE);
            }
            if (mBtnCast != null) {
                mBtnCast.setImageResource(R.drawable.btn_cast_in_mask);
                mBtnCast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        directRemoveCastBtnFirstShowGuide();
                        if (mPresenter != null) {
                            mPresenter.onLayerTypeChanged(25);
                        }
                        PingbackHelper2.sendCastTrigger();
                    }
                });
            }
        }
    }
}
