/*
 * Holds string settings for a player skin, with each field bound by Gson's @SerializedName to a
 * snake_case JSON key, so a field can be renamed without changing the JSON. The bean is also
 * Parcelable, but writeToParcel and CREATOR carry only ipFontColor, interactionPic, bulletBcColor,
 * comtAwardIcon and comtHotIcon, written and read back in that order. Every other field is null in
 * a bean rebuilt from a parcel.
 */
package org.velreren.video.module.player.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayerSkinBean implements Parcelable {
    /**
     * Gson reads and writes this field under the JSON key ip_font_color; the Java field name is
     * not used for JSON.
     */
    @SerializedName("ip_font_color")
    String ipFontColor;

    @SerializedName("interaction_pic")
    String interactionPic;

    @SerializedName("bullet_bc_color")
    String bulletBcColor;

    @SerializedName("comt_award_icon")
    String comtAwardIcon;

    @SerializedName("comt_hot_icon")
    String comtHotIcon;

    @SerializedName("bottom_color")
    String bottomColor;
    @SerializedName("all_color")
    String allColor;
    @SerializedName("all_pic")
    String allPic;

    @SerializedName("ip_pic")
    String ipPic;
    @SerializedName("ip_pic_size")
    String ipPicSize;
    @SerializedName("logo_pic")
    String logoPic;
    @SerializedName("underlogo_pic")
    String underlogoPic;
    @SerializedName("logo_pic_size")
    String logoPicSize;

    @SerializedName("detail_color")
    String detailColor;

    /*character*/
    @SerializedName("character")
    String character;
    @SerializedName("character_low_pic")
    String characterLowPic;
    @SerializedName("character_up")
    String characterUp;
    @SerializedName("character_click_color")
    String characterClickColor;


    /*comment_guide_bg_color*/
    @SerializedName("comment_guide_bg_color")
    String commentGuideBgColor;

    @SerializedName("interaction_iconpic_yiqiliao")
    String interactionIconpicYiqiliao;

    /*favourite*/
    @SerializedName("interaction_iconpic_shoucang1")
    String interactionIconpicShoucang1;
    @SerializedName("interaction_iconpic_shoucang2")
    String interactionIconpicShoucang2;

    /*download*/
    @SerializedName("interaction_iconpic_xiazai")
    String interactionIconpicXiazai;

    //分享
    @SerializedName("interaction_iconpic_fenxiang")
    String interactionIconpicFenxiang;

    @SerializedName("interaction_iconpic_taolun1")
    String interactionIconpicTaolun1;

    @SerializedName("interaction_iconpic_taolun2")
    String interactionIconpicTaolun2;
    @SerializedName("interaction_iconpic_taolun3")
    String interactionIconpicTaolun3;

    /*taodou*/
    @SerializedName("taodou_halfply_pic")
    String taodouHalfplyPic;
    @SerializedName("taodou_halfply_pic_big")
    String taodouHalfplyPicBig;

    /*jiazhui*/
    @SerializedName("jiazhui_halfply_pic")
    String jiazhuiHalfplyPic;
    @SerializedName("yijiazhui_halfply_pic")
    String yijiazhuiHalfplyPic;
    @SerializedName("bottom_click_jiazhui")
    String bottomClickJiazhui;

    @SerializedName("selection_pic")
    String selectionPic;
    @SerializedName("selection_click_pic")
    String selectionClickPic;
    /**
     * Stored as a String like every other field here, so any numeric use of this duration needs
     * parsing first.
     */
    @SerializedName("selection_gif_duration")
    String selectionGifDuration;

    @SerializedName("selection1_color")
    String selection1Color;
    @SerializedName("selection1_click_color")
    String selection1ClickColor;

    @SerializedName("selection2_color")
    String selection2Color;
    @SerializedName("selection2_click_color")
    String selection2ClickColor;
    @SerializedName("selection2_pic")
    String selection2Pic;
    @SerializedName("selection2_click_pic")
    String selection2ClickPic;


    @SerializedName("skip_plot_pic")
    String skipPlotPic;

    @SerializedName("vip_small_bg")
    String vipSmallBg;
    @SerializedName("vip_small_font")
    String vipSmallFont;

    //预约
    @SerializedName("reservation_btn")
    String reservationBtn;
    @SerializedName("reservation_click")
    String reservationClick;

    @SerializedName("edging_color")
    String edgingColor;

    /**
     * Gson can build the bean through this no-argument constructor; fields whose keys are missing
     * from the JSON stay null.
     */
    public PlayerSkinBean() {
    }

    /**
     * CREATOR builds beans through this constructor. It sets nothing from its argument, so every
     * field starts null before the parcel reads.
     */
    public PlayerSkinBean(int i) {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only these five fields are written; the order must match the reads in createFromParcel.
        out.writeString(ipFontColor);
        out.writeString(interactionPic);
        out.writeString(bulletBcColor);
        out.writeString(comtAwardIcon);
        out.writeString(comtHotIcon);
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayerSkinBean> CREATOR = new Creator<PlayerSkinBean>() {
        @Override
        public PlayerSkinBean createFromParcel(Parcel parcel) {
            // Fields not read below stay null after this constructor.
            PlayerSkinBean bean = new PlayerSkinBean(0);
            // writeString accepts null, so a field that was null when written comes back null
            // here.
            bean.ipFontColor = parcel.readString();
            bean.interactionPic = parcel.readString();
            bean.bulletBcColor = parcel.readString();
            bean.comtAwardIcon = parcel.readString();
            bean.comtHotIcon = parcel.readString();
            return bean;
        }

        @Override
        public PlayerSkinBean[] newArray(int i) {

            // Required by Parcelable.Creator; every slot starts null.
            return new PlayerSkinBean[i];
        }
    };
}
