/*
 * Prepares a picture-selector configuration and opens the image-selection screen: buildConfig
 * fills a fresh config for the given activity, and launch passes a config, with a theme URL, to
 * ImageSelectActivity.
 */
package app.imagecompress;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.interact.wechat.R;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.velreren.mixui.wrap.MixWrappedActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PictureSelectorLauncher {

    @NotNull
    public static PictureSelectionConfig buildConfig(FragmentActivity activity, ArrayList selectedList, int dynamicMaxCount, List customGalleryButtonList) {
        PictureSelectionConfig cfg = PictureSelectionConfig.getCleanInstance();

        cfg.selectionMode = 2;
        cfg.maxSelectNum = dynamicMaxCount;
        cfg.selectionMedias = selectedList;
        cfg.showSelectedImage = true;
        cfg.supportGif = true;
        cfg.sourceId = activity.toString();
        cfg.supportWebp = true;
        cfg.filterSamePic = true;
        cfg.useSystemPhotoPicker = Build.VERSION.SDK_INT >= 33;
        cfg.customGalleryButtonList = customGalleryButtonList;

        // isFromMixWrapActivity is set only for a MixWrappedActivity whose isWrapped() returns
        // true; otherwise the fresh instance's value is left as it is.
        if ((activity instanceof MixWrappedActivity)) {
            if (((MixWrappedActivity) activity).isWrapped()) {
                cfg.isFromMixWrapActivity = true;
            }
        }
        return cfg;
    }

    public static void launch(FragmentActivity activity, PictureSelectionConfig config, String themePackUrl) {
        Intent mIntent = new Intent(activity, ImageSelectActivity.class);
        mIntent.putExtra("config", config);
        mIntent.putExtra("theme", themePackUrl);
        activity.startActivity(mIntent);
        // overridePendingTransition has to follow startActivity directly so the two app animations
        // replace the default transition.
        activity.overridePendingTransition(R.anim.we_chat_anim_in_from_bottom, R.anim.we_chat_anim_out_fixed);
    }
}
