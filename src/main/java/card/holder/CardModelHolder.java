/*
 * Holds one card's row models plus its page, bundle and batch position, and re-lays those rows out
 * when the screen changes. addRows appends rows and points each back at this holder. On tablets,
 * an aspect-ratio change fetches or builds a WaterfallRowResolver for the current screen type from
 * a static cache, then passes it to applyRowTransform for each window-aware row. On foldable
 * devices, a configuration or window-size change picks a card class from the card's kvPair
 * entries, finds or parses a CardLayout for it, and has CardTransformCenterForFold rebuild the
 * cards.
 */
package card.holder;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import app.card.context.CardContext;
import app.diagnostics.FoldDeviceChecker;
import logging.ErrorReporter;
import events.CardRowMessageEvent;
import app.lookup.Theme;
import app.registry.TypeRegistry;

import card.layout.ratio.WaterfallRowResolver;
import card.row.transform.AutoTwoColumnsRowTransform;
import card.row.transform.CustomCardRowTransform;
import card.row.transform.ExcludedCardTransform;
import card.row.transform.LargeScreenRowTransform;
import card.row.transform.ScreenRowSplitter;
import card.row.transform.ScreenTypeConfig;
import card.row.transform.ScreenTypeHolder;
import card.row.transform.TabletRowTransform;
import card.row.transform.TilingRowTransform;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.screeninfo.ScreenType;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.core.LocalCssLayoutManager;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.foldUtils.CardTransformCenterForFold;
import org.velreren.basecard.v3.layout.CardLayout;
import org.velreren.basecard.v3.layout.CardLayoutBundle;
import org.velreren.basecard.v3.layout.CssLayout;
import org.velreren.basecard.v3.layout.LayoutRowParser;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;
import org.velreren.basecard.v3.viewmodel.row.CombinedRowModel;
import org.velreren.basecard.v3.viewmodel.row.WindowAwareRowModel;
import org.velreren.context.QyContext;
import org.velreren.screentools.WindowSizeType;

public final class CardModelHolder extends BaseRowList<AbsRowModel> {

    /**
     * The card these rows belong to; the event handler and both screen-change handlers dereference
     * it, so it must be set before any of them runs.
     */
    public Card card;

    public PageBase pageBase;

    public Bundle bundle;

    /**
     * Batch position set by callers; within this class these two fields are only read by toString.
     */
    public int batchIndex;
    public int batchCount;

    /**
     * A null or empty list is a no-op, and items is created on first use. Each row is appended
     * with no duplicate check and gets cardHolder set to this, so a row added twice appears twice;
     * a null element is appended and then throws NullPointerException.
     */
    public final void addRows(List<AbsRowModel> rows) {
        if (CollectionUtils2.isCollectionEmpty(rows)) {
            return;
        }
        if (items == null) {
            items = new LinkedList<>();
        }
        for (AbsRowModel row : rows) {
            items.add(row);
            row.cardHolder = this;
        }
    }

    /**
     * EventBus delivers this on the main thread. A null event is ignored; otherwise it reacts only
     * when the payload, cast to String, equals this card's msg_key, so a non-String payload throws
     * ClassCastException, and TextUtils.equals counts two nulls as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCardRowMessageEvent(CardRowMessageEvent event) {
        if (event != null) {
            if (TextUtils.equals(card.msg_key, (String) event.payload)) {
                for (int i = 0, size = CollectionUtils2.size(items); i < size; ++i) {
                    AbsRowModel row = items.get(i);
                }
                // Double-checked lazy creation of the shared TypeRegistry: the second null check,
                // made under the class lock, stops two threads that both saw null from each
                // creating one.
                if (TypeRegistry.instance == null) {
                    synchronized (TypeRegistry.class) {
                        if (TypeRegistry.instance == null) {
                            TypeRegistry.instance = new TypeRegistry();
                        }
                    }
                }
                throw null;
            }
        }
    }

    public final void applyRowTransform(WaterfallRowResolver rowTransform, WindowAwareRowModel<?> rowModel) {
    }

    /**
     * Acts only on tablets, taking the screen type from the card's page width.
     */
    @Override
    public final void onAspectRatioChange(float ratio) {
        if (MixUIUtils.isTabletDevice()) {
            ScreenType screenType = MixDataUtils.getScreenType(card.getCardPageWidth());
            // The cache is static, so resolvers are shared by all holders and built once per
            // ScreenType; nothing here removes entries.
            if (WaterfallRowResolver.resolverCache == null) {
                WaterfallRowResolver.resolverCache = new HashMap<>();
            }
            WaterfallRowResolver resolver = (WaterfallRowResolver) WaterfallRowResolver.resolverCache.get(screenType);
            if (resolver == null) {
                resolver = new WaterfallRowResolver();
                // The five style transforms and the align transform are all built on this one
                // IDataTransform for the screen type.
                IDataTransform mixDataTransform = MixDataUtils.getDataTransform(screenType);
                resolver.dataTransform = mixDataTransform;
                resolver.spacingStyle = new CustomCardRowTransform(mixDataTransform);
                resolver.marginStyle = new TilingRowTransform(mixDataTransform);
                resolver.paddingStyle = new ExcludedCardTransform(mixDataTransform);
                resolver.borderStyle = new LargeScreenRowTransform(mixDataTransform);
                resolver.radiusStyle = new TabletRowTransform(mixDataTransform);
                // The two sizers and the shadow splitter carry only the screen type, set through
                // their public fields after construction.
                ScreenTypeHolder defaultSizer = new ScreenTypeHolder();
                defaultSizer.screenType = screenType;
                resolver.defaultSizer = defaultSizer;
                ScreenTypeConfig hImgSizer = new ScreenTypeConfig();
                hImgSizer.screenType = screenType;
                resolver.hImgSizer = hImgSizer;
                ScreenRowSplitter shadowStyle = new ScreenRowSplitter();
                shadowStyle.screenType = screenType;
                resolver.shadowStyle = shadowStyle;
                AutoTwoColumnsRowTransform alignStyle = new AutoTwoColumnsRowTransform(mixDataTransform);
                resolver.alignStyle = alignStyle;
                ArrayList filters = new ArrayList<>();
                filters.add(new app.card.filter.CardTypeFilter());
                filters.add(new app.card.filter.CardStyleFilter());
                filters.add(new card.filter.BlockedCardFilter());
                filters.add(new app.card.filter.CardClassFilter());
                // This local named items hides the holder's field only inside this block; the loop
                // after it walks the field, not this list.
                ArrayList items = new ArrayList<>();
                resolver.ratioItems = items;
                items.add(new app.card.filter2.VipHomeCardFilter());
                items.add(new app.card.filter.CardIdPrefixFilter());
                items.add(new app.card.filter2.SlideDiscoveryCardFilter());
                items.add(new app.card.filter2.GeneralLevoCardFilter());
                items.add(new app.card.filter2.CardIdFilter());
                items.add(new card.filter.BlockedCardFilter());
                items.add(new app.card.filter2.ChannelTagCardFilter());
                // Cached only after every field is set, so a later lookup for this screen type
                // gets the finished resolver.
                WaterfallRowResolver.resolverCache.put(screenType, resolver);
            }
            // Needs the items field to be non-null, which addRows creates on its first non-empty
            // call. Window-aware rows are passed straight in, combined rows have their direct
            // children checked one level deep, and any other row is skipped.
            for (AbsRowModel row : items) {
                if (row instanceof WindowAwareRowModel) {
                    applyRowTransform(resolver, (WindowAwareRowModel<?>) row);
                } else if (row instanceof CombinedRowModel) {
                    for (AbsRowModel child : ((CombinedRowModel<?>) row).childRows) {
                        if (child instanceof WindowAwareRowModel) {
                            applyRowTransform(resolver, (WindowAwareRowModel<?>) child);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigOrWindowChange(Configuration configuration, WindowSizeType windowSizeType) {
        Card card = this.card;
        ArrayList<String> halfPlayPages = CardTransformCenterForFold.halfPlayPages;
        // Runs only on foldable devices and leaves flex cards untouched.
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            if (!CardTransformCenterForFold.isFlexCard(card)) {
                // Cards that already define fold columns are rebuilt at once without any class
                // switch, except when card_Type is 52, where the method returns with nothing
                // changed.
                if (CardTransformCenterForFold.hasFoldColumns(card)) {
                    if (card.card_Type != 52) {
                        CardTransformCenterForFold.buildCards(card, this);
                        return;
                    }
                    return;
                }
                boolean layoutChanged = false;
                String selectCardClass = "";
                // The class for the new window size: origin_class applies only to a COMPACT
                // window, and transform_fold_class in the next step overrides it for any other
                // size. Example: with kvPair {origin_class: A, transform_fold_class: B}, COMPACT
                // gives A and any other size gives B; an empty or absent kvPair gives an empty
                // class.
                String cardClassName = true ^ CollectionUtils2.isMapEmpty(card.kvPair) ? (!StringUtils.isNotEmpty(card.kvPair.get("origin_class")) || windowSizeType != WindowSizeType.COMPACT) ? "" : card.kvPair.get("origin_class") : "";
                if (!CollectionUtils2.isMapEmpty(card.kvPair) && StringUtils.isNotEmpty(card.kvPair.get("transform_fold_class")) && windowSizeType != WindowSizeType.COMPACT) {
                    cardClassName = card.kvPair.get("transform_fold_class");
                }
                // selectCardClass follows the same rule with the _1 keys; the two window tests
                // exclude each other, so at most one of them sets it.
                if (!CollectionUtils2.isMapEmpty(card.kvPair)) {
                    if (StringUtils.isNotEmpty(card.kvPair.get("origin_class_1")) && windowSizeType == WindowSizeType.COMPACT) {
                        selectCardClass = card.kvPair.get("origin_class_1");
                    }
                    if (StringUtils.isNotEmpty(card.kvPair.get("transform_fold_class_1")) && windowSizeType != WindowSizeType.COMPACT) {
                        selectCardClass = card.kvPair.get("transform_fold_class_1");
                    }
                }
                // Only a non-empty class triggers a relayout. card_Class is replaced first because
                // the lookup below reads the class back from the card.
                if (StringUtils.isNotEmpty(cardClassName)) {
                    card.card_Class = cardClassName;
                    Page page = card.page;
                    CardLayout cardLayout = null;
                    // Layouts come from the page theme's "layouts" extra; if the page, theme,
                    // CssLayout or its data is missing, cardLayout stays null.
                    if (page != null && page.getPageThemeNew() != null) {
                        CssLayout cssLayout = (CssLayout) card.page.getPageThemeNew().getExtra("layouts");
                        if (cssLayout != null) {
                            CssLayout.CardLayoutData layoutData = cssLayout.data;
                            if (layoutData != null) {
                                String cardClass = card.card_Class;
                                CardLayout obtainLayout;
                                if (TextUtils.isEmpty(cardClass)) {
                                    obtainLayout = null;
                                } else {
                                    // layouts works as a cache keyed by card class, so a hit skips
                                    // all parsing.
                                    obtainLayout = layoutData.layouts.get(cardClass);
                                    if (obtainLayout == null) {
                                        // On a miss, the class's entry in the bundle's raw map is
                                        // parsed into a new CardLayout and put into the bundle's
                                        // layoutData map, so the next lookup for this class hits.
                                        CardLayoutBundle cardLayoutBundle = layoutData.parsedLayout;
                                        CssLayout.CardLayoutData targetData = cardLayoutBundle.layoutData;
                                        Theme themeContext = cardLayoutBundle.styleContext;
                                        Map<String, Object> rawData = cardLayoutBundle.data;
                                        if (rawData != null && rawData.containsKey(cardClass)) {
                                            // The raw entry must be a Map or this cast throws; a
                                            // null entry leaves the layout null.
                                            Map<String, Object> data = (Map<String, Object>) rawData.get(cardClass);
                                            CardLayout parsedCardLayout = null;
                                            if (cardClass != null && data != null) {
                                                parsedCardLayout = new CardLayout();
                                                LayoutRowParser layoutRowParser = new LayoutRowParser();
                                                layoutRowParser.sourceType = 1;
                                                layoutRowParser.data = data;
                                                layoutRowParser.styleContext = themeContext;
                                                layoutRowParser.cardLayout = parsedCardLayout;
                                                parsedCardLayout.setCardLayoutContext(layoutRowParser);
                                                layoutRowParser.parseRows();
                                                CardLayout previousLayout = targetData.layouts.put(cardClass, parsedCardLayout);
                                            }
                                            obtainLayout = parsedCardLayout;
                                        } else if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_NATIVE_LAYOUT_OBTAIN)) {
                                            String layout = LocalCssLayoutManager.INSTANCE.getLayout(cardClass);
                                            if (TextUtils.isEmpty(cardClass) || TextUtils.isEmpty(layout)) {
                                                obtainLayout = null;
                                            } else {
                                                obtainLayout = new CardLayout();
                                                LayoutRowParser localParser = new LayoutRowParser(layout, themeContext, obtainLayout);
                                                obtainLayout.setCardLayoutContext(localParser);
                                                localParser.parseRows();
                                                CardLayout previousLayout = targetData.layouts.put(cardClass, obtainLayout);
                                            }
                                        } else {
                                            // With neither source available the miss is logged and
                                            // the card ends up with no layout.
                                            ErrorReporter.log("PAGE", "ThemeLoaderNew", "visit key= " + cardClass + " is null, isLocalCssLayoutManagerEnabled=false, isEnableLocalCssLayout=false");
                                            obtainLayout = null;
                                        }
                                        if (obtainLayout == null) {
                                            ResourceIdCache resourceIdCache3 = CardContext.config;
                                        }
                                    }
                                }
                                card.card_layout = obtainLayout;
                                if (obtainLayout != null) {
                                    cardLayout = obtainLayout;
                                }
                            }
                        }
                    }
                    // Runs on every path through this branch, so when no theme, layout data or
                    // matching layout exists the card's previous layout is cleared to null.
                    card.card_layout = cardLayout;
                    // Cards that CardTransformCenterForFold counts as play collections also get
                    // their blocks reordered for the window size.
                    if (CardTransformCenterForFold.isPlayCollectionCard(card)) {
                        CardTransformCenterForFold.reorderBlocks(card, windowSizeType);
                    }
                    layoutChanged = true;
                }
                // The chosen select class is written only over an existing non-empty
                // no_default_select_card_class value; an absent or empty key is left alone.
                if (StringUtils.isNotEmpty(selectCardClass) && !CollectionUtils2.isMapEmpty(card.kvPair)) {
                    if (StringUtils.isNotEmpty(card.kvPair.get("no_default_select_card_class"))) {
                        card.kvPair.put("no_default_select_card_class", selectCardClass);
                        layoutChanged = true;
                    }
                }
                // One rebuild covers both the class change and the select-class change.
                if (layoutChanged) {
                    CardTransformCenterForFold.buildCards(card, this);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "CardModelHolder{mCard=" + this.card + ", mPageBase=" + this.pageBase + ", mBatchIndex=" + this.batchIndex + ", mBatchCount=" + this.batchCount + ", mPingbackCache=0}";
    }

}
