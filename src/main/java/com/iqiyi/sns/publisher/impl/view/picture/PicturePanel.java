/*
 * Declares what a publish page can do with its media panel: replace, add, remove and clear
 * pictures, set and read a single video, ask whether video is enabled, and release the panel on
 * teardown.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.VideoData;

import java.util.ArrayList;
import java.util.List;

public interface PicturePanel {

    void setPictures(List<PictureData> pictures);

    void onPictureSelected(int pictureCount);

    ArrayList<PictureData> getPictures();

    void clearPictures();

    void addPictures(ArrayList<PictureData> pictures);

    void addPicture(PictureData picture);

    void removePicture(PictureData picture);

    void setVideo(VideoData video);

    boolean isVideoEnabled();

    VideoData getVideo();

    void onRelease();


}
