/*
 * Wraps a DownloadObject with reserve, downloading and delete flags plus the UI row type it is
 * shown as, and defines how entries sort. When both entries are reserved, they sort by episode;
 * otherwise this entry's display type picks the rule. Equality stays identity-based.
 */
package com.iqiyi.evvolio.downloader.offlinevideo.model;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;

import org.velreren.video.module.download.exbean.DownloadObject;

public class DownloadObjectExt implements Comparable<DownloadObjectExt>, Serializable {

    private static final long serialVersionUID = 1l;

    public DownloadObject downloadObj;
    // 该专辑/综艺是否是预约
    private boolean isReserve;
    private boolean isDownloading;
    public  boolean isUnderDelete;



    public DownloadObjectExt(DownloadObject downloadObj,boolean isDownloading) {
        this.downloadObj = downloadObj;
        this.isDownloading = isDownloading;
    }

    public boolean isUnderDelete() {
        return isUnderDelete;
    }

    public void setUnderDelete(boolean underDelete) {
        isUnderDelete = underDelete;
    }


    /**
     * 卡片展示的UI类型
     */
    public enum  UIType{
        //卡片头部
        IN_CARD_HEADER,
        //卡片内容
        IN_CARD_BODY,
        //卡片尾部
        IN_CARD_BOTTOM,

        //卡片 单一卡片，单个的item
        IN_CARD_SINGLE,

        OUT_CARD_SINGLE


    }

    /**
     * Defaults to OUT_CARD_SINGLE until a caller assigns a position inside a card.
     */
    public UIType uiType=UIType.OUT_CARD_SINGLE;

    @Override
    public boolean equals(Object o) {

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public DownloadObject getDownloadObj() {
        return downloadObj;
    }

    public String getDownloadObjectKey() {
        // Reads DOWNLOAD_KEY directly, so downloadObj must be non-null.
        return downloadObj.DOWNLOAD_KEY;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    /**
     * 都是预约时按集数排序，否则根据专辑的展示样式排序
     * 剧集/专题排序看集数
     * 如果是综艺排序看年份
     */
    @Override
    public int compareTo(DownloadObjectExt downloadObjectExt) {
        // Only this entry's displayType chooses the rule; any type other than TV, special and
        // variety returns 0. For example, episodes 3 and 7 give -4, so this entry sorts first.
        // Variety years "2019-05-12" and "2020-01-01" compare as 20190512 - 20200101, which is
        // below 0.
        int resultDistance = 0;
        if (isReserve() && downloadObjectExt.isReserve()) {
            //如果都是预约
            resultDistance = downloadObj.episode - downloadObjectExt.downloadObj.episode;
        } else {
            //非预约
            DownloadObject.DisplayType displayType = downloadObj.displayType;
            if (displayType == DownloadObject.DisplayType.TV_TYPE) {
                resultDistance = downloadObj.episode - downloadObjectExt.downloadObj.episode;
            } else if (displayType == DownloadObject.DisplayType.SPECIAL_TYPE) {
                resultDistance = downloadObj.episode - downloadObjectExt.downloadObj.episode;
            } else if (displayType == DownloadObject.DisplayType.VARIETY_TYPE) {
                resultDistance = getNumFromYear(downloadObj.year) - getNumFromYear(downloadObjectExt.downloadObj.year);
            }
        }
        return resultDistance;
    }

    //如果是综艺，根据年份取集数
    private int getNumFromYear(String year) {
        // Keeps only the digit characters of year and converts them with NumberUtils.toInt; a null
        // or empty year gives an empty digit string. For example, "2019-05-12" becomes "20190512".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(year)) {
            for (int i = 0; i < year.length(); i++) {
                char aChar = year.charAt(i);
                if (Character.isDigit(aChar)) {
                    builder.append(aChar);
                }
            }
        }
        return NumberUtils.toInt(0, builder.toString());
    }
}
