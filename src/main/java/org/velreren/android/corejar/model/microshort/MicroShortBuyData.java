/*
 * Plain serializable data holder with public fields and no logic, plus a nested RedPacketPopupInfo
 * that is also Serializable so it can be serialized inside the outer object.
 */
package org.velreren.android.corejar.model.microshort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MicroShortBuyData implements Serializable {
    public String activityIds;
    public String activityTypes;
    public int androidCountDown;
    public String failToast;
    public String icon;
    public String successToast;
    public int supportSubUserBuyMiniVideo;
    public String thumbnail;
    public String title;
    public String successToastIcon;
    public int autoPopPayBoard;
    public int flowAutoPopPayBoard;
    public boolean needTryPlayMicroVideo;
    /**
     * Starts as an empty ArrayList, so it is non-null unless reassigned; Java serialization of the
     * outer object succeeds only if every element in it is itself serializable.
     */
    public List<Object> buyButtonList = new ArrayList<>();
    public RedPacketPopupInfo redPacketPopupInfo;

    public static class RedPacketPopupInfo implements Serializable {
        public String activityType;
        public String discountDesc;
        public long activityId;
        public String discountText;
        public int validTime;
        public String floatTitle;
        public String discountUnit;
        public String floatButtonText;
        public String discountIcon;
        public int buttonValidTime;
        public int maxShowCntPerDay;
    }
}
