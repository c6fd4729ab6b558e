package org.velreren.android.corejar.model.tkcloud;

import java.io.Serializable;
import java.util.List;

/** A cloud-ticket server answer: code ("A00000" = success), message, and the preview tips or the subscribe result. */
public class TkCloudInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String msg;
    public List<TkCloudPreviewTipData> tipDataList;
    public TkCloudSubscribeData subscribeData;

    @Override
    public String toString() {
        return "TkCloudInfo{code='" + code + "', msg='" + msg + "', tipDataList=" + tipDataList + ", subscribeData=" + subscribeData + '}';
    }
}
