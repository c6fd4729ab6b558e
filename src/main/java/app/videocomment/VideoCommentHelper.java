/*
 * Static helpers for video comment features: a cache directory under internal app storage,
 * conversion of a router registry string into a Bundle, and launching PhotoCropActivity.
 */
package app.videocomment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.channels.videoComment.activity.PhotoCropActivity;
import app.util5.ParserUtil;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

public final class VideoCommentHelper {
    public static final String cacheDirPath;

    static {
        // Computed once when the class loads, from the app context; it ends in a separator, for
        // example filesDir/video_comment/.
        cacheDirPath = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), "").getAbsolutePath() + File.separator + "video_comment" + File.separator;
    }

    public static String getCacheDirPath() {
        StringBuilder path = new StringBuilder();
        String dir;
        File photoCacheDir = new File(cacheDirPath);
        if (!photoCacheDir.exists()) {
            photoCacheDir.mkdirs();
        }
        if (photoCacheDir.exists()) {
            // A plain file sitting at the path is deleted and replaced by a directory.
            if (!photoCacheDir.isDirectory()) {
                photoCacheDir.delete();
                photoCacheDir.mkdirs();
            }
            dir = photoCacheDir.getAbsolutePath();
        } else {
            dir = null;
        }
        // getAbsolutePath drops the trailing separator, so one is appended to keep the returned
        // path in the same form as cacheDirPath.
        path.append(dir).append(File.separator);
        return path.toString();
    }

    public static Bundle parseRegistryBundle(String strRegParam) {
        RegistryBean registryBean = RegistryJsonUtil.parse(strRegParam);
        if (registryBean != null) {
            // Later putAll calls overwrite earlier keys, so when names clash bizStatistics wins
            // over bizExtendParams, which wins over bizDynamicParams; a null parse result returns
            // null.
            Bundle retValue = ParserUtil.mapToBundle(registryBean.bizDynamicParams);
            retValue.putAll(ParserUtil.mapToBundle(registryBean.bizExtendParams));
            retValue.putAll(ParserUtil.mapToBundle(registryBean.bizStatistics));
            return retValue;
        }
        return null;
    }

    public static void startPhotoCrop(final Activity activity, final String imagePath,
                                      final String recommendPicturePrefix, final float cutProportion) {
        // Passes only the image path, picture prefix and crop proportion as extras, and starts the
        // crop screen from the caller's activity.
        Intent it = new Intent(activity, PhotoCropActivity.class);
        it.putExtra("key_image_path", imagePath);
        it.putExtra("key_recommend_picture_prefix", recommendPicturePrefix);
        it.putExtra("key_recommend_picture_prefix_cutproportion", cutProportion);
        activity.startActivity(it);
    }
}
