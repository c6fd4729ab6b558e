/*
 * Holds the parameters of a fetch for the vertical page as public mutable fields with defaults,
 * and toString prints all seven fields for logging.
 */
package org.velreren.video.vertical;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 传给竖版页的数据
 */
public class VerticalFetchDataMessage {

    @NonNull
    public String flag = "";
    @Nullable
    public String sourceId = null;
    @NonNull
    public String tid;
    public String plistId; //播单ID
    /**
     * Starts at PAGE_NONE (-100), the constant from VerticalSetDataMessage, so both messages mark
     * an unset page index the same way.
     */
    public int pageIndex = VerticalSetDataMessage.PAGE_NONE;//分页ID
    public String pageTag;
    public boolean isPre = false;//是否向前加载

    @Override
    public String toString() {
        return "VerticalFetchDataMessage{" +
                "flag='" + flag + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", tid='" + tid + '\'' +
                ", plistId='" + plistId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageTag='" + pageTag + '\'' +
                ", isPre=" + isPre +
                '}';
    }
}
