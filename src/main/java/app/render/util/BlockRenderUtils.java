/*
 * Rendering helpers for card blocks. A static initializer reads flags once, when the class loads:
 * gif corner rounding, icon-first rendering and the image tint blend mode. createMarkIcon turns a
 * Mark into an ItemData2 badge description and may write back icon size and isNewQYCMark.
 * resolveStyleTokens rewrites theme references inside JSON in place. applyTint colours an image
 * either through a Drawee color filter or through the view's tint list, with closeImageSrcInFilter
 * choosing the blend mode on both paths. isMarkTypeIn and isRankMarkWithStyles classify marks, and
 * rank marks that carry styles get no badge.
 */
package app.render.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.card.context.CardContext;

import app.zaldaza.SharedPrefsHelper;

import app.badge.BadgeLayout;

import app.badge.ItemData2;

import app.holder.BaseViewHolder;

import app.lorlelio.LorleLio;

import card.registry.BaseTheme;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.GenericDraweeView;
import com.velreren.qyui.style.AbsStyle;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.css.Space;
import com.velreren.qyui.style.render.ForeAndBackgroundDrawableRender;
import com.velreren.qyui.style.unit.Cornering;
import com.velreren.qyui.style.unit.Sizing;

import java.util.Iterator;
import java.util.Map;

import style.binder.StyleBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.element.Mark;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.basecard.v3.viewmodel.block.AbsBlockModel;

public final class BlockRenderUtils {
    public static final StyleBinder logger;
    /**
     * True unless the config value is exactly "0", so a missing value also gives true.
     */
    public static final boolean useIconFirst;
    /**
     * True only for the exact value "1"; applyTint reads it on both of its paths.
     */
    public static final boolean closeImageSrcInFilter;

    static {
        logger = new StyleBinder();
        // gif_corner_enable 开关只读取一次并缓存，值为 1 时开启
        if (CardSwitch.gifCornerEnable == Integer.MIN_VALUE) {
            CardSwitch.gifCornerEnable = SharedPrefsHelper.getInt(CardContext.getAppContext(), "gif_corner_enable", 0);
        }
        // The render-wide flag is derived here whether the value was cached or just read, so any
        // value other than 1, including the default 0, leaves gif corners off.
        ForeAndBackgroundDrawableRender.gifCornerEnabled = CardSwitch.gifCornerEnable == 1;
        "0".equals(LorleLio.getReader().getValue("icon_render_color_1690"));
        // 是否优先icon渲染，默认优先
        useIconFirst = !"0".equals(LorleLio.getReader().getValue("use_icon_first_1695_v1"));
        // 是否关闭 PorterDuff.Mode.SRC_IN，默认不关闭；关闭则用 SRC_ATOP
        closeImageSrcInFilter = "1".equals(LorleLio.getReader().getValue("close_image_src_in_filter"));
    }

    public static void bindClickEvents(AbsBlockModel absBlockModel, BaseViewHolder baseViewHolder, View view, Meta meta) {
        if (view != null && baseViewHolder != null) {
            if (meta != null) {
                meta.getClickEvent();
            }
            if (meta != null) {
                meta.getLongClickEvent();
            }
        }
    }

    /**
     * Picks an ItemData2 type code from mark.type and which of text, icon URL, background URL and
     * icon name are present. Type 1 with text gives 3, type 0 with text and icon gives 7, and an
     * icon URL on any type but 3 gives 1. Type 0 with text and background gives 6, text with icon
     * name gives 7, and otherwise 2. Type 3 gives 4 and type 4 gives 8. It returns null for a null
     * mark, a styled rank mark, or a mark matching no branch, such as type 2 without an icon URL.
     */
    @Nullable
    public static ItemData2 createMarkIcon(BaseTheme baseTheme, Block block, Mark mark) {
        ItemData2 itemData2 = null;
        if (mark != null) {
            if (mark.type == 1 && !TextUtils.isEmpty(mark.t)) {
                itemData2 = new ItemData2(3, mark.t, null, null);
            } else {
                if (mark.type == 0 && !TextUtils.isEmpty(mark.t) && !TextUtils.isEmpty(mark.getIconUrl())) {
                    itemData2 = new ItemData2(7, mark.t, mark.getIconUrl());
                } else if (mark.type != 3 && !TextUtils.isEmpty(mark.getIconUrl())) {
                    // Only marks whose kv value support_old_mark_css is "1" get a BadgeLayout.
                    // Margins come from the mark's class style, and the corner radius comes from
                    // the class style, falling back to the icon style. Each missing corner is
                    // passed as -1.
                    if (TextUtils.equals(mark.getVauleFromKv("support_old_mark_css"), "1")) {
                        StyleSet styleSet = StyleBinder.resolveStyleSet(baseTheme, mark.item_class, mark);
                        StyleSet iconStyleSet = mark.getIconStyleSet(baseTheme);
                        Space margin = styleSet != null ? styleSet.getMargin() : null;
                        AbsStyle borderRadius = styleSet != null ? styleSet.getBorderRadius() : null;
                        if (borderRadius == null) {
                            borderRadius = iconStyleSet != null ? iconStyleSet.getBorderRadius() : null;
                        }
                        Cornering cornering = borderRadius != null ? (Cornering) borderRadius.getAttribute() : null;
                        AbsStyle width = iconStyleSet != null ? iconStyleSet.getWidth() : null;
                        AbsStyle height = iconStyleSet != null ? iconStyleSet.getHeight() : null;
                        int left = margin != null ? margin.getLeft() : 0;
                        int top = margin != null ? margin.getTop() : 0;
                        int right = margin != null ? margin.getRight() : 0;
                        int bottom = margin != null ? margin.getBottom() : 0;
                        itemData2 = new ItemData2(1, mark.getIconUrl(), new BadgeLayout(8388659, left, top, right, bottom,
                                        cornering != null ? cornering.getTopLeft() : -1, cornering != null ? cornering.getTopRight() : -1, cornering != null ? cornering.getBottomLeft() : -1, cornering != null ? cornering.getBottomRight() : -1), null);
                        Object widthAttribute = width != null ? width.getAttribute() : null;
                        Object heightAttribute = height != null ? height.getAttribute() : null;
                        // Both width and height must be Sizing attributes, or neither icon
                        // dimension is changed. Each EXACT size is halved with integer division,
                        // so 45 becomes 22. The result overwrites the mark's own icon size, which
                        // is then copied into the item below.
                        if (widthAttribute instanceof Sizing && heightAttribute instanceof Sizing) {
                            Sizing widthSizing = (Sizing) widthAttribute;
                            if (widthSizing.getUnit() == Sizing.SizeUnit.EXACT) {
                                mark.icon_width = ((int) widthSizing.getOriginalSize()) / 2;
                            }
                            Sizing heightSizing = (Sizing) heightAttribute;
                            if (heightSizing.getUnit() == Sizing.SizeUnit.EXACT) {
                                mark.icon_height = ((int) heightSizing.getOriginalSize()) / 2;
                            }
                        }
                    }
                    // Covers the icon-only case when the old CSS path was skipped, so an icon URL
                    // always yields a type 1 item.
                    if (itemData2 == null) {
                        itemData2 = new ItemData2(1, mark.getIconUrl(), null, null);
                    }
                } else if (mark.type == 0) {
                    if (!TextUtils.isEmpty(mark.t) && mark.background != null && !TextUtils.isEmpty(mark.background.getUrl())) {
                        // Styled rank marks return early with isNewQYCMark set to false, skipping
                        // the flag and size steps at the end.
                        if (isRankMarkWithStyles(block, mark)) {
                            mark.isNewQYCMark = false;
                            return null;
                        }
                        itemData2 = new ItemData2(6, mark.t, mark.background.getUrl());
                    } else if (!TextUtils.isEmpty(mark.t) && !TextUtils.isEmpty(mark.icon_n)) {
                        if (!TextUtils.isEmpty(mark.getIconUrl())) {
                            itemData2 = new ItemData2(7, mark.t, mark.getIconUrl());
                        } else {
                            // With no icon URL, the icon name is carried as the item's text, and
                            // extra is cleared explicitly.
                            ItemData2 iconNameItem = new ItemData2(7, mark.t, null, null);
                            iconNameItem.setExtra(null);
                            iconNameItem.setText(mark.icon_n);
                            itemData2 = iconNameItem;
                        }
                    } else {
                        itemData2 = new ItemData2(2, mark.t, null, null);
                    }
                } else if (mark.type == 3) {
                    itemData2 = new ItemData2(4, null, null, null);
                } else if (mark.type == 4) {
                    itemData2 = new ItemData2(8, null, null, null);
                }
            }
            // Every non-null mark that reaches here is flagged, even when no item was built.
            mark.isNewQYCMark = true;
            if (itemData2 != null) {
                // Sizes come from the mark, including any EXACT sizes written back by the old CSS
                // path.
                itemData2.setWidth(mark.icon_width);
                itemData2.setHeight(mark.icon_height);
            }
        }
        return itemData2;
    }

    @Nullable
    public static Drawable loadVectorDrawable(Context context, String name) {
        try {
            int resourceId = -1;
            if (!TextUtils.isEmpty(name)) {
                // 优先查找带 vector_ 前缀的资源，找不到再用原名
                String vectorName = !name.startsWith("vector_") ? "vector_" + name : name;
                int identifier = context.getResources().getIdentifier(vectorName, "drawable", context.getPackageName());
                if (identifier > 0) {
                    resourceId = identifier;
                } else {
                    int plainIdentifier = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    if (plainIdentifier > 0) {
                        resourceId = plainIdentifier;
                    }
                }
            }
            if (resourceId > 0) {
                return ContextCompat.getDrawable(context, resourceId);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Walks the JSON recursively and rewrites, in place, each object string value that starts with
     * a style reference. A null json or theme returns with nothing changed. Array elements are
     * recursed into, but a plain string placed directly in an array is left alone, because only
     * values under object keys are replaced.
     */
    public static void resolveStyleTokens(Object json, BaseTheme baseTheme) throws JSONException {
        if (json == null) {
            ResourceIdCache config = CardContext.config;
            return;
        }
        if (baseTheme == null) {
            ResourceIdCache config = CardContext.config;
            return;
        }
        if (json instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) json;
            for (int i = 0; i < jsonArray.length(); i++) {
                resolveStyleTokens(jsonArray.get(i), baseTheme);
            }
            return;
        }
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object value = jsonObject.get(key);
                if (value instanceof JSONArray) {
                    resolveStyleTokens((JSONArray) value, baseTheme);
                } else if (value instanceof JSONObject) {
                    resolveStyleTokens(value, baseTheme);
                } else {
                    String valueText = value.toString();
                    AbsStyle.Companion.getClass();
                    if (AbsStyle.RefHelper.startsWithRef(valueText)) {
                        value.toString();
                        ResourceIdCache config = CardContext.config;
                        String styleValue = baseTheme.getStyleValue2(value.toString());
                        // A theme value is written back only if it contains ":". When splitting
                        // gives exactly two parts, the right part is kept, so "color:#fff" becomes
                        // "#fff". "a:b:c" gives three parts, so the whole string is stored. A
                        // value without ":" leaves the reference in place.
                        if (styleValue != null && styleValue.contains(":")) {
                            String[] split = styleValue.split(":");
                            if (split != null && split.length == 2) {
                                styleValue = split[1];
                            }
                            jsonObject.put(key, styleValue);
                        }
                        value.toString();
                    }
                }
            }
        }
    }

    /**
     * A null mark or a styled rank mark counts as a match for any type list. Otherwise a null item
     * gives false, and a non-null item matches when its type equals one of the given codes; for
     * example type 7 against {1, 7} gives true.
     */
    public static boolean isMarkTypeIn(Block block, @Nullable Mark mark, @Nullable ItemData2 itemData2, @Nullable int... types) {
        if (mark == null || isRankMarkWithStyles(block, mark)) {
            return true;
        }
        if (itemData2 == null) {
            return false;
        }
        int type = itemData2.getType();
        for (int candidate : types) {
            if (type == candidate) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isRankMarkWithStyles(Block block, Mark mark) {
        if (block != null) {
            int blockType = block.block_type;
            if ((blockType == 1045 || blockType == 1187 || blockType == 1326 || blockType == 1436 || blockType == 1525) && mark != null && TextUtils.equals(mark.item_class, "rank_mark_1_rect")) {
                Map<String, String> styles = mark.styles;
                if (styles != null && !styles.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void applyTint(ColorStateList colorStateList, ImageView imageView, boolean forceImageTint) {
        // Drawee views use Fresco's color filter unless forceImageTint is set. Only the list's
        // default colour is used, so state-specific colours are ignored. The mode is SRC_IN, or
        // SRC_ATOP when closeImageSrcInFilter is on, and a null list removes the filter.
        if (!forceImageTint && (imageView instanceof GenericDraweeView)) {
            GenericDraweeView genericDraweeView = (GenericDraweeView) imageView;
            if (colorStateList != null) {
                int defaultColor = colorStateList.getDefaultColor();
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                if (closeImageSrcInFilter) {
                    mode = PorterDuff.Mode.SRC_ATOP;
                }
                ((GenericDraweeHierarchy) genericDraweeView.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(defaultColor, mode));
                return;
            }
            ((GenericDraweeHierarchy) genericDraweeView.getHierarchy()).setActualImageColorFilter(null);
            return;
        }
        ColorStateList imageTintList = ImageViewCompat.getImageTintList(imageView);
        // The tint list is set only when it is a different object from the current one, which
        // avoids resetting an identical list. When SRC_IN is turned off, the view's existing tint
        // mode is left unchanged. A null list clears any tint already present.
        if (colorStateList != null && colorStateList != imageTintList) {
            if (!closeImageSrcInFilter) {
                ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_IN);
            }
            ImageViewCompat.setImageTintList(imageView, colorStateList);
        } else if (colorStateList == null && imageTintList != null) {
            ImageViewCompat.setImageTintList(imageView, null);
        }
    }
}
