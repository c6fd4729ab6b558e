/*
 * Carries the text, links, images and per-platform variants of a share request, and flattens part
 * of them into a Parcel so the request can pass between components or processes. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, because a Parcel
 * stores no field names. Adding, removing or reordering a field on one side only shifts every
 * later value. The callbacks, the enabled flag and the panel options near the end are never
 * parceled, so a round trip drops them. ShareParamsBuilder fills a smaller common subset and
 * returns a ready instance.
 */
package org.velreren.share.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareParams implements Parcelable {
    public String title;
    public String description;
    public String url;
    // image url for share
    public String imgUrl;
    // for thumb
    public String thumbUrl;
    public String shareType;
    public String qqTitle;
    public String qqUrl;
    public String weixinTitle;
    public String weixinUrl;
    public String weiboUrl;
    public String qzoneTitle;
    public String qzoneUrl;
    public String copyLink;
    public String sourceId;
    /**
     * Neither callback is written to the parcel, so an instance rebuilt by CREATOR has both
     * callbacks null.
     */
    public ShareCallback      callback;
    public ShareResultCallback resultCallback;
    public String subType;
    public boolean forceH5;
    /**
     * Raw list written with writeStringList, so it must hold only String elements or writeToParcel
     * fails on the cast.
     */
    public ArrayList channels;
    /**
     * Not parceled; createFromParcel and the builder both set it to true.
     */
    public boolean enabled;
    public Bundle mediaBundle;
    public Bundle extras;
    public String previewTitle;//预览分享卡片标题
    public String previewDesc; //预览分享卡片描述
    public byte[] thumbData;
    public String weiboText;
    public String weixinText;
    public String qqText;
    public String qzoneText;
    public boolean cancelable;
    public String shareChannel;
    // options that the share panel reads (AppUtils.buildShareBean); unset unless a caller sets them
    public Bundle miniAppParams;
    public String gifImgPath;
    public String wxFriendTitle;
    public boolean showPaopao;
    public boolean checkWechat;
    public boolean addWeiboCommonTitle;
    public String dialogTitle;
    public String dialogSubTitle;
    public String wbUrlSuffix;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(thumbUrl);
        dest.writeString(shareType);
        dest.writeString(qqTitle);
        dest.writeString(qqUrl);
        dest.writeString(weixinTitle);
        dest.writeString(weixinUrl);
        dest.writeString(weiboUrl);
        dest.writeString(qzoneTitle);
        dest.writeString(qzoneUrl);
        dest.writeString(copyLink);
        dest.writeString(subType);
        dest.writeString(previewTitle);
        dest.writeString(previewDesc);
        dest.writeBundle(mediaBundle);
        dest.writeString(sourceId);
        dest.writeByteArray(thumbData);
        dest.writeStringList(channels);
        dest.writeString(weiboText);
        dest.writeString(weixinText);
        dest.writeString(qqText);
        dest.writeString(qzoneText);
        // Booleans are written as the ints 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.forceH5 ? 1 : 0);
        dest.writeInt(this.cancelable ? 1 : 0);
        dest.writeBundle(extras);
        dest.writeString(shareChannel);
    }

    public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator() {
        @Override
        public ShareParams createFromParcel(Parcel source) {
            ShareParams shareParams = new ShareParams();
            shareParams.title = source.readString();
            shareParams.description = source.readString();
            shareParams.url = source.readString();
            shareParams.imgUrl = source.readString();
            shareParams.thumbUrl = source.readString();
            shareParams.shareType = source.readString();
            shareParams.qqTitle = source.readString();
            shareParams.qqUrl = source.readString();
            shareParams.weixinTitle = source.readString();
            shareParams.weixinUrl = source.readString();
            shareParams.weiboUrl = source.readString();
            shareParams.qzoneTitle = source.readString();
            shareParams.qzoneUrl = source.readString();
            shareParams.copyLink = source.readString();
            shareParams.subType = source.readString();
            shareParams.previewTitle = source.readString();
            shareParams.previewDesc = source.readString();
            // Reading with this class's loader lets the bundle unmarshal custom Parcelable values
            // that the default loader cannot resolve.
            shareParams.mediaBundle = source.readBundle(ShareParams.class.getClassLoader());
            shareParams.sourceId = source.readString();
            // createByteArray pairs with writeByteArray, so a null thumbData comes back as null
            // rather than as an empty array.
            shareParams.thumbData = source.createByteArray();
            // readStringList fills an existing list, so a fresh one is needed first; enabled is
            // set here because it never goes into the parcel.
            shareParams.channels = new ArrayList<>();
            shareParams.enabled = true;
            source.readStringList(shareParams.channels);
            shareParams.weiboText = source.readString();
            shareParams.weixinText = source.readString();
            shareParams.qqText = source.readString();
            shareParams.qzoneText = source.readString();
            shareParams.forceH5 = source.readInt() == 1;
            shareParams.cancelable = source.readInt() == 1;
            shareParams.extras = source.readBundle(ShareParams.class.getClassLoader());
            shareParams.shareChannel = source.readString();
            return shareParams;
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    @Override
    public final String toString() {
        // Only five fields are printed, so instances that differ in any other field look the same
        // in logs.
        return "ShareParams---->: title: " + title + ", description: " + description +
               ", ShareType: " + shareType + ", url:" + url + ", imgUrl:" + imgUrl;
    }

    public interface ShareResultCallback {
        void onResult(String key, String msg);
    }

    public interface ShareCallback {
        void onResult(String msg);
    }

    /**
     * Fills only the common fields; the per-platform titles, texts and links stay null on what
     * build() returns.
     */
    public static final class ShareParamsBuilder {
        public String title;
        public String description;
        public String url;
        public String imgUrl;
        public String shareType;
        public String subType;
        public boolean forceH5;
        public Bundle extras;
        public ShareCallback      callback;
        public ShareResultCallback resultCallback;
        /**
         * build() hands this same list object to the ShareParams, not a copy, so channels added
         * after build() also show up in every instance built from this builder.
         */
        public final ArrayList channels = new ArrayList<>();
        public final boolean enabled = true;

        public ShareParamsBuilder() {

        }

        public ShareParams build() {
            ShareParams shareParams = new ShareParams();
            shareParams.title = this.title;
            shareParams.description = this.description;
            shareParams.url = this.url;
            shareParams.imgUrl = this.imgUrl;
            shareParams.shareType = this.shareType;
            shareParams.channels = channels;
            shareParams.callback = this.callback;
            shareParams.subType = this.subType;
            shareParams.forceH5 = this.forceH5;
            shareParams.extras = this.extras;
            shareParams.resultCallback = this.resultCallback;
            shareParams.enabled = enabled;
            return shareParams;
        }

        /**
         * Appends the channels in argument order and keeps duplicates, because the list does no
         * checking.
         */
        public void addChannels(String... channels) {
            this.channels.addAll(Arrays.asList(channels));
        }
    }

}
