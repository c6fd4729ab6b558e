/*
 * Converts between lists of path strings and PhotoInfo objects, keeping the input order; a null or
 * empty input gives a new empty list.
 */
package com.iqiyi.sns.photo.selector.util;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public final class PhotoListUtil {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    public static ArrayList toPhotoInfos(ArrayList<String> pathList) {
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.path = path;
                // displayName is filled from PhotoTypeUtil.getPhotoType for the same path.
                photoInfo.displayName = PhotoTypeUtil.getPhotoType(path);
                photoInfos.add(photoInfo);
            }
        }
        return photoInfos;
    }

    public static ArrayList<String> toPathList(List<PhotoInfo> photoList) {
        ArrayList<String> pathList = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            for (PhotoInfo photoInfo : photoList) {
                // A null path is copied through as null.
                pathList.add(photoInfo.path);
            }
        }
        return pathList;
    }
}
