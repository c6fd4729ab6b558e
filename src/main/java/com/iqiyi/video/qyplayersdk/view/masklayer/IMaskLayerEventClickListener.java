package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.os.Bundle;

/**
 * Told of clicks on a mask layer and asked about the video it covers.
 */
public interface IMaskLayerEventClickListener {

    void onClickEvent(int type);

    void onClickEventWithParam(int type, Bundle bundle);

    int getInteractType();

    boolean isInteractMainVideo();

    boolean isCustomVideo();

    void setLiveSubscribeStatus(int status);

    String getTKCloudRank();

    Bundle getExtraBusinessData();
}
