/*
 * Turns a Card into a CardModelHolder whose items list holds the card's row models. build() first
 * rewrites the card's class fields for the current window size on foldable devices and works out
 * the batch count. It then asks the RowModelFactory, through buildCardBody, for the body rows,
 * which are appended to the holder. When the cached gif-corner switch is 1 and buildHeaderRows
 * yields rows, those rows and a leading ChangeBgRowModel are moved out of the holder's items into
 * one CombinedRowModel, which is inserted first. buildHeaderRows must run before buildCardBody,
 * because the first body row is added to the header group afterwards.
 */
package app.card.row;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.context.CardContext;
import app.card.rules.EventBusRowFactory;
import app.card.rules.RowModelFactory;
import app.zaldaza.SharedPrefsHelper;
import app.diagnostics.FoldDeviceChecker;
import app.display.DensityUtils;
import app.lorlelio.LorleLio;
import card.exception.CardExceptionLogger;
import card.holder.CardModelHolder;
import com.iqiyi.videoview.module.audiomode.PassportRouterTable;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import defaults.ModelContext;

import deprecated.stubs.FeatureProvider;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.foldUtils.CardTransformCenterForFold;
import org.velreren.basecard.v3.utils.ViewTypeIdGenerator;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;
import org.velreren.basecard.v3.viewmodel.row.ChangeBgRowModel;
import org.velreren.basecard.v3.viewmodel.row.CombinedRowModel;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.screentools.WindowSizeType;

import pingback.model.CardPingback;

import window.size.WindowSizeUtils;

/**
 * 构建卡片的行模型
 * Builds the row models of a card.
 */
public final class CardRowBuilder {

    /**
     * Final and assigned once in the constructor to an EventBusRowFactory; buildCardBody reads it
     * to create every body row.
     */
    public final RowModelFactory rowBuilder;

    public CardRowBuilder() {
        this.rowBuilder = new EventBusRowFactory();
    }

    /**
     * Returns null when card is null; otherwise the holder's items hold the rows the factory
     * created, possibly preceded by one combined header row. A non-null card must have a non-null
     * page, since its pageBase is read at once.
     */
    @SuppressWarnings("unchecked")
    public final CardModelHolder build(Card card, FeatureProvider itemListKey, ModelContext holder) {
        // 创建holder
        // create the holder
        int batchCount = 1;
        CardModelHolder cardModelHolder = null;
        if (card != null) {
            // Captured before any fold handling so the holder's pageBase comes from the card as
            // received.
            PageBase pageBase = card.page.pageBase;
            cardModelHolder = new CardModelHolder();

            // 处理打开折叠开关后, 需要对Card字段做特殊处理的字段
            if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                // Read once so both class pairs below switch on the same window size.
                WindowSizeType currentWindowSize = WindowSizeUtils.sizeType;
                // Fold rewriting applies only to cards without fold columns, with a non-empty
                // kvPair, and that are not flex cards.
                if (!CardTransformCenterForFold.hasFoldColumns(card)
                        && !CollectionUtils2.isMapEmpty(card.kvPair)
                        && !CardTransformCenterForFold.isFlexCard(card)) {

                    String cardClassOriginal = card.kvPair.get("origin_class");
                    String cardClassTransForFoldScreen = card.kvPair.get("transform_fold_class");
                    // Both names must be present; COMPACT windows get origin_class, every other
                    // size gets transform_fold_class.
                    if (StringUtils.isNotEmpty(cardClassOriginal) && StringUtils.isNotEmpty(cardClassTransForFoldScreen)) {
                        if (currentWindowSize == WindowSizeType.COMPACT) {
                            card.card_Class = cardClassOriginal;
                        }
                        if (currentWindowSize != WindowSizeType.COMPACT) {
                            card.card_Class = cardClassTransForFoldScreen;
                        }

                        // Play-collection cards also have their blocks reordered for the same
                        // window size.
                        if (CardTransformCenterForFold.isPlayCollectionCard(card)) {
                            CardTransformCenterForFold.reorderBlocks(card, currentWindowSize);
                        }
                    }

                    // This second pair is checked independently of the first and edits the kvPair
                    // entry rather than card_Class.
                    String cardClassOriginal1 = card.kvPair.get("origin_class_1");
                    String cardClassTransForFoldScreen1 = card.kvPair.get("transform_fold_class_1");
                    if (StringUtils.isNotEmpty(cardClassOriginal1) && StringUtils.isNotEmpty(cardClassTransForFoldScreen1)) {
                        final String btnId = "plot";
                        boolean isPlotLine = btnId.equals(card.kvPair.get("select_btn_id"));
                        // A "plot" selection with no origin_class takes its card class straight
                        // from no_default_select_card_class, before that entry is rewritten below.
                        if (isPlotLine && StringUtils.isEmpty(cardClassOriginal)) {
                            card.card_Class = card.kvPair.get("no_default_select_card_class");
                        }

                        String currentCardClass = card.kvPair.get("no_default_select_card_class");
                        // The entry is only swapped when it already holds a value: COMPACT stores
                        // origin_class_1, other sizes store transform_fold_class_1.
                        if (StringUtils.isNotEmpty(currentCardClass)) {
                            if (currentWindowSize == WindowSizeType.COMPACT) {
                                card.kvPair.put("no_default_select_card_class", cardClassOriginal1);
                            }
                            if (currentWindowSize != WindowSizeType.COMPACT) {
                                card.kvPair.put("no_default_select_card_class", cardClassTransForFoldScreen1);
                            }
                        }
                    }
                }
            }

            cardModelHolder.card = card;
            cardModelHolder.pageBase = pageBase;

            // Example: total_num 10 with show_num 3 gives 10 / 3 = 3 batches by integer division;
            // a zero total, missing show_control or show_num of 0 or less keeps the count at 1.
            int total = card.total_num;
            if (total != 0 && card.show_control != null) {
                int showNum = card.show_control.show_num;
                if (showNum > 0) {
                    batchCount = total / showNum;
                }
            }
            cardModelHolder.batchIndex = 0;
            cardModelHolder.batchCount = batchCount;
        }
        if (cardModelHolder != null) {
            // Integer.MIN_VALUE marks the static switch as not yet loaded; it is then read once
            // from shared preferences, defaulting to 0, and kept for later calls.
            if (CardSwitch.gifCornerEnable == Integer.MIN_VALUE) {
                CardSwitch.gifCornerEnable = SharedPrefsHelper.getInt(CardContext.getAppContext(), "gif_corner_enable", 0);
            }
            if (CardSwitch.gifCornerEnable == 1) {
                // Header rows are requested before the body rows are built and added to the
                // holder.
                List<AbsRowModel> headerChildRows = buildHeaderRows(card, itemListKey, cardModelHolder, holder);//判断是否有实际头部区域
                List<AbsRowModel> rowModels = buildCardBody(card, itemListKey, cardModelHolder, holder);
                if (!CollectionUtils2.isCollectionEmpty(headerChildRows)) {
                    // With index 1, a body list of size 0 yields null, while any list of one or
                    // more rows yields its first row.
                    int index = 0 + 1;
                    AbsRowModel itemRowModel = rowModels != null && index >= 0 && index <= rowModels.size() ? rowModels.get(0) : null;
                    // Only a leading ChangeBgRowModel joins the header group; otherwise the body
                    // rows stay as built and no combined row is added.
                    if (itemRowModel instanceof ChangeBgRowModel) {
                        headerChildRows.add(itemRowModel);
                        if (!CollectionUtils2.isCollectionEmpty(cardModelHolder.items)) {
                            // The grouped rows were already added to items by buildCardBody, so
                            // they are removed here to avoid showing them both on their own and
                            // inside the combined row.
                            cardModelHolder.items.removeAll(headerChildRows);
                        }
                        // The combined row starts with hasMore and loading false and selected
                        // true; the checks below may change each of them.
                        CombinedRowModel rowModel = new CombinedRowModel(cardModelHolder, holder, 0, RowModelType.HEADER);
                        rowModel.hasMore = false;
                        rowModel.loading = false;
                        rowModel.selected = true;
                        Card card2 = cardModelHolder.card;
                        rowModel.card = card2;
                        boolean isComingOnline = false;
                        // Reads the coming_online flag of the first block, guarding against a null
                        // or empty block list.
                        if (card2 != null && card2.blockList != null && card2.blockList.size() > 0 && card2.blockList.get(0) != null) {
                            String comingOnline = card2.blockList.get(0).getValueFromOther("coming_online");
                            isComingOnline = "1".equals(comingOnline);
                        }
                        if (card2 != null && card2.kvPair != null) {
                            // Only cards whose card_Type is 0x40 are checked for first-page or
                            // group-background styling.
                            if (card2.card_Type == 0x40) {
                                boolean isPlay = "1".equals(card2.getValueFromKv("is_need_stretching"));
                                boolean isFirst = "1".equals(card2.kvPair.get("is_film_first_page"));
                                boolean mNoThemeColor = "1".equals(card2.kvPair.get("is_new_style"));
                                boolean mHasGroupBgImg = "1".equals(card2.kvPair.get("has_group_bgImg"));
                                // By operator precedence this is (isFirst && mNoThemeColor) ||
                                // mHasGroupBgImg, so has_group_bgImg alone is enough.
                                if (isFirst && mNoThemeColor || mHasGroupBgImg) {
                                    rowModel.loading = true;
                                    if (card2 != null && card2.blockList != null && card2.blockList.size() > 0 && card2.blockList.get(0) != null) {
                                        Block block = card2.blockList.get(0);
                                        if (block.imageItemList != null && block.imageItemList.size() > 0 && block.imageItemList.get(0) != null) {
                                            String imageDefaultRatio = block.imageItemList.get(0).url;
                                        }
                                        String blockThemeName = Page.ThemeHelper.getBlockTemplateThemeName(block);
                                        ResourceIdCache config = CardContext.config;
                                        // The title takes the first block's bg_color_dark when
                                        // that block's template theme is "dark", otherwise its
                                        // bg_color.
                                        rowModel.title = "dark".equals(blockThemeName) ? block.getValueFromOther("bg_color_dark") : block.getValueFromOther("bg_color");
                                    }
                                }
                            }
                        }
                        // Each of these kv flags sets loading, which later makes expanded true.
                        if (card2 != null && card2.kvPair != null && "1".equals(card2.kvPair.get("show_bg_view")) && card2.card_Type == 0x40) {
                            rowModel.loading = true;
                        }
                        if (card2 != null && card2.kvPair != null && "1".equals(card2.kvPair.get("only_group_color")) && card2.card_Type == 0x40) {
                            rowModel.loading = true;
                        }
                        if (card2 != null && card2.kvPair != null && !StringUtils.isEmpty(card2.kvPair.get("card_bg_image"))) {
                            rowModel.loading = true;
                            String backgroundImage = card2.kvPair.get("card_bg_image");//背景图
                        }
                        // gradient_height defaults to 200 and is halved, so "300" gives 150 and a
                        // missing or unparseable value gives 100, before conversion from dp.
                        if (card2 != null && card2.kvPair != null && !StringUtils.isEmpty(card2.kvPair.get("show_gradient"))) {
                            boolean isGradientExist = "1".equals(card2.kvPair.get("show_gradient"));
                            int gradientHeight = NumberUtils.parseInt(200, card2.kvPair.get("gradient_height")) / 2;
                            DensityUtils.dpToPxWithContext(QyContext.getAppContext(), gradientHeight);
                        }
                        // Fallback title from the card's own kv, picking doudi_color_dark when the
                        // card template theme is "dark".
                        if (StringUtils.isEmpty(rowModel.title)) {
                            String blockThemeName = Page.ThemeHelper.getCardTemplateThemeName(card2);
                            ResourceIdCache config = CardContext.config;
                            rowModel.title = card2.getValueFromKv("dark".equals(blockThemeName) ? "doudi_color_dark" : "doudi_color");
                        }
                        rowModel.childRows = headerChildRows;
                        int childSize = CollectionUtils2.size(headerChildRows);
                        // Each grouped child points back to the combined row through its delegate.
                        for (int i = 0; i < childSize; i++) {
                            headerChildRows.get(i).delegate = rowModel;
                        }
                        // Padding is disabled and every child is recycled once it belongs to the
                        // combined row.
                        rowModel.disablePadding();
                        for (int i = 0, size = CollectionUtils2.size(rowModel.childRows); i < size; i++) {
                            ((AbsRowModel) rowModel.childRows.get(i)).onRecycle();
                        }

                        // Visible only when the card's is_flex_card value is exactly "1".
                        rowModel.visible = TextUtils.equals(rowModel.card.getValueFromKv("is_flex_card"), "1");
                        if (rowModel.visible && TextUtils.equals(LorleLio.getReader().getValue("close_optimize_flex_card"), "1")) {
                        }
                        if (rowModel.card != null && rowModel.card.cardStatistics != null) {
                            rowModel.card.cardStatistics.getIs_cupid();
                        }
                        // bg_img_url_3x is the default blockId; a non-empty voteCardImgUrl
                        // replaces it below.
                        rowModel.blockId = rowModel.card.getValueFromKv("bg_img_url_3x");
                        if (!TextUtils.isEmpty(rowModel.card.getValueFromKv("bg_img_url_dark"))) {
                            rowModel.card.getValueFromKv("bg_img_url_dark");
                        }
                        boolean isDarkMode = "1".equals(rowModel.card.getValueFromKv("dark_mode_bg_enable"));
                        if (isDarkMode) {
                            ThemeUtils.isAppNightMode(QyContext.getAppContext());
                        }
                        if (rowModel.card != null && !StringUtils.isEmpty((rowModel.card.getValueFromKv("voteCardImgUrl")))) {
                            rowModel.blockId = rowModel.card.getValueFromKv("voteCardImgUrl");
                        }
                        // search_AI_tab "1" on a card_Type 0x40 card sets hasMore.
                        if (rowModel.card != null && rowModel.card.kvPair != null && "1".equals(rowModel.card.kvPair.get("search_AI_tab")) && rowModel.card.card_Type == 0x40) {
                            rowModel.hasMore = true;
                        }
                        // Expanded when there is a blockId, or loading or hasMore was set above.
                        rowModel.expanded = !TextUtils.isEmpty(rowModel.blockId) || rowModel.loading || rowModel.hasMore;
                        String value = rowModel.card.getValueFromKv("clip_children");
                        rowModel.rowKey = value;
                        if (rowModel.styleSet != null) {
                            rowModel.styleSet.getBackgroundShadow();
                        }
                        // Selected unless the config value is exactly "0"; a missing value leaves
                        // it true.
                        boolean val = !"0".equals(LorleLio.getReader().getValue("flex_card_support_anim"));
                        rowModel.selected = val;
                        Card mFlexCard = rowModel.card;
                        // The key joins each child's model type, the flags set above, the card's
                        // top and bottom background values, the background color and the separator
                        // styles for edges whose flag is 1; any change to what is appended changes
                        // the key passed to getViewType.
                        StringBuilder sb = new StringBuilder();
                        if (rowModel.childRows != null) {
                            List<AbsRowModel> rows = rowModel.childRows;
                            for (AbsRowModel child : rows) {
                                sb.append(child.modelType);
                            }
                            sb.append(rowModel.expanded);
                            sb.append(rowModel.visible);
                            sb.append(mFlexCard.has_top_bg);
                            sb.append(mFlexCard.has_bottom_bg);
                            sb.append(rowModel.rowKey);
                            sb.append(rowModel.selected);
                            if (mFlexCard.show_control != null) {
                                sb.append(mFlexCard.show_control.background_color);
                                if (mFlexCard.has_top_bg == 1) {
                                    String mTopSeparateStyle = mFlexCard.show_control.top_separate_style;
                                    if (mTopSeparateStyle != null) {
                                        sb.append(mTopSeparateStyle);
                                    }
                                }
                                if (mFlexCard.has_bottom_bg == 1) {
                                    String mBottomSeparateStyle = mFlexCard.show_control.bottom_separate_style;
                                    if (mBottomSeparateStyle != null) {
                                        sb.append(mBottomSeparateStyle);
                                    }
                                }
                            }
                        }
                        // The model type is derived from the holder's card, the row type and the
                        // key string built above.
                        rowModel.modelType = ViewTypeIdGenerator.getViewType(rowModel.cardHolder.card, rowModel.rowType, null, null, sb.toString());
                        // The card name is empty when the card is null, so the log line is still
                        // written.
                        PassportRouterTable.logCard("initRowType", (mFlexCard != null ? mFlexCard.name : "") + ":mModelType:" + rowModel.modelType + " sb:" + sb);
                        // Items is created on demand so the combined row can be inserted even when
                        // the factory added nothing.
                        if (cardModelHolder.items == null) {
                            cardModelHolder.items = new LinkedList();
                        }
                        // Inserted at index 0 so the combined header row comes before the
                        // remaining body rows.
                        cardModelHolder.items.add(0, rowModel);
                    }
                }
            } else {
                // With the switch off, only body rows are built and no header grouping is
                // attempted.
                buildCardBody(card, itemListKey, cardModelHolder, holder);
            }
        }

        // Null only when the input card was null.
        return cardModelHolder;
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    @Nullable
    public final void onCardRowsBuilt(@NonNull Card card, FeatureProvider itemListKey, CardModelHolder cardModelHolder, ModelContext holder) {
    }

    /**
     * Creates BODY rows through the factory, appends them to the holder and returns the same list
     * so callers can inspect the first row.
     */
    @SuppressWarnings("unchecked")
    public final List<AbsRowModel> buildCardBody(@NonNull Card card, FeatureProvider itemListKey, CardModelHolder cardModelHolder, ModelContext holder) {
        List<AbsRowModel> rows;
        if (rowBuilder != null) {
            rows = rowBuilder.createRows(cardModelHolder, card, RowModelType.BODY, itemListKey, holder);
            cardModelHolder.addRows(rows);
            return rows;
        }
        // Without a factory the failure is reported both to the exception logger and as a pingback
        // tagged "runerr".
        CardExceptionLogger.report(null, card, "card_build_failed", "builder is NULL for at [buildCardBody]", 10, 100);
        CardPingback pingback = CardPingback.obtain();
        pingback.bindCard(card);
        pingback.setExType("card_bind_data_failed");
        pingback.setExDesc("builder is NULL for at [buildCardBody]");
        pingback.putParam("ct", "runerr");
        pingback.send();
        // Returns an empty list instead of null, so callers can test its size directly.
        return Collections.emptyList();
    }

    @Nullable
    public final List<AbsRowModel> buildHeaderRows(@NonNull Card card, FeatureProvider itemListKey, CardModelHolder cardModelHolder, ModelContext holder) {
        // Returns null, which the caller's emptiness check treats the same as an empty list.
        List<AbsRowModel> rows = null;
        return rows;
    }
}
