/*
 * Fills the base layer's style container with a layout that holds a data-size row, a buy button
 * and an audio-mode row. The base initView calls inflateLayout first and then createNetSizeView
 * and createBuyButtonView, and both of those read rootLayout, so that order is required. On mobile
 * networks the base calls updateNetSizeText, which picks the size message, shows or hides the buy
 * button through shouldShowFlowButton, queues a log job and notifies the data source.
 * updateAudioMode shows the audio row only when audio mode is on, the config allows it, an audio
 * size is known and the device is online.
 */
package masklayer.netlayer;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.video.ui.playermasklayer.R;

import debug.DebugLog;
import network2.NetworkTypeUtils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public class AudioNetworkTipLayer extends PlayerNetworkTipBaseLayer {
    /**
     * Text read from shared preferences in createBuyButtonView; when it is empty the button keeps
     * the label from the layout.
     */
    public String buyNetContent;
    public RelativeLayout rootLayout;
    public TextView buyNetText;
    public TextView netSizeText;
    public View audioLayout;
    public TextView audioSizeText;

    @Override
    public void updateAudioMode(boolean isInAudioMode) {
        // Visibility is set from the config first, but the branch below can still hide the row, so
        // it stays visible only if the config allows it, the size text is non-empty and the
        // network is connected.
        if (isInAudioMode) {
            if (this.audioLayout != null) {
                if (this.mQYPelraVoLayerConfig == null || this.mQYPelraVoLayerConfig.isShowAudioMode()) {
                    audioLayout.setVisibility(View.VISIBLE);
                } else {
                    audioLayout.setVisibility(View.GONE);
                }
            }
            // Starts empty so that a missing data source falls into the hiding branch below.
            String audioSizeText = "";
            if (dataSource != null) {
                audioSizeText = dataSource.getAudioSizeText();
            }
            if (!TextUtils.isEmpty(audioSizeText) && NetworkTypeUtils.isNetworkConnected(PlayerGlobalStatus.playerGlobalContext)) {
                if (this.audioSizeText != null) {
                    // The label resource is followed by the size in parentheses: with label L and
                    // size "3MB" the text becomes "L(3MB)".
                    String audiSize = mContext.getString(R.string.player_network_layer_audio_size) + '(' + audioSizeText + ')';
                    this.audioSizeText.setText(audiSize);
                }
            } else {
                if (audioLayout != null) {
                    audioLayout.setVisibility(View.GONE);
                }
                DebugLog.debugFormat("PLAY_SDK", "AudioMode : ", "network tip audio size string is empty! ");
            }
        } else if (audioLayout != null) {
            audioLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View createNetSizeView() {
        // rootLayout is assigned only in inflateLayout, so this must run after it, as the base
        // initView does.
        return rootLayout.findViewById(R.id.net_size_layout);
    }

    @Override
    public View createBuyButtonView() {
        // Reads the key from the named preference file with an empty default, and replaces the
        // button label only when the stored text is non-empty.
        buyNetContent = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "player_sdk_buy_net_text","","qy_media_player_sp");
        if (buyNetText != null && !TextUtils.isEmpty(buyNetContent)) {
            buyNetText.setText(buyNetContent);
        }
        // Returns the same TextView held in buyNetText, so the base's click listener and the
        // visibility changes in updateNetSizeText act on one view.
        return rootLayout.findViewById(R.id.buy_net_tv_b);
    }

    @Override
    public View createCheckBoxView() {
        // With no check box, the base leaves notShowAgainCheckBox null and onClickRfresh sends an
        // empty bundle.
        return null;
    }

    public AudioNetworkTipLayer(ViewGroup parentView, QYPelraVoLayerConfig qyPelraVoLayerConfig) {
        super(parentView, qyPelraVoLayerConfig);
    }

    @Override
    public void inflateLayout(ViewGroup containerView) {
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // rootLayout is the style container and the cast needs that container to be a
        // RelativeLayout.
        rootLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_net_tip_b, containerView);
        audioLayout = rootLayout.findViewById(R.id.audio_ly);
        // Sets the starting visibility from the config alone; updateAudioMode later also checks
        // the audio size and the network.
        if (mQYPelraVoLayerConfig == null || mQYPelraVoLayerConfig.isShowAudioMode()) {
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
        buyNetText = (TextView) rootLayout.findViewById(R.id.buy_net_tv_b);
        audioSizeText = rootLayout.findViewById(R.id.audio_size);
        netSizeText = (TextView) rootLayout.findViewById(R.id.net_size_tv_b);
    }

    @Override
    public void updateNetSizeText() {
        String sizeText;
        Resources resources = PlayerGlobalStatus.playerGlobalContext.getResources();
        String defaultText = resources.getString(R.string.default_net_data_tips);
        
        if (TextUtils.isEmpty(defaultText)) {
            defaultText = PlayerGlobalStatus.playerGlobalContext.getResources().getString(R.string.default_net_data_tips);
        }
        // cellularDataTip is reloaded in updateViewWithData and defaults to 0 when unset, and 0
        // means the generic text is shown. Albums with ctype 3 get the same generic text.
        if (cellularDataTip == 0)
        {
            netSizeText.setText(defaultText);
        }
        else if (dataSource.getAlbumInfo2().getCtype() == 3) {
            netSizeText.setText(defaultText);
        }
        else {
            // In auto-rate mode the size for rate 4 is used, otherwise the default size. A size
            // such as "120MB" gets the data-size suffix appended, and an empty size falls back to
            // the default text.
            if (PlayerSPUtility.getAutoRateMode()) {
                sizeText = dataSource.getSizeTextByRate(4);
            } else {
                sizeText = dataSource.getDefaultSizeText();
            }

            if (!TextUtils.isEmpty(sizeText)) {
                sizeText += PlayerGlobalStatus.playerGlobalContext.getString(R.string.player_tips_net_data_size);
                netSizeText.setText(sizeText);
            } else {
                netSizeText.setText(defaultText);
            }
        }

        // Runs on every call, so it can show the button again after updateViewWithData hid it.
        if (shouldShowFlowButton()){
            buyNetText.setVisibility(View.VISIBLE);
        }else {
            buyNetText.setVisibility(View.GONE);
        }

        // The log line is written by a queued job rather than inside this method.
        Runnable mobilePlayEventSaver = new MobilePlayEventSaver();
        JobManagerUtils.postRunnable(mobilePlayEventSaver,1,0L, "","mobilePlayEventSaveToFile");

        // The data source is notified only after the size text and button are updated.
        if(dataSource != null) {
            dataSource.onPlayerTipsShown();
        }
    }
}
