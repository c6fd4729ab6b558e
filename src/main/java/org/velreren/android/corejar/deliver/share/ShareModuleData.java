/*
 * Carries what a share client needs (tracking ids, extra parameters, posters, per-platform texts
 * and an optional gift video) and moves it between components as a Parcelable. Serialization is
 * split: writeToParcel first lets ModuleBean write its own part and then appends this class's
 * fields. On the reading side, the Parcel constructor hands the parcel to ModuleBean, and CREATOR
 * reads the remaining fields in the same order. Each nested type parcels itself field by field and
 * is read back through its own CREATOR. getPlatformDataByType turns a short share code into a
 * platformType and looks it up in platformDataList.
 */
package org.velreren.android.corejar.deliver.share;

import app.math.DataChecks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Common share module Data for share clients
 */
public class ShareModuleData extends ModuleBean implements Parcelable {
    /**
     * request id
     */
    public String requestId;
    /**
     * These are the raw extra parameters. setExtraParamBundle stores a copy here and derives
     * extraParams and albumId from it; assigning the field directly leaves those two unchanged.
     */
    public Bundle extraParamBundle;
    /**
     * id for raw share content
     */
    public String contentId;
    /**
     * album id for content
     */
    public String albumId;
    /**
     * track rpage for content
     */
    public String rpage;
    /**
     * track block for content
     */
    public String block;
    /**
     * extra param string for content
     */
    public String extraParams;
    /**
     * share data init time
     */
    public long initTime;
    /**
     * common poster data
     */
    public Poster poster;
    /**
     * This is the list searched by getPlatformDataByType, which treats null like an empty list.
     * After unparceling it is null if it was null when written.
     */
    public List<PlatformData> platformDataList;
    /**
     * Risk control result
     */
    public String riskLevel;
    /**
     * common poster list data
     */
    public ArrayList<Poster> posterList;
    /**
     * high-energy Poster data
     */
    public ArrayList<Poster> highEnergyPosters;
    /**
     * line poster data
     */
    public Poster linePoster;
    /**
     * gift video
     */
    public GiftVideo giftVideo;
    /**
     * CREATOR does not read everything itself. The ShareModuleData(Parcel) constructor first lets
     * ModuleBean consume its part of the parcel, and only then are these fields read. This matches
     * writeToParcel, where super.writeToParcel runs first.
     */
    public static final Parcelable.Creator<ShareModuleData> CREATOR = new Parcelable.Creator<ShareModuleData>() {
        @Override
        public ShareModuleData createFromParcel(Parcel source) {
            ShareModuleData data = new ShareModuleData(source);
            data.requestId = source.readString();
            data.contentId = source.readString();
            data.albumId = source.readString();
            data.rpage = source.readString();
            data.block = source.readString();
            data.extraParams = source.readString();
            data.extraParamBundle = source.readBundle();
            data.initTime = source.readLong();
            // readParcelable returns null where writeParcelable was given null, so poster,
            // linePoster and giftVideo may be null after unparceling.
            data.poster = source.readParcelable(Poster.class.getClassLoader());
            data.platformDataList = source.createTypedArrayList(ShareModuleData.PlatformData.CREATOR);
            data.riskLevel = source.readString();
            // createTypedArrayList returns null when a null list was written. posterList and
            // highEnergyPosters can therefore be null here, even though the no-argument
            // constructor starts them as empty lists.
            data.posterList = source.createTypedArrayList(Poster.CREATOR);
            data.highEnergyPosters = source.createTypedArrayList(Poster.CREATOR);
            data.linePoster = source.readParcelable(Poster.class.getClassLoader());
            data.giftVideo = source.readParcelable(GiftVideo.class.getClassLoader());
            // These two fields are declared after CREATOR but written last in writeToParcel, so
            // they must also stay last here.
            data.groupTaskCode = source.readString();
            data.shareTaskAlbumId = source.readString();
            return data;
        }

        @Override
        public ShareModuleData[] newArray(int size) {
            return new ShareModuleData[size];
        }
    };
    /**
     * 组队任务#任务Code
     */
    public String groupTaskCode;
    /**
     * 剧专辑Id
     */
    public String shareTaskAlbumId;

    /**
     * This constructor reads only ModuleBean's part, and CREATOR reads the rest. Unlike the
     * no-argument constructor, it does not initialize riskLevel or the poster lists.
     */
    public ShareModuleData(Parcel parcel) {
        super(parcel);
    }

    /**
     * riskLevel starts empty and both poster lists start empty rather than null, so callers can
     * add to them at once. All other fields stay null or 0.
     */
    public ShareModuleData() {
        riskLevel = "";
        posterList = new ArrayList<>();
        highEnergyPosters = new ArrayList<>();
    }

    /**
     * poster becomes a blank Poster and posterList gets a new list, so a list a caller already
     * holds is left as it was. highEnergyPosters is emptied in place, so a reference obtained from
     * getHighEnergyPosters is emptied too. linePoster and giftVideo are not touched.
     */
    public void clearPoserInfo() {
        poster = new Poster();
        posterList = new ArrayList<>();
        highEnergyPosters.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns albumId, which setExtraParamBundle overwrites from the bundle's album_id key.
     */
    public String getAid() {
        return albumId;
    }

    public String getBlock() {
        return block;
    }

    public Bundle getExtraParamBundle() {
        return extraParamBundle;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public GiftVideo getGiftVideo() {
        return giftVideo;
    }

    public String getGroupTaskCode() {
        return groupTaskCode;
    }

    public ArrayList<Poster> getHighEnergyPosters() {
        return highEnergyPosters;
    }

    /**
     * The id lives in contentId, and setId writes the same field.
     */
    public String getId() {
        return contentId;
    }

    public long getInitTime() {
        return initTime;
    }

    public Poster getLinePoster() {
        return linePoster;
    }

    /**
     * 获取指定平台类型的PlatformData
     *
     * @param shareType 分享类型，如xlwb
     * @return PlatformData
     */
    @Nullable
    public PlatformData getPlatformDataByType(String shareType) {
        // A null or empty code, or a null or empty platform list, returns null before any mapping
        // is tried.
        if (StringUtils.isEmpty(shareType) || DataChecks.isListEmpty(platformDataList)) {
            return null;
        }
        // The value starts empty, so any code not listed below leads to the null return after the
        // switch.
        String newPlatformType = "";
        switch (shareType) {
            // Short share codes map to the platformType values used in platformDataList. For
            // example, "wechatpyq" becomes "wechat_circle", and "link" maps to itself.
            case "wechat":
                newPlatformType = "wechat_friend";
                break;
            case "wechatpyq":
                newPlatformType = "wechat_circle";
                break;
            case "xlwb":
                newPlatformType = "weibo";
                break;
            case "qq":
                newPlatformType = "qq_friend";
                break;
            case "qqsp":
                newPlatformType = "qq_zone";
                break;
            case "link":
                newPlatformType = "link";
                break;
            case "zfb":
                newPlatformType = "zhifubao_friend";
                break;
            default:
                break;
        }
        if (StringUtils.isEmpty(newPlatformType)) {
            return null;
        }
        // Returns the first entry whose platformType matches, skipping null entries; with
        // duplicates, later entries are never reached. For example, code "xlwb" with entries for
        // "qq_friend" and "weibo" returns the "weibo" entry.
        for (PlatformData tempData : platformDataList) {
            if (tempData != null && newPlatformType.equals(tempData.platformType)) {
                return tempData;
            }
        }
        return null;
    }

    public List<PlatformData> getPlatformDataList() {
        return platformDataList;
    }

    public Poster getPoster() {
        return poster;
    }

    public ArrayList<Poster> getPosterList() {
        return posterList;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getRpage() {
        return rpage;
    }

    public String getShareTaskAlbumId() {
        return shareTaskAlbumId;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setExtraParamBundle(Bundle extraParamBundle) {
        // A null bundle is ignored, keeping the previous bundle, extraParams and albumId.
        if (extraParamBundle == null) {
            return;
        }
        // A new Bundle receives the entries, so later changes to the caller's bundle are not seen
        // here. putAll copies only the mappings, so the values themselves are shared.
        this.extraParamBundle = new Bundle();
        this.extraParamBundle.putAll(extraParamBundle);
        // Both derived fields are overwritten even when the key is absent, which sets them to
        // null. A value set earlier through setExtraParams is lost.
        this.extraParams = this.extraParamBundle.getString("extra_params");
        this.albumId = this.extraParamBundle.getString("album_id");
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setGiftVideo(GiftVideo giftVideo) {
        this.giftVideo = giftVideo;
    }

    public void setGroupTaskCode(String groupTaskCode) {
        this.groupTaskCode = groupTaskCode;
    }

    /**
     * Stores the caller's list itself, so clearPoserInfo will later empty that same list.
     */
    public void setHighEnergyPosters(ArrayList<Poster> highEnergyPosters) {
        this.highEnergyPosters = highEnergyPosters;
    }

    public void setId(String id) {
        this.contentId = id;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setLinePoster(Poster linePoster) {
        this.linePoster = linePoster;
    }

    public void setPlatformDataList(List<PlatformData> platformDataList) {
        this.platformDataList = platformDataList;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    public void setPosterList(ArrayList<Poster> posterList) {
        this.posterList = posterList;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public void setShareTaskAlbumId(String shareTaskAlbumId) {
        this.shareTaskAlbumId = shareTaskAlbumId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ModuleBean's data goes first because the Parcel constructor reads it first. Every write
        // below is matched one-to-one by a read in CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeString(requestId);
        dest.writeString(contentId);
        dest.writeString(albumId);
        dest.writeString(rpage);
        dest.writeString(block);
        dest.writeString(extraParams);
        // writeBundle, writeParcelable and writeTypedList record null, so null fields survive the
        // round trip as null.
        dest.writeBundle(extraParamBundle);
        dest.writeLong(initTime);
        dest.writeParcelable(poster, flags);
        dest.writeTypedList(platformDataList);
        dest.writeString(riskLevel);
        dest.writeTypedList(posterList);
        dest.writeTypedList(highEnergyPosters);
        dest.writeParcelable(linePoster, flags);
        dest.writeParcelable(giftVideo, flags);
        dest.writeString(groupTaskCode);
        dest.writeString(shareTaskAlbumId);
    }

    /**
     * The GiftVideo data, attached to the ShareModuleData
     */
    public static class GiftVideo implements Parcelable {

        /**
         * 礼物视频ID
         */
        public String giftId;
        /**
         * 礼物视频名称
         */
        public String giftName;
        /**
         * 礼物视频播放错误提示
         */
        public String giftTip;
        /**
         * 礼物视频封面rs
         */
        public String giftCover;
        /**
         * 礼物视频封面是否可播放
         */
        public boolean giftPlayable;
        /**
         * 视频播放地址
         */
        public String giftVideoUrl;
        /**
         * 视频播放时长
         */
        public String giftDuration;
        /**
         * 是否自动播放
         */
        public boolean giftAutoPlay;
        /**
         * 跳转地址
         */
        public String giftJumpUrl;
        /**
         * 获奖提示
         */
        public String giftExtra;
        /**
         * The VIP share-float data (JSON text) that came with the gift; unset when the answer had none.
         */
        public String giftShareFloat;

        /**
         * CREATOR uses this constructor and then assigns every field from the parcel.
         */
        public GiftVideo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field order: giftTip and giftShareFloat are written
            // last, and CREATOR reads them last. Both sides must keep the same order, whatever the declarations say.
            dest.writeString(this.giftId);
            dest.writeString(this.giftName);
            dest.writeString(this.giftCover);
            // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any
            // nonzero byte as true.
            dest.writeByte(this.giftPlayable ? (byte) 1 : (byte) 0);
            dest.writeString(this.giftVideoUrl);
            dest.writeString(this.giftDuration);
            dest.writeByte(this.giftAutoPlay ? (byte) 1 : (byte) 0);
            dest.writeString(this.giftJumpUrl);
            dest.writeString(this.giftExtra);
            dest.writeString(this.giftTip);
            dest.writeString(this.giftShareFloat);
        }

        public static final Creator<GiftVideo> CREATOR = new Creator<GiftVideo>() {
            @Override
            public GiftVideo createFromParcel(Parcel source) {
                GiftVideo giftVideo = new GiftVideo();
                giftVideo.giftId = source.readString();
                giftVideo.giftName = source.readString();
                giftVideo.giftCover = source.readString();
                giftVideo.giftPlayable = source.readByte() != 0;
                giftVideo.giftVideoUrl = source.readString();
                giftVideo.giftDuration = source.readString();
                giftVideo.giftAutoPlay = source.readByte() != 0;
                giftVideo.giftJumpUrl = source.readString();
                giftVideo.giftExtra = source.readString();
                giftVideo.giftTip = source.readString();
                giftVideo.giftShareFloat = source.readString();
                return giftVideo;
            }

            @Override
            public GiftVideo[] newArray(int size) {
                return new GiftVideo[size];
            }
        };
    }

    /**
     * The common Poster data, attached to the ShareModuleData
     */
    public static class Poster implements Parcelable {
        /**
         * poster id
         */
        public String posterId;
        /**
         * 海报标题
         */
        public String posterTitle;
        /**
         * 海报副标题
         */
        public String posterSubtitle;
        /**
         * 海报配图类型
         */
        public String posterType;
        /**
         * 海报图片的URL
         */
        public String posterImageUrl;
        /**
         * 海报跳转地址
         */
        public String posterLink;
        /**
         * 海报标签
         */
        public String posterTag;
        /**
         * 海报扩展字段
         */
        public String posterExtra;
        /**
         * 海报的扩展参数
         */
        public Bundle posterBundle;
        /**
         * 海报分类
         */
        public String posterCategory;
        /**
         * 海报样式
         */
        public int posterStyle;
        /**
         * 海报主题
         */
        public String posterTheme;
        /**
         * 海报Icon
         */
        public String posterIcon;
        /**
         * 海报的优先级
         */
        public int posterPriority;
        /**
         * 海报素材
         */
        public String posterMaterial;
        /**
         * 海报角标
         */
        public String posterHint;
        /**
         * 海报pingback
         */
        public String posterNote;
        /**
         * 海报展示文本
         *
         * @see LineText
         */
        public ArrayList<LineText> lineTexts;
        /**
         * 海报展示图片
         *
         * @see LineImage
         */
        public ArrayList<LineImage> lineImages;
        /**
         * 海报脚注
         */
        public String posterFooter;
        /**
         * 海报后注
         */
        public String posterTrailer;

        /**
         * clearPoserInfo uses this to make a blank poster: all strings, the bundle and both line
         * lists are null, and style and priority are 0.
         */
        public Poster() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(posterId);
            dest.writeString(posterTitle);
            dest.writeString(posterSubtitle);
            dest.writeString(posterType);
            dest.writeString(posterImageUrl);
            dest.writeString(posterLink);
            dest.writeString(posterTag);
            dest.writeString(posterExtra);
            // The bundle sits between posterExtra and posterCategory, and CREATOR reads it at the
            // same position.
            dest.writeBundle(posterBundle);
            dest.writeString(posterCategory);
            dest.writeInt(posterStyle);
            dest.writeString(posterTheme);
            dest.writeString(posterIcon);
            dest.writeInt(posterPriority);
            dest.writeString(posterMaterial);
            dest.writeString(posterHint);
            dest.writeString(posterNote);
            // Each element is parceled by LineText or LineImage. A null list comes back as null
            // from createTypedArrayList.
            dest.writeTypedList(lineTexts);
            dest.writeTypedList(lineImages);
            dest.writeString(posterFooter);
            dest.writeString(posterTrailer);
        }

        public static final Creator<Poster> CREATOR = new Creator<Poster>() {
            @Override
            public Poster createFromParcel(Parcel source) {
                Poster poster = new Poster();
                poster.posterId = source.readString();
                poster.posterTitle = source.readString();
                poster.posterSubtitle = source.readString();
                poster.posterType = source.readString();
                poster.posterImageUrl = source.readString();
                poster.posterLink = source.readString();
                poster.posterTag = source.readString();
                poster.posterExtra = source.readString();
                poster.posterBundle = source.readBundle();
                poster.posterCategory = source.readString();
                poster.posterStyle = source.readInt();
                poster.posterTheme = source.readString();
                poster.posterIcon = source.readString();
                poster.posterPriority = source.readInt();
                poster.posterMaterial = source.readString();
                poster.posterHint = source.readString();
                poster.posterNote = source.readString();
                // The nested CREATORs must read exactly as many values as the nested writeToParcel
                // methods write; otherwise every field after this point shifts.
                poster.lineTexts = source.createTypedArrayList(ShareModuleData.LineText.CREATOR);
                poster.lineImages = source.createTypedArrayList(ShareModuleData.LineImage.CREATOR);
                poster.posterFooter = source.readString();
                poster.posterTrailer = source.readString();
                return poster;
            }

            @Override
            public Poster[] newArray(int size) {
                return new Poster[size];
            }
        };
    }

    /**
     * The platform data for sharing
     */
    public static class PlatformData implements Parcelable {
        /**
         * Platform type
         */
        public String platformType;
        /**
         * Platform name for display
         */
        public String platformName;
        /**
         * Platform title for display
         */
        public String platformTitle;
        /**
         * Platform description for display
         */
        public String platformDescription;
        /**
         * Platform icon for display
         */
        public String platformIcon;
        /**
         * Platform share url for share
         */
        public String platformShareUrl;

        /**
         * platformType holds the values getPlatformDataByType compares against, such as "weibo" or
         * "qq_zone".
         */
        public PlatformData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All six fields are strings written in declaration order, matched read for read in
            // CREATOR.
            dest.writeString(platformType);
            dest.writeString(platformName);
            dest.writeString(platformTitle);
            dest.writeString(platformDescription);
            dest.writeString(platformIcon);
            dest.writeString(platformShareUrl);
        }

        public static final Creator<PlatformData> CREATOR = new Creator<PlatformData>() {
            @Override
            public PlatformData createFromParcel(Parcel source) {
                PlatformData data = new PlatformData();
                data.platformType = source.readString();
                data.platformName = source.readString();
                data.platformTitle = source.readString();
                data.platformDescription = source.readString();
                data.platformIcon = source.readString();
                data.platformShareUrl = source.readString();
                return data;
            }

            @Override
            public PlatformData[] newArray(int size) {
                return new PlatformData[size];
            }
        };
    }

    /**
     * The LineText data of a poster
     */
    public static class LineText implements Parcelable {
        /**
         * 海报标题id
         */
        public String lineTextId;
        /**
         * 海报标题文案
         */
        public String lineTextTitle;
        /**
         * 具体的海报内容
         */
        public String lineTextContent;
        /**
         * 海报内容显示的颜色
         */
        public String lineTextColor;
        /**
         * 海报的标题以及内容点击跳转链接
         */
        public String lineTextLink;

        public LineText() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Poster embeds a list of these, so any change to the five writes here also shifts
            // every Poster field read after lineTexts.
            dest.writeString(lineTextId);
            dest.writeString(lineTextTitle);
            dest.writeString(lineTextContent);
            dest.writeString(lineTextColor);
            dest.writeString(lineTextLink);
        }

        public static final Creator<LineText> CREATOR = new Creator<LineText>() {
            @Override
            public LineText createFromParcel(Parcel source) {
                LineText lineText = new LineText();
                lineText.lineTextId = source.readString();
                lineText.lineTextTitle = source.readString();
                lineText.lineTextContent = source.readString();
                lineText.lineTextColor = source.readString();
                lineText.lineTextLink = source.readString();
                return lineText;
            }

            @Override
            public LineText[] newArray(int size) {
                return new LineText[size];
            }
        };
    }

    /**
     * The LineImage data of a poster
     */
    public static class LineImage implements Parcelable {
        /**
         * 海报图片id
         */
        public String lineImageId;
        /**
         * 海报图片的URL
         */
        public String lineImageUrl;
        /**
         * 海报图片的跳转链接
         */
        public String lineImageLink;
        /**
         * 海报图片的显示宽度
         */
        public int lineImageWidth;
        /**
         * 海报图片的alt属性
         */
        public String lineImageAlt;

        public LineImage() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(lineImageId);
            dest.writeString(lineImageUrl);
            dest.writeString(lineImageLink);
            // The width is the only int among the five values. CREATOR reads it with readInt at
            // the same position; otherwise the alt text would be misread.
            dest.writeInt(lineImageWidth);
            dest.writeString(lineImageAlt);
        }

        public static final Creator<LineImage> CREATOR = new Creator<LineImage>() {
            @Override
            public LineImage createFromParcel(Parcel source) {
                LineImage lineImage = new LineImage();
                lineImage.lineImageId = source.readString();
                lineImage.lineImageUrl = source.readString();
                lineImage.lineImageLink = source.readString();
                lineImage.lineImageWidth = source.readInt();
                lineImage.lineImageAlt = source.readString();
                return lineImage;
            }

            @Override
            public LineImage[] newArray(int size) {
                return new LineImage[size];
            }
        };
    }
}
