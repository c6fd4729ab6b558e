/*
 * Wraps a DownloadObject with delete and default-selection flags for a space-cleanup list, and
 * orders entries so that unplayed downloads (playRc 0) come first. Any non-zero playRc falls into
 * the second group. Inside either group, the entry with the larger completed size comes first.
 */
package com.iqiyi.evvolio.downloader.offlinevideo.model;

import java.io.Serializable;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * 空间清理卡片数据类，用于保存选择状态
 *
 */
public class DownloadCleanObject implements Comparable<DownloadCleanObject>, Serializable {

    private static final long serialVersionUID = 1l;
    private DownloadObject downloadObject;
    private boolean isUnderDelete;
    private boolean isDefaultSelect;

    public DownloadCleanObject(DownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }

    public DownloadObject getDownloadObject() {
        return downloadObject;
    }

    public void setDownloadObject(DownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }

    public boolean isUnderDelete() {
        return isUnderDelete;
    }

    public void setUnderDelete(boolean underDelete) {
        isUnderDelete = underDelete;
    }

    public boolean isDefaultSelect() {
        return isDefaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        isDefaultSelect = defaultSelect;
    }

    /**
     * Never returns 0: when two entries in the same group have equal completed sizes, the result
     * is 1. For example, with both playRc 0 and sizes 300 and 500, the 300 entry returns 1 and
     * sorts after the 500 entry. Both entries must have a non-null downloadObject.
     */
    @Override
    public int compareTo(DownloadCleanObject downloadCleanObject) {
//        1、未观看-已下载的排在前；
//        2、已观看-已下载的排在后；

        if (downloadObject.playRc == 0 && downloadCleanObject.downloadObject.playRc == 0) {
            // 需要排序
            if (downloadObject.getCompleteSize() > downloadCleanObject.downloadObject.getCompleteSize()) {
                return  -1;
            } else {
                return  1;
            }

        } else if (downloadObject.playRc == 0 && downloadCleanObject.downloadObject.playRc != 0){
            return -1;
        } else if (downloadObject.playRc != 0 && downloadCleanObject.downloadObject.playRc == 0){
            return 1;
        } else if (downloadObject.getCompleteSize() > downloadCleanObject.downloadObject.getCompleteSize()) {
            // 需要排序
            return -1;
        }

        return 1;
    }

    /**
     * hashCode and equals come from Object, so two wrappers are equal only when they are the same
     * instance, regardless of the wrapped object.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
