package com.iqiyi.video.qyplayersdk.player.listener;

import android.graphics.Bitmap;

/** Handed a picture captured from the video (null when capture failed). */
public interface ICapturePictureListener {

    void onCapturePicture(Bitmap bitmap);
}
