/*
 * Presents the Only You panel and acts as the adapter's callback. A row click stores the chosen
 * star id here and in the session state, refreshes the player's Only You layout, sends component
 * and statistics events, and closes the panel. When the closing animation ends, a bottom tip
 * naming the chosen star is shown once, and the stored id is cleared. A dismissal not made by the
 * user clears the id first, so no tip follows.
 */
package player.onlyyou;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;

import player.base.sync.SpannableTipsPresenter;
import player.vip.text.VipTextSpans;

import java.util.Map;

import org.teldetix.video.mode.StarInfo;

import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

public final class OnlyYouPresenter extends PanelPresenter implements OnlyYouCallback {
    public VideoPlayerPresenter playerCallback;
    public PlayerExtension dataModel;
    /**
     * Set by onStarSelected, read by dismissPanel and the animation end, and cleared once the tip
     * step has run.
     */
    public String selectedStarId;

    public OnlyYouPresenter(Activity activity, final ViewGroup parent, RightPanelManager panelManager, PlayerStatusHolder holder) {
        super(activity, parent, panelManager, holder);
    }

    @Override
    public final void dismissPanel(boolean byUser) {
        // Counts as a real selection only when it is neither empty (the full-video row's tag) nor
        // "0".
        final boolean enabled = !TextUtils.isEmpty(selectedStarId) && !selectedStarId.equals("0");
        panelManager.notifyComponentEvent(14, 2, enabled);
        // Clearing here stops onAnimationEnd from showing a tip after a dismissal the user did not
        // make.
        if (!byUser) {
            selectedStarId = "";
        }
    }

    @Override
    public final PanelView createPanel(Activity activity, ViewGroup parent, PlayerStatusHolder holder) {
        return new OnlyYouView(activity, parent, holder);
    }

    @Override
    public final Animation.AnimationListener getAnimationListener() {
        // 添加动画监听器, 在不同的时刻执行不同的操作
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {}
            @Override
            public void onAnimationRepeat(Animation anim) {}
            @Override
            public void onAnimationEnd(Animation anim) {
                if (dataModel != null) {
                    // Selections that are empty or "0" leave no tip, and the id stays untouched.
                    if (!TextUtils.isEmpty(selectedStarId) && !selectedStarId.equals("0")) {
                        String starId = selectedStarId;
                        Context context = activity;
                        VideoPlayerModel model = (VideoPlayerModel) dataModel;
                        Map<String, StarInfo> starInfos = model.sessionState.starInfos;
                        if (!DataChecks.isMapEmpty(starInfos)) {
                            // A comma-joined key finds a star only if the map holds that exact
                            // key.
                            StarInfo star = starInfos.get(starId);
                            if (star != null) {
                                String tips = context.getString(R.string.player_only_you_item_title, star.getName());
                                SpannableTipsPresenter presenter = new SpannableTipsPresenter();
                                presenter.text = tips;
                                // The span runs from index 3 to three characters before the end;
                                // e.g. a 20-character tip gives 3 to 17.
                                presenter.cardListener = new VipTextSpans.SpanRange(3, tips.length() - 3);
                                presenter.displayMode = (int) context.getResources().getDimension(R.dimen.player_tips_text_size_full);
                                presenter.repeatCount = (int) context.getResources().getDimension(R.dimen.player_tips_text_size);
                                // The tip is passed a duration of 4000.
                                presenter.duration = 4000;
                                VideoPlayerPresenter playerCallback = model.videoPlayerPresenter;
                                if (playerCallback != null) {
                                    playerCallback.showBottomTips(presenter);
                                }
                            }
                        }

                        // Cleared so each selection produces at most one tip.
                        selectedStarId = "";
                    }
                }
            }
        };
    }

    @Override
    public final boolean isOnlyYouEnabled() {
        // Requires dataModel to be set. True only when player info and its video info both exist
        // and the video info asks for the new style.
        PlayerInfo playerInfo = ((VideoPlayerModel) dataModel).getPlayerInfo();
        if (playerInfo != null) {
            PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
            return videoInfo != null && videoInfo.isOnlyYouUseNewStyle();
        }

        return false;
    }

    @Override
    public final void onStarSelected(View view) {
        RightPanelManager panelManager = this.panelManager;
        VideoPlayerPresenter playerCallback = this.playerCallback;
        if (dataModel == null) {
            return;
        }

        // Reads the star id tag written by OnlyYouAdapter; the full-video row carries "".
        this.selectedStarId = (String)view.getTag(R.id.tag_key_only_you_item_star_id);
        VideoPlayerModel model = (VideoPlayerModel) dataModel;

        model.sendTaId(selectedStarId);
        // Storing the id in the session state lets a newly built adapter start with this row
        // selected.
        model.sessionState.starId = selectedStarId;

        if (playerCallback != null) {
            playerCallback.updateOnlyYouLayout();
            playerCallback.updateOnlyYouProgress();
        }


        // Event 1 carries whether a real star, not the full video, was chosen.
        panelManager.notifyComponentEvent(14, 1, !selectedStarId.equals("0") && !TextUtils.isEmpty(selectedStarId));
        // Event 3 carries the clicked row position from the row tag.
        panelManager.notifyComponentEvent(14, 3, view.getTag(R.id.tag_key_only_you_item_position));
        final String tabSelected = String.valueOf(1);
        // Only You 选择项的点击事件
        model.qyVideoView.updateStatistics(78, tabSelected);
        // Runs last, after the new id is stored, so anything it triggers sees the new selection.
        closePanel();
    }
}
