/*
 * Helpers for the publisher's picture flow. filterValidPictures drops pictures over a size cap
 * that depends on whether the file is animated. It derives a MIME type from the path's extension,
 * falls back to sniffing the file header, and sniffs GIF or WebP candidates again for animation.
 * launchPictureSelector builds a fresh PictureSelectionConfig pre-filled with the current
 * pictures, posts a PickerEvent, then starts ImageSelectActivity.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.events2.EventBusHelper;
import app.publish2.FileUtils2;
import app.publisher.ui.PickerEvent;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.wrap.MixWrappedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.basecore.widget.ToastUtils;

public final class PictureUtils {
    /**
     * Kept pictures are returned in input order, and one toast is shown if any were dropped. An
     * empty list gives an empty result with no toast.
     */
    public static ArrayList filterValidPictures(Context context, List list) {
        ArrayList validPictures = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PictureData pictureData = (PictureData) it.next();
            String localPath = pictureData.localPath;
            long fileSize = FileUtils2.getFileSize(localPath);
            // Network URLs skip type detection and fall through to the general size limit.
            if (!StringUtils.isNetworkUrl(localPath)) {
                String extension;
                if (!TextUtils.isEmpty(localPath)) {
                    String fileName = localPath;
                    // Code points 35, 63, 47 and 46 are '#', '?', '/' and '.'. Fragment and query
                    // are cut first, then the directory. For example,
                    // "/sdcard/dir.v2/pic.GIF?x=1#f" becomes "pic.GIF", giving the extension
                    // "GIF". A '#' or '?' at index 0 is kept, since the checks need an index above
                    // zero.
                    int hashIndex = fileName.lastIndexOf(35);
                    if (hashIndex > 0) {
                        fileName = fileName.substring(0, hashIndex);
                    }
                    int queryIndex = fileName.lastIndexOf(63);
                    if (queryIndex > 0) {
                        fileName = fileName.substring(0, queryIndex);
                    }
                    int slashIndex = fileName.lastIndexOf(47);
                    if (slashIndex >= 0) {
                        fileName = fileName.substring(slashIndex + 1);
                    }
                    if (!TextUtils.isEmpty(fileName)) {
                        int dotIndex = fileName.lastIndexOf(46);
                        // A name without a dot yields an empty extension, which leads to header
                        // sniffing.
                        extension = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
                    } else {
                        extension = "";
                    }
                } else {
                    extension = "";
                }
                String mimeType;
                if (!TextUtils.isEmpty(extension)) {
                    // An unknown extension gives null, which the isEmpty check below treats like
                    // GIF or WebP, so the file gets sniffed.
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                } else {
                    ImageFormat detectImageFormat = SensitiveUserChecker.detectImageFormat(new File(localPath));
                    if (detectImageFormat != DefaultImageFormats.JPEG) {
                        if (detectImageFormat == DefaultImageFormats.PNG) {
                            mimeType = "image/png";
                        } else if (detectImageFormat == DefaultImageFormats.BMP) {
                            mimeType = "image/bmp";
                        } else if (detectImageFormat != DefaultImageFormats.GIF) {
                            if (detectImageFormat == DefaultImageFormats.WEBP_SIMPLE || detectImageFormat == DefaultImageFormats.WEBP_LOSSLESS || detectImageFormat == DefaultImageFormats.WEBP_EXTENDED || detectImageFormat == DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA || detectImageFormat == DefaultImageFormats.WEBP_ANIMATED) {
                                mimeType = "image/webp";
                            } else {
                                // Any format not matched above, including an unrecognised one,
                                // counts as JPEG.
                                mimeType = "image/jpeg";
                            }
                        } else {
                            mimeType = "image/gif";
                        }
                    } else {
                        mimeType = "image/jpeg";
                    }
                }
                if (TextUtils.isEmpty(mimeType) || "image/gif".equals(mimeType) || "image/webp".equals(mimeType)) {
                    ImageFormat animatedFormat = SensitiveUserChecker.detectImageFormat(new File(localPath));
                    // Only animated WebP and GIF get the 20 MB cap (20 * 1024 * 1024 bytes), while
                    // still WebP goes on to the general rule. The continue stops an animated file
                    // over 20 MB from passing the larger limit.
                    if (animatedFormat == DefaultImageFormats.WEBP_ANIMATED || animatedFormat == DefaultImageFormats.GIF) {
                        // Animated images are limited to 20 MB
                        if (fileSize <= 20971520) {
                            validPictures.add(pictureData);
                        }
                        continue;
                    }
                }
            }
            // Other images are limited to 100 MB
            if (fileSize <= 104857600) {
                validPictures.add(pictureData);
            }
        }
        if (validPictures.size() < list.size()) {
            ToastUtils.defaultToast(context, R.string.tip_image_large);
        }
        return validPictures;
    }

    /**
     * list may be null, meaning nothing is preselected. Otherwise each picture's localPath is
     * handed over as already-selected media.
     */
    public static void launchPictureSelector(Context context, int maxSelectNum, List list, List customGalleryButtonList, String theme) {
        ArrayList selectedPaths = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                selectedPaths.add(((PictureData) it.next()).localPath);
            }
        }
        PictureSelectionConfig cleanInstance = PictureSelectionConfig.getCleanInstance();
        cleanInstance.selectionMode = 2;
        cleanInstance.maxSelectNum = maxSelectNum;
        cleanInstance.selectionMedias = selectedPaths;
        cleanInstance.showSelectedImage = true;
        cleanInstance.supportGif = true;
        cleanInstance.sourceId = context.toString();
        cleanInstance.supportWebp = true;
        cleanInstance.filterSamePic = true;
        int sdkInt = Build.VERSION.SDK_INT;
        cleanInstance.useSystemPhotoPicker = sdkInt >= 33;
        cleanInstance.customGalleryButtonList = customGalleryButtonList;
        // The wrapped flag is set only for a MixWrappedActivity that reports isWrapped; otherwise
        // it keeps the value from getCleanInstance.
        if ((context instanceof MixWrappedActivity) && ((MixWrappedActivity) context).isWrapped()) {
            cleanInstance.isFromMixWrapActivity = true;
        }
        PickerEvent pickerEvent = new PickerEvent();
        EventBusHelper eventBusHelper = EventBusHelper.getInstance();
        eventBusHelper.post2(pickerEvent);
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("config", cleanInstance);
        intent.putExtra("theme", theme);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The custom transition needs an Activity and must follow startActivity. Other
            // contexts get the default animation.
            activity.overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_fixed);
        }
    }
}
