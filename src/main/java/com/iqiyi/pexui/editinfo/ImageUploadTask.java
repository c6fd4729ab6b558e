/*
 * Runnable that loads an image from a URL, saves the bitmap to a local path, and uploads that file
 * as the avatar. Each result is posted back to the main thread: a load or upload failure as a
 * ReportRunnable with code 0, and a successful upload as a DetectorRunnable carrying the picture
 * URL parsed from the JSON reply. The callback given at construction receives whichever outcome
 * occurs.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;

import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.common.Logger2;
import device.ResultCallback;

public final class ImageUploadTask implements Runnable {
    public final Context context;
    public final String imageUrl;
    public final ResultCallback callback;

    public ImageUploadTask(Context context, String imageUrl, ResultCallback callback) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        // The save path is computed once before loading, and the success handler writes the bitmap
        // to it before uploading.
        String imgPath = EditInfoUtils.createImageSavePath(ctx);
        AbstractImageLoader.ImageListener imageListener = new AbstractImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(int statusCode) {
                // Load failures report through the same path as upload failures, so the caller
                // cannot tell them apart.
                PassportUtils.postToMainThread(new ReportRunnable(callback,0));
            }

            @Override
            public void onSuccessResponse(Bitmap bitmap, String url) {
                String savePath = imgPath;
                // The bitmap must be written before uploadAvatar, since the upload reads the file
                // at savePath.
                EditInfoUtils.saveBitmap(bitmap, savePath);
                String cookie = PBUtil.getCookieQencry();
                ResultCallback uploadCallback = new ResultCallback() {
                    @Override
                    public void onFailed(Object obj) {
                        PassportUtils.postToMainThread(new ReportRunnable(ImageUploadTask.this.callback,0));
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        JSONObject pic_json = (JSONObject) obj;
                        String result = "";
                        if(pic_json != null){
                            String json = pic_json.toString();
                            Logger2.log("EditInfoUtils","picUrlJson is + "+json);
                            // A null reply skips parsing, so the result stays an empty string and
                            // is still posted as a success.
                            result = AvatarUploader.parsePicUrl(json);
                        }
                        Logger2.log("EditInfoUtils","picUrl is + "+result);
                        // Posting hands the result to the main thread, because the upload callback
                        // may run on another thread.
                        PassportUtils.postToMainThread(new DetectorRunnable(0,result,ImageUploadTask.this.callback));
                    }
                };
                AvatarUploader.uploadAvatar(savePath, cookie, uploadCallback);
            }
        };
        ImageLoader.loadImage(ctx, this.imageUrl, imageListener);
    }
}
