/*
 * Fills the Dolby bottom box and sends its pingbacks. canBind casts the item to PlayerState and
 * fills dolbyText, plus either the close text (state 1) or the buy-VIP text. It also wires click
 * listeners that act on the same bound state: DolbyCloseClickListener turns state 1 into state 3,
 * BuyVipClickListener picks a pay route, and VipTagClickListener follows the "to_vip" tag set in
 * state 5. States 3 and 4 read the trial state's enabled flag and mode, written by
 * DolbyTipPresenter. The static helpers send click and show pingbacks through the player pingback
 * adapter.
 */
package player.api;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.videoview.R;

import app.bottombox.PiecemealBoxManager;
import app.piece.TipsCallback;
import player.box.AbstractBox;
import player.dolby.DolbyTrialState;
import player.pingback.PlayerPingbackController;
import player.state.PlayerState;
import player.ViewUtils2;
import passport3.PassportHelper;
import app.display.DensityUtils;
import video.piecemeal.PiecemealItem;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.context.QyContext;

/**
 * Bottom box for Dolby tips. canBind picks text and buttons by the item's sessionState: 1, 3,
 * 4, 5 or 6. Any other state, or a state whose data check fails, returns false.
 */
public final class DolbyVipTipPresenter extends AbstractBox {
    /**
     * The last bound state; the click listeners read it, and DolbyCloseClickListener rewrites it
     * to state 3.
     */
    public PlayerState currentInfo;
    public TextView dolbyText;
    public ImageView dolbyIcon;
    public TextView openOrCloseText;
    public TextView buyVipText;
    /**
     * Fetched in setPresenter; canBind reads mode and enabled from it and clears enabled in states
     * 3 and 4.
     */
    public DolbyTrialState playerState;

    public DolbyVipTipPresenter(Activity activity, View panelView, View controlView) {
        super(activity, panelView, controlView);
    }

    @Override
    public void onScreenModeChanged(boolean isFullScreen) {
        super.onScreenModeChanged(isFullScreen);
        // setupAnchor must already have run, since the icon and texts are read here; full screen
        // uses a 21 dp icon, otherwise 18 dp.
        ViewGroup.LayoutParams layoutParams = dolbyIcon.getLayoutParams();
        if (isFullScreen) {
            layoutParams.width = DensityUtils.dpToPxWithContext(activity, 21.0f);
            layoutParams.height = DensityUtils.dpToPxWithContext(activity, 21.0f);
        } else {
            layoutParams.width = DensityUtils.dpToPxWithContext(activity, 18.0f);
            layoutParams.height = DensityUtils.dpToPxWithContext(activity, 18.0f);
        }
        dolbyIcon.setLayoutParams(layoutParams);
        dolbyText.setTextSize(0, textSize);
        openOrCloseText.setTextSize(0, textSize);
        buyVipText.setTextSize(0, textSize);
    }

    @Override
    public void setupAnchor(@NonNull View anchorView) {
        this.dolbyIcon = (ImageView) anchorView.findViewById(R.id.iv_dolby_vip_icon);
        this.dolbyText = (TextView) anchorView.findViewById(R.id.tv_dolby_text);
        TextView textView = (TextView) anchorView.findViewById(R.id.tv_dolby_open_or_close);
        this.openOrCloseText = textView;
        // The close text starts hidden; only the state-1 bind makes it visible.
        textView.setVisibility(View.GONE);
        this.buyVipText = (TextView) anchorView.findViewById(R.id.tv_buy_vip);
        ViewUtils2.setLeftPadding(textSpace, this.openOrCloseText);
        ViewUtils2.setLeftPadding(textSpace, this.buyVipText);

        // dolbyText clicks act only while its tag is "to_vip".
        this.dolbyText.setOnClickListener(new VipTagClickListener(this));
        this.buyVipText.setOnClickListener(new BuyVipClickListener(this));
    }

    @Override
    public boolean canBind(@NonNull PiecemealItem item) {
        currentInfo = (PlayerState) item;
        PlayerState playerState2 = currentInfo;
        // Branch by session state: 1 shows a close action, 3 and 4 the free-trial text with
        // minutes, 5 a trial-end text tagged for VIP purchase, 6 a free-end text with the buy
        // button.
        int recoverPlayPosition = playerState2.sessionState;
        if (recoverPlayPosition != 1) {
            if (recoverPlayPosition != 3) {
                if (recoverPlayPosition != 4) {
                    if (recoverPlayPosition != 5) {
                        if (recoverPlayPosition != 6) {
                            return false;
                        }
                        PlayerInfo playerInfo = playerState2.playerInfo;
                        if (playerInfo == null) {
                            return false;
                        }
                        String dolby = activity.getString(R.string.player_dolby_tips_dolby_audio);
                        // paused carries the Atmos choice set by DolbyTipPresenter from canShow.
                        if (playerState2.paused) {
                            dolby = activity.getString(R.string.player_dolby_tips_dolby_atoms);
                        }
                        String endStr = activity.getString(R.string.play_control_dolbu_free_end_tips, dolby);
                        dolbyText.setText(endStr);
                        buyVipText.setVisibility(View.VISIBLE);
                        openOrCloseText.setVisibility(View.GONE);
                        // durationMs is set only when not already positive, so a value stored on
                        // the same state object is kept. For example, a fresh state with 0 gets
                        // calcTextWidth(1, text).
                        if (currentInfo.durationMs <= 0) {
                            String endStr2 = dolbyText.getText().toString();
                            currentInfo.durationMs = calcTextWidth(1, endStr2);
                        }
                        // State 6 reports show code 4, block b_otry_db.
                        sendDolbyPingback(4, playerInfo);
                        return true;
                    }
                    AudioTrackInfo audioTrackInfo = playerState2.audioTrackInfo;
                    String dolby2 = AudioTrackUtils.isSupportAtmos(audioTrackInfo) ? activity.getString(R.string.player_dolby_tips_dolby_atoms) : activity.getString(R.string.player_dolby_tips_dolby_audio);
                    String endStr3 = activity.getString(R.string.player_control_dolby_try_end_and_open, dolby2);
                    Spanned endSpan = Html.fromHtml(endStr3);
                    dolbyText.setText(endSpan);
                    // The tag makes VipTagClickListener open the gold VIP page on click; states 1,
                    // 3 and 4 clear it.
                    dolbyText.setTag("to_vip");
                    buyVipText.setVisibility(View.GONE);
                    openOrCloseText.setVisibility(View.GONE);
                    // Whether or not durationMs is set here, the state-5 bind returns true.
                    if (currentInfo.durationMs <= 0) {
                        String endStr4 = dolbyText.getText().toString();
                        currentInfo.durationMs = calcTextWidth(1, endStr4);
                        return true;
                    }
                } else {
                    String dolby3 = activity.getString(R.string.player_dolby_tips_dolby_audio);
                    if (playerState2.paused) {
                        dolby3 = activity.getString(R.string.player_dolby_tips_dolby_atoms);
                    }
                    // State 4 clears the trial flag, so a later state-3 item returns false until
                    // DolbyTipPresenter sets it again.
                    playerState.enabled = false;
                    TextView tipTextView = this.dolbyText;
                    // For example, mode 0 shows 30 minutes, and mode 45 shows 45.
                    tipTextView.setText(Html.fromHtml(QyContext.getAppContext().getString(R.string.play_control_dolby_free_tips, dolby3, String.valueOf(playerState.mode != 0 ? playerState.mode : 30))));
                    this.dolbyText.setTag(null);
                    this.buyVipText.setVisibility(View.VISIBLE);
                    this.openOrCloseText.setVisibility(View.GONE);
                    if (currentInfo.durationMs <= 0) {
                        TextView textView = this.dolbyText;
                        String textview = textView.getText().toString();
                        currentInfo.durationMs = calcTextWidth(1, textview);
                    }
                }
                return true;
            }
            // State 3 shows once per set flag: it needs the flag DolbyTipPresenter sets on a
            // non-VIP open, and clears it here.
            if (playerState.enabled) {
                playerState.enabled = false;
                String dolbyName = activity.getString(R.string.player_dolby_tips_dolby_audio);
                if (playerState2.paused) {
                    dolbyName = activity.getString(R.string.player_dolby_tips_dolby_atoms);
                }
                int mode = playerState.mode;
                String dolbytxt = activity.getString(R.string.play_control_dolby_free_tips, dolbyName, String.valueOf(mode != 0 ? mode : 30));
                dolbyText.setText(dolbytxt);
                dolbyText.setTag(null);
                buyVipText.setVisibility(View.VISIBLE);
                openOrCloseText.setVisibility(View.GONE);
                if (currentInfo.durationMs <= 0) {
                    currentInfo.durationMs = calcTextWidth(1, dolbytxt);
                }
                // Show code 3 sends block b_stry_db; a null playerInfo sends nothing.
                sendDolbyPingback(3, playerState2.playerInfo);
                return true;
            }
            return false;
        }
        // State 1: the Atmos check picks the name in the text and the track flag handed to the
        // close listener.
        AudioTrackInfo audioTrackInfo2 = playerState2.audioTrackInfo;
        boolean isAtmos = AudioTrackUtils.isSupportAtmos(audioTrackInfo2);
        String dolbyName2 = activity.getString(R.string.player_dolby_tips_dolby_audio);
        if (AudioTrackUtils.isSupportAtmos(audioTrackInfo2)) {
            dolbyName2 = activity.getString(R.string.player_dolby_tips_dolby_atoms);
        }
        String dolbyWord = activity.getString(R.string.player_control_tips_buffer_close_dolby);
        String translate = null;
        // A VIP gets the icon and a coloured tip with the Dolby name in bold; others get plain
        // text.
        if (PassportHelper.isVip()) {
            dolbyIcon.setVisibility(View.VISIBLE);
            String tips = activity.getString(R.string.play_control_buffering_vip_close_dolby_tip, dolbyName2);
            String dolbyValue = activity.getString(R.string.player_dolby);
            if (isAtmos) {
                dolbyValue = activity.getString(R.string.player_dolby_atmos);
            }
            // Whole tip in VIP colour, the Dolby name in bold
            int index = tips.indexOf(dolbyValue);
            int length = dolbyValue.length() + index;
            SpannableString spanTips = new SpannableString(tips);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(1) below is bold.
            spanTips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.player_piecemeal_vip_txt)), 0, spanTips.length(), 33);
            spanTips.setSpan(new StyleSpan(1), index, length, 33);
            dolbyText.setText(spanTips);
            translate = tips;
        } else {
            String tips2 = activity.getString(R.string.play_control_buffering_close_dolby_tip, dolbyName2);
            dolbyText.setText(tips2);
            translate = tips2;
        }
        openOrCloseText.setText(dolbyWord);
        if (currentInfo.durationMs <= 0) {
            // The width is measured over the tip and close word together, since both texts are
            // visible in this state.
            currentInfo.durationMs = calcTextWidth(1, translate + dolbyWord);
        }
        if (playerState2.playerInfo != null) {
            sendDolbyPingback(2, playerState2.playerInfo);
        }
        // A new listener is set on each bind, capturing this bind's isAtmos and state.
        openOrCloseText.setOnClickListener(new DolbyCloseClickListener(this, isAtmos, playerState2));
        dolbyText.setTag(null);
        openOrCloseText.setVisibility(View.VISIBLE);
        buyVipText.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void setPresenter(PiecemealBoxManager manager) {
        this.presenter = manager;
        // Uses the same lookup path as DolbyTipPresenter.setController, which writes this trial
        // state's enabled and mode.
        playerState = ((TipsCallback) manager.controller).controller.dolbyTrialState;
    }

    /**
     * Click pingback with t=20 on the full_ply page, adding a data-fcval value.
     */
    public static void sendBlockPingback(String block, String rseat, String newFc) {
        HashMap<String, String> pingbackParams = new HashMap<>();
        pingbackParams.put("t", "20");
        pingbackParams.put("rpage", "full_ply");
        pingbackParams.put("block", block);
        pingbackParams.put("rseat", rseat);
        pingbackParams.put("data-fcval", newFc);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackParams);
    }

    /**
     * Same click pingback as sendBlockPingback, without data-fcval.
     */
    public static void sendSimpleBlockPingback(String block, String rseat) {
        HashMap<String, String> pingbackParams = new HashMap<>();
        pingbackParams.put("t", "20");
        pingbackParams.put("rpage", "full_ply");
        pingbackParams.put("block", block);
        pingbackParams.put("rseat", rseat);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackParams);
    }

    /**
     * Show pingback with t=21, channel, album and video ids. Codes 1 to 4 map to b_open_db,
     * b_close_db, b_stry_db and b_otry_db, and any other code to an empty block. A null playerInfo
     * sends nothing; missing album or video info gives empty ids.
     */
    public static void sendDolbyPingback(int dolby_state, PlayerInfo playerInfo) {
        String event;
        if (playerInfo == null) {
            return;
        }
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        String aid = albumInfo != null ? albumInfo.getId() : "";
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        String tvid = videoInfo != null ? videoInfo.getId() : "";
        String channel_id = albumInfo != null ? String.valueOf(albumInfo.getCid()) : "";
        event = "";
        if (dolby_state != 1) {
            if (dolby_state != 2) {
                if (dolby_state != 3) {
                    if (dolby_state == 4) {
                        event = "b_otry_db";
                    }
                } else {
                    event = "b_stry_db";
                }
            } else {
                event = "b_close_db";
            }
        } else {
            event = "b_open_db";
        }
        HashMap<String, String> pingbackParams = new HashMap<>();
        pingbackParams.put("t", "21");
        pingbackParams.put("rpage", "full_ply");
        pingbackParams.put("block", event);
        pingbackParams.put("c1", channel_id);
        pingbackParams.put("aid", aid);
        pingbackParams.put("qpid", tvid);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackParams);
    }
}
