/*
 * Parcelable view model for the exchange-VIP popup: texts, prices, VIP type and days, plus nested
 * parcelables for the buy button and second-confirm popup, and typed lists of tasks and buy cards.
 * writeToParcel and CREATOR walk the same field sequence, and each nested object is parcelled by
 * its own class.
 */
package com.iqiyi.videoview.piecemeal.trysee.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 兑换VIP视图模型对象
 */
public class ExchangeVipInfo implements Parcelable {
    // 弹窗标题
    public String title;

    // 弹窗副标题
    public String subtitle;

    // vip过期时长
    public long expireTime;

    // 兑换后的价格
    public String price;

    // 兑换前的价格
    public String originalPrice;

    // vip的天数
    public int validDays;

    // 弹窗协议文字
    public String protocolText;

    // 弹窗协议跳转链接
    public String protocolUrl;

    // 提示信息
    public String tipText;

    // 按钮文案
    public String buttonText;

    // vip类型
    public int vipType = 1;

    // 购买按钮
    public VipBuyButton buyButton;

    // 购买跳转地址
    public String payUrl;

    // 优惠券文案
    public String couponText;

    // 是否支持自动续费
    public boolean autoRenew;

    // 任务中心任务列表
    public ArrayList<ExchangeTask> tasks;

    // 广告地址
    public String bannerUrl;

    // 公告文案
    public String noticeText;

    // 取消按钮文案
    public String cancelText;

    // 确认按钮文案
    public String confirmText;

    // 购买卡片列表
    public ArrayList<VipBuyCard> buyCards;

    // 二确弹窗参数
    public ExchangeVipSecondConfirmPop secondConfirmPop;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror createFromParcel exactly; a mismatch shifts every later read onto the
        // wrong field.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeLong(expireTime);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeInt(validDays);
        dest.writeString(protocolText);
        dest.writeString(protocolUrl);
        dest.writeString(tipText);
        dest.writeString(buttonText);
        // vipType defaults to 1 only for objects built directly; a parcelled copy takes whatever
        // value was written here.
        dest.writeInt(vipType);
        // writeParcelable records the class name before the content, so a null buyButton is
        // allowed and reads back as null.
        dest.writeParcelable(buyButton, flags);
        dest.writeString(payUrl);
        dest.writeString(couponText);
        dest.writeByte(autoRenew ? (byte) 1 : (byte) 0);
        // A null list is written as length -1, and createTypedArrayList returns null for it, so a
        // missing list stays null rather than becoming empty.
        dest.writeTypedList(tasks);
        dest.writeString(bannerUrl);
        dest.writeString(noticeText);
        dest.writeString(cancelText);
        dest.writeString(confirmText);
        dest.writeTypedList(buyCards);
        dest.writeParcelable(secondConfirmPop, flags);
    }

    public static final Creator<ExchangeVipInfo> CREATOR = new Creator<ExchangeVipInfo>() {
        @Override
        public ExchangeVipInfo createFromParcel(Parcel in) {
            ExchangeVipInfo info = new ExchangeVipInfo();
            info.title = in.readString();
            info.subtitle = in.readString();
            info.expireTime = in.readLong();
            info.price = in.readString();
            info.originalPrice = in.readString();
            info.validDays = in.readInt();
            info.protocolText = in.readString();
            info.protocolUrl = in.readString();
            info.tipText = in.readString();
            info.buttonText = in.readString();
            info.vipType = in.readInt();
            // The nested class's own loader is passed so its type can be resolved when
            // unparcelling.
            info.buyButton = in.readParcelable(VipBuyButton.class.getClassLoader());
            info.payUrl = in.readString();
            info.couponText = in.readString();
            info.autoRenew = (in.readByte() != 0);
            // Each task is rebuilt through ExchangeTask.CREATOR, pairing with the writeTypedList
            // call on the writing side.
            info.tasks = in.createTypedArrayList(ExchangeTask.CREATOR);
            info.bannerUrl = in.readString();
            info.noticeText = in.readString();
            info.cancelText = in.readString();
            info.confirmText = in.readString();
            info.buyCards = in.createTypedArrayList(VipBuyCard.CREATOR);
            // Last read, pairing with the last write; a new field must take the same position on
            // both sides.
            info.secondConfirmPop = in.readParcelable(ExchangeVipSecondConfirmPop.class.getClassLoader());
            return info;
        }

        @Override
        public ExchangeVipInfo[] newArray(int size) {
            return new ExchangeVipInfo[size];
        }
    };
}
