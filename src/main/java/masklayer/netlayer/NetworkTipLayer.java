/*
 * Builds and refreshes a network tip mask layer for the player. The layer has a flow button with
 * an optional logo and bubble, a tip line, a blurred album background and a "do not show again"
 * checkbox whose changes are reported as pingbacks. inflateLayout must run first: it fills the
 * view fields that the other methods use, and the create*View lookups read rootView.
 * updateNetSizeText then sets texts, widths and visibility from the traffic adapter's JSON, the
 * layer config, the saved preference and the net status. Later steps there override earlier ones,
 * and release detaches rootView.
 */
package masklayer.netlayer;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.SharedPrefsHelper;

import app.parse.FlagHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;
import com.video.ui.playermasklayer.R;

import debug.DebugLog;

import java.util.HashMap;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

import passport3.PassportHelper;

import player2.PlayerTrafficHelper;

import player.pingback.PlayerPingbackController;

import app.display.DensityUtils;

import app.player3.PlayerPageProvider;

/**
 * The parent layer class supplies mContext, the layer config, dataSource and the texts sizeText,
 * dataSizeText, wifiTipText and jumpUrl, which updateNetSizeText overwrites.
 */
public final class NetworkTipLayer extends PlayerNetworkTipBaseLayer {
    public View rootView;
    public CheckBox switchCheckBox;
    public LinearLayout buyRootLayout;
    public TextView buyTextView;
    public PlayerDraweView logoView;
    public TextView bubbleTextView;
    public TextView tipTextView;

    public TextView centerPointView;
    public View notShowLayerView;
    /**
     * Cached on the first updateNetSizeText call in which dataSource yields a
     * MaskLayerDataRepository, and kept afterwards.
     */
    public MaskLayerDataRepository dataRepository;
    /**
     * Keeps its last non-null value, because a repository that reports null does not clear it.
     */
    public FlagHolder netStatus;
    public View playView;

    public NetworkTipLayer(ViewGroup viewGroup, QYPelraVoLayerConfig qYPelraVoLayerConfig) {
        super(viewGroup, qYPelraVoLayerConfig);
    }

    @Override
    public final void inflateLayout(ViewGroup viewGroup) {
        // With a non-null root, LayoutInflater attaches the layout to viewGroup and returns
        // viewGroup itself, so findViewById searches the whole container.
        this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.qiyi_sdk_player_mask_net_tip_d_new, viewGroup);
        this.buyRootLayout = this.rootView.findViewById(R.id.network_buy_root);
        this.buyTextView = (TextView) this.rootView.findViewById(R.id.network_buy);
        this.logoView = this.rootView.findViewById(R.id.net_logo);
        this.bubbleTextView = this.rootView.findViewById(R.id.net_bubble);
        this.centerPointView = this.rootView.findViewById(R.id.center_point);
        this.tipTextView = this.rootView.findViewById(R.id.network_tip);
        this.notShowLayerView = this.rootView.findViewById(R.id.not_show_net_layer);
        this.switchCheckBox = this.rootView.findViewById(R.id.swtich_btn);
        // A null config counts as enabled, so the row stays visible.
        if (this.mQYPelraVoLayerConfig != null && !this.mQYPelraVoLayerConfig.isEnableWeeeklyFreeFlow()) {
            this.notShowLayerView.setVisibility(View.GONE);
        } else {
            this.notShowLayerView.setVisibility(View.VISIBLE);
        }
        // Tapping the row toggles the checkbox, which fires the listener that updateNetSizeText
        // registers.
        this.notShowLayerView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NetworkTipLayer.this.switchCheckBox.setChecked(!NetworkTipLayer.this.switchCheckBox.isChecked());
            }
        });
        // Cached here so that updateNetSizeText can resize and re-anchor the play view.
        this.playView = this.createNetSizeView();
    }

    @Override
    public final void release() {
        super.release();
        // Detaching from the parent removes the layer from the screen, and nulling the field drops
        // the reference after that.
        if (this.rootView != null) {
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }
        this.rootView = null;
    }

    @Override
    public final void updateNetSizeText() {
        // When the flow button is not wanted, the button, the tip, the logo and the center point
        // are hidden, and no JSON is read.
        if (this.shouldShowFlowButton()) {
            String str = "lv";
            if (this.mQYPelraVoLayerConfig != null && this.mQYPelraVoLayerConfig.isHotPage()) {
                str = "sv";
            }
            boolean isHighVip = PassportHelper.isHighVip();
            IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
            // With no traffic adapter the info is empty, so parsing is skipped and earlier field
            // values remain.
            String flowJumpInfo = playerTraffic == null ? "" : playerTraffic.getFlowJumpInfo(isHighVip, str, "masklayer");
            if (DebugLog.enabled) {
                DebugLog.debug("PlayerNetworkTipBaseLayer", flowJumpInfo);
            }
            if (!TextUtils.isEmpty(flowJumpInfo)) {
                try {
                    // A malformed string is logged and skipped. optString returns an empty string
                    // for a missing key, so each field is overwritten even when its key is absent.
                    JSONObject jSONObject = new JSONObject(flowJumpInfo);
                    this.sizeText = jSONObject.optString("text");
                    this.dataSizeText = jSONObject.optString("iconUrl");
                    this.wifiTipText = jSONObject.optString("bubble");
                    this.jumpUrl = jSONObject.optString("jumpUrl");
                } catch (JSONException e) {
                    DebugLog.error("PlayerNetworkTipBaseLayer", e.getMessage());
                }
            }
            // Falls back to the built-in label, so the else branch below is reached only if that
            // resource is itself empty.
            if (TextUtils.isEmpty(this.sizeText)) {
                this.sizeText = this.mContext.getResources().getString(R.string.player_network_layer_i_want_net_data);
            }
            if (!TextUtils.isEmpty(this.sizeText)) {
                // For example, "ABCDEFGHIJ" becomes "ABCDEFG..." (10 chars). Any truncated label
                // therefore has 10 characters and lands in the widest band below.
                if (this.sizeText.length() > 7) {
                    this.sizeText = this.sizeText.substring(0, 7) + "...";
                }
                // Width example: "Hi" gives 100dp, "Hello" gives 120dp, and "ABCDEFG..." gives
                // 140dp. When an iconUrl is present, 40 is added.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buyRootLayout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = this.playView != null ? (RelativeLayout.LayoutParams) this.playView.getLayoutParams() : null;
                // Width grows with the label length, plus room for the icon when one is shown
                layoutParams.width = (TextUtils.isEmpty(this.dataSizeText) ? 0 : 40) + (this.sizeText.length() >= 7 ? DensityUtils.dip2px(140.0f) : this.sizeText.length() >= 4 ? DensityUtils.dip2px(120.0f) : DensityUtils.dip2px(100.0f));
                // The play view copies the button width and is placed left of the center point, so
                // the two buttons sit side by side around it.
                if (!(layoutParams2 == null || this.playView == null)) {
                    layoutParams2.width = layoutParams.width;
                    layoutParams2.addRule(0, this.centerPointView.getId());
                    this.playView.setLayoutParams(layoutParams2);
                }
                if (!TextUtils.isEmpty(this.dataSizeText)) {
                    this.logoView.setImageURI(this.dataSizeText);
                    logoView.setVisibility(View.VISIBLE);
                } else {
                    logoView.setVisibility(View.GONE);
                }
                this.buyTextView.setText(this.sizeText);
                this.buyRootLayout.setLayoutParams(layoutParams);
            } else {
                this.buyTextView.setText(R.string.player_network_layer_i_want_net_data);
            }
            // The button is shown unless a config exists and asks to hide it.
            boolean z = this.mQYPelraVoLayerConfig == null || !this.mQYPelraVoLayerConfig.isHideFlowButton();
            if (!TextUtils.isEmpty(this.wifiTipText)) {
                this.bubbleTextView.setText(this.wifiTipText);
                this.bubbleTextView.setVisibility(View.VISIBLE);
            } else {
                this.bubbleTextView.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = this.buyRootLayout;
            int i = z ? View.VISIBLE : View.GONE;
            linearLayout.setVisibility(i);
            this.tipTextView.setVisibility(View.VISIBLE);
        } else {
            this.buyRootLayout.setVisibility(View.GONE);
            this.tipTextView.setVisibility(View.GONE);
            this.logoView.setVisibility(View.GONE);
            this.centerPointView.setVisibility(View.GONE);
        }
        // Posts the MobilePlayEventSaver job to the job queue on every refresh, whichever branch
        // ran above.
        JobManagerUtils.postRunnable(new MobilePlayEventSaver(), 1, 0, "", "mobilePlayEventSaveToFile");
        if (this.dataSource != null) {
            this.dataSource.onPlayerTipsShown();
        }
        if (ModeContext.isTaiwanMode()) {
            this.notShowLayerView.setVisibility(View.GONE);
        }
        // The saved preference is applied before the listener below is attached. On the first
        // call, restoring the checked state therefore sends no pingback.
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_NOT_SHOW_AGAIN", 0) == 1) {
            this.switchCheckBox.setChecked(true);
        }
        // Each call replaces the listener, so one toggle sends one pingback.
        this.switchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                NetworkTipLayer.this.sendAutoPlayPingback(z);
            }
        });
        if (!(this.dataSource == null || this.dataSource.getAlbumInfo2() == null)) {
            // A null config counts as allowing the background image.
            boolean isShowBgImage = (this.mQYPelraVoLayerConfig == null || this.mQYPelraVoLayerConfig.isShowBgImage()) ? true : false;
            if (isShowBgImage) {
                PlayerAlbumInfo albumInfo2 = this.dataSource.getAlbumInfo2();
                if (!(albumInfo2 == null || TextUtils.isEmpty(albumInfo2.getFlowBgImg()))) {
                    String flowBgImg = albumInfo2.getFlowBgImg();
                    if (!TextUtils.isEmpty(flowBgImg)) {
                        // Show the album background blurred behind the tip
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(flowBgImg))
                                .setPostprocessor(new IterativeBoxBlurPostProcessor(4, 20)).build();
                        this.backgroundImage.setController(Fresco.newDraweeControllerBuilder()
                                .setOldController(this.backgroundImage.getController())
                                .setImageRequest(imageRequest).build());
                    }
                }
            }
        }
        if (this.dataRepository == null && (this.dataSource.getDataSource() instanceof MaskLayerDataRepository)) {
            this.dataRepository = (MaskLayerDataRepository) this.dataSource.getDataSource();
        }
        if (!(this.dataRepository == null || this.dataRepository.getmPlayerNetStatus() == null)) {
            this.netStatus = this.dataRepository.getmPlayerNetStatus();
        }
        // An exhausted quota takes precedence over the net-status error. Only one of these two tip
        // texts is set here.
        if (PlayerTrafficHelper.isTrafficExhausted()) {
            if (this.tipTextView != null) {
                this.tipTextView.setText(this.mContext.getResources().getString(R.string.video_view_player_unicom_over_layer_text));
                this.tipTextView.setVisibility(View.VISIBLE);
            }
            if (this.notShowLayerView != null) {
                this.notShowLayerView.setVisibility(View.GONE);
            }
        } else if (this.netStatus != null && this.netStatus.enabled) {
            if (this.tipTextView != null) {
                this.tipTextView.setText(this.mContext.getResources().getString(R.string.video_view_player_net_layer_traffic_error_text));
                this.tipTextView.setVisibility(View.VISIBLE);
            }
            if (this.notShowLayerView != null) {
                this.notShowLayerView.setVisibility(View.GONE);
            }
            if (this.playView != null) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.playView.getLayoutParams();
                // An anchor id of 0 clears the left-of rule set earlier, because centerPointView
                // is now hidden.
                layoutParams3.addRule(0, 0);
                this.playView.setLayoutParams(layoutParams3);
            }
            this.buyRootLayout.setVisibility(View.GONE);
            this.logoView.setVisibility(View.GONE);
            this.centerPointView.setVisibility(View.GONE);
            if (this.switchCheckBox != null) {
                this.switchCheckBox.setChecked(false);
                this.switchCheckBox.setVisibility(8);
            }
        }
        // This runs after the branches above. When there is no adapter, or its plugin is not
        // running, the common tip replaces any text set earlier.
        IPlayerTraffic trafficPlugin = PlayerTrafficHelper.adapter;
        if (trafficPlugin == null || !trafficPlugin.isTrafficPluginRunning()) {
            if (this.tipTextView != null) {
                this.tipTextView.setText(this.mContext.getResources().getString(R.string.player_net_layer_common_tips));
                this.tipTextView.setVisibility(View.VISIBLE);
            }
            if (this.notShowLayerView != null) {
                this.notShowLayerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the checkbox state as a click pingback. rseat carries autoplay_on or autoplay_off,
     * and rpage is derived from the viewport mode.
     */
    public final void sendAutoPlayPingback(boolean z) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("t", "20");
        hashMap.put("block", "order_vplay");
        hashMap.put("rseat", z ? "autoplay_on" : "autoplay_off");
        // mVideoViewStatus is cast to PlayerPageProvider, and mode 0 is used when it is null.
        hashMap.put("rpage", PingbackHelper2.getPlayTypeName(this.mVideoViewStatus != null ? ((PlayerPageProvider) this.mVideoViewStatus).getPlayViewportMode() : 0));
        hashMap.put("upgrade_click", "upgrade");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
    }

    @Override
    public final View createBuyButtonView() {
        return this.rootView.findViewById(R.id.network_buy_root);
    }

    @Override
    public final View createCheckBoxView() {
        return this.rootView.findViewById(R.id.swtich_btn);
    }

    @Override
    public final View createNetSizeView() {
        return this.rootView.findViewById(R.id.network_play);
    }
}
