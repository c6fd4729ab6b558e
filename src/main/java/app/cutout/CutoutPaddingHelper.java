/*
 * Decides whether a view group gets 30dp of extra right padding. It combines a fixed model list,
 * the view's own cutout check and a stored preference flag. needsCutoutPadding returns true only
 * when the model is unlisted, the view reports no cutout and the stored flag is false.
 * applyCutoutPadding returns early on true and pads in every other case.
 */
package app.cutout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;
import app.display.DensityUtils;

import com.velreren.baselib.utils.device.DeviceUtil;

import java.util.HashSet;

public final class CutoutPaddingHelper {
    /**
     * Shared by every caller in the process; once set, the preference is not read again.
     */
    public static boolean cutoutChecked;

    /**
     * Models must match DeviceUtil.getModel() exactly, case included.
     */
    public static final HashSet cutoutModels = new HashSet<>();

    public static boolean cutoutEnabled = false;

    static {
        cutoutModels.add("PAAT00");
        cutoutModels.add("PACM00");
        cutoutModels.add("PACT00");
        cutoutModels.add("PAAM00");

        cutoutModels.add("vivo X21");
        cutoutModels.add("vivo X21A");
        cutoutModels.add("vivo X21UD");
        cutoutModels.add("vivo X21UD A");
        cutoutModels.add("vivo Y85");
        cutoutModels.add("vivo Y85A");

        cutoutModels.add("ASUS_X00QD");

        cutoutModels.add("ZTE A2019 Pro");

        cutoutModels.add("SM-F9000");
    }

    public static boolean needsCutoutPadding(@NonNull View view) {
        String model = DeviceUtil.getModel();
        if (!cutoutModels.contains(model) && !ViewUtils2.hasDisplayCutout(view)) {
            // The stored flag is read once and cached afterwards
            if (!cutoutChecked) {
                final Context context = view.getContext();
                // Key "cutout_device" in the "qy_media_player_sp" file, false when absent.
                cutoutEnabled = SharedPrefsHelper.getBooleanFrom(context, "cutout_device", false, "qy_media_player_sp");
                cutoutChecked = true;
            }
            if (!cutoutEnabled) {
                return true;
            }
        }
        return false;
    }

    public static void applyCutoutPadding(ViewGroup viewGroup) {
        if (needsCutoutPadding(viewGroup)) {
            return;
        }
        // If dpToPx gives 90 and the right padding is 10px, the result is 100px; each further call
        // adds again.
        int extraPadding = DensityUtils.dpToPx(30.0f);
        viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight() + extraPadding, viewGroup.getPaddingBottom());
    }
}
