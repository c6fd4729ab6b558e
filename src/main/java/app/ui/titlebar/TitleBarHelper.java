/*
 * Applies a skin to a title-bar back button. The skin's drawable under imageKey replaces the
 * image. The background is light or dark, chosen by skin name or the isLightSkin property.
 */
package app.ui.titlebar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import skin.SkinUpdate;

import org.velreren.basecore.widget.qytitlebar.R;

public final class TitleBarHelper {

    public static void applyTitleBarSkin(ImageView titleBackImage, SkinUpdate skinUpdate, String imageKey) {
        Drawable backDrawable = skinUpdate.drawables.get(imageKey);
        // Each update checks the view on its own, so a null view skips both updates, but
        // skinUpdate is still read and must not be null.
        if (titleBackImage != null && backDrawable != null) {
            titleBackImage.setImageDrawable(backDrawable);
        }
        int titleBackResid;
        // Three skin names, or isLightSkin equal to "1", select the light background; any other
        // skin, including one without that property, gets the dark one.
        if (TextUtils.equals("jingdianban_update", skinUpdate.getSkinName())
                || TextUtils.equals("huiyuanjianyuen_update", skinUpdate.getSkinName())
                || TextUtils.equals("jingdianban_update_adr1215", skinUpdate.getSkinName())
                || TextUtils.equals("1", skinUpdate.properties.get("isLightSkin"))) {
            titleBackResid = R.drawable.title_bar_back_bg_light;
        } else {
            titleBackResid = R.drawable.title_bar_back_bg_dark;
        }
        if (titleBackImage != null) {
            titleBackImage.setBackgroundResource(titleBackResid);
        }
    }
}
