/*
 * Contract for a view that hosts the player. It exposes the anchor view groups where controls,
 * piecemeal layers, masks, bubbles and danmaku content are placed, plus the video view, root view
 * and config, and it receives a presenter through PresenterAware.
 */
package app.player3;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.videoview.player.IVideoPlayerContract;
import com.iqiyi.videoview.player.VideoViewConfig;

import app.presenter.PresenterAware;

public interface PlayerViewContainer extends PresenterAware<IVideoPlayerContract.Presenter> {
    ViewGroup getAnchorDanmakuBizContainer();

    ViewGroup getAnchorLandscapeControl();

    ViewGroup getAnchorLandscapeRightAreaControl();

    ViewGroup getAnchorMaskLayerOverlying();

    ViewGroup getAnchorPiecemealBottomLayer();

    ViewGroup getAnchorPiecemealTopLayer();

    ViewGroup getAnchorPortraitControl();

    ViewGroup getAnchorVerticalControl();

    ViewGroup getLinearGradientRelativeLayout();

    ViewGroup getMultiViewContainer();

    ViewGroup getPlayerCustomMaskLayerContainer();

    ViewGroup getQiBubbleContainerOverlying();

    View getQiyiVideoRootView();

    View getVideoView();

    VideoViewConfig getVideoViewConfig();

    boolean isQYVideoViewShared();

    boolean isQYVideoViewSharedBacking();
}
