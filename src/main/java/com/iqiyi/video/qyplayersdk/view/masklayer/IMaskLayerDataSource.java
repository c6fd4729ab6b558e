/*
 * Declares the storage contract for mask layer state. It has paired get and save calls for player
 * errors, an error command, live EPG data, an episode message type and app download tip data. It
 * also has a read-only network status flag, a business Bundle and an event hook.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.os.Bundle;

import app.parse.AppDownloadTipLayerData;
import app.parse.FlagHolder;
import app.parse.TextHolder;

import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public interface IMaskLayerDataSource {
    //业务层数据存储
    Bundle getBusinessData();
    TextHolder getPlayerErrorCommandData();
    void savePlayerErrorCommandData(TextHolder textHolder);
    PlayerError getPlayerErrorData();
    void savePlayerErrorData(PlayerError playerError);
    PlayerErrorV2 getPlayerErrorV2Data();
    void savePlayerErrorV2Data(PlayerErrorV2 playerErrorV2);
    /**
     * In MaskLayerDataRepository this resets the error, its V2 form and the command, but not EPG
     * or episode data.
     */
    void clearAllPlayerErrorData();
    EPGLiveData getEpgLiveData();
    void saveEpgLiveData(EPGLiveData epgLiveData);
    int getEpisodeMessageType();
    void saveEpisodeMessageType(int messageType);
    AppDownloadTipLayerData getAppDownloadTipLayerData();
    void setAppDownloadTipLayerData(AppDownloadTipLayerData appDownloadTipLayerData);
    FlagHolder getmPlayerNetStatus();
    void onEvent(int event, Bundle arg);

}
