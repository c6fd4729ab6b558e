/*
 * Binds card data elements onto Android views for one block of a card: text-and-icon "meta" items,
 * corner marks on images, and the block's own inflated view with its layout parameters. bindMeta
 * picks an icon source (local resource name, Lottie, remote url or vector), sets text and click
 * handlers, applies style-driven tint or gradient, then loads the item background, posting the
 * load when already on the main thread and running it inline otherwise. bindImageMarks maps mark
 * location keys to seven slot indexes and sets or clears marks on the image view types it
 * recognises. inflateView takes its layout from the subclass's getLayoutResId and attaches
 * parameters from createLayoutParams, which reads the shared blockGap field.
 */
package org.velreren.basecard.v3.viewmodel.block;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import style.binder.StyleBinding;
import style.binder.StyleBinder;
import app.card.context.CardContext;
import debug.DebugLog;
import app.diagnostics.FoldDeviceChecker;
import app.threading.MainThreadPoster;
import ui.style.UIColor;
import ui.style.UIGradient;
import app.holder.BaseViewHolder;
import app.holder.BlockViewHolder;
import app.holder.ContainerViewHolder;
import app.holder.ButtonViewHolder;
import job.queue.SafeRunnable;
import altalio.MarkTags;
import altalio.MarkSlots;
import app.card.rules.LegacyMarker;
import monitor.CardOutputMonitor;
import deprecated.stubs.FeatureProvider;
import app.photo.card.PlayRecordAdapter;
import app.render.util.AnimatorUpdateLogger;
import app.render.util.BlockRenderUtils;
import app.render.util.LottieErrorLogger;
import app.widget2.StaticLayoutTextView;
import app.widget2.TextLayoutParams;
import gradient.GradientStyle;
import subholder.SubViewHolder;
import app.lorlelio.LorleLio;
import passport.module.PassportUtils;
import window.size.WindowChangeListener;
import window.size.WindowSizeUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.qyui.component.AvatarDraweeView;
import com.velreren.qyui.component.QYControlImageView;
import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.style.AbsStyle;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.render.ViewRenderTags;
import com.velreren.qyui.style.unit.Spacing;
import com.velreren.qyui.utils.DrawableUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.DrawableDecodeTask;
import org.velreren.basecard.common.utils.ImageLoader2;
import org.velreren.basecard.common.utils.LoadImageTask;
import org.velreren.basecard.common.utils.ResourceFinder;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.common.utils.UrlDrawable;
import org.velreren.basecard.common.utils.ViewDrawableCallback;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.element.Mark;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.basecard.v3.data.element.MetaSpan;
import org.velreren.basecard.v3.data.splitview.SplitView;
import org.velreren.basecard.v3.foldUtils.CardTransformCenterForFold;
import org.velreren.basecard.v3.utils.BlockIdConstants;
import org.velreren.basecard.v3.utils.CardViewHelper;
import org.velreren.basecard.v3.utils.ImageViewUtils;
import org.velreren.basecard.v3.widget.MetaView;
import org.velreren.card.v3.R;
import org.velreren.context.QyContext;
import org.velreren.context.utils.DynamicIconResolver;
import org.velreren.screentools.WindowSizeType;

/**
 * Block model
 */
public abstract class AbsBlockModel<VH extends BlockViewHolder, P> implements WindowChangeListener {

    /**
     * Left margin in pixels that createLayoutParams gives a block with a left neighbour; toString
     * also prints it.
     */
    public int blockGap;
    /**
     * Block height, printed by toString.
     */
    public int blockHeight;
    public SubViewHolder[][] cells;
    public SparseArray<SubViewHolder[]> cellMap;
    /**
     * When true, bindViewHolder resets it to false and zeroes the holder's bindTime on the next
     * bind.
     */
    public boolean dirty;
    public int rowBlockCount;

    /**
     * Sums the left and right margins of the style set's margin spacing. A style set with left 12
     * and right 8 gives 20. The result is 0 when styleSet is null or has no margin. The margin
     * attribute must be a Spacing, or the cast throws ClassCastException.
     */
    public static int getMarginWidth(StyleSet styleSet) {
        if (styleSet != null) {
            AbsStyle marginAbs = styleSet.getMargin();
            if (marginAbs != null) {
                return ((Spacing) marginAbs.getAttribute()).getLeft()
                       + ((Spacing) marginAbs.getAttribute()).getRight();
            }
        }
        return 0;
    }

    /**
     * 绑定meta 类 View 至 holder
     *
     * @param holder
     * @param meta   展示的内容
     * @param metaView 展示的View
     */
    public final void bindMeta(final BaseViewHolder holder, final Meta meta, final MetaView metaView, int p1, int p2, final FeatureProvider presenter) {
        // Holds span-based text that is applied only after the style binder call below, so it is
        // the text that stays set; it is filled only on the metaSpanList path.
        CharSequence text = null;
        String iconUrl = null;
        Drawable iconDrawable = null;
        // Chooses icon priority: when true, the vector icon named by icon_n is tried before the
        // remote url; when false, the remote url wins and the vector is only a fallback.
        boolean isShowVector = BlockRenderUtils.useIconFirst;
        if (metaView != null) {
            metaView.setData(meta);
            final View metaItemView = metaView.getView();
            // A null or empty meta skips all binding and hides the whole item view in the final
            // else branch.
            if (meta != null && !meta.isEmpty()) {
                SplitView.getSplitViewChecker();
                ViewLayoutUtils.showView(metaItemView);
                // The theme is refreshed from the element's template theme name before icons, text
                // and style sets are read.
                meta.checkAndRefreshTheme(Page.ThemeHelper.getElementTemplateThemeName(meta));

                final ImageView iconView = metaView.getIconView();
                // Vector-first path. If icon_n loads, iconDrawable is set and the url is never
                // used. If icon_n is empty or fails to load, the url decides visibility. For
                // example, an icon_n that fails first hides the icon, and a non-empty url then
                // shows it again.
                if (isShowVector) {
                    if (!TextUtils.isEmpty(meta.icon_n)) {//如果有矢量图，则显示矢量图
                        iconDrawable = BlockRenderUtils.loadVectorDrawable(CardContext.getAppContext(), meta.icon_n);
                        if (iconDrawable != null) {
                            ViewLayoutUtils.showView(iconView);
                        } else {
                            metaView.hideIconView();
                        }
                    }
                    if (iconDrawable == null) {
                        if (!TextUtils.isEmpty(meta.getIconUrl())) {
                            iconUrl = meta.getIconUrl();
                            ViewLayoutUtils.showView(iconView);
                        } else {
                            metaView.hideIconView();
                        }
                    }


                } else {
                    // Url-first path: a non-empty url is kept for loading later; only when it is
                    // empty is icon_n decoded, and the icon is hidden if that also yields nothing.
                    if (!TextUtils.isEmpty(meta.getIconUrl())) {//优先显示远程图
                        iconUrl = meta.getIconUrl();
                        ViewLayoutUtils.showView(iconView);
                    } else {
                        iconDrawable = BlockRenderUtils.loadVectorDrawable(CardContext.getAppContext(), meta.icon_n);
                        if (iconDrawable != null) {
                            ViewLayoutUtils.showView(iconView);
                        } else {
                            metaView.hideIconView();
                        }
                    }
                }
                // Orientation is applied only to a visible icon; icon_pos values 1, 2 and 3 pass
                // through unchanged, and any other value (for example 0 or 5) maps to 0.
                if (metaView.getIconView() != null) {
                    if (metaView.getIconView().getVisibility() == View.VISIBLE) {
                        if (meta.icon_pos == 1) {
                            metaView.setIconOrientation(1);
                        } else if (meta.icon_pos == 2) {
                            metaView.setIconOrientation(2);
                        } else if (meta.icon_pos == 3) {
                            metaView.setIconOrientation(3);
                        } else {
                            metaView.setIconOrientation(0);
                        }
                    }
                }
                // Empty text clears any previous text and hides the divider line; the visibility
                // check avoids setting GONE again on a view already gone.
                if (meta.isEmptyText()){
                    if (metaView.hasTextView()) {
                        metaView.getTextView().setText(null);
                    }
                    View lineView = metaView.lineView;
                    if (lineView != null && lineView.getVisibility() != View.GONE){
                        metaView.lineView.setVisibility(View.GONE);
                    }
                } else {
                    TextView textView = metaView.getTextView();
                    if (textView != null) {
                        // The meta is stored on the text view under rich_text_tag_id so later
                        // rich-text handling can find its source element.
                        textView.setTag(R.id.rich_text_tag_id, meta);
                        ViewLayoutUtils.showView(textView);
                        // With spans, a prebuilt meta.meta is used only for a
                        // StaticLayoutTextView; otherwise meta.text is used, and render tags are
                        // reset first if the view still holds TextLayoutParams. Click events here
                        // are bound with a null meta.
                        if(!CollectionUtils2.isCollectionEmpty(meta.metaSpanList)){
                            text = meta.meta;
                            if (text == null || !(textView instanceof StaticLayoutTextView)) {
                                if (textView.getText() instanceof TextLayoutParams) {
                                    ViewRenderTags.reset(metaItemView);
                                }
                                text = meta.text;
                            }
                            BlockRenderUtils.bindClickEvents(this, holder, textView, null);
                            BlockRenderUtils.bindClickEvents(this, holder, iconView, null);
                        }else{
                            // Without spans, the text and icon views get click events bound to
                            // this meta.
                            BlockRenderUtils.bindClickEvents(this, holder, textView, meta);
                            if (meta != null) {
                                List<MetaSpan> metaSpanList = meta.metaSpanList;
                                if (!PassportUtils.isEmptyOrNull(metaSpanList)) {
                                    CardOutputMonitor.Holder.INSTANCE.getMonitor();
                                    throw null;
                                }
                            }
                            BlockRenderUtils.bindClickEvents(this, holder, iconView, meta);
                        }
                    }
                }
                // A TextLayoutParams left on the text view from an earlier bind is cleared before
                // style binding, so a stale prepared layout is not shown.
                if (metaView.hasTextView()
                        && metaView.getTextView().getText() instanceof TextLayoutParams) {
                    metaView.getTextView().setText(null);
                }
                // Style binding uses the presenter's session binder when one exists and otherwise
                // the shared BlockRenderUtils.logger binder; p1 and p2 are passed straight through
                // to either.
                if(presenter!= null && presenter.getSessionInfo() != null) {
                    StyleBinding metaBinder = presenter.getSessionInfo();
                    ((StyleBinder) metaBinder).bindCardTextView(null, meta.item_class, meta, metaView, p1, p2);
                } else {
                    BlockRenderUtils.logger.bindCardTextView(null, meta.item_class, meta, metaView, p1, p2);
                }
                if (text != null) {
                    metaView.getTextView().setText(text);
                }
                // The whole item view gets a click binding for the meta after the text and icon
                // views have theirs.
                BlockRenderUtils.bindClickEvents(this, holder, metaItemView, meta);

                // Icon content is chosen in order: local icon_name resource, then a Lottie icon
                // when the view supports it, then the url or vector drawable. iconUrlLoadError
                // ends true only when a vector drawable stands in for an empty url, and it is
                // passed to every later applyTint call.
                if (iconView != null) {
                    boolean iconUrlLoadError;
                    // The local icon name is resolved to a drawable id through the card config's
                    // resource id cache.
                    if (!TextUtils.isEmpty(meta.icon_name)) {//本地图标优先处理
                        String iconName = meta.icon_name;
                        int defaultTagValue = ImageViewUtils.defaultImageTagKey;
                        try{
                            ResourceIdCache config = CardContext.getCardConfig();
                            int resId = config.getDrawableId(iconName);
                            iconView.setImageResource(resId);

                        }catch (Exception e){
                            CardOutputMonitor.Holder.INSTANCE.getMonitor();
                            throw null;
                        }
                        iconUrlLoadError = false;
                    }
                    else if(iconView instanceof LottieAnimationView&&meta.isLottieIcon()){
                        // Url Lottie icons loop forever from the start. Old update listeners are
                        // removed before a new logger is added, so rebinding the same view does
                        // not stack listeners.
                        if(meta.isLottieIconUrl()){
                            String lottieUrl = meta.getIconUrl();
                            ((LottieAnimationView) iconView).setRepeatMode(LottieDrawable.RESTART);
                            ((LottieAnimationView) iconView).setRepeatCount(LottieDrawable.INFINITE);
                            ((LottieAnimationView) iconView).setAnimationFromUrl(lottieUrl);
                            ((LottieAnimationView) iconView).removeAllUpdateListeners();
                            ((LottieAnimationView) iconView).addAnimatorUpdateListener(new AnimatorUpdateLogger(lottieUrl));
                            ((LottieAnimationView) iconView).setFailureListener(new LottieErrorLogger());
                            ((LottieAnimationView) iconView).playAnimation();
                        }else{
                            // Non-url Lottie icons resolve the color block under the svg
                            // "properties" object; a JSONException there falls back to loading the
                            // icon url as a Lottie icon when one exists.
                            LottieAnimationView lottieAnimationView = (LottieAnimationView)iconView;
                            DynamicIconResolver.ICON icon = meta.getIcon();
                            if (icon != null) {
                                JSONObject svg = icon.svg;
                                if (svg != null) {
                                    if (svg.optJSONObject("properties") != null) {
                                        try {
                                            BlockRenderUtils.resolveStyleTokens(icon.svg.optJSONObject("properties").optJSONObject("color"), null);
                                        } catch (JSONException e) {
                                            ResourceIdCache resourcesTool = CardContext.config;
                                            if (!TextUtils.isEmpty(meta.getIconUrl())) {
                                                ImageViewUtils.loadLottieIcon(lottieAnimationView, meta.getIconUrl(), null);
                                            }
                                        }
                                    }
                                    try {
                                        throw null;
                                    } catch (RuntimeException e) {
                                        ResourceIdCache resourcesTool = CardContext.config;
                                        if (!TextUtils.isEmpty(meta.getIconUrl())) {
                                            ImageViewUtils.loadLottieIcon(lottieAnimationView, meta.getIconUrl(), null);
                                        }
                                    }
                                }
                            }

                        }
                        iconUrlLoadError = false;

                    } else {
                        // The url load runs first. When there is no url but a vector drawable
                        // exists, that drawable is set afterwards so it is what stays shown, and
                        // the load-error flag is raised for the tinting calls below.
                        ImageViewUtils.loadImageWithStatistics(iconView, iconUrl, meta);
                        if (TextUtils.isEmpty(iconUrl) && iconDrawable != null) {
                            iconView.setImageDrawable(iconDrawable);
                            iconUrlLoadError = true;
                        } else {
                            iconUrlLoadError = false;
                        }
                    }

                    //显示icon的着色,基于style的color
                    BlockRenderUtils.applyTint(meta.getTintColor(null), iconView, false);
                    //控制icon是否换色
                    String icon_color_filter = LorleLio.getReader().getValue("icon_color_filter");
                    // Style-based icon recoloring is skipped only when the remote
                    // "icon_color_filter" value is exactly "0"; a null or any other value lets it
                    // run.
                    if(!"0".equals(icon_color_filter)){
                        StyleSet iconStyleSet = null;
                        if(meta instanceof Meta){
                            // A local tag "inner_color" equal to "1" takes the color from the
                            // meta's own style set; otherwise the dedicated icon style set is
                            // used.
                            if("1".equals(meta.getLocalTag("inner_color"))){
                                iconStyleSet = meta.getStyleSetV2(null);
                            } else{
                                 iconStyleSet = meta.getIconStyleSet(null);
                            }
                        }else {
                            if(meta!=null){
                                iconStyleSet = meta.getStyleSetV2(null);
                            }

                        }
                        // A solid color takes precedence over a gradient. A color of 0 becomes a
                        // null tint list, so the tint is cleared instead of painting the icon
                        // transparent.
                        if(iconStyleSet!=null&&iconStyleSet.getColor() != null && iconStyleSet.getColor().getAttribute() != null){
                            int color = iconStyleSet.getColor().getAttribute();
                            ColorStateList colorStateList = color != 0 ? ColorStateList.valueOf(color) : null;
                            BlockRenderUtils.applyTint(colorStateList, iconView, iconUrlLoadError);
                        } else if(iconStyleSet!=null&&iconStyleSet.getBackgroundGradient() != null && iconStyleSet.getBackgroundGradient().getAttribute() != null && iconDrawable != null){
                            BlockRenderUtils.applyTint(null, iconView, iconUrlLoadError);
                            GradientStyle gradientStyle = iconStyleSet.getBackgroundGradient().getAttribute();
                            //线性渐变颜色范围
                            int start = gradientStyle.getStartColor();
                            int end = gradientStyle.getEndColor();
                            Integer center = gradientStyle.getCenterColor();
                            UIColor[] uiColors = null;
                            float[] stops = null;
                            // Without a center color the gradient has two stops at 0 and 1. With
                            // one it has three stops at 0, 0.5 and 1. For example, a start, center
                            // and end give colors [start, center, end] at [0, 0.5, 1]. Each
                            // UIColor repeats the same int for all three of its values.
                            if(center == null){
                                uiColors = new UIColor[] {new UIColor(start, start, start),new UIColor(end, end, end)};
                                stops = new float[] {0f, 1f};
                            } else {
                                uiColors = new UIColor[] {new UIColor(start, start, start), new UIColor(center, center, center),
                                        new UIColor(end, end, end)};
                                stops = new float[] {0f, 0.5f, 1f};
                            }
                            Drawable gradientDrawable = DrawableUtils.INSTANCE.applyGradient(iconDrawable,
                                    new UIGradient(uiColors, stops, gradientStyle.getAngle()), QYCTextMode.BOTH);
                            iconView.setImageDrawable(gradientDrawable);
                            iconView.setBackground(null);
                        }
                    }
                }

                metaView.getView();
                boolean hotAreaDisabled = "1".equals(meta.getVauleFromKv("view_hot_area_disable"));

                //背景文本相关设置
                if(meta.background!=null||metaItemView.getBackground()!=null) {
                    String bgUrl = meta.background == null ? null : meta.background.getUrl();
                    boolean isForceNinePatchs = meta.background != null && meta.background.isNinePatch();
                    ColorStateList colorStateList = meta.background == null ? null : meta.background.getTintColor(null);
                    TextUtils.isEmpty(bgUrl);
                    // The background tint is changed only when the new list is a different object,
                    // and cleared when the meta has no tint but the view still carries one.
                    ColorStateList oldTintList = ViewCompat.getBackgroundTintList(metaItemView);
                    if (colorStateList != null && colorStateList != oldTintList) {
                        ViewCompat.setBackgroundTintList(metaItemView, colorStateList);
                    } else if (colorStateList == null && oldTintList != null) {
                        ViewCompat.setBackgroundTintList(metaItemView, null);
                    }

                    ImageLoader2 loader2 = ImageLoader2.INSTANCE;
                    int tagKey = ImageLoader2.BACKGROUND_TAG_KEY;
                    Drawable originBg = metaItemView.getBackground();
                    // If the view already shows a UrlDrawable for the same url, nothing is
                    // reloaded.
                    if (originBg instanceof UrlDrawable && TextUtils.equals(((UrlDrawable) originBg).getUrl(), bgUrl)) {
                        metaItemView.getBackground();
                        ResourceIdCache resourcesTool = CardContext.config;
                    } else if (originBg instanceof UrlDrawable && TextUtils.isEmpty(bgUrl)) {
                        ViewCompat.setBackground(metaItemView, null);
                        metaItemView.setTag(tagKey, null);
                        RuntimeException e = new IllegalArgumentException("url is null");
                    } else {
                        ResourceIdCache resourcesTool = CardContext.config;
                        // The requested url is recorded under BACKGROUND_TAG_KEY before the load
                        // starts.
                        metaItemView.setTag(tagKey, bgUrl);
                        if (TextUtils.isEmpty(bgUrl)) {
                            RuntimeException e = new IllegalArgumentException("url is null");
                        } else {
                            // Both the callback and the decode task hold the view only weakly, so
                            // a pending load does not keep a recycled or detached view alive.
                            ViewDrawableCallback drawableCallback = new ViewDrawableCallback(loader2, bgUrl);
                            drawableCallback.view = new WeakReference<>(metaItemView);
                            DrawableDecodeTask task = new DrawableDecodeTask(loader2, bgUrl, null, isForceNinePatchs);
                            task.view = new WeakReference<>(metaItemView);
                            // The target rect is built from the view's four paddings, passed in
                            // Rect constructor order as left, top, right, bottom.
                            task.targetRect = new Rect(metaItemView.getPaddingLeft(), metaItemView.getPaddingTop(), metaItemView.getPaddingRight(), metaItemView.getPaddingBottom());
                            Context context = CardContext.getAppContext();
                            SafeRunnable loadImageTask = new LoadImageTask(loader2, bgUrl, drawableCallback, task, context);
                            // On the main thread the load is posted and runs later; on any other
                            // thread it runs at once on the calling thread.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                MainThreadPoster.Holder.instance.post(loadImageTask);
                            } else {
                                loadImageTask.run();
                            }
                        }
                    }
                    ViewLayoutUtils.showView(metaItemView);
                }
            } else {
                ViewLayoutUtils.hideView(metaItemView);
            }
        }
        // The item view is recorded as the holder's measure sample whenever the meta asks for it,
        // even if the meta was empty and the view was hidden.
        if (meta != null && meta.displayMeasureSample && metaView != null) {
            holder.measureSampleView = metaView.getView();
        }
    }


    /**
     * Places corner marks on an image. Location keys map to seven slots, and the image view types
     * QYControlImageView and AvatarDraweeView get their marks set or cleared. Nothing after the
     * first block runs unless the presenter supplies a mark view builder.
     */
    public final void bindImageMarks(Image image, SubViewHolder[] subViewHolder, RelativeLayout rootView, ImageView imageView, FeatureProvider presenter) {
        boolean hasMarks = false;

        if (subViewHolder == null && image != null && (image.marks != null || image.clickMarks != null) && presenter != null) {
            Map<String, List<Mark>> clickMarks = image.clickMarks;
            Map<String, Mark> marks = image.marks;
            LegacyMarker legacyMarker = presenter.getRecordInfo();
            StyleBinder metaBinder = BlockRenderUtils.logger;

            // A seven-slot holder array is built only when the caller passed none, the image has
            // marks or click marks, and a presenter is present.
            subViewHolder = new SubViewHolder[7];
            if (clickMarks != null) {
                Iterator<Map.Entry<String, List<Mark>>> clickItr = clickMarks.entrySet().iterator();
                if (clickItr.hasNext()) {
                    List<Mark> clickMark = clickMarks.get(clickItr.next().getKey());
                    throw null;
                }
            }

            if (marks != null) {
                for (Map.Entry<String, Mark> entry : marks.entrySet()) {
                    String location = entry.getKey();
                    int index;
                    // Slot mapping: ct_mark 0, bt_mark 1, ru_mark 2, rd_mark 3, rd_mark_2 4,
                    // ld_mark 5, lu_mark 6. Any other key gives -1 and is skipped.
                    switch (location) {
                        case "rd_mark_2":
                            index = 4;
                            break;
                        case "ld_mark":
                            index = 5;
                            break;
                        case "bt_mark":
                            index = 1;
                            break;
                        case "lu_mark":
                            index = 6;
                            break;
                        case "rd_mark":
                            index = 3;
                            break;
                        case "ct_mark":
                            index = 0;
                            break;
                        case "ru_mark":
                            index = 2;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    if (index >= 0) {
                        SubViewHolder mark_bt_VH = subViewHolder[index];
                        Mark mark = entry.getValue();
                        if (mark != null && !mark.isNewQYCMark) {
                            throw null;
                        }
                    }
                }
            }
        }

        StyleBinder metaBinder = BlockRenderUtils.logger;
        if (presenter != null && presenter.getMarkViewBuilder() != null) {
            if (image != null) {
                // The image's theme is refreshed before its marks are read.
                image.checkAndRefreshTheme(Page.ThemeHelper.getElementTemplateThemeName(image));
            }
            if (image != null && !CollectionUtils2.isMapEmpty(image.marks)) {
                if (imageView instanceof QYControlImageView) {
                    throw null;
                }
                // An avatar view shows only the rd_mark; in mode 3 the "light" variant of its icon
                // url is used. Any marks on an avatar set hasMarks.
                if (imageView instanceof AvatarDraweeView) {
                    AvatarDraweeView avatarDraweeView = (AvatarDraweeView) imageView;
                    Mark tagLink = image.marks.get("rd_mark");
                    if (tagLink != null) {
                        String u = avatarDraweeView.mode == 3 ? tagLink.getIconUrl("light") : tagLink.getIconUrl();
                        avatarDraweeView.setTagUrl(u);
                    }
                    hasMarks = true;
                }
            } else {
                // With no marks, the supported view types have their marks cleared, so marks from
                // a recycled view do not stay visible.
                if (imageView instanceof QYControlImageView) {
                    QYControlImageView qycImageView = (QYControlImageView) imageView;
                    qycImageView.setMarks(null, null, null, null);
                } else if (imageView instanceof AvatarDraweeView) {
                    AvatarDraweeView avatarDraweeView = (AvatarDraweeView) imageView;
                    avatarDraweeView.setTagUrl(null);
                }
            }

            if (hasMarks) {
                // 只有新角标时不再渲染旧角标
                boolean allNewMarks = true;
                // One legacy mark is enough to continue. For example, marks {rd_mark: new,
                // lu_mark: legacy} leave allNewMarks false, while an all-new map returns here.
                if (image != null && image.marks != null && !image.marks.values().isEmpty()) {
                    for (Mark mark : image.marks.values()) {
                        if (!mark.isNewQYCMark) {
                            allNewMarks = false;
                            break;
                        }
                    }
                }
                if (allNewMarks) {
                    return;
                }
            }
            Object markViewBuilder = presenter.getMarkViewBuilder();
            if (rootView != null) {
                rootView.getContext();
                boolean noSubViewHolders = subViewHolder == null || subViewHolder.length == 0;
                MarkSlots tag = (MarkSlots) imageView.getTag(MarkTags.markHolderTag);
                if (!noSubViewHolders || tag != null) {
                    for (int i = 0; i < 7; i++) {
                        if (tag != null) {
                            ButtonViewHolder markHolder = tag.slots[i];
                        }
                        if (!noSubViewHolders) {
                            SubViewHolder cellHolder = subViewHolder[i];
                        }
                    }
                }
            }
        }
    }

    public final void bindViewHolder(ContainerViewHolder holder, VH vh, FeatureProvider presenter) {
        try {
            ResourceIdCache resourcesTool = CardContext.config;
            if (vh != null) {
                // The holder keeps a back reference to the model that bound it.
                vh.blockModel = this;
                // On foldable or tablet devices, or when the model is marked dirty, the dirty flag
                // is cleared and the holder's bindTime reset to 0.
                if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())
                        || MixUIUtils.isTabletDevice(QyContext.getAppContext())
                        || dirty
                        || 0L > 0L && vh.bindTime != 0L) {
                    dirty = false;
                    vh.bindTime = 0L;
                }
                throw null;
            }
            if (!MixUIUtils.isTabletDevice(QyContext.getAppContext())) {
                FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext());
            }
            ResourceIdCache tool = CardContext.config;
            return;
        } catch (RuntimeException e) {
            ResourceIdCache resourcesTool = CardContext.config;
            return;
        }
    }

    public final View inflateView(ViewGroup parentView) {
        // A non-zero resource id from the subclass selects the direct inflate path.
        int resId = getLayoutResId();
        View view;
        if (resId != 0) {
            Context context = parentView.getContext();
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                if (CardViewHelper.lifecycleCardViews.get(activity) != null) {
                    throw null;
                }
            } else {
                ArrayMap<LifecycleOwner, CardViewHelper.CardViewHolder> viewCaches = CardViewHelper.lifecycleCardViews;
            }
            // With debug logging on, wall-clock time and thread CPU time around the inflate are
            // measured and logged with the layout's resource name.
            boolean isDebug = DebugLog.enabled;
            long startTime;
            long startCpuTime;
            if (isDebug) {
                startTime = System.currentTimeMillis();
                startCpuTime = SystemClock.currentThreadTimeMillis();
            } else {
                startTime = 0L;
                startCpuTime = 0L;
            }
            // Inflating with a null root leaves the view without parent-derived layout params,
            // which is why they are set explicitly right after.
            view = LayoutInflater.from(context).inflate(resId, null);
            if (isDebug) {
                DebugLog.debugFormat("CardViewHelperV2",
                        "layout = " + context.getResources().getResourceName(resId) + "; find = false; useTime = "
                        + (System.currentTimeMillis() - startTime) + "ms ; cpuTime = "
                        + (SystemClock.currentThreadTimeMillis() - startCpuTime) + "ms");
            }
            // Padding comes from getPadding, and a left id of 0 is passed to createLayoutParams.
            view.setLayoutParams(createLayoutParams(parentView, getPadding(0, parentView.getContext()), 0));
        } else if (!TextUtils.isEmpty(null)) {
            LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
            ResourceIdCache resourcesTool = CardContext.getCardConfig();
            HashMap<String, Integer> layoutIds = ResourceIdCache.layoutIds;
            Integer cachedId = layoutIds.get(null);
            int layoutId;
            if (cachedId != null) {
                layoutId = cachedId;
            } else {
                ResourceFinder finder = resourcesTool.resourceFinder;
                if (finder != null) {
                    layoutId = finder.findIdentifier(null, "layout");
                    layoutIds.put(null, layoutId);
                } else {
                    layoutId = 0;
                }
            }
            view = inflater.inflate(layoutId, null);
            view.setLayoutParams(createLayoutParams(parentView, getPadding(0, parentView.getContext()), 0));
        } else {
            CardContext.getCardConfig();
            view = null;
        }

        // Ensures the view has layout params whichever branch produced it.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            view.setLayoutParams(createLayoutParams(parentView, getPadding(0, parentView.getContext()), 0));
        }
        SplitView.getSplitViewChecker();
        throw null;
    }

    public final VH createHolder(View container) {
        CardContext.getCardConfig();
        throw null;
    }

    /**
     * Returns 0 for any pad and context, so callers in this file always request zero padding.
     */
    public final int getPadding(int pad, Context context) {
        return 0;
    }

    public final int getBlockCount() {
        throw null;
    }

    /**
     * Builds wrap-content height params (-2 is ViewGroup.LayoutParams.WRAP_CONTENT) for the
     * container type. A leftId at or above blockIdTag means a left neighbour exists:
     * RelativeLayout params then get a RIGHT_OF rule, and other margin params get a left margin of
     * blockGap. For example, a neighbour id with blockGap 8 gives margins (8, 0, 0, 0).
     */
    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup container, int padding, int leftId) {
        ViewGroup.LayoutParams lp = ViewLayoutUtils.createLayoutParams(container, padding, -2);
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) lp;
            if (leftId - BlockIdConstants.blockIdTag >= 0) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, leftId);
            }
            throw null;
        }

        if (leftId - BlockIdConstants.blockIdTag >= 0 && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(blockGap, 0, 0, 0);
        }
        return lp;
    }

    /**
     * Foldable devices use the current window width; other non-tablet devices use the value from
     * Md5Verifier.getDensityFromContext.
     */
    public final int getBlockWidth(Context mContext) {
        if (MixUIUtils.isTabletDevice(mContext)) {
            throw null;
        }
        if (FoldDeviceChecker.isFoldableDevice(mContext)) {
            ArrayList<String> pageKeys = CardTransformCenterForFold.halfPlayPages;
            return WindowSizeUtils.getWindowWidth(mContext);
        }
        return Md5Verifier.getDensityFromContext(mContext);
    }

    /**
     * Block updates from the adapter cause no work in this model.
     */
    public final void onBlockUpdate(PlayRecordAdapter adapter) {}

    /**
     * Configuration and window-size changes are ignored here; no layout values are recomputed.
     */
    @Override
    public final void onConfigOrWindowChange(Configuration newConfig, WindowSizeType type) {}

    /**
     * Only blockGap and blockHeight come from fields; every other entry is fixed. For example,
     * blockGap 8 and blockHeight 120 print "mBlockGap=8" and "mBlockHeight=120" beside null and 0
     * entries.
     */
    @Override
    public final String toString() {
        return new StringBuilder("AbsBlockModel{")
                .append(", mRow=").append((Object) null)
                .append(", mBlock=").append((Object) null)
                .append(", mBlockGap=").append(blockGap)
                .append(", mRowPadding=").append((Object) null)
                .append(", mBlockHeight=").append(blockHeight)
                .append(", mBackColor=").append(0)
                .append(", mLeftBlockViewId=").append(0)
                .append(", mRowBlockCount=").append(0)
                .append(", mAdapterPosition=").append(0)
                .append('}')
                .toString();
    }

    public AbsBlockModel() {
        throw null;
    }

    /**
     * Subclasses return the block's layout resource; inflateView inflates it directly when it is
     * non-zero.
     */
    public abstract int getLayoutResId();
}
