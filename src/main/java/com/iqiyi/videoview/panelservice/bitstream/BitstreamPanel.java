/*
 * Runs the bitstream (rate) panel of a video player: it reads the current rate, player info and
 * auto-rate state from the host, cast to VideoPlayerModel, and turns a choice into a rate change.
 * switchRate is the main path: it resumes a paused player, dismisses the panel and calls
 * applyRate, which changes the rate, turns auto-rate off and switches the frame rate; it then
 * resets HDR state and the right panel. Download records, looked up by album and tv id, can fix or
 * block the rate, as in selectRate and canShow. showHdrIntroduce builds a paged introduction
 * overlay, pauses playback and reports through panelListener. Many methods return false, null or 0
 * when playerHost is null.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.control.PlayerControlView;
import app.control.RightPanelContract;
import app.player3.PlayerStatusHolder;
import hdr.HdrCallback;
import displaymode.FrameRateSwitcher;
import player2.DownloadAdapterHolder;
import lorrorio.HdrIntroAdapter;
import lorrorio.RatePanel;
import lorrorio.IntroController;
import lorrorio.IntroPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class BitstreamPanel extends PanelPresenter implements RateDataProvider {
    /**
     * Id of the current play session, read from the video view in setData; only a positive value
     * triggers the core check there.
     */
    public int vvId;
    public List<PlayerRate> rateList;
    public List<PlayerRate> restrictedRates;
    /**
     * Only tested for null, in showHdrIntroduce, where it decides whether type 201 gets a page.
     */
    public PlayerRate zqyhRate;
    public PlayerRate rate1080P;
    public FrameRateSwitcher hdrRateSetter;

    /**
     * Cast to RightPanelContract to reset or hide the right panel and to HdrCallback for HDR
     * calls, so the object must implement whichever interface the calling path uses.
     */
    public PlayerControlView panelListener;

    public ArrayList<PlayerRate> lowRates;
    public ArrayList<PlayerRate> showRates;

    /** RightPanelManager builds it with no arguments and assigns the fields by hand. */
    public BitstreamPanel() {
        super();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hide(boolean doAnim) {
        // vvId goes back to 0, so a later setData with no video view leaves it at 0 and skips the
        // core check.
        super.hide(doAnim);
        vvId = 0;
    }

    @Override
    public final boolean is4KRate(PlayerRate rate) {
        if (PlayerRateUtils.isZqyhRate(rate)) {
            return true;
        }
        if (rate != null && rate.getRate() == 2048) {
            PlayerInfo playerInfo = getPlayerInfo();
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            String albumId = PlayerInfoUtils.getAlbumId(playerInfo);

            DownloadObject downloadObject = DownloadAdapterHolder.getDownloadData(albumId, tvId);
            if (downloadObject != null) {
                int hdrZqyh = PlayerRateUtils.getRateZqyhInDownload(albumId, tvId);
                return hdrZqyh == -1 && downloadObject.res_type == 2048;
            }
        }
        return false;
    }

    @Override
    public final boolean isSportsVip() {
        if (playerHost != null && ((VideoPlayerModel) playerHost).getPlayerInfo() != null && ((VideoPlayerModel) playerHost).getPlayerInfo().getVideoInfo() != null) {
            int[] vipTypes = ((VideoPlayerModel) playerHost).getPlayerInfo().getVideoInfo().getVipTypes();
            if (vipTypes != null && vipTypes.length > 0) {
                if (Arrays.toString(vipTypes).contains("6")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final PanelView createPanel(Activity activity, ViewGroup parentContainer, PlayerStatusHolder statusHolder) {
        RightBitStreamPanel rightBitStreamPanel = new RightBitStreamPanel(activity, parentContainer, statusHolder);
        rightBitStreamPanel.clickListener = new RightBitStreamPanel.BitStreamClickListener(rightBitStreamPanel);
        return rightBitStreamPanel;
    }

    /**
     * Asks the host to change rate, then clears auto-rate both in the host's autoRateState and
     * through PlayerSPUtility. On API 23 and later it also calls FrameRateSwitcher.switchFrameRate
     * with the activity and rate. Does nothing when the host or rate is null.
     */
    public final void applyRate(PlayerRate rate) {
        if (playerHost != null && rate != null) {
            ((VideoPlayerModel) playerHost).changeRate(rate);

            if (((VideoPlayerModel) playerHost).autoRateState != null) {
                ((VideoPlayerModel) playerHost).autoRateState.autoRate = false;
            }
            PlayerSPUtility.saveAutoRateMode(false);

            if (Build.VERSION.SDK_INT >= 23) {
                if (hdrRateSetter == null) {
                    hdrRateSetter = new FrameRateSwitcher();
                }
                FrameRateSwitcher.switchFrameRate(activity, rate);
            }
        }
    }

    /**
     * Picks an entry of the given value from rateList in three steps: a download record decides
     * first through getDownloadNormalRate; otherwise, with auto-rate off and a current rate
     * already of targetValue, the list entry matching the current rate is reused; else
     * getNormalRate chooses. Example: current value 512, target 512, auto-rate off returns the
     * entry equal to the current rate. Without a host and no download match it returns null.
     */
    public final PlayerRate selectRate(int targetValue, List<PlayerRate> rateList) {
        PlayerRate playerRate = null;
        DownloadObject downloadObject = getDownloadObject();
        if (downloadObject != null) {
            playerRate = PlayerRateUtils.getDownloadNormalRate(targetValue, rateList, downloadObject);
            if (playerRate != null) {
                return playerRate;
            }
        }
        if (playerHost == null) return null;
        PlayerRate current = ((VideoPlayerModel) playerHost).getCurrentRate();
        // Under auto-rate the current-rate match is skipped and getNormalRate decides.
        if (!((VideoPlayerModel) playerHost).isAutoRate()) {
            if (current != null && current.getRate() == targetValue) {
                for (PlayerRate rate : rateList) {
                    if (PlayerRateUtils.isSamePlayerRate(rate, current)) {
                        playerRate = rate;
                        break;
                    }
                }
            }
        }
        if (playerRate == null) {
            playerRate = PlayerRateUtils.getNormalRate(targetValue, rateList);
        }
        return playerRate;
    }

    /**
     * Reads the download cache directly with the key "albumId~tvId", using the album id twice when
     * the tv id is empty or "0". A record whose isDolbyVision flag is false counts when the player
     * plays a downloaded video, or when it plays online and res_type equals rate. Example: online
     * play, cached res_type 512, rate 512 gives true; rate 1024 gives false.
     */
    public final boolean isDownloadedForRate(int rate) {
        if (playerHost != null) {
            PlayerInfo playerInfo = ((VideoPlayerModel) playerHost).getPlayerInfo();
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
            String key = TextUtils.isEmpty(tvId) || tvId.equals("0") ? (albumId + "~" + albumId) : (albumId + "~" + tvId);
            IDownloadAdapter downloadAdapter = DownloadAdapterHolder.adapter;
            // A missing adapter or a cached value of another type both leave downloadObject null,
            // which gives false.
            Object cached = downloadAdapter == null ? null : downloadAdapter.getObjectFromCache("DOWNLOAD", key, false);
            DownloadObject downloadObject = cached instanceof DownloadObject ? (DownloadObject) cached : null;

            if (downloadObject != null && !downloadObject.isDolbyVision
                    && (PlayerInfoUtils.isDownLoadVideo(playerInfo)
                    || (PlayerInfoUtils.isOnlineVideo(playerInfo) && downloadObject.res_type == rate))) {
                return true;
            }

        }
        return false;
    }

    public final boolean hasEpgLiveData() {
        PlayerInfo playerInfo = ((VideoPlayerModel) playerHost).getPlayerInfo();
        // True only when player info exists and carries EPG live data.
        return playerInfo != null && playerInfo.getEPGLiveData() != null;
    }

    /**
     * Returns false with no change when there is no host or the rate equals the current one;
     * otherwise it applies the rate and returns true, and canShow passes that result on as its
     * own.
     */
    public final boolean switchRate(PlayerRate rate) {
        if (playerHost == null || PlayerRateUtils.isSamePlayerRate(rate, ((VideoPlayerModel) playerHost).getCurrentRate()))
            return false;

        BaseState currentState = (BaseState) (playerHost != null ? ((VideoPlayerModel) playerHost).getCurrentState() : null);
        // A paused player is started with a user request before the rate changes.
        if (currentState != null && currentState.isOnPaused()) {
            RequestParam param = RequestParamUtils.createUserRequest();
            if (playerHost != null) {
                ((VideoPlayerModel) playerHost).start(param);
            }
        }
        // Order: the panel closes, the rate is applied, auto-rate is turned off again on the host
        // without its second flag, HDR state is reset and the right panel is reset.
        dismissPanel(false);
        applyRate(rate);
        if (playerHost != null) {
            ((VideoPlayerModel) playerHost).setAutoRateMode(false, false);
        }
        onHdrRateChange(-1);
        if (panelListener != null) {
            ((RightPanelContract) panelListener).resetRightPanel();
        }
        return true;
    }

    public final DownloadObject getDownloadObject() {
        // Same album and tv id lookup as is4KRate, read through the host.
        if (playerHost == null) return null;
        PlayerInfo playerInfo = ((VideoPlayerModel) playerHost).getPlayerInfo();
        String tvId = PlayerInfoUtils.getTvId(playerInfo);
        String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
        return DownloadAdapterHolder.getDownloadData(albumId, tvId);
    }

    /**
     * Builds the overlay by hand: a controller linked to the host and this panel, a RatePanel
     * inflated from the pager layout with close, next and back buttons, and an HdrIntroAdapter
     * given the current bit rate, the requested type and the auto-rate state. panelListener must
     * be non-null, as it is cast and called before any check.
     */
    public final void showHdrIntroduce(int playerRateType) {
        dismissPanel(false);
        ((RightPanelContract) panelListener).setRightPanelVisible(false);
        IntroController controller = new IntroController();
        controller.starter = playerHost;
        controller.bitstreamPanel = this;
        RatePanel introduceView = new RatePanel();
        ArrayList<Integer> pages = new ArrayList<>();
        introduceView.rateItems = pages;
        introduceView.controller = controller;
        PlayerRate selectedRate = null;
        introduceView.container = View.inflate(activity, R.layout.video_view_player_land_hdr_pager_introduce, null);
        introduceView.viewPager = (ViewPager2) introduceView.container.findViewById(R.id.hdr_introduce_view_pager);
        introduceView.closeButton = introduceView.container.findViewById(R.id.hdr_introduce_view_close);
        introduceView.nextButton = introduceView.container.findViewById(R.id.hdr_introduce_view_next);
        introduceView.prevButton = introduceView.container.findViewById(R.id.hdr_introduce_view_back);
        introduceView.closeButton.setOnClickListener(introduceView);
        introduceView.nextButton.setOnClickListener(introduceView);
        introduceView.prevButton.setOnClickListener(introduceView);
        // presenter resolves to this panel through the controller assigned above; the null checks
        // guard only the host lookups.
        BitstreamPanel presenter = introduceView.controller.bitstreamPanel;
        if (presenter != null) {
            PlayerExtension player = presenter.playerHost;
            BitRateInfo bitRateInfo = player != null ? ((VideoPlayerModel) player).getBitRateInfo() : null;
            if (bitRateInfo != null) {
                selectedRate = bitRateInfo.getCurrentBitRate();
            }
        }
        presenter = introduceView.controller.bitstreamPanel;
        boolean isAutoRate = presenter != null && presenter.playerHost != null
                && ((VideoPlayerModel) presenter.playerHost).isAutoRate();
        HdrIntroAdapter adapter = new HdrIntroAdapter();
        adapter.listener = introduceView;
        adapter.currentRate = selectedRate;
        adapter.rateType = playerRateType;
        adapter.autoRateOpened = isAutoRate;
        introduceView.adapter = adapter;
        // pages is the same list held in rateItems, so clearing and filling it here also changes
        // the view's list.
        pages.clear();
        presenter = introduceView.controller.bitstreamPanel;
        // Type 201 gets a page only when zqyhRate is set, and type 203 always gets one. At most
        // one page is added here.
        if (presenter != null && presenter.zqyhRate != null && playerRateType == 201) {
            pages.add(201);
        } else if (playerRateType == 203) {
            pages.add(203);
        }
        introduceView.viewPager.setAdapter(introduceView.adapter);
        // Back/next arrows only appear when there is more than one page to move between
        if (pages.size() < 2) {
            introduceView.prevButton.setVisibility(View.GONE);
            introduceView.nextButton.setVisibility(View.GONE);
        } else if (pages.indexOf(playerRateType) == 0) {
            introduceView.nextButton.setVisibility(View.VISIBLE);
            introduceView.prevButton.setVisibility(View.GONE);
        } else if (pages.indexOf(playerRateType) == pages.size() - 1) {
            introduceView.nextButton.setVisibility(View.GONE);
            introduceView.prevButton.setVisibility(View.VISIBLE);
        } else {
            introduceView.nextButton.setVisibility(View.VISIBLE);
            introduceView.prevButton.setVisibility(View.VISIBLE);
        }
        introduceView.viewPager.setOffscreenPageLimit(1);
        // The adapter receives its page list after being attached, so notifyDataSetChanged is what
        // makes the pager show the pages.
        introduceView.adapter.items = pages;
        // With one page, indexOf gives 0 and the pager opens on it without animation.
        introduceView.viewPager.setCurrentItem(pages.indexOf(playerRateType), false);
        introduceView.adapter.notifyDataSetChanged();
        // The page-change callback holds the view so it can react as the user pages.
        introduceView.viewPager.registerOnPageChangeCallback(new IntroPageChangeListener(introduceView));
        controller.panel = introduceView;
        introduceView.controller = controller;
        if (playerHost != null) {
            // Playback pauses with a middle-priority request built from 32768 while the overlay is
            // up.
            RequestParam param = RequestParamUtils.createMiddlePriority(32768);
            ((VideoPlayerModel) playerHost).pause(param);
        }
        ViewGroup overlayContainer = (ViewGroup) activity.findViewById(R.id.mask_layer_container_overlying);
        // Without the overlay container the view is built and playback paused, but nothing is
        // shown.
        if (overlayContainer != null) {
            overlayContainer.removeAllViews();
            overlayContainer.addView(introduceView.container);
            showHDRorDVIntroduceView(true);
        }
    }

    @Override
    public final void setData(Object data) {
        if (this.playerHost != null) {
            QYVideoView videoView = ((VideoPlayerModel) this.playerHost).qyVideoView;
            if (videoView == null) {
                videoView = null;
            }

            if (videoView != null) {
                this.vvId = videoView.getCurrentVvId();
            }
        }

        if (this.vvId > 0 && !DLController.getInstance().checkIsSimplifiedBigCore()) {
            DLController.getInstance().checkIsBigCore();
        }

        super.setData(data);
    }

    @Override
    public void onViewportChanged(ViewportChangeInfo viewportChangeInfo, boolean showImmediately) {
        PanelView panelView = this.panel;
        if (panelView != null) {
            RightBitStreamPanel panel = (RightBitStreamPanel) panelView;
            PlayTools.isFullScreen(viewportChangeInfo);
        }
    }


    @Override
    public boolean canShow(boolean forceHighFps) {
        if (playerHost == null) {
            return false;
        }

        final PlayerRate currentRate = ((VideoPlayerModel) playerHost).getCurrentRate();
        if (currentRate == null) {
            return false;
        }

        PlayerInfo info = ((VideoPlayerModel) playerHost).getPlayerInfo();
        if (info == null) {
            return false;
        }
        // Unlike getDownloadObject, ids come straight from album and video info, which must both
        // be non-null here.
        DownloadObject downloadObj = DownloadAdapterHolder.getDownloadData(info.getAlbumInfo().getId(), info.getVideoInfo().getId());

        if (downloadObj != null) {
            // A finished record does not return here and reaches the isDownloadedForRate check
            // below.
            if (downloadObj.status == DownloadStatus.FINISHED) {
                //todo:为什么这里没有return false
            } else if (downloadObj.isDownloadPlay) {
                return false;
            }
        }

        if (isDownloadedForRate(currentRate.getRate())) {
            return false;
        }

        if (PlayerRateUtils.isZqyhRate(currentRate)) {
            if (forceHighFps) {
                PlayerRate highFpsRate = PlayerRateUtils.getHighFpsZqyhPlayerRate(rateList);
                if (highFpsRate != null) {
                    return switchRate(highFpsRate);
                }
            } else {
                PlayerRate normalZqyhPlayerRate = PlayerRateUtils.getNormalZqyhPlayerRate(rateList);
                if (normalZqyhPlayerRate != null) {
                    return switchRate(normalZqyhPlayerRate);
                }
            }
        } else if (currentRate.getRate() == 512) {
            // The 1080p high-fps entry is preferred, then the plain 1080p entry, and the switch
            // happens only if that entry has frame rate above 25 or bitrate level above 100; frame
            // rate 50 passes, while 25 with level 100 does not.
            if (forceHighFps) {
                PlayerRate _1080pHighFpsRate = PlayerRateUtils.get1080pHighFpsRate(rateList);
                if (_1080pHighFpsRate == null) {
                    _1080pHighFpsRate = PlayerRateUtils.get1080pRate(rateList);
                }
                if (_1080pHighFpsRate != null && (_1080pHighFpsRate.getFrameRate() > 25 || _1080pHighFpsRate.getBitrateLevel() > 100)) {
                    return switchRate(_1080pHighFpsRate);
                }
            } else {
                // Switches back to the normal 1080p entry when it runs at 25 fps while the current
                // is above 25, or at level 100 while the current is above 100; for example current
                // 50 fps against a normal 25 fps entry switches.
                PlayerRate normal1080p = PlayerRateUtils.getNormal1080pRate(rateList);
                boolean needSwitch = (normal1080p != null) && (normal1080p.getFrameRate() == 25 && currentRate.getFrameRate() > 25);
                if (normal1080p != null && normal1080p.getBitrateLevel() == 100 && currentRate.getBitrateLevel() > 100) {
                    needSwitch = true;
                }

                if (needSwitch) {
                    return switchRate(normal1080p);
                }
            }
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (playerHost != null) {
            return ((VideoPlayerModel) playerHost).getCurrentPosition();
        }
        return 0;
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        if (playerHost != null) {
            return ((VideoPlayerModel) playerHost).getPlayerInfo();
        }
        return null;
    }

    @Override
    public void onHdrRateChange(int hdrType) {
        if (playerHost != null) {
            ((VideoPlayerModel) playerHost).autoRateState.index = -1;
            QYPlayerRateUtils.savePlayerRateHDRType(-1);
        }
        if (panelListener != null) {
            ((HdrCallback) panelListener).onHdrRateChange(-1);
        }
    }

    @Override
    public boolean hasDolbyVision() {
        if (playerHost != null) {
            return PlayTools.isCommonFull(((VideoPlayerModel) playerHost).videoViewStatus.getPlayViewportMode());
        }
        return true;
    }

    @Override
    public void showHDRorDVIntroduceView(boolean isHdr) {
        if (panelListener != null) {
            ((HdrCallback) panelListener).showHDRorDVIntroduceView(isHdr);
        }
    }

}
