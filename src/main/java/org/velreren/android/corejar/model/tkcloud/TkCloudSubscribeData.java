package org.velreren.android.corejar.model.tkcloud;

import java.io.Serializable;

/** Result of subscribing (checking in) a cloud ticket: validity times as sent, the toast text and the video url. */
public class TkCloudSubscribeData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String beginTime;
    public String expireTime;
    public String toastString;
    public String videoUrl;

    @Override
    public String toString() {
        return "TkCloudSubscribeData{beginTime='" + beginTime + "', expireTime='" + expireTime
                + "', toastString='" + toastString + "', videoUrl='" + videoUrl + "'}";
    }
}
