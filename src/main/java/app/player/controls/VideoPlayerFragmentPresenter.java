/*
 * Drives a vertically paged short-video feed: it keeps the feed's item list, tracks the selected
 * page, loads pages from a watch endpoint and starts playback for the selected item. A page change
 * enters onPageSelected, which stores currentPosition, calls invokeOnPageSelected to build the
 * player request and start the video, then calls playCurrentItem to attach the player to the
 * visible holder and prefetch neighbouring pages. fetchWatchData allows one request at a time
 * through the requesting flag. Its response merges items into the list according to the refresh,
 * loadMore and prepend flags and the mode, then sets the pull-to-refresh and pull-to-load
 * switches. The constructor registers the instance on the default EventBus and stores the same
 * list object in the PlayerSession keyed by hostHashCode.
 */
package app.player.controls;

import app.util.ActivityStateUtils;
import app.util.PlayerHelper;
import app.util.ToastHelper;
import app.math.DataChecks;
import app.math.SinglePlayManager;
import app.license.LicenseChecker;
import app.video.parser.WatchActionResponseParser;
import app.activity.KeyValuePair;
import app.piece.PiecemealController;
import extralayer.PlayerComponent;
import debug.DebugLog;
import bundle.BundleKt;
import storyline.adapter.VideoPlayerAdapter;
import video.holder.VideoViewHolder;
import video.receiver.VideoReceiverManager;
import network5.NetworkStatusReceiver;
import player.stats.PlayerSession;
import playstate.BoolHolder;
import playstate.ContinuationClickEvent;
import playstate.PlayStatus;
import playstate.PlayerState;
import playstate.TextHolder;
import player.callback2.PlayerCallback;
import player.callback2.PlayerStateListener;
import player.control.VideoViewPresenter;
import network.ResponseListener;
import org.teldetix.video.utils.ScreenUtils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.nadouai.comp.network.request.HttpRequest;
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest;
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import com.iqiyi.nadouai.video.fragment.PullHeaderPositionListener;
import com.iqiyi.nadouai.video.fragment.VideoPageChangeCallback;
import com.iqiyi.nadouai.video.fragment.VideoPageTransformer;
import com.iqiyi.nadouai.video.fragment.VideoRefreshListener;
import com.iqiyi.nadouai.video.widget.PageStateView;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.PlayerDataEntity;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import com.iqiyi.nadouai.videoplayer.model.bean.WatchActionResponseData;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.IVideoPlayerContract;
import com.iqiyi.videoview.player.QiyiVideoView;
import com.iqiyi.videoview.player.VideoViewListener;
import com.iqiyi.videoview.util.PlayTools;
import com.velreren.video.base.pingback.PingBackData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.api.playrecord.IPlayRecordApi;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * Presenter of the main video feed: playback control, data loading and lifecycle handling.
 */
public final class VideoPlayerFragmentPresenter implements PlayerCallback, NetworkStatusReceiver.ChangeListener {

    /**
     * Key for every PlayerSession.getOrCreate lookup. setCardText compares it with the incoming
     * hash, and it is stamped into the position or count field of each event this class posts, so
     * receivers can tell which host sent it.
     */
    public final int hostHashCode;
    public final FragmentActivity activity;
    public final MainVideoFragment fragment;

    /**
     * Created once in the constructor and never reassigned. It is changed only in place (add,
     * remove, clear, subList clear), so the reference stored in PlayerSession.tags keeps pointing
     * at the live list.
     */
    public final ArrayList<Item> items;

    /**
     * -1 means no page selected yet. Any real position then differs from it, so the first
     * onPageSelected always takes the play path, and the bounds checks in the getters reject -1.
     */
    public int currentPosition = -1;

    // Playback and related
    public VideoViewPresenter playerView;
    /**
     * Passed as the data store argument when the adapter is first built in the first-load branch
     * of fetchWatchData.
     */
    public player.control.PlayerState playerDataProvider;
    public VideoReceiverManager screenStateReceiver;
    /**
     * invokeOnPageSelected, playCurrentItem and onResume dereference this without a null check, so
     * it has to be assigned before the first page is selected.
     */
    public SinglePlayManager playerManager;
    public NetworkStatusReceiver pagerController;

    // Feature toggles
    public boolean needsReselect = false;
    /**
     * When true, onPageSelected only sets pendingPlay and skips playCurrentItem for the new page;
     * invokeOnPageSelected has already run by then.
     */
    public boolean awaitingUpdate;          // Defers playback on page change
    public boolean pendingPlay;             // Set when playback was deferred
    /**
     * Returned by isPlaying. It also chooses the pingback values for ps2, ps3 and s3, and whether
     * the item's feedBottomBtnHeight becomes the player's bottom margin.
     */
    public boolean manualSwitch;
    /**
     * Overwritten from videoConfig.pullRefreshEnable on each successful response that carries a
     * config, then pushed to ptrViewPager.
     */
    public boolean pullRefreshEnabled = true;
    /**
     * Stays true until invokeOnPageSelected first reaches playVideo. While true, the first video's
     * pingback uses pingbackS2, pingbackS4 and pingbackInfo instead of per-item or positional
     * values.
     */
    public boolean firstLoad = true;

    /**
     * Returned by getAlbumId and sent as the cloud-control key of every watch request. An empty
     * value falls back to "curated" at request time.
     */
    public String feedType = "curated";      // Feed type, defaults to curated
    public String pingbackS2, pingbackS3, pingbackS4;  // PingBack fields

    // Pending state
    public TextHolder pendingReport;
    /**
     * Holds the last full response (any mode other than -1 and -2). Mode -1 responses update only
     * nextPageParams and hasMore, and mode -2 responses update only prevPageParams. Its
     * videoConfig decides looping in onMovieStart.
     */
    public WatchActionResponseData watchData;
    public IPlayRecordApi playRecordApi;

    // Request state
    public boolean requesting;
    /**
     * Set by onChildInfo. Mode 2 and 3 responses read itemIndexInList and the branch links from
     * it, so it must be non-null whenever such a response arrives.
     */
    public VideoChildInfo childInfo;
    /**
     * Copied from the mode argument when a request starts. The response handler reads both this
     * field and the captured mode. A request started from inside the handler (setIndex in the mode
     * -2 branch) overwrites this field, while mode keeps the original request's value.
     */
    public int loadMode;
    /**
     * Page-level pingback source. It is used only for the first played video, in place of the
     * item's own pingbackElement.
     */
    public PingBackData pingbackInfo;
    /**
     * When from_page equals "ending_plot", every successful response turns pull-to-load off.
     */
    public HashMap<String, String> pageParams;
    /**
     * Tracks whether the host is between onResume and onPause.
     */
    public boolean resumed;

    /**
     * Playback event listener
     */
    public final VideoViewListener playerListener = new VideoViewListener() {
        // Sets looping at each start. If the storyline panel is showing, the video loops.
        // Otherwise, with a config, it loops only when autoPlayNext is false; without a config it
        // loops. Example: autoPlayNext true gives loopPlay(false), so the video ends and
        // onCompletion can advance the feed.
        @Override
        public void onMovieStart() {
            super.onMovieStart();
            if (playerView.getVideoView() != null) {
                VideoViewHolder delegate = getPlayerDelegate();
                if (delegate != null && delegate.isStorylinePanelShowing()) {
                    playerView.getVideoView().loopPlay(true);
                } else if (watchData != null && watchData.videoConfig != null) {
                    playerView.getVideoView().loopPlay(!watchData.videoConfig.autoPlayNext);
                } else {
                    playerView.getVideoView().loopPlay(true);
                }
            }
            // getCurrentItem returns null for an out-of-range position, and updateGravityDetector
            // then does nothing.
            updateGravityDetector(getCurrentItem());
        }

        @Override
        public void onBusinessEvent(int eventId, String content) {
            super.onBusinessEvent(eventId, content);
            // Only event id 28 is handled, and only by logging.
            if (eventId == 28) {
                DebugLog.error("VideoPlayerFragmentPresenter", "onBusinessEvent 即将开始下一次循环播放");
            }
        }

        // Acts only when a next item exists, so the last video in the list produces no follow-up
        // here.
        @Override
        public void onCompletion() {
            super.onCompletion();
            DebugLog.error("VideoPlayerFragmentPresenter", "onCompletion 播放完成");
            MainVideoFragment mainFragment = fragment;
            if (mainFragment != null) {
                if (currentPosition + 1 < items.size()) {
                    VideoViewHolder delegate = getPlayerDelegate();
                    if (delegate != null) {
                        // For holder states 0 and 2, the holder is marked inactive and the feed
                        // scrolls to the next page with animation, and the return skips the replay
                        // below. For any other state the current item is restarted in place.
                        int lastState = delegate.lastState;
                        if (lastState == 0 || lastState == 2) {
                            delegate.active = false;
                            mainFragment.setCurrentPage(currentPosition + 1, true);
                            return;
                        }
                        // invokeOnPageSelected plays only when the item's tvId differs from the
                        // session startTime. Zeroing startTime makes any positive tvId differ, so
                        // the same video is requested again.
                        PlayerSession stats = PlayerSession.getOrCreate(hostHashCode);
                        stats.startTime = 0L;
                        invokeOnPageSelected();
                    }
                }
            }
        }
    };

    public VideoPlayerFragmentPresenter(int hostHashCode, FragmentActivity activity, MainVideoFragment fragment) {
        this.hostHashCode = hostHashCode;
        this.activity = activity;
        this.fragment = fragment;
        this.items = new ArrayList<>();
        // The session holds this exact list object, so later in-place edits are visible through
        // it.
        PlayerSession.getOrCreate(hostHashCode).tags = this.items;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Get the current page holder
     */
    @Override
    public final VideoViewHolder getPlayerDelegate() {
        // Finds the holder bound at currentPosition. It returns null when the recycler view is
        // absent, when the position is -1, or when that page is not laid out. The cast assumes
        // every holder in the feed is a VideoViewHolder.
        MainVideoFragment mainFragment = this.fragment;
        if (mainFragment != null && mainFragment.recyclerView != null) {
            return (VideoViewHolder) mainFragment.recyclerView.findViewHolderForAdapterPosition(currentPosition);
        }
        return null;
    }

    @Override
    public final void setCardText(final int wishHashCode, String msg) {
        DebugLog.debug("VideoPlayerFragmentPresenter", "deleteVideoCard hashCode = " + wishHashCode);
        // Ignores calls aimed at another host's hash.
        if (wishHashCode == this.hostHashCode) {
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showToast(this.activity, msg);
            }
            // If the current card is the last one, the activity is finished instead of removing
            // the card, because no page would be left to move to. Example: size 5, position 4
            // gives 5 == 5, so finish.
            if (this.items.size() == this.currentPosition + 1) {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            // needsReselect lets the next onPageSelected for the same position replay the item
            // that slides into currentPosition after the removal.
            this.needsReselect = true;
            this.items.remove(this.currentPosition);
            int i = this.currentPosition;
            RecyclerView.Adapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(i);
            }
            // Example: size 5, position 3. After the removal the size is 4 and 3 + 1 == 4, so
            // onPageSelected(3) runs at once. It matches currentPosition, so it takes the
            // needsReselect branch and plays the item that moved into slot 3.
            if (this.currentPosition + 1 == this.items.size()) {
                onPageSelected(this.currentPosition);
            }
        }
    }

    @Override
    public final String getAlbumId() {
        // The feed type doubles as the album id reported to callers.
        return this.feedType;
    }

    @Override
    public final void setPlaybackState(int i) {
        // Only the first entry of extraControllers is consulted in both the 3 and 4 branches,
        // because the iterator is advanced once. State 6 rebinds every cover with the size-change
        // payload.
        if (i == 3) {
            boolean playerComponentPlay = false;
            if (playerView != null && playerView.getPiecemealPanel() != null) {
                PiecemealController piecemealController = (PiecemealController) playerView.getPiecemealPanel();
                Iterator it = piecemealController.extraControllers.iterator();
                if (it.hasNext()) {
                    PlayerComponent controller = (PlayerComponent) it.next();
                    playerComponentPlay = controller.handleEvent();
                }
            }
            if (playerComponentPlay) {
                getPlayerDelegate();
            }
        } else if (i == 6) {
            refreshCoverSize();
        } else if (i == 4 && playerView != null && playerView.getPiecemealPanel() != null) {
            PiecemealController piecemealController = (PiecemealController) playerView.getPiecemealPanel();
            Iterator it = piecemealController.extraControllers.iterator();
            if (it.hasNext()) {
                ((PlayerComponent) it.next()).handleEvent();
            }
        }
    }

    /**
     * Scroll to the given item; replay it if it is already the current one
     */
    @Override
    public final void setCurrentItem(Item item) {
        // Matches by reference (==), not equals. An equal copy of an item that is not in the list
        // is ignored.
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i) == item) {
                    if (this.fragment != null) {
                        this.fragment.setCurrentPage(i, false);
                    }
                    // Selecting the page that is already current leaves currentPosition unchanged,
                    // so onPageSelected would do nothing without needsReselect. Playback is
                    // therefore restarted directly.
                    if (i == this.currentPosition) {
                        invokeOnPageSelected();
                        playCurrentItem();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onReset() {
        // The landscape check becomes the flag passed to setLocked, which resizes the video for
        // that orientation.
        if (PlayTools.isLandscape(this.activity)) {
            setLocked(true);
        } else {
            setLocked(false);
        }
    }

    /**
     * Get the current item
     */
    public final Item getCurrentItem() {
        // Returns null for -1, for an empty list, or for a position at or past the end.
        if (this.currentPosition >= 0 && !DataChecks.isListEmpty(this.items) && this.currentPosition < this.items.size()) {
            return this.items.get(this.currentPosition);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void continuationClicked(ContinuationClickEvent event) {
        // Acts only when the current page is the last item, is of type 11 (which
        // invokeOnPageSelected treats as the storyline end) and has a predecessor. The predecessor
        // must be of type 7; it is flagged to auto-launch its publish page and shown without
        // animation.
        if (this.items != null && this.currentPosition == this.items.size() - 1 && this.currentPosition - 1 >= 0 && this.items.get(this.currentPosition).itemType == 11) {
            Item streamItem = this.items.get(this.currentPosition - 1);
            if (streamItem.itemType == 7) {
                streamItem.shouldAutoLaunchPublishPage = true;
                this.fragment.setCurrentPage(this.currentPosition - 1, false);
            }
        }
    }

    @Override
    public final void onChildInfo(VideoChildInfo videoChildInfo) {
        this.childInfo = videoChildInfo;
        // Loads the child's player params as a load-more request with pull type 0. It uses mode 2
        // when the child is shown on the storyline fragment and mode 3 otherwise, and those modes
        // pick the truncate-and-replace handling in the response.
        fetchWatchData(this.activity, this.childInfo != null ? this.childInfo.playerParams : null, true, false, false, 0, (videoChildInfo != null && videoChildInfo.isShowOnStorylineFragment) ? 2 : 3);
    }

    public final Item getNextItem() {
        // Returns null when the current page is the last one or the list is empty.
        if (DataChecks.isListEmpty(this.items) || this.currentPosition + 1 >= this.items.size()) {
            return null;
        }
        return this.items.get(this.currentPosition + 1);
    }

    public final VideoViewHolder getNextHolder() {
        // Returns only an already-bound holder. It is null when the next page is not laid out or
        // the recycler view is absent.
        if (this.currentPosition + 1 < this.items.size()) {
            RecyclerView recyclerView = this.fragment.recyclerView;
            if (recyclerView != null) {
                return (VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(this.currentPosition + 1);
            }
        }
        return null;
    }

    @Override
    public final void onProgress(int i) {
        VideoViewHolder delegate = getPlayerDelegate();
        if (delegate != null) {
            // Forwards progress to the current holder only; with no bound holder the value is
            // dropped.
            delegate.onProgressChanged2(i);
        }
    }

    @Override
    public final String getServiceName() {
        return "MAIN_VIDEO_DATA_MANAGER";
    }

    @Override
    public final Item getItemAt(int i) {
        // Returns null for an empty list or an index at or past the end.
        if (DataChecks.isListEmpty(this.items) || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public final void onChanged() {
    }

    @Override
    public final void setIndex(int i) {
        // Loads the next page using watchData.nextPageParams, and the argument becomes the request
        // mode. When no params are left, it shows a toast, stops the pull animation and sends
        // nothing. The prefetch calls pass -1, so those responses only refresh nextPageParams and
        // hasMore.
        if (this.watchData == null || this.watchData.nextPageParams == null || this.watchData.nextPageParams.isEmpty()) {
            ToastHelper.showToast(this.activity, "没有更多内容了");
            this.fragment.ptrViewPager.stop();
            return;
        }
        fetchWatchData(this.activity, this.watchData.nextPageParams, true, false, false, 2, i);
    }

    @Override
    public final boolean isPlaying() {
        // Reports manualSwitch, not the player's actual state.
        return this.manualSwitch;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongPress(BoolHolder longPressEvent) {
        Item currentItem = this.items.get(this.currentPosition);
        if (currentItem != null && longPressEvent != null) {
            // Sends a click pingback on block "bofangqi". The last argument is the on or off
            // value, chosen by the event's enabled flag.
            PlayerHelper.sendClickPingback(currentItem.itemData.shortVideo, this.fragment.getRpage(), "bofangqi", longPressEvent.enabled ? "changan_beisuon" : "changan_beisuoff");
        }
    }

    @Override
    public final void setLocked(boolean landscape) {
        // Keeps the manager's current video width and height and changes only the orientation flag
        // passed to changeVideoSize.
        if (this.playerManager != null) {
            this.playerManager.changeVideoSize(this.playerManager.videoWidth, this.playerManager.videoHeight, landscape);
        }
    }

    public final void updateGravityDetector(Item item) {
        // The gravity detector is on only for items whose playMode is 1; any other mode turns it
        // off.
        if (item != null) {
            VideoItem videoItem = item.itemData.shortVideo;
            if (videoItem != null && this.playerView != null) {
                this.playerView.enableOrDisableGravityDetector(videoItem.playMode == 1);
            }
        }
    }

    /**
     * Selects the player request for the current item. A storyline-end item (type 11) stops
     * playback instead. Any other item is turned into a PlayerDataEntity with pingback params and
     * a resume point, and is started immediately or after a layout pass.
     */
    public final void invokeOnPageSelected() {
        DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected");
        if (this.currentPosition < 0 || DataChecks.isCollectionEmpty(this.items) || this.currentPosition >= this.items.size()) {
            return;
        }
        DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected mCanAutoPlay = true");
        Item streamItem = this.items.get(this.currentPosition);
        // For type 11 no video is started. If a video is still before the stopped state, its
        // record is saved when its position is past 0, and then playback is stopped.
        if (streamItem.itemType == 11) {
            SinglePlayManager manager = this.playerManager;
            if (manager.getVideoViewPresenter() != null && manager.getVideoViewPresenter().getCurrentState().isBeforeStopped()) {
                PlayerDataEntity playerDataEntity = manager.playerData;
                PlayerStateListener callbackPlayState = manager.playerRecordManager;
                if (callbackPlayState != null && playerDataEntity != null) {
                    QiyiVideoView qiyiVideoView = manager.videoView;
                    if (qiyiVideoView != null) {
                        IVideoPlayerContract.Presenter videoViewContract = qiyiVideoView.getPresenter();
                        if (videoViewContract != null && videoViewContract.getCurrentPosition() > 0L) {
                            DebugLog.debugFormat("SinglePlayManager", "savePagePlayerRecord current tvId =", playerDataEntity.mTvId, " currentPosition =", videoViewContract.getCurrentPosition());
                            videoViewContract.getCurrentPosition();
                            callbackPlayState.onStateChanged();
                        }
                    }
                }
                QYVideoView videoView = manager.getVideoViewPresenter().getVideoView();
                if (videoView != null) {
                    videoView.stopPlayback(true);
                }
                BundleKt.logPlayingStatus(false);
            }
            // Zeroing startTime makes the next selection of any video pass the tvId comparison
            // below, so returning from the end card replays the video.
            PlayerSession.getOrCreate(this.hostHashCode).startTime = 0L;
            DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected FEED_ITEM_TYPE_STORYLINE_END");
            return;
        }
        VideoItem shortVideo = streamItem.itemData.shortVideo;
        DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected playVideo start");
        // Plays when the item has a positive tvId that differs from the session startTime, or when
        // it has a direct URL. Example: tvId 123 with startTime 0 plays; tvId 0 with an empty URL
        // is skipped and leaves firstLoad unchanged.
        if ((shortVideo.tvId > 0 && shortVideo.tvId != PlayerSession.getOrCreate(this.hostHashCode).startTime) || !TextUtils.isEmpty(shortVideo.videoUrl)) {
            boolean needPlay = false;
            PlayerDataEntity playerDataEntity2 = new PlayerDataEntity();
            playerDataEntity2.mTvId = shortVideo.tvId;
            playerDataEntity2.mAlbumId = shortVideo.albumId;
            playerDataEntity2.replay = 1;
            playerDataEntity2.mVideoUrl = shortVideo.videoUrl;
            HashMap<String, String> extendParams = new HashMap<>();
            PingBackData itemPingBackData = shortVideo.pingbackElement;
            extendParams.put("qipu_id", String.valueOf(shortVideo.tvId));
            // On the first load s2 comes from the page. After that it reflects orientation:
            // "h_play" in landscape, "v_play" otherwise.
            extendParams.put("s2", this.firstLoad ? this.pingbackS2 : app.display.ScreenUtils2.isLandscape(this.activity) ? "h_play" : "v_play");
            extendParams.put("ps2", this.manualSwitch ? this.pingbackS2 : "selected");
            extendParams.put("ps3", this.manualSwitch ? this.pingbackS3 : "bofangqi");
            extendParams.put("s3", (this.firstLoad && this.manualSwitch) ? this.pingbackS3 : "bofangqi");
            // After the first load ps4 is the page index as text. Example: position 2 gives "2".
            extendParams.put("ps4", this.firstLoad ? this.pingbackS4 : String.valueOf(this.currentPosition));
            extendParams.put("s4", this.pingbackS4);
            // The first video uses the page-level pingbackInfo when it exists. Every later video
            // uses its own pingbackElement. If that is null too, none of the r_area, e, r_ext,
            // r_source or bstp keys are set.
            if (!this.firstLoad || this.pingbackInfo == null) {
                if (itemPingBackData != null) {
                    extendParams.put("r_area", itemPingBackData.subtitle);
                    extendParams.put("e", itemPingBackData.title);
                    extendParams.put("r_ext", null);
                    extendParams.put("r_source", itemPingBackData.url);
                    extendParams.put("bstp", itemPingBackData.tag);
                }
            } else {
                extendParams.put("r_area", this.pingbackInfo.subtitle);
                extendParams.put("e", this.pingbackInfo.title);
                extendParams.put("r_ext", null);
                extendParams.put("r_source", this.pingbackInfo.url);
                extendParams.put("bstp", this.pingbackInfo.tag);
            }
            playerDataEntity2.vv2Map = extendParams;
            // A stored record for this tvId sets the resume point. mStartTime gets 1000 times the
            // recorded play time, so 42 becomes 42000.
            RC playRecordByKey = this.playRecordApi.getPlayRecordByKey(String.valueOf(shortVideo.tvId));
            if (playRecordByKey != null) {
                playerDataEntity2.mStartTime = playRecordByKey.videoPlayTime * 1000L;
            }
            DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected playerDataEntity.mStartTime = " + playerDataEntity2.mStartTime);
            SinglePlayManager manager2 = this.playerManager;
            // bottomMargin is static, so it is shared by every SinglePlayManager. It is the item's
            // button height only after a manual switch, and 0 otherwise.
            int i = 0;
            if (this.manualSwitch) {
                i = streamItem.feedBottomBtnHeight;
            }
            SinglePlayManager.bottomMargin = i;
            // needPlay becomes true when the anchor's current bottom margin differs from the
            // target, which is 0 in landscape. Example: portrait, manual switch, a button height
            // of 120 and a current margin of 0 differ, so the start is posted.
            if (manager2.parentAnchor != null) {
                int bottomMargin = PlayTools.isLandscape(manager2.activity) ? 0 : SinglePlayManager.bottomMargin;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) manager2.parentAnchor.getLayoutParams();
                needPlay = layoutParams != null && layoutParams.bottomMargin != bottomMargin;
            }
            View view = this.fragment.recyclerView;
            // When the margin needs changing, the portrait size is recomputed on the next
            // main-loop pass before playVideo. Otherwise playback starts at once.
            if (!needPlay || view == null) {
                this.playerManager.playVideo(playerDataEntity2);
            } else {
                view.post(new Runnable() {

                    public void run() {
                        playerManager.initPortraitVideoSize(true);
                        playerManager.playVideo(playerDataEntity2);
                    }
                });
            }
            // Cleared only on this path, so a skipped item or an end card keeps the first-load
            // pingback values for the next video.
            this.firstLoad = false;
            DebugLog.debug("VideoPlayerFragmentPresenter", "invokeOnPageSelected playVideo end");
        }
    }

    /**
     * Binds the player to the current page's holder and lets the holder react. It then, on a later
     * main-loop pass, rebinds the neighbouring pages and prefetches another page when the user
     * nears either end of the list.
     */
    public final void playCurrentItem() {
        if (ActivityStateUtils.isFinishing(this.activity) || DataChecks.isListEmpty(this.items) || this.currentPosition >= this.items.size() || this.currentPosition < 0) {
            return;
        }
        Item streamItem = this.items.get(this.currentPosition);
        if (streamItem == null) {
            return;
        }
        final int i = this.currentPosition;
        MainVideoFragment mainFragment = this.fragment;
        VideoViewHolder holder = null;
        if (mainFragment.recyclerView != null) {
            holder = (VideoViewHolder) mainFragment.recyclerView.findViewHolderForAdapterPosition(i);
        }
        // The page may not be laid out yet, so the method retries every 250 ms. Each retry
        // re-reads currentPosition, so a newer selection takes over, and the guards above stop the
        // retries once the activity is finishing.
        if (holder == null) {
            mainFragment.recyclerView.postDelayed(new Runnable() {

                public void run() {
                    playCurrentItem();
                }
            }, 250);
            return;
        }
        // The player view is moved into the holder's layout before the holder is told playback was
        // requested.
        this.playerManager.attachToLayout(holder.parentLayout);
        holder.onPlayRequested();
        updateGravityDetector(streamItem);
        // The posted runnable reads currentPosition when it runs, not the value captured in i.
        mainFragment.recyclerView.post(new Runnable() {

            public void run() {
                MainVideoFragment mainFragment = fragment;
                if (currentPosition + 1 < items.size()) {
                    int nextPosition = currentPosition + 1;
                    RecyclerView.Adapter adapter = mainFragment.adapter;
                    if (adapter != null) {
                        // The "invokeOnPageSelected" payload asks the adapter for a partial rebind
                        // of the neighbours rather than a full rebind.
                        adapter.notifyItemChanged(nextPosition, "invokeOnPageSelected");
                    }
                }
                if (currentPosition - 1 >= 0) {
                    int prevPosition = currentPosition - 1;
                    RecyclerView.Adapter adapter2 = mainFragment.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyItemChanged(prevPosition, "invokeOnPageSelected");
                    }
                }
                // The previous page is preferred when the user is within the first four positions
                // (0 to 3) and prevPageParams exist. Otherwise the next page is fetched once the
                // user is within three of the end. Example: size 10, position 7 gives 7 + 3 >= 10,
                // so setIndex(-1). A call made while another request is in flight is dropped by
                // fetchWatchData.
                if (watchData != null && watchData.prevPageParams != null && !watchData.prevPageParams.isEmpty() && currentPosition <= 3) {
                    fetchWatchData(activity, watchData.prevPageParams, false, false, true, 1, -2);
                } else if (watchData != null && watchData.hasMore && currentPosition + 3 >= items.size()) {
                    setIndex(-1);
                }
            }
        });
    }

    /**
     * Entry point for page changes. A new position is stored in the session and played. The same
     * position is replayed only when needsReselect is set, and that flag is then cleared.
     */
    public final void onPageSelected(int position) {
        DebugLog.debug("VideoPlayerFragmentPresenter", "onPageSelected position = " + position + " mCurrentPosition = " + this.currentPosition);
        if (this.currentPosition != position) {
            this.currentPosition = position;
            PlayerSession.getOrCreate(this.hostHashCode).index = this.currentPosition;
            invokeOnPageSelected();
            // With awaitingUpdate set, the item has been prepared by invokeOnPageSelected but not
            // attached. pendingPlay records that attaching is still owed.
            if (this.awaitingUpdate) {
                this.pendingPlay = true;
                return;
            } else {
                playCurrentItem();
                return;
            }
        }
        if (this.needsReselect) {
            invokeOnPageSelected();
            playCurrentItem();
            this.needsReselect = false;
        }
    }

    /**
     * Requests a page of the feed. map supplies the paging params, the three flags choose refresh,
     * append or prepend handling (all false means first load), pullType is sent as pull_type, and
     * mode picks how watchData and the list are updated.
     */
    public final void fetchWatchData(Context context, Map<String, String> map, final boolean loadMore, final boolean refresh, final boolean prepend, int pullType, final int mode) {
        // A call while a request is in flight is dropped, not queued.
        if (this.requesting) {
            DebugLog.debug("VideoPlayerFragmentPresenter", "正在加载数据...不发起请求了");
            return;
        }
        this.loadMode = mode;
        this.requesting = true;
        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onResponse(Object result) {
                ResponseEntity response = (ResponseEntity) result;
                ArrayList<Item> items;
                MainVideoFragment fragment;
                // The flag is cleared before any handling, so follow-up requests started from this
                // handler, such as setIndex, are accepted.
                requesting = false;
                items = VideoPlayerFragmentPresenter.this.items;
                fragment = VideoPlayerFragmentPresenter.this.fragment;
                if (response != null && response.isSuccess() && response.getData() != null) {
                    int requestMode = mode;
                    // Mode -2 is the previous-page prefetch and takes only prevPageParams. If that
                    // page is empty, the handler falls back to the next-page check used in
                    // playCurrentItem. Mode -1 takes only the next-page fields, and every other
                    // mode replaces watchData.
                    if (requestMode == -2) {
                        watchData.prevPageParams = ((WatchActionResponseData) response.getData()).prevPageParams;
                        if (((WatchActionResponseData) response.getData()).itemList == null || ((WatchActionResponseData) response.getData()).itemList.isEmpty()) {
                            if (watchData != null && watchData.hasMore && currentPosition + 3 >= items.size()) {
                                setIndex(-1);
                            }
                        }
                    } else if (requestMode == -1) {
                        watchData.nextPageParams = ((WatchActionResponseData) response.getData()).nextPageParams;
                        watchData.hasMore = ((WatchActionResponseData) response.getData()).hasMore;
                    } else {
                        watchData = (WatchActionResponseData) response.getData();
                    }
                    if (fragment != null) {
                        WatchActionResponseData data = (WatchActionResponseData) response.getData();
                        boolean isRefresh = refresh;
                        boolean isLoadMore = loadMore;
                        boolean isPrepend = prepend;

                        // Check if first load and no data available
                        if (!isRefresh && !isLoadMore && !isPrepend) {
                            // This is a first load
                            List<Item> itemList = data.itemList;
                            boolean isEmpty = itemList == null || itemList.isEmpty();

                            if (isEmpty) {
                                // No data available, show empty state
                                DebugLog.debug("VideoPlayerFragmentPresenter", "First load, no data available, showing empty state");
                                DebugLog.debug("BaseFragment", "showEmpty() called");
                                if (fragment.pageStateView != null) {
                                    DebugLog.debug("PageStateView", "showEmpty() called");

                                    // Set current state to empty
                                    fragment.pageStateView.state = PageStateView.ViewState.EMPTY;

                                    // Show root container and bring it to front
                                    fragment.pageStateView.setVisibility(View.VISIBLE);
                                    fragment.pageStateView.bringToFront();

                                    // Hide loading and error views
                                    if (fragment.pageStateView.loadingLayout != null) {
                                        fragment.pageStateView.loadingLayout.setVisibility(View.GONE);
                                    }
                                    if (fragment.pageStateView.errorLayout != null) {
                                        fragment.pageStateView.errorLayout.setVisibility(View.GONE);
                                    }

                                    // Show empty view
                                    if (fragment.pageStateView.emptyLayout != null) {
                                        fragment.pageStateView.emptyLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Stop all animations first
                                    if (fragment.pageStateView.loadingView != null) {
                                        fragment.pageStateView.loadingView.stop();
                                    }
                                    if (fragment.pageStateView.errorView != null) {
                                        fragment.pageStateView.errorView.stop();
                                    }

                                    // Play empty view animation
                                    if (fragment.pageStateView.emptyView != null) {
                                        fragment.pageStateView.emptyView.play();
                                    }
                                } else {
                                    DebugLog.error("BaseFragment", "mPageStateView is null!");
                                }
                                return;
                            }
                        }

                        // Has data or is switching, hide the page state view
                        DebugLog.debug("BaseFragment", "hideNetworkError() called");
                        // Any other success hides the state view and stops its animations before
                        // the list is updated.
                        if (fragment.pageStateView != null) {
                            DebugLog.debug("PageStateView", "hide() called");
                            fragment.pageStateView.setVisibility(View.GONE);

                            // Stop all animations
                            if (fragment.pageStateView.loadingView != null) {
                                fragment.pageStateView.loadingView.stop();
                            }
                            if (fragment.pageStateView.errorView != null) {
                                fragment.pageStateView.errorView.stop();
                            }
                            if (fragment.pageStateView.emptyView != null) {
                                fragment.pageStateView.emptyView.stop();
                            }
                        }
                        fragment.ptrViewPager.stop();

                        // Get videoConfig, set pullRefreshEnabled
                        if (data.videoConfig != null) {
                            pullRefreshEnabled = data.videoConfig.pullRefreshEnable;
                        }
                        // Pull-to-refresh switch
                        boolean enablePullToRefresh = pullRefreshEnabled;
                        if (fragment.ptrViewPager != null) {
                            fragment.ptrViewPager.setPullRefreshEnable(enablePullToRefresh);
                        }
                        // Pull-to-refresh for the previous page
                        if (data.prevPageParams != null && !data.prevPageParams.isEmpty()) {
                            // For modes 2 and 3, data is the same object just stored in watchData,
                            // so clearing prevPageParams here also stops playCurrentItem from
                            // prefetching a previous page.
                            if (loadMode == 2 || loadMode == 3) {
                                // Modes 2 and 3 don't load previous pages
                                data.prevPageParams = null;
                                if (fragment.ptrViewPager != null) {
                                    fragment.ptrViewPager.setPullRefreshEnable(false);
                                }
                            } else {
                                if (fragment.ptrViewPager != null) {
                                    fragment.ptrViewPager.setPullRefreshEnable(true);
                                }
                            }
                        }
                        // Coming from the ending plot page, cannot load more
                        if (pageParams != null && TextUtils.equals((String) pageParams.get("from_page"), "ending_plot")) {
                            if (fragment.ptrViewPager != null) {
                                fragment.ptrViewPager.setPullLoadEnable(false);
                            }
                        }
                        // Last item is the storyline end, cannot swipe up to load more
                        if (data.itemList != null && !data.itemList.isEmpty()) {
                            // A list ending with a storyline-end item (type 11) has nothing after
                            // it to load, so pull-to-load is turned off.
                            if (data.itemList.get(data.itemList.size() - 1).itemType == 11) {
                                if (fragment.ptrViewPager != null) {
                                    fragment.ptrViewPager.setPullLoadEnable(false);
                                }
                            }
                        }

                        // Refresh replaces the whole list. At position 0 the page does not change,
                        // so playback is started directly. Otherwise the feed jumps to page 0 and
                        // the page change plays it. An empty refresh keeps the old list.
                        if (isRefresh) {
                            // Refresh: Replace current list with newly loaded data
                            if (data.itemList != null && !data.itemList.isEmpty()) {
                                items.clear();
                                items.addAll(data.itemList);

                                // Stop animation
                                fragment.ptrViewPager.stop();

                                if (fragment.adapter != null) {
                                    fragment.adapter.notifyDataSetChanged();
                                }
                                if (currentPosition == 0) {
                                    invokeOnPageSelected();

                                    if (fragment.recyclerView != null) {
                                        fragment.recyclerView.post(new Runnable() {
                                            public void run() {
                                                playCurrentItem();
                                            }
                                        });
                                    }
                                } else {
                                    fragment.setCurrentPage(0, false);
                                }
                            } else {
                                DebugLog.debug("VideoPlayerFragmentPresenter", "Refresh completed, no data available");
                            }

                        } else if (isLoadMore) {
                            // Load more: Append new data to end of current list
                            if (data.itemList != null && !data.itemList.isEmpty()) {
                                // Modes 2 and 3 keep the items up to and including the selected
                                // child, copy the new total episode count into them, and drop the
                                // rest before appending. Example: size 10, itemIndexInList 4 gives
                                // index 5; slots 5 to 9 are removed and the new items start at
                                // slot 5. An index past the end is clamped to size - 1.
                                if (loadMode == 2 || loadMode == 3) {
                                    // Sync episode counts, then drop the items after the selected one
                                    Item firstItem = data.itemList.get(0);
                                    int index = childInfo.itemIndexInList + 1;
                                    if (index > items.size() - 1) {
                                        index = items.size() - 1;
                                    }
                                    for (int i = 0; i < index; i++) {
                                        Item item = items.get(i);
                                        if (item.itemData.videoSelectionInfo != null &&
                                                item.itemData.videoSelectionInfo.storylineInfo != null) {
                                            if (firstItem.itemData.videoSelectionInfo != null && firstItem.itemData.videoSelectionInfo.storylineInfo != null) {
                                                item.itemData.videoSelectionInfo.storylineInfo.totalEpisodeCount = firstItem.itemData.videoSelectionInfo.storylineInfo.totalEpisodeCount;
                                            }
                                        }
                                    }
                                    items.subList(index, items.size()).clear();
                                    PlayerState storylineEvent = new PlayerState(0);
                                    storylineEvent.hasNext = data.hasMore;
                                    storylineEvent.position = hostHashCode;
                                    storylineEvent.items = data.itemList;
                                    storylineEvent.autoPlay = true;
                                    storylineEvent.childInfo = childInfo;
                                    // Tells listeners the storyline list was replaced, with
                                    // autoPlay set and hasNext taken from the response.
                                    EventBus.getDefault().post(storylineEvent);
                                }

                                items.addAll(data.itemList);
                                // Mode 3 switches branches: the new child becomes current and the
                                // previous one is unlinked. The feed then moves to the next page
                                // further down.
                                if (loadMode == 3) {
                                    // Branch switch
                                    childInfo.isCurrentBranch = true;
                                    if (childInfo.lastVideoChildInfo != null) {
                                        childInfo.lastVideoChildInfo.isCurrentBranch = false;
                                        childInfo.lastVideoChildInfo = null;
                                    }
                                    if (currentPosition + 1 < items.size()) {
                                        int newItemPosition = currentPosition + 1;
                                        // Stop animation
                                        fragment.ptrViewPager.stop();

                                        // Notify Adapter data changed
                                        if (fragment.adapter != null) {
                                            fragment.adapter.notifyItemChanged(newItemPosition);
                                        }
                                    }
                                } else if (loadMode == 2) {
                                    int newItemPosition = childInfo.itemIndexInList + 1;

                                    // Stop animation
                                    fragment.ptrViewPager.stop();

                                    // Notify Adapter data changed
                                    if (fragment.adapter != null) {
                                        fragment.adapter.notifyItemChanged(newItemPosition);
                                    }
                                    // Mode 2 acts only when the user is already past the selected
                                    // child. If the user sits on the slot just replaced, that slot
                                    // is replayed in place. If further down, the feed jumps back
                                    // to it.
                                    if (currentPosition > childInfo.itemIndexInList) {
                                        if (currentPosition == childInfo.itemIndexInList + 1) {
                                            invokeOnPageSelected();
                                            if (fragment.recyclerView != null) {
                                                fragment.recyclerView.post(new Runnable() {
                                                    public void run() {
                                                        playCurrentItem();
                                                    }
                                                });
                                            }
                                        } else {
                                            fragment.setCurrentPage(childInfo.itemIndexInList + 1, false);
                                        }
                                    }
                                } else {
                                    int newItemPosition = currentPosition + 1;

                                    // Stop animation
                                    fragment.ptrViewPager.stop();

                                    // Notify Adapter data changed
                                    if (fragment.adapter != null) {
                                        fragment.adapter.notifyItemChanged(newItemPosition);
                                    }
                                }
                            }
                            // Mode 1 reports through a PlayStatus event whether more pages exist.
                            if (loadMode == 1) {
                                PlayStatus playStatus = new PlayStatus();
                                playStatus.visible = data.hasMore;
                                playStatus.count = hostHashCode;
                                EventBus.getDefault().post(playStatus);
                            }

                            // After a branch switch the feed advances to the first newly loaded
                            // item with animation.
                            if (loadMode == 3) {
                                if (currentPosition + 1 < items.size()) {
                                    fragment.setCurrentPage(currentPosition + 1, true);
                                }
                            }

                        } else if (isPrepend) {
                            // Load prev page: Insert at beginning of list
                            if (data.itemList != null && !data.itemList.isEmpty()) {
                                // The previous page is inserted at the front, and
                                // notifyItemRangeInserted reports the new items at the start of
                                // the list.
                                items.addAll(0, data.itemList);

                                // Notify Adapter data changed
                                if (fragment.adapter != null) {
                                    // Use notifyItemRangeInserted to notify newly added items
                                    fragment.adapter.notifyItemRangeInserted(0, data.itemList.size());
                                }
                            }
                        } else {
                            // First load: Add all loaded data
                            if (data.itemList != null && !data.itemList.isEmpty()) {
                                items.addAll(data.itemList);

                                player.control.PlayerState dataStore = playerDataProvider;
                                // The pager and adapter are built only once, on the first load
                                // that has items. Later first-load responses just append.
                                if (fragment.adapter == null) {
                                    // Set up refresh listener
                                    fragment.ptrViewPager.setOnRefreshListener(new VideoRefreshListener(fragment));

                                    // Set up pull callback
                                    fragment.ptrViewPager.addPtrCallback(new PullHeaderPositionListener(fragment));
                                    fragment.ptrViewPager.setLoadViewVisibility(View.INVISIBLE);

                                    // Get the ViewPager2 content view
                                    fragment.playerViewPager = fragment.ptrViewPager.getContentView();
                                    fragment.playerViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                                    // One offscreen page on each side keeps the neighbours bound,
                                    // which getNextHolder and the neighbour rebinds rely on.
                                    fragment.playerViewPager.setOffscreenPageLimit(1);

                                    // Get the inner RecyclerView
                                    fragment.recyclerView = fragment.playerViewPager.getRecyclerView();
                                    // Removing the item animator stops RecyclerView from animating
                                    // the payload rebinds used throughout this class.
                                    fragment.recyclerView.setItemAnimator(null);
                                    fragment.layoutManager = fragment.recyclerView.getLayoutManager();

                                    fragment.recyclerView.setBackgroundColor(Color.TRANSPARENT);

                                    // Register page change listener
                                    fragment.playerViewPager.registerOnPageChangeCallback(new VideoPageChangeCallback(fragment));
                                    fragment.playerViewPager.setPageTransformer(new VideoPageTransformer(fragment));

                                    // The adapter gets the fragment presenter's list, or a new
                                    // empty list when the fragment has no presenter.
                                    fragment.adapter = new VideoPlayerAdapter(fragment.getActivity(), fragment.presenter != null ? fragment.presenter.items : new ArrayList<Item>(), dataStore);
                                    fragment.playerViewPager.setAdapter(fragment.adapter);
                                }

                            }
                        }
                        // Every successful response that gets this far records in the session
                        // whether more pages exist.
                        PlayerSession.getOrCreate(hostHashCode).active = data.hasMore;
                        return;
                    }
                    return;
                }
                // A failed or empty response shows the network error only while no adapter exists.
                // A feed already on screen keeps its content.
                if (fragment != null && fragment.adapter == null) {
                    fragment.showNetworkError();
                }
            }

            // The requesting flag is cleared after the error page decision. A mode 2 failure posts
            // a PlayerState event with autoPlay off, so storyline listeners are not left waiting.
            @Override
            public void onErrorResponse(HttpException exception) {
                DebugLog.debug("VideoPlayerFragmentPresenter", "onErrorResponse = " + exception.getMessage());
                if (fragment != null && fragment.adapter == null) {
                    DebugLog.debug("VideoPlayerFragmentPresenter", "Calling showNetworkError");
                    fragment.showNetworkError();
                } else {
                    DebugLog.debug("VideoPlayerFragmentPresenter", "Not showing error page");
                }
                requesting = false;
                if (loadMode == 2) {
                    PlayerState errorEvent = new PlayerState(0);
                    errorEvent.autoPlay = false;
                    errorEvent.position = hostHashCode;
                    EventBus.getDefault().post(errorEvent);
                }
            }
        };
        // The caller's map is copied, so adding pull_type does not change it. pull_type overwrites
        // any value of the same key from the map.
        HashMap params = new HashMap();
        if (map != null) {
            params.putAll(map);
        }
        params.put("pull_type", String.valueOf(pullType));
        KeyValuePair config = new KeyValuePair();
        // Guards against an empty feedType at request time, even though the field starts as
        // "curated".
        if (TextUtils.isEmpty(feedType)) {
            config.key = "curated";
        } else {
            config.key = feedType;
        }
        WatchActionResponseParser responseParser = new WatchActionResponseParser();
        SignedUrlRequest request = new SignedUrlRequest<>();
        request.urlBuilder.method = Request.Method.GET;
        request.urlBuilder.scheme = 3;
        request.checkAndSetUrl("video-api.example/featured/er/watch");
        request.addParams(params);
        request.urlBuilder.cloudControlParam = config;
        // The request is built as a signed GET, and the response is parsed by
        // WatchActionResponseParser into a ResponseEntity.
        request.urlBuilder.signEnabled = true;
        request.parser = responseParser;
        HttpRequest.sendWithLifecycle(context, request.buildRequest(ResponseEntity.class), responseListener);
    }

    /**
     * Refresh video cover sizes
     */
    public final void refreshCoverSize() {
        // Rebinds every item with the cover-size payload. It does nothing before the adapter
        // exists or while it is empty.
        MainVideoFragment mainFragment = this.fragment;
        if (mainFragment != null && mainFragment.adapter != null && mainFragment.adapter.getItemCount() > 0) {
            // Use payload to notify cover responsive size changes
            mainFragment.adapter.notifyItemRangeChanged(0, mainFragment.adapter.getItemCount(), "PAYLOADS_VIDEO_COVER_SIZE_CHANGED");
        }
    }

    /**
     * Pauses the player, turns off the gravity detector and flags the current holder with
     * passportPending; onResume answers that flag with onPassportResult.
     */
    public final void onPause() {
        resumed = false;
        DebugLog.debug("VideoPlayerFragmentPresenter", "onPause");
        if (playerView != null) {
            playerView.onActivityPause();
            playerView.enableOrDisableGravityDetector(false);
        }
        VideoViewHolder delegate = getPlayerDelegate();
        if (delegate != null) {
            delegate.passportPending = true;
        }
    }

    public final void onResume() {
        DebugLog.debug("VideoPlayerFragmentPresenter", "onResume");
        resumed = true;
        VideoReceiverManager receiver = screenStateReceiver;
        if (receiver != null) {
            // The phone-state receiver is registered only when LicenseChecker reports a license.
            // The user-present receiver is always registered.
            boolean isVip = LicenseChecker.isLicensed();
            if (isVip) {
                receiver.registerBroadcast(receiver.callStateReceiver, "android.intent.action.PHONE_STATE");
            }
            receiver.registerBroadcast(receiver.userPresentReceiver, Intent.ACTION_USER_PRESENT);
        }
        if (currentPosition >= 0) {
            if (!DataChecks.isCollectionEmpty(items)) {
                if (currentPosition < items.size() && items.get(currentPosition).itemType != 11) {
                    // When the keyguard still restricts input, the player is not resumed here, and
                    // the user-present broadcast registered above arrives on unlock.
                    if (((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                        DebugLog.debug("VideoPlayerFragmentPresenter", "手机屏幕还是锁屏状态，等待解锁广播");
                    } else {
                        playerManager.onActivityResume();
                    }
                }
            }
        }
        // A report accepted by reportSuccess is applied here: the current item is removed, and
        // needsReselect lets the next onPageSelected for this position play the item that moved
        // into it.
        if (pendingReport != null) {
            pendingReport = null;
            needsReselect = true;
            items.remove(currentPosition);
            int i = currentPosition;
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(i);
            }
        }
        // Applied after any removal, so it reflects the item now at currentPosition, or nothing if
        // the position is past the end.
        updateGravityDetector(getCurrentItem());
        VideoViewHolder delegate = getPlayerDelegate();
        if (delegate != null) {
            delegate.onPassportResult();
        }
    }

    /**
     * Keeps the event only when its text equals the current item's tvId as a string, for example
     * "123" for tvId 123. The removal itself waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportSuccess(TextHolder reportSuccess) {
        Item streamItem = this.items.get(currentPosition);
        if (streamItem != null && reportSuccess != null && TextUtils.equals(reportSuccess.text, String.valueOf(streamItem.itemData.shortVideo.tvId))) {
            this.pendingReport = reportSuccess;
        }
    }
}
