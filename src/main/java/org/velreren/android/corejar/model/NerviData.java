/*
 * Holds a Serializable group of board and panel data, reached from BuyInfo through its nervi
 * field. Most nested types declare no members and only name the type of a field.
 * NewBoard.ExchangeVipNew is the nested type that carries data: product, duration and coin values,
 * toast texts, and a PopConfirm dialog description. toString reports only videoThumbnailHorizontal
 * and boardType as live values.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

import org.velreren.android.corejar.model.microshort.MicroShortBuyData;

public class NerviData implements Serializable {

    public int isMiniShortVideo;
    public MiniShortVideoPanel miniShortVideoPanel;
    public MicroShortBuyData microShortBuyData;
    public UnlockData unlockData;
    public NewBoard newBoard ;
    public boolean hasTvSelect;
    public CrowdIncomeConfig crowdIncomeConfig;
    public AlbumBuyDashboardData albumBuyDashboardData;
    public UnlockAndAlbumBuyBoard unlockAndAlbumBuyBoard;

    public String videoThumbnailHorizontal;
    public int  boardType;
    public TvBoard tvBoard;
    public ContentNewBoard contentNewBoard;
    public LimitTimeFreeData limitTimeFreeData;
    public AdditionalUpdateBoard additionalUpdateBoard;

    public NerviData() {
    }


    @Override
    public String toString() {
        return "NerviData{" +
                "unlockData=null" +
                ", newBoard=null" +
                ", crowdIncomeConfig=null" +
                ", albumBuyDashboardData=null" +
                ", unlockAndAlbumBuyBoard=null" +
                ", videoThumbnailHorizontal='" + videoThumbnailHorizontal + '\'' +
                ", boardType=" + boardType +
                '}';
    }

    /**
     * This and the other member-less nested classes below hold no data; an instance only marks
     * that the matching field was set.
     */
    public static final class  TvBoard {


    }

    public static final class UnlockAndAlbumBuyBoard{


    }

    public static final class ContentNewBoard{


    }

    public static final class LimitTimeFreeData {


    }

    public static final class AlbumBuyDashboardData{


    }

    public static final class AdditionalUpdateBoard{


    }

    public static final class UnlockData {


    }

    public static final class NewBoard {

        /**
         * Declared inside NewBoard, which itself declares no fields. It implements Serializable,
         * and so does its nested PopConfirm.
         */
        public static class ExchangeVipNew implements Serializable {
        public String buttonText;
        public long productId; //产品id
        public int vipHour; //会员小时
        public int vipDay; //会员天数
        public String partnerCode; //合作商
        public int type;
        public boolean canExchange; //是否可兑换
        public long userGoldCoinTotal; //用户总的金币
        public PopConfirm popConfirm;
        public String successToast; //兑换成功的提示语
        public String failToast; //兑换失败的提示语
        public String redeemButtonTextColor;
        public String redeemButtonWireframeImage;
        public String jumpAddr; //跳转地址
        public String entryId;
        //弹窗容器
        public static class PopConfirm implements Serializable{
            public String confirmButtonText; //确认按钮
            public String cancelButtonText; //取消按钮
            public String title; //弹窗标题
            public String confirmButtonEventContent;
        }

        @Override
        public String toString() {
            // Leaves out type, the redeem button fields, jumpAddr and entryId.
            return
                    "ExchangeVipNew{buttonText='" + buttonText + '\'' +
                            ", productId=" + productId +
                            ", vipHour=" + vipHour +
                            ", vipDay=" + vipDay +
                            ", partnerCode='" + partnerCode + '\'' +
                            ", canExchange=" + canExchange +
                            ", userGoldCoinTotal=" + userGoldCoinTotal +
                            ", popConfirm=" + popConfirm +
                            ", successToast='" + successToast + '\'' +
                            ", failToast='" + failToast + '\'' +
                            '}';


        }
    }

    }

    public static final class CrowdIncomeConfig {



    }

    public static final class MiniShortVideoPanel {

    }


}
