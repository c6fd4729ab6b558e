/*
 * Computes the pixel width of one cell in a multi-column card row. calculateRowWidth first picks a
 * column count from page key-value settings, page type and the foldable window size class, and
 * records whether the page is a half-play page. It then measures an available width along one of
 * three device paths: tablet, foldable, or other. getCardWidth supplies the tablet width,
 * resolveColumnCount lets the no_second_line setting override the count, and adjustWidthForLines
 * swaps in fixed dimension widths for one- and two-column layouts. Each path ends in the same
 * formula: width minus the gaps between cells and twice the left row padding, divided by the
 * column count.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;

import java.util.ArrayList;

import app.diagnostics.FoldDeviceChecker;
import app.state2.AppState;
import app.lorlelio.LorleLio;
import window.size.WindowSizeUtils;
import com.iqiyi.danmaku.contract.util.Md5Verifier;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.foldUtils.CardTransformCenterForFold;
import org.velreren.card.v3.R;
import org.velreren.context.QyContext;
import org.velreren.screentools.WindowSizeType;

/**
 * 表格行
 */
public final class CardColumnsRow extends GradientRowModel<WindowAwareRowModel.WindowAwareRowHolder> {
    /**
     * Set on each calculateRowWidth call when the card has a page; when true, the foldable path
     * measures the pane width instead of the whole window.
     */
    public boolean folded;
    /**
     * Rewritten on every calculateRowWidth call: it starts at 2, becomes 3 when three_columns is
     * "1", and may be replaced by the window-based count or by no_second_line; in the last device
     * path it ends as the resolved count used for the division.
     */
    public int columns;

    /**
     * Returns the width of one cell using integer division, so any remainder pixels are dropped.
     * Example: a width of 1080, blockMargin 20, left padding 30 and 3 columns give (1080 - 40 -
     * 60) / 3 = 326.
     */
    @Override
    public final int calculateRowWidth(Context context) {
        Card card = this.cardHolder.card;
        columns = 2;
        if (card != null && card.page != null && "1".equals(card.page.getVauleFromKv("three_columns"))) {
            columns = 3;
        }
        if (card != null && card.page != null) {
            if ("1007".equals(card.page.pageBase.page_st)) {
                // Checked against the app context, so on a foldable device the column count
                // follows the current window size class whatever three_columns says.
                if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                    int width = WindowSizeUtils.width;
                    columns = WindowSizeUtils.getColumnCount(WindowSizeUtils.getWindowSizeType(AppState.getInstance().context));
                }
                //配置了no_second_line时以其为列数
                int noSecondLine = NumberUtils.parseInt(card.page.getVauleFromKv("no_second_line"), -1);
                if (noSecondLine != -1) {
                    columns = noSecondLine;
                }
            } else if ("new_recommend".equals(card.page.pageBase.page_st)) {
                if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                    int width = WindowSizeUtils.width;
                    columns = WindowSizeUtils.getColumnCount(WindowSizeUtils.getWindowSizeType(AppState.getInstance().context));
                }
            } else if ("mdrama_comic".equals(card.page.pageBase.page_st)) {
                if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                    int width = WindowSizeUtils.width;
                    columns = WindowSizeUtils.getColumnCount(WindowSizeUtils.getWindowSizeType(AppState.getInstance().context));
                }
            }
            // Evaluated after the column count and read later in this same call by the foldable
            // width and size-class choices.
            this.folded = CardTransformCenterForFold.isHalfPlayPage(card.page);
        }
        // On a tablet the column count comes from the data transform, which is handed 2 as its
        // base count, so columns and no_second_line play no part in this path.
        if (MixUIUtils.isTabletDevice(context)) {
            // A transform stored on the page under mix_id_transform wins; otherwise one is built
            // from the card width.
            Object o = cardHolder.card.page.getTag("mix_id_transform");
            IDataTransform dataTransform;
            if (o instanceof IDataTransform) {
                dataTransform = (IDataTransform) o;
            } else {
                dataTransform = MixDataUtils.getDataTransform(getCardWidth());
            }
            int columnCount = dataTransform.transformWaterFallColumn(2);
            return (getCardWidth() - blockMargin * (columnCount - 1) - (rowPadding != null ? rowPadding.getLeft() : 0) * 2)
                    / columnCount;
        } else if (FoldDeviceChecker.isFoldableDevice(context)) {
            int width;

            // A foldable device that is also a tablet uses the card page width, falling back to
            // the app-context value of Md5Verifier.getDensityFromContext when there is no card or
            // it reports a negative width.
            boolean isTablet = MixUIUtils.isTabletDevice(QyContext.getAppContext());
            if (isTablet) {
                int width2;
                if (cardHolder != null && cardHolder.card != null) {
                    width2 = cardHolder.card.getCardPageWidth();
                } else {
                    width2 = -1;
                }
                if (width2 < 0) {
                    width2 = Md5Verifier.getDensityFromContext(QyContext.getAppContext());
                }
                width = width2;
            } else {
                if (FoldDeviceChecker.isFoldableDevice(context)) {
                    width = WindowSizeUtils.getWindowWidth(context);
                    // On a half-play page only the pane width is available to the row, so it
                    // replaces the full window width.
                    if (folded) {
                        width = WindowSizeUtils.getPaneWidth(context);
                    }
                } else {
                    width = Md5Verifier.getDensityFromContext(context);
                }
            }

            WindowSizeType sizeType;
            if (folded) {
                sizeType = WindowSizeUtils.sizeTypeForWidth(WindowSizeUtils.getPaneWidth(QyContext.getAppContext()));
            } else {
                sizeType = WindowSizeUtils.sizeType;
            }
            if (sizeType != null) {
                switch (sizeType) {
                    case COMPACT:
                    case MIDDLE:
                        //小屏下不变
                        break;
                }
            }
            ArrayList<String> halfPlayPages = CardTransformCenterForFold.halfPlayPages;
            Page page = cardHolder.card.page;
            if (page != null) {
                String foldColumns = page.getVauleFromKv("fold_columns");
                String unFoldColumns = page.getVauleFromKv("unfold_columns");
                if (!StringUtils.isEmpty(unFoldColumns) && !StringUtils.isEmpty(foldColumns)) {
                    Page page1 = cardHolder.card.page;
                    int col = NumberUtils.parseIntOr(-1, page1.getVauleFromKv("unfold_columns"));
                    int maxCol = NumberUtils.parseIntOr(-1, page1.getVauleFromKv("unfold_max_columns"));
                    boolean isHalf = CardTransformCenterForFold.isHalfPlayPage(page1);
                    if (col == -1 || maxCol == -1) {
                        col = -1;
                        maxCol = -1;
                    }
                    if (col != -1 && maxCol != -1) {
                        if (isHalf) {
                            WindowSizeType curType = WindowSizeUtils.sizeTypeForWidth(WindowSizeUtils.getPaneWidth(QyContext.getAppContext()));
                            if (curType == WindowSizeType.COMPACT || curType == WindowSizeType.MIDDLE) {
                                //小屏下不变
                            }
                        } else {
                            WindowSizeType curType = WindowSizeUtils.getWindowSizeType(AppState.getInstance().context);
                            if (curType == WindowSizeType.COMPACT || curType == WindowSizeType.MIDDLE) {
                                //小屏下不变
                            }
                        }
                    }
                }
            }
            if ("1".equals(LorleLio.getReader().getValue("close_water_fall_replace"))) {
                String pageSt = cardHolder.card.page.pageBase.page_t;
                if (!pageSt.contains("categorylib_content")) {
                }
            }

            if (WindowSizeUtils.isCompact()) {
                Page page1 = cardHolder.card.page;
                if (page1 != null && TextUtils.equals("1", page1.getVauleFromKv("skip_folded_adjust"))) {
                }
            }

            // no_second_line overrides the count here too, then a count of 1 or 2 may replace the
            // measured width with a fixed dimension before the division.
            int columnCount = resolveColumnCount(columns);
            width = adjustWidthForLines(width, columnCount);

            return (width - blockMargin * (columnCount - 1) - (rowPadding != null ? rowPadding.getLeft() : 0) * 2)
                    / columnCount;
        } else {
            // Stored back into the field, so after this path columns holds the count actually used
            // for the division.
            columns = resolveColumnCount(columns);
            int width = adjustWidthForLines(Md5Verifier.getDensityFromContext(context), columns);
            return (width - blockMargin * (columns - 1) - (rowPadding != null ? rowPadding.getLeft() : 0) * 2)
                    / columns;
        }
    }

    /**
     * On a tablet this is the card's page width, or the app-context value of
     * Md5Verifier.getDensityFromContext when there is no card or the width is negative. On a
     * foldable device it is the width cached in WindowSizeUtils.width, and otherwise the
     * app-context value of Md5Verifier.getDensityFromContext.
     */
    public final int getCardWidth() {
        int cardPageWidth;

        boolean isTablet = MixUIUtils.isTabletDevice(QyContext.getAppContext());
        if (isTablet) {

            if (cardHolder != null && cardHolder.card != null) {
                cardPageWidth = cardHolder.card.getCardPageWidth();
            } else {
                cardPageWidth = -1;
            }
            if (cardPageWidth < 0) {
                cardPageWidth = Md5Verifier.getDensityFromContext(QyContext.getAppContext());
            }
        } else {
            if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                cardPageWidth = WindowSizeUtils.width;
            } else {
                cardPageWidth = Md5Verifier.getDensityFromContext(QyContext.getAppContext());
            }
        }
        return cardPageWidth;
    }

    /**
     * Returns the integer parsed from the page's no_second_line value, or defaultCount when there
     * is no card page or the parse yields the -1 fallback; for example no_second_line "4" with
     * defaultCount 2 gives 4.
     */
    public final int resolveColumnCount(int defaultCount) {
        if (cardHolder == null || cardHolder.card == null || cardHolder.card.page == null) {
            return defaultCount;
        }
        int noSecondLine = NumberUtils.parseInt(cardHolder.card.page.getVauleFromKv("no_second_line"), -1);
        return noSecondLine != -1 ? noSecondLine : defaultCount;
    }

    /**
     * For a count of 2 or 1 the passed width is replaced by a fixed dimension resource, unless the
     * page sets is_full_model to exactly "true"; any other count, or full model, returns the width
     * unchanged, so 3 columns with 1080 returns 1080.
     */
    public final int adjustWidthForLines(int width, int columns) {
        boolean isFullModel = cardHolder != null && cardHolder.card != null
                && cardHolder.card.page != null
                && TextUtils.equals("true", cardHolder.card.page.getVauleFromKv("is_full_model"));
        if (columns == 2 && !isFullModel) {
            width = (int) QyContext.getAppContext().getResources().getDimension(R.dimen.hot_category_twoLine_content_width);
        }
        if (columns == 1 && !isFullModel) {
            width = (int) QyContext.getAppContext().getResources().getDimension(R.dimen.hot_category_oneLine_content_width);
        }
        return width;
    }
}
