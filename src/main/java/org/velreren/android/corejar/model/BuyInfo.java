/*
 * Carries the data of a buy response as a Serializable object whose public fields are filled by
 * outside code, extending AbsBuyInfo. Its nested types chain together: newPromotionTips holds a
 * Cover, and a Cover holds a SupportDynamicEffect, so each toString embeds the next one's output.
 * getAreasStr and getRegionStr walk contentAreaList and join each ContentArea's localized label
 * with the ideographic comma U+3001. getTestString builds a summary only when all three test
 * fields are set.
 */
package org.velreren.android.corejar.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.velreren.android.corejar.model.tkcloud.TkCloudBuyData;

/**
 * No field is checked or defaulted here: object fields start as null and numeric fields as 0 until
 * the filling code sets them.
 */
public class BuyInfo extends AbsBuyInfo implements Serializable {
    /**
     * Candidate values for contentCategory; the four constants take the distinct values 1 to 4,
     * declared out of numeric order.
     */
    public static final int CONTENT_CATEGORY_ALL_USER_BUY_VIDEO = 1;
    public static final int CONTENT_CATEGORY_BUY_VIDEO = 4;
    public static final int CONTENT_CATEGORY_USE_COUPON = 3;
    public static final int CONTENT_CATEGORY_VIP_VIDEO = 2;
    /**
     * A fixed serialVersionUID keeps streams written before a compatible field change readable;
     * changing it makes reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6785540086164710867L;
    public String audioUrl;
    public BuyCommonData buyCommonData;
    public String code;
    public ArrayList<ContentArea> contentAreaList;
    public int contentCategory;
    public int contentChannel;
    public String copy;
    public String couponType;

    public String vipTestCode;
    public String testGroup;
    public String groupInfo;
    public String drawCoponUrlAddr;
    public int episodeUnLockable;
    public int hasUnDrawCouponCount;
    public boolean hasValidCoupon;
    public String jsonStr;
    public String leftCoupon;
    public int lockContent;
    public ArrayList<BuyData> mBuyDataList;
    public QiyiComBuyData mQiyiComBuyData;
    public TkCloudBuyData mTkCloudBuyData;
    public String msg;
    /**
     * Printed through NerviData's own toString, which reports only videoThumbnailHorizontal and
     * boardType.
     */
    public NerviData nervi;
    public String networkError;
    public NewPromotionTips newPromotionTips;
    public String personalTip;
    public String pictureUrl;
    public String preSaleFlag;  //预售期标志
    public String promotionTip;
    public String supportVodCoupon;
    public String useUrl;
    public String vipContentType;
    public int vipType;
    public String videoUrl;
    public ArrayList<VipTypeDisplay> vipTypeDisplayArrayList;
    public String vodCouponCount;

    public static final class Cover {

        public String autoRenew;
        public String coverCode;
        public String fc;
        public String fv;
        public String setBtn;
        public String setText;
        public String setTvodText;
        public SupportDynamicEffect supportDynamicEffect;
        public String text1;
        public String tvodBtn;
        public String tvodText;
        public String unlockedText;
        public String url;
        public String vipCashierType;
        public String vipProduct;
        public String vipSetPkgBtn;
        public String vipText;
        public String vipTvodPkgBtn;
        public String vipUnlockText;
        public int    type;

        public Cover() {
        }

        @Override
        public final String toString() {
            // Fields are printed in a fixed order that differs from their declaration order.
            // String fields are wrapped in single quotes, while type and supportDynamicEffect are
            // not. A null field prints as null, or as 'null' inside the quotes.
            return "Cover{coverCode='"
                + this.coverCode
                + '\''
                + ", text1='"
                + this.text1
                + '\''
                + ", type="
                + this.type
                + ", url='"
                + this.url
                + '\''
                + ", vipProduct='"
                + this.vipProduct
                + '\''
                + ", autoRenew='"
                + this.autoRenew
                + '\''
                + ", vipCashierType='"
                + this.vipCashierType
                + '\''
                + ", fc='"
                + this.fc
                + '\''
                + ", fv='"
                + this.fv
                + '\''
                + ", supportDynamicEffect="
                + this.supportDynamicEffect
                + ", vipUnlockText='"
                + this.vipUnlockText
                + '\''
                + ", setTvodText='"
                + this.setTvodText
                + '\''
                + ", unlockedText='"
                + this.unlockedText
                + '\''
                + ", vipText='"
                + this.vipText
                + '\''
                + ", tvodBtn='"
                + this.tvodBtn
                + '\''
                + ", tvodText='"
                + this.tvodText
                + '\''
                + ", setBtn='"
                + this.setBtn
                + '\''
                + ", setText='"
                + this.setText
                + '\''
                + ", vipTvodPkgBtn='"
                + this.vipTvodPkgBtn
                + '\''
                + ", vipSetPkgBtn='"
                + this.vipSetPkgBtn
                + '\''
                + '}';
        }
    }

    public static final class NewPromotionTips {

        public String code;
        public Cover cover;
        public String interfaceCode;
        public String respCode;
        public String strategyCode;

        public NewPromotionTips() {
        }

        @Override
        public final String toString() {
            // cover is rendered by calling Cover.toString, so the output nests the full Cover
            // text, or the word null when no cover is set.
            return "NewPromotionTips{code='"
                + this.code
                + '\''
                + ", respCode='"
                + this.respCode
                + '\''
                + ", interfaceCode='"
                + this.interfaceCode
                + '\''
                + ", strategyCode='"
                + this.strategyCode
                + '\''
                + ", cover="
                + this.cover
                + '}';
        }
    }

    public static final class SupportDynamicEffect {

        public String kineticType;
        public String type;

        public SupportDynamicEffect() {
        }

        @Override
        public final String toString() {
            // Example: type "a" with kineticType unset gives SupportDynamicEffect{type='a',
            // kineticType='null'}.
            return (new StringBuilder("SupportDynamicEffect{type='")).append(type).append('\'').append(", kineticType='").append(kineticType).append('\'').append('}').toString();
        }
    }

    public BuyInfo() {
    }

    /**
     * Returns "" when contentAreaList is null or empty. Otherwise each area's getAreaStr label is
     * followed by one separator, and the last separator is then cut off. Example: areas "cn" and
     * "tw" give the cn label, "、", then the tw label. An area that is neither code adds an empty
     * label but still adds a separator, so "xx" followed by "cn" gives "、" and then the cn label.
     */
    public String getAreasStr() {
        if (contentAreaList != null) {
            StringBuffer stringbuffer = new StringBuffer();
            for (ContentArea contentarea : contentAreaList) {
                stringbuffer.append(contentarea.getAreaStr());
                // U+3001 is a single char, so the substring that follows removes exactly this
                // separator and nothing more.
                stringbuffer.append("\u3001");
            }

            String s = stringbuffer.toString();
            // An empty list leaves s empty; without this return, substring(0, -1) would throw
            // StringIndexOutOfBoundsException.
            if (s.isEmpty()) {
                return s;
            }
            // drop the trailing separator
            return s.substring(0, s.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Same join as getAreasStr, but it uses ContentArea.getRegionStr, which differs only for the
     * "tw" area code.
     */
    public String getRegionStr() {
        if (contentAreaList != null) {
            StringBuffer stringbuffer = new StringBuffer();
            for (ContentArea contentarea : contentAreaList) {
                stringbuffer.append(contentarea.getRegionStr());
                stringbuffer.append("\u3001");
            }

            String s = stringbuffer.toString();
            if (s.isEmpty()) {
                return s;
            }
            // drop the trailing separator
            return s.substring(0, s.length() - 1);
        } else {
            return "";
        }
    }

    public String getTestString() {
        // TextUtils.isEmpty treats null and "" alike, so a single missing value among the three
        // yields "". Example: codes "A", "g1" and "x" give testCode:A,testGroup:g1,groupInfo:x.
        if (TextUtils.isEmpty(vipTestCode) || TextUtils.isEmpty(testGroup) || TextUtils.isEmpty(groupInfo)) {
            return "";
        }
        return "testCode:" + vipTestCode + ",testGroup:" + testGroup + ",groupInfo:" + groupInfo;
    }

    public ArrayList<VipTypeDisplay> getVipTypeDisplayArrayList() {
        // Returns the field's own list rather than a copy, so changes made by callers show up in
        // this object.
        return vipTypeDisplayArrayList;
    }

    @Override
    public String toString() {
        // Nested objects are rendered through their own toString methods. jsonStr is printed in
        // full.
        return (new StringBuilder("BuyInfo{")).append("jsonStr='").append(jsonStr).append('\'').append(", code='").append(code).append('\'').append(", msg='").append(msg).append('\'').append(", buyCommonData=").append(buyCommonData).append(", mQiyiComBuyData=").append(mQiyiComBuyData).append(", mTkCloudBuyData=").append(mTkCloudBuyData).append(", supportVodCoupon='").append(supportVodCoupon).append('\'').append(", couponType='").append(couponType).append('\'').append(", vodCouponCount='").append(vodCouponCount).append('\'').append(", leftCoupon='").append(leftCoupon).append('\'').append(", useUrl='").append(useUrl).append('\'').append(", hasUnDrawCouponCount=").append(hasUnDrawCouponCount).append(", drawCoponUrlAddr='").append(drawCoponUrlAddr).append('\'').append(", personalTip='").append(personalTip).append('\'').append(", promotionTip='").append(promotionTip).append('\'').append(", mBuyDataList=").append(mBuyDataList).append(", contentAreaList=").append(contentAreaList).append(", vipTypeDisplayArrayList=").append(vipTypeDisplayArrayList).append(", contentChannel=").append(contentChannel).append(", hasValidCoupon=").append(hasValidCoupon).append(", contentCategory=").append(contentCategory).append(", vipContentType='").append(vipContentType).append('\'').append(", vipType=").append(vipType).append(", preSaleFlag='").append(preSaleFlag).append('\'').append(", newPromotionTips=").append(newPromotionTips).append(", nervi=").append(nervi).append(", vipTestCode='").append(vipTestCode).append('\'').append(", testGroup='").append(testGroup).append('\'').append(", groupInfo='").append(groupInfo).append('\'').append(", pictureUrl='").append(pictureUrl).append('\'').append(", videoUrl='").append(videoUrl).append('\'').append(", audioUrl='").append(audioUrl).append('\'').append(", copy='").append(copy).append('\'').append(", lockContent=").append(lockContent).append(", episodeUnLockable=").append(episodeUnLockable).append('}').toString();
    }
}
