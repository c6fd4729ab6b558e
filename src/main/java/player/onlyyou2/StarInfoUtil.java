/*
 * Helpers for star data of the playing video. They read the id-to-StarInfo map from PlayerInfo,
 * turn a comma-separated id list into joined names, and lay out round avatar views for a list of
 * ids. getStarNames and the only-you controller build on getStarInfoMap2, which returns an empty
 * map when no video info is present. The avatar code builds a Fresco hierarchy for each view with
 * a circular crop and a border.
 */
package player.onlyyou2;

import app.math.DataChecks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import java.util.Collections;
import java.util.Map;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.mode.StarInfo;

import app.display.DensityUtils;

/**
 * 明星信息工具类
 */
public final class StarInfoUtil {

    /**
     * Right-aligned row of overlapping 30 dp round avatars in starIds order. Does nothing, and
     * leaves the current avatars in place, when ids, map or sentinel are missing.
     */
    public static void showStarAvatars(@NonNull Context context,
                                       @NonNull RelativeLayout rlAvatarsContainer,
                                       String starIds,
                                       Map starInfoMap, Object onlyYouSentinel) {
        if (TextUtils.isEmpty(starIds) || DataChecks.isMapEmpty(starInfoMap) || onlyYouSentinel == null) {
            return;
        }
        String[] starArray = starIds.split(",");
        PlayerDraweView[] layoutViews = new PlayerDraweView[starArray.length];
        // Old avatars are cleared only once the input has passed the checks. Each id, found or
        // not, then gets a new view.
        rlAvatarsContainer.removeAllViews();
        for (int index = 0; index < starArray.length; index++) {
            StarInfo starInfo = (StarInfo) starInfoMap.get(starArray[index]);
            PlayerDraweView ivAvatar = new PlayerDraweView(context);
            // A generated id is needed because the previous avatar is placed LEFT_OF this one by
            // id.
            ivAvatar.setId(ViewCompat.generateViewId());
            ivAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPxWithContext(context, 30f),
                    DensityUtils.dpToPxWithContext(context, 30f));
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // Chaining example for "a,b,c": when b is made, a is set LEFT_OF b; when c is made, b
            // is set LEFT_OF c. c, the last, is pinned to the right edge, so the row reads a, b, c
            // ending at the container's right side.
            if (index != 0) {
                PlayerDraweView lastView = layoutViews[index - 1];
                RelativeLayout.LayoutParams lastParams = (RelativeLayout.LayoutParams) lastView.getLayoutParams();
                lastParams.addRule(RelativeLayout.LEFT_OF, ivAvatar.getId());
                lastView.setLayoutParams(lastParams);
            }
            if (index != starArray.length - 1) {
                // A negative right margin of 7 dp on every avatar except the last makes neighbours
                // overlap by that amount.
                params.rightMargin = DensityUtils.dpToPxWithContext(context, -7f);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }
            // Inserting at index 0 puts later avatars earlier in draw order, so each avatar is
            // drawn over its right neighbour.
            rlAvatarsContainer.addView(ivAvatar, 0, params);
            String avatarUrl = "";
            if (starInfo != null) {
                avatarUrl = starInfo.getAvatarUrl();
            }
            // An id with no StarInfo or an empty avatar URL keeps a blank view that still takes
            // its 30 dp slot in the row.
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Each loaded avatar gets a circular crop with a 1 dp border in the given color.
                GenericDraweeHierarchy hierarchy = getDraweeHierarchy(ivAvatar, Color.parseColor("#00C465"), DensityUtils.dpToPxWithContext(context, 1f));
                ivAvatar.setHierarchy(hierarchy);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(avatarUrl)
                        .build();
                ivAvatar.setController(controller);
            }
            layoutViews[index] = ivAvatar;
        }

    }

    /**
     * Builds a fresh hierarchy with a circular crop and FIT_XY scaling. A white border color
     * leaves the default color, and a width of zero or less leaves the border width unset.
     */
    private static GenericDraweeHierarchy getDraweeHierarchy(PlayerDraweView avatarDrawee,
                                                             int borderColor, float borderWidth) {
        Resources placeholderRes = avatarDrawee.getResources();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(placeholderRes);
        GenericDraweeHierarchy hierarchy = builder.build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        if (borderColor != Color.WHITE) {
            roundingParams.setBorderColor(borderColor);
        }
        if (borderWidth > 0) {
            roundingParams.setBorderWidth(borderWidth);
        }
        hierarchy.setRoundingParams(roundingParams);

        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_XY;
        if (null != scaleType) {
            hierarchy.setActualImageScaleType(scaleType);
        }

        return hierarchy;
    }

    /**
     * 获取明星信息（名称、头像）集合
     *
     * @return Map(starId, starInfo)
     */
    public static Map<String, StarInfo> getStarInfoMap2(PlayerInfo playerInfo) {
        // Returns the video info's map as it is, without a null check. Only a missing PlayerInfo
        // or video info gives the empty map.
        if (null != playerInfo && null != playerInfo.getVideoInfo()) {
            return playerInfo.getVideoInfo().getStarInfoMap();
        }
        return Collections.emptyMap();
    }

    /**
     * 根据明星 ID 字符串获取名称字符串
     *
     * @param starIds 明星ID字符串，明星之间以逗号分隔
     * @return 明星名称字符串，明星之间以"&"分隔，没有命中时，返回空串
     */
    public static String getStarNames(PlayerInfo playerInfo, String starIds) {
        // Example: ids "a,b" with both in the map give "NameA&NameB", and "a,x" with x missing
        // gives "NameA".
        Map<String, StarInfo> starInfoMap = getStarInfoMap2(playerInfo);
        if (DataChecks.isMapEmpty(starInfoMap) || TextUtils.isEmpty(starIds))
            return "";

        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(starIds)) {
            String[] array = starIds.split(",");
            for (int index = 0; index < array.length; index++) {
                StarInfo info = starInfoMap.get(array[index]);
                if (info == null) continue;
                if (index == 0) {
                    result.append(info.getName());
                } else {
                    result.append("&").append(info.getName());
                }
            }
        }

        return result.toString();
    }
}
