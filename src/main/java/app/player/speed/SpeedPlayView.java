/*
 * Right-side panel that lets the user pick a playback speed of 0.75x, 1x, 1.25x, 1.5x, 2x or 3x,
 * with an optional ad image above the choices. show() looks up the views, loads the ad from the
 * client module, wires click and swipe listeners and sets the bold font. setData and each
 * successful click call updateTextAppearance, which marks the button for the current speed.
 * onClick sends a ping and checks the chosen rate against PlaySpeedUtils. It then changes the
 * speed, notifies the panel manager and updates the landscape bottom speed button. Rates are kept
 * as percentages, for example 125 for 1.25x.
 */
package app.player.speed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import app.landscape.LandscapeViewPresenterImpl;
import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.BaseViewPanel;
import app.rightpanel.OverlayPanel;
import app.rightpanel.RightPanelManager;
import ui.speedad.SpeedAdImageListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract;

import cupid.union.CupidUnionUtils;

import debug.DebugLog;

import java.util.HashMap;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.context.QyContext;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import player.pingback.PlayerPingbackController;

import app.display.DensityUtils;

/**
 * 视频播放器右侧面板，倍数选择。
 */
public final class SpeedPlayView extends BaseViewPanel<SpeedPlayPresenter> implements View.OnClickListener {

    /**
     * Read in onClick as a VideoPlayerModel for the episode id and the video view.
     */
    public PlayerExtension playerInfoHolder;
    /**
     * Used after a speed change to reach the landscape bottom bar.
     */
    public VideoPlayerPresenter playerView;
    public PlayerDraweView adView;
    public ConstraintLayout speedPlayLayout;
    public TextView tvSpeedNormal;
    public TextView tvSpeed075;
    public TextView tvSpeed125;
    public TextView tvSpeed150;
    public TextView tvSpeed200;
    public TextView tvSpeed300;
    /**
     * Passed to PingbackHelper2.getPlayTypeName for the click ping's rpage; the presenter sets it
     * to 1.
     */
    public int pageType;
    /**
     * Applied as each speed label's left padding in updateSpeedTextState.
     */
    public int leftPadding;
    /*广告区域额外增加的高度（dp）*/
    public int offset;
    /*广告文案*/
    public ImageView adTextView;

    private static final int paddingSpeedSmall = PlayTools.dpTopx(11);
    private static final int paddingSpeedBig = PlayTools.dpTopx(9);

    /**
     * 初始化
     *
     * @param container 用于承载面板的View
     */
    public SpeedPlayView(Activity activity, ViewGroup container, PlayerStatusHolder playerStatusHolder) {
        // Only stores the arguments in the base panel; views are looked up later in show().
        super(activity, container, playerStatusHolder);
    }

    @Override
    public void show() {
        super.show();
        // Centers a 40dp column in the panel: (width - 40dp) / 2. For example, a 300px panel at 3x
        // density gives (300 - 120) / 2 = 90px. widthFor ignores its type and always returns
        // config.videoHeight (the panel width).
        leftPadding = (widthFor(config.videoWidth) - PlayTools.dpTopx(40)) / 2;
        // The ad views stay in their layout state unless an image URL is found below.
        adView = (PlayerDraweView) view.findViewById(R.id.speed_play_ad_view);
        adTextView = (ImageView) view.findViewById(R.id.speed_play_ad_text);
        // The ad is only loaded when a presenter is set.
        if (presenter != null) {
            // The client module returns the ad image URL for request 1118 and the click URL for
            // 1120.
            ClientExBean imgUrlBean = new ClientExBean(1118);
            ICommunication clientModule = ModuleManager.getInstance().getClientModule();
            imgUrlBean.mContext = QyContext.getAppContext();
            String imgUrl = (String) clientModule.getDataFromModule(imgUrlBean);
            ClientExBean clickUrlBean = new ClientExBean(1120);
            ICommunication clickClientModule = ModuleManager.getInstance().getClientModule();
            clickUrlBean.mContext = QyContext.getAppContext();
            String clickUrl = (String) clickClientModule.getDataFromModule(clickUrlBean);
            DebugLog.debugFormat("RightPanelSpeedPlayView" + "speedAd", "imgUrl: ", imgUrl, "  clickUrl: ", clickUrl);
            // With an image present, offset 60 makes heightFor(1) ask for 308 + 60 = 368dp instead
            // of 308dp.
            if (!TextUtils.isEmpty(imgUrl)) {
                offset = 60;
                adView.setVisibility(View.VISIBLE);
                // The click URL may be empty; AdClickListener then only sends its ping.
                adView.setOnClickListener(new AdClickListener(clickUrl));
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The listener receives this panel and the URL along with the image load
                    // events.
                    SpeedAdImageListener listener = new SpeedAdImageListener(this, imgUrl);
                    adView.setController(Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setControllerListener(listener)
                            .setUri(imgUrl)
                            .build());
                }
            }
        }
        // Each speed label gets a click handler and a swipe listener built with true; the whole
        // layout gets one built with false.
        speedPlayLayout = (ConstraintLayout) view.findViewById(R.id.speed_play_layout);
        tvSpeed075 = (TextView) speedPlayLayout.findViewById(R.id.textview_075_speed);
        tvSpeed075.setOnClickListener(this);
        tvSpeed075.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        tvSpeedNormal = (TextView) speedPlayLayout.findViewById(R.id.textview_normal_speed);
        tvSpeedNormal.setOnClickListener(this);
        tvSpeedNormal.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        tvSpeed125 = (TextView) speedPlayLayout.findViewById(R.id.textview_125_speed);
        tvSpeed125.setOnClickListener(this);
        tvSpeed125.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        tvSpeed150 = (TextView) speedPlayLayout.findViewById(R.id.textview_150_speed);
        tvSpeed150.setOnClickListener(this);
        tvSpeed150.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        tvSpeed200 = (TextView) speedPlayLayout.findViewById(R.id.textview_200_speed);
        tvSpeed200.setOnClickListener(this);
        tvSpeed200.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        tvSpeed300 = (TextView) speedPlayLayout.findViewById(R.id.textview_300_speed);
        // The 3x label is forced visible whatever the layout declares.
        tvSpeed300.setVisibility(View.VISIBLE);
        tvSpeed300.setOnClickListener(this);
        tvSpeed300.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, true));
        // Needs every label found first, since updateTypeface sets them without null checks except
        // tvSpeed300.
        updateTypeface();
        speedPlayLayout.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, false));

        // The close button goes through CloseClickListener, which asks the presenter to close the
        // panel.
        ImageView closeView = (ImageView) view.findViewById(R.id.qylt_close_iv);
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup container) {
        // attachToRoot is false so the base panel decides when to add the view to the container.
        return LayoutInflater.from(context).inflate(R.layout.player_right_area_speed_play_layout, container, false);
    }

    @Override
    public int defaultBackgroundColor() {
        return Color.parseColor("#FF191919");
    }

    @Override
    public int widthFor(int type) {
        // The type is ignored; the panel width is the video height from the config.
        return config.videoHeight;
    }

    @Override
    public int heightFor(int type) {
        // Only type 1 gets a fixed height, 308dp plus the ad offset; other types get -1.
        if (type == 1) {
            return DensityUtils.dpToPxWithContext(activity, 308 + offset);
        }
        return -1;
    }

    @Override
    public void setData(Object data) {
        // The data argument is ignored; the call only refreshes selection, size and font from the
        // player's current speed.
        updateTextAppearance();
    }

    public void updateTypeface() {
        // When the font cannot be loaded, every label keeps its current typeface.
        Typeface typeface = CupidUnionUtils.loadTypeface(activity, "IQYHT-Bold");
        if (typeface == null) {
            DebugLog.infoObject("cant find fonts/IQYHT-Bold.ttf", "RightPanelSpeedPlayView");
            return;
        }

        tvSpeed075.setTypeface(typeface);
        tvSpeedNormal.setTypeface(typeface);
        tvSpeed125.setTypeface(typeface);
        tvSpeed150.setTypeface(typeface);
        tvSpeed200.setTypeface(typeface);
        if (tvSpeed300 != null) {
            tvSpeed300.setTypeface(typeface);
        }
    }

    @SuppressWarnings("deprecation")
    public void updateTextAppearance() {
        // Below API 23 the deprecated Context-based setTextAppearance is used because the
        // single-argument form does not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tvSpeed200.setTextAppearance(activity, R.style.playerLandSpeedPlayNormalText);
        } else {
            TextViewCompat.setTextAppearance(tvSpeed200, R.style.playerLandSpeedPlayNormalText);
        }
        if (tvSpeed300 != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tvSpeed300.setTextAppearance(activity, R.style.playerLandSpeedPlayNormalText);
            } else {
                TextViewCompat.setTextAppearance(tvSpeed300, R.style.playerLandSpeedPlayNormalText);
            }
            // Visibility is reasserted on each refresh, matching show().
            tvSpeed300.setVisibility(View.VISIBLE);
            updateSpeedTextState(300, tvSpeed300);
        }
        // Needs the view set up by show(), since the labels are dereferenced here.
        updateSpeedTextState(75, tvSpeed075);
        updateSpeedTextState(100, tvSpeedNormal);
        updateSpeedTextState(125, tvSpeed125);
        updateSpeedTextState(150, tvSpeed150);
        updateSpeedTextState(200, tvSpeed200);
        // The bold font is applied again after the text appearance styles are set.
        updateTypeface();
    }

    /***
     * 更新相应的textView的选中状态
     * @param rate 播放器速率
     * @param textView 最新的全屏包含的textview
     */
    public void updateSpeedTextState(int rate, TextView textView) {
        if (textView == null) {
            return;
        }
        // Stays 0 when there is no player host, so no label is selected.
        int playSpeed = 0;
        // presenter must be set here or this line throws.
        PlayerExtension playerExtension = presenter.playerHost;
        if (playerExtension != null) {
            playSpeed = ((VideoPlayerModel) playerExtension).videoViewStatus.getPlaySpeed();
        }
        // The selected label is 23dp and the others 19dp; for example at 150 only the 1.5x label
        // is large.
        final boolean selected = playSpeed == rate;
        textView.setSelected(selected);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 23 : 19);
        // Left padding is set on every refresh, so changes to leftPadding show up on the next
        // call.
        textView.setPadding(leftPadding, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // An unmatched view id keeps rate 100 with an empty rseat in the ping.
        int rate = 100;
        String clickRseat = "";

        if (v.getId() == R.id.textview_075_speed) {
            rate = 75;
            clickRseat = "bsbf075";
        } else if (v.getId() == R.id.textview_normal_speed) {
            rate = 100;
            clickRseat = "bsbfzc";
        } else if (v.getId() == R.id.textview_125_speed) {
            rate = 125;
            clickRseat = "bsbf125";
        } else if (v.getId() == R.id.textview_150_speed) {
            rate = 150;
            clickRseat = "bsbf15";
        } else if (v.getId() == R.id.textview_200_speed) {
            rate = 200;
            clickRseat = "bsbf2";
        } else if (v.getId() == R.id.textview_300_speed) {
            rate = 300;
            clickRseat = "bsbf3";
        }

        String rPage = PingbackHelper2.getPlayTypeName(pageType);
        String qpId = "";
        // Without a holder the ping sends empty qpid and sqpid.
        if (playerInfoHolder != null) {
            qpId = PlayerInfoUtils.getTvId(((VideoPlayerModel) playerInfoHolder).getPlayerInfo());
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", rPage);
        params.put("rseat", clickRseat);
        params.put("block", "beisu_change");
        params.put("qpid", qpId);
        params.put("sqpid", qpId);
        params.put("upgrade_click", "upgrade");
        // The click ping is sent before the speed check, so a rate the stream cannot reach is
        // still reported.
        PlayerPingbackController.getPingbackAdapter().sendByType(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT,
                params);

        QYVideoView videoView = ((VideoPlayerModel) playerInfoHolder).qyVideoView;
        // For example, with a maximum of 200 a tap on 3x passes no check: the ping is sent but
        // nothing else changes.
        int currentMaxRate = PlaySpeedUtils.getCurrentRateHighestSpeed(videoView);
        if (currentMaxRate >= rate) {
            SpeedPlayPresenter speedPresenter = (SpeedPlayPresenter) presenter;
            // Without a host the speed is left alone, but the notification, labels and bottom
            // button below still update.
            if (speedPresenter.playerHost != null) {
                // When the panel config sets isPlaying (the landscape float panel does), the
                // panel is hidden before the speed changes.
                if (speedPresenter.config.isPlaying) {
                    speedPresenter.closePanel();
                }
                ((VideoPlayerModel) speedPresenter.playerHost).changeVideoSpeed(rate);
            }
            RightPanelManager panelManager = speedPresenter.panelManager;
            if (panelManager != null) {
                // Notifies the other panel components of the new rate.
                panelManager.notifyComponentEvent(11, -1, rate);
            }
            // Moves the selection to the new rate, read back from the player's status.
            updateTextAppearance();
            VideoPlayerPresenter playerPresenter = this.playerView;
            if (playerPresenter != null) {
                LandscapeViewPresenterImpl landscapePresenter = playerPresenter.landscapePresenter;
                if (landscapePresenter != null) {
                    ILandscapeComponentContract.ILandscapeBottomPresenter bottomPresenter = landscapePresenter.bottomPresenter;
                    if (bottomPresenter != null) {
                        // Keeps the landscape bottom bar's speed button in step with the panel.
                        bottomPresenter.updateSpeedBtn(rate);
                    }
                }
            }
        }
    }
}
