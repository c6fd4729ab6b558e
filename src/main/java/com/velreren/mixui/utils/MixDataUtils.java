/*
 * Static helpers for the mix UI. They cover display size and aspect ratio, converting centimetres
 * to pixels, and view tags for container width, theme and data transform, each resolved by walking
 * up the parent chain. They also keep a registry of indicators that is consulted to decide whether
 * an intent may use the right panel, split screen, pop-up or replace mode. Finally they hold a
 * per-ScreenType cache of IDataTransform instances that is created lazily and can be overridden.
 */
package com.velreren.mixui.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.mixui.api.R;
import com.velreren.mixui.screeninfo.ScreenType;
import com.velreren.mixui.splitscreen.IMixWrappedIndicator;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.transform.data.impl.LargeDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXXDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXXXDataTransform;
import com.velreren.mixui.transform.data.impl.NormalDataTransform;
import com.velreren.mixui.transform.data.impl.SmallDataTransform;
import com.velreren.mixui.wrap.IMixWrappedActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.context.QyContext;

import app.display.ScreenUtils2;

public class MixDataUtils {

    /**
     * View tag keys; a tag stored on an ancestor applies to all of its descendants through the
     * parent walks below.
     */
    public static final int SPLIT_CONTAINER_TAG_ID = R.id.mix_id_split_container;
    public static final int THEME_TAG_ID = R.id.mix_id_container_theme;
    public static final int TRANSFORM_TAG_ID = R.id.mix_id_transform;

    /**
     * Stays null until the first indicator is added; every query below treats null as no
     * indicators.
     */
    public static ArrayList<IMixWrappedIndicator> rightPanelIndicators;
    public final static HashMap<ScreenType, IDataTransform> dataTransforms = new HashMap<>();

    /**
     * Any exception, such as a missing context, makes this return 0 instead of throwing.
     */
    public static int getActivityWidth(Context ctx) {
        try {
            return ctx.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getActivityHeight(Context ctx) {
        try {
            return ctx.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取实时的长宽比
     */
    public static float getCurrentAspectRatio(Context ctx) {
        // Example: a 1600 by 2560 display gives 0.625. A height of 0 makes the float division
        // return Infinity or NaN rather than throw.
        int activityWidth = getActivityWidth(ctx);
        int activityHeight = getActivityHeight(ctx);
        return activityWidth * 1.0f / activityHeight;
    }

    /**
     * A wrapped activity reports its container's width; anything else gets the full display width.
     */
    public static int getCardPageWidth(Context activityOrFrag) {
        if (activityOrFrag instanceof IMixWrappedActivity && ((IMixWrappedActivity) activityOrFrag).isWrapped()) {
            return ((IMixWrappedActivity) activityOrFrag).getContainerWidth();
        }
        return getActivityWidth(activityOrFrag);
    }

    /**
     * 物理尺寸
     */
    public static int physicsWidthByCmToPx(Context activityOrFrag, int cmLength) {
        //厘米转英寸，0.393701 = 1 / 2.54
        return (int) (cmLength * 0.393701f * activityOrFrag.getResources().getDisplayMetrics().xdpi);
    }

    /**
     * Centimetres are converted to inches and then multiplied by the horizontal dpi, and the
     * result is truncated. Example: 2 cm at an xdpi of 320 gives 251.97, which becomes 251.
     */
    public static int physicsWidthByCmToPx(Context activityOrFrag, float cmLength) {
        //厘米转英寸，0.393701 = 1 / 2.54
        return (int) (cmLength * 0.393701f * activityOrFrag.getResources().getDisplayMetrics().xdpi);
    }

    /**
     * 获取大力度分屏布局时的图片角标高度
     */
    public static int getImageMarkHeight() {
        return 15;
    }

    public static void setSignedContainerWidth(View view, int width) {
        if (view == null) return;
        view.setTag(SPLIT_CONTAINER_TAG_ID, width);
    }

    /**
     * View的外层View需要调用此接口
     */
    public static int getSignedContainerWidth(View view) {
        // The lookup goes in this order: a null view gives the app's display width, then the
        // view's own tag, then the content root's card page width, then the parent, and finally
        // the display width of a detached view.
        if (view == null) {
            return QyContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }
        Object obj = view.getTag(SPLIT_CONTAINER_TAG_ID);
        if (obj != null) {
            return NumberUtils.toInt(-1, obj);
        }
        if (view.getId() == android.R.id.content) {
            return MixDataUtils.getCardPageWidth(view.getContext());
        }
        if (view.getParent() instanceof View) {
            return getSignedContainerWidth((View) view.getParent());
        }
        return view.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 标记容器的主题模式
     */
    public static void setSignedContainerTheme(View view, String theme) {
        if (view == null) return;
        view.setTag(THEME_TAG_ID, theme);
    }

    /**
     * 获取View或其父View上的主题
     */
    public static String getSignedContainerTheme(View view) {
        // Unlike the width and transform lookups, this walk does not stop at the content root, so
        // a theme set above it is still found.
        if (view == null) return null;
        Object obj = view.getTag(THEME_TAG_ID);
        if (obj != null) {
            return obj.toString();
        }
        if (view.getParent() instanceof View) {
            return getSignedContainerTheme((View) view.getParent());
        }
        return null;
    }

    /**
     * 自定义View转换规则
     */
    public static void setCustomDataTransform(View view, IDataTransform transform) {
        if (view != null) {
            view.setTag(TRANSFORM_TAG_ID, transform);
        }
    }

    /**
     * 按不同的屏下分辨率返回不同的IDataTransform
     */
    public static IDataTransform getDataTransform(int activityColumn) {
        return getDataTransform(getScreenType(activityColumn));
    }

    public static IDataTransform getDataTransform(ScreenType type) {
        return obtainDataTransform(type);
    }

    public static IDataTransform getCustomDataTransform(View view) {
        if (view == null) return null;
        Object obj = view.getTag(TRANSFORM_TAG_ID);
        if (obj instanceof IDataTransform) {
            return (IDataTransform) obj;
        }
        // The search stops at the content root, so transforms tagged above it are never applied to
        // content views.
        if (view.getId() == android.R.id.content) {
            return null;
        }
        if (view.getParent() instanceof View) {
            return getCustomDataTransform((View) view.getParent());
        }
        return null;
    }

    public static ScreenType getScreenType(int activityColumn) {
        // Converts pixels to dp by dividing by the density and truncating, then maps the result to
        // a ScreenType. Example: 1200 px at a density of 2.0 gives 600.
        int remainder = (int) (activityColumn / ScreenUtils2.getScreenDensity());
        return ScreenType.obtain(remainder);
    }

    /** Whether value is one of the given strings (a null value matches none). */
    public static boolean matchString(String[] values, String value) {
        if (values == null || value == null) {
            return false;
        }
        for (String v : values) {
            if (value.equals(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A transform registered here replaces the built-in one, because obtainDataTransform checks
     * the map first.
     */
    public static void addDataTransform(ScreenType type, IDataTransform transform) {
        dataTransforms.put(type, transform);
    }

    public static void addRightPanelIndicator(IMixWrappedIndicator indicator) {
        if (rightPanelIndicators == null) {
            rightPanelIndicators = new ArrayList<>();
        }
        // Duplicates, judged by equals, are skipped, so an indicator registered twice is consulted
        // once.
        if (!rightPanelIndicators.contains(indicator)) {
            rightPanelIndicators.add(indicator);
        }
    }

    public static boolean supportRightPanel(Intent request) {
        // The result is true as soon as any indicator agrees, and false when there are no
        // indicators; the same rule applies to split screen and pop-up launches below.
        if (rightPanelIndicators != null) {
            for (IMixWrappedIndicator rightPanelIndicator : rightPanelIndicators) {
                if (rightPanelIndicator.supportRightPanel(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean supportSplitScreen(Intent request) {
        if (rightPanelIndicators != null) {
            for (IMixWrappedIndicator rightPanelIndicator : rightPanelIndicators) {
                if (rightPanelIndicator.supportSplitScreen(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否允许弹窗式拉起
     */
    public static boolean supportPopWrapped(Intent request) {
        if (rightPanelIndicators != null) {
            for (IMixWrappedIndicator rightPanelIndicator : rightPanelIndicators) {
                if (rightPanelIndicator.supportPopWrapped(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否允许替换式拉起
     */
    public static boolean supportReplaceMode(Intent request) {
        // The rule is inverted here: every indicator must allow replace mode, so with no
        // indicators it is allowed.
        if (rightPanelIndicators != null) {
            for (IMixWrappedIndicator rightPanelIndicator : rightPanelIndicators) {
                if (!rightPanelIndicator.supportReplaceMode(request)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void fillDeeplinkComponent(Intent request) {
        if (rightPanelIndicators != null) {
            // Every indicator gets a turn in registration order, so later indicators can overwrite
            // what earlier ones filled in.
            for (IMixWrappedIndicator rightPanelIndicator : rightPanelIndicators) {
                rightPanelIndicator.fillDeeplinkComponent(request);
            }
        }
    }

    /**
     * Synchronized, so concurrent callers for the same type share one created instance. Types
     * without a case, including NORMAL, fall back to NormalDataTransform, and every created
     * transform is cached for later calls.
     */
    public synchronized static IDataTransform obtainDataTransform(ScreenType type) {
        IDataTransform transform = dataTransforms.get(type);
        if (transform == null) {
            switch (type) {
                case SMALL:
                    transform = new SmallDataTransform();
                    break;
                case LARGE:
                    transform = new LargeDataTransform();
                    break;
                case LARGE_X:
                    transform = new LargeXDataTransform();
                    break;
                case LARGE_XX:
                    transform = new LargeXXDataTransform();
                    break;
                case LARGE_XXX:
                    transform = new LargeXXXDataTransform();
                    break;
                default:
                    transform = new NormalDataTransform();
                    break;
            }
            dataTransforms.put(type, transform);
        }
        return transform;

    }
}
