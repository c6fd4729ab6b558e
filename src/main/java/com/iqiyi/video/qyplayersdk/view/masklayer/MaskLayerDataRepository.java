/*
 * Keeps mask layer state in plain fields with no synchronization, and each getter returns whatever
 * was last saved. Saving a V2 player error also parses its virtual error code. When the leading
 * segment is 15, it switches on a lazily created network status flag. That flag is only ever set
 * true here, and clearAllPlayerErrorData does not touch it.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.os.Bundle;

import app.zaldaza.ExceptionUtils2;
import app.parse.AppDownloadTipLayerData;
import app.parse.FlagHolder;
import app.parse.TextHolder;

import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public class MaskLayerDataRepository implements IMaskLayerDataSource{
    private PlayerError mPlayerError;
    private PlayerErrorV2 mPlayerErrorV2;
    private TextHolder mPlayCallBackErrorCommand;
    private EPGLiveData mEPGLiveData;
    private int mEpisodeMessageType;
    private AppDownloadTipLayerData mAppDownloadTipLayerData;
    private FlagHolder mPlayerNetStatus;

    public MaskLayerDataRepository(){

    }

    @Override
    public Bundle getBusinessData() {
        return null;
    }

    @Override
    public TextHolder getPlayerErrorCommandData() {
        return mPlayCallBackErrorCommand;
    }

    @Override
    public void savePlayerErrorCommandData(TextHolder textHolder) {
        this.mPlayCallBackErrorCommand = textHolder;
    }

    @Override
    public PlayerError getPlayerErrorData() {
        return mPlayerError;
    }

    @Override
    public void savePlayerErrorData(PlayerError playerError) {
        this.mPlayerError = playerError;
    }

    @Override
    public EPGLiveData getEpgLiveData() {
        return mEPGLiveData;
    }

    @Override
    public void saveEpgLiveData(EPGLiveData epgLiveData) {
        this.mEPGLiveData = epgLiveData;
    }

    @Override
    public PlayerErrorV2 getPlayerErrorV2Data() {
        return mPlayerErrorV2;
    }

    @Override
    public FlagHolder getmPlayerNetStatus() {
        return mPlayerNetStatus;
    }

    @Override
    public void savePlayerErrorV2Data(PlayerErrorV2 playerErrorV2) {
        this.mPlayerErrorV2 = playerErrorV2;
        // The flag is created once, disabled, on the first V2 save, so getmPlayerNetStatus returns
        // null until then; a null error still creates it.
        if(mPlayerNetStatus == null){
            FlagHolder netStatus = new FlagHolder();
            netStatus.enabled = false;
            mPlayerNetStatus = netStatus;
        }
        if(mPlayerNetStatus != null){
            if(playerErrorV2 != null) {
                String subschid = playerErrorV2.getVirtualErrorCode();
                int vipRight = -1;
                // A null or empty code is replaced by "" before splitting, and the limit of 3
                // stops at the second dash: "15-204-a-b" gives ["15", "204", "a-b"], so code[0] is
                // "15".
                String[] code = (StringUtils.isEmpty(subschid) ? "" : subschid).split("-", 3);
                if (code != null && code.length > 0) {
                    String temp = code[0];
                    if (StringUtils.isNumeric(temp)) {
                        // The numeric check does not bound the size: a digit run such as
                        // "99999999999" overflows int and throws, so vipRight falls back to -1 and
                        // the flag is left unchanged.
                        try {
                            vipRight = Integer.valueOf(temp);
                        } catch (NumberFormatException e) {
                            ExceptionUtils2.printStackTrace(e);
                            vipRight = -1;
                        }
                    }
                }
                // error category 15 marks a network status problem
                if (vipRight == 15) {
                    mPlayerNetStatus.enabled = true;
                }
            }
        }
    }

    /**
     * Leaves EPG data, the episode message type and the network status flag as they were, so a
     * flag enabled by an earlier error stays enabled.
     */
    @Override
    public void clearAllPlayerErrorData() {
        mPlayerError = null;
        mPlayerErrorV2 = null;
        mPlayCallBackErrorCommand = null;
    }

    @Override
    public int getEpisodeMessageType() {
        return mEpisodeMessageType;
    }

    @Override
    public void saveEpisodeMessageType(int messageType) {
        mEpisodeMessageType = messageType;
    }

    @Override
    public AppDownloadTipLayerData getAppDownloadTipLayerData() {
        return null;
    }

    @Override
    public void setAppDownloadTipLayerData(AppDownloadTipLayerData appDownloadTipLayerData) {

    }

    @Override
    public void onEvent(int event, Bundle arg) {

    }
}
