/*
 * Builds a replacement card row whose blocks split the width into equal percentage columns. The
 * column count comes from the current screen type and two remote switch values. Cards of type 5005
 * with img_type "h_img" take their screen type from hImgSizer when the waterfall-lines switch is
 * "1"; every other card takes it from defaultSizer. The source row's margin style, repeat, gap
 * style and row type are copied over. If the source row or its ratio list is null, a new empty row
 * is returned. Of the fields, resolveRatioRow reads only hImgSizer and defaultSizer.
 */
package card.layout.ratio;

import app.lorlelio.LorleLio;
import card.row.transform.AutoTwoColumnsRowTransform;
import card.row.transform.CustomCardRowTransform;
import card.row.transform.ExcludedCardTransform;
import card.row.transform.LargeScreenRowTransform;
import card.row.transform.ScreenRowSplitter;
import card.row.transform.ScreenTypeConfig;
import card.row.transform.ScreenTypeHolder;
import card.row.transform.TabletRowTransform;
import card.row.transform.TilingRowTransform;

import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;

public final class WaterfallRowResolver {
    public static HashMap resolverCache;
    public CustomCardRowTransform spacingStyle;
    public TilingRowTransform marginStyle;
    public ExcludedCardTransform paddingStyle;
    public LargeScreenRowTransform borderStyle;
    public TabletRowTransform radiusStyle;
    public ScreenTypeHolder defaultSizer;
    public ScreenTypeConfig hImgSizer;
    public ScreenRowSplitter shadowStyle;
    public AutoTwoColumnsRowTransform alignStyle;
    public IDataTransform dataTransform;
    public ArrayList ratioItems;
    public final CardLayout.CardRow resolveRatioRow(Card card, CardLayout.CardRow cardRow) {
        // All three conditions must hold for the horizontal-image branch; otherwise control drops
        // to the default layout below.
        if ("1".equals(LorleLio.getReader().getValue("TBA-ADR_TBA-APL_1_qyhome_categoryhome_waterfall_lines")) && "h_img".equals(card.getValueFromKv("img_type")) && 5005 == card.card_Type) {
            ScreenTypeConfig screenTypeConfig = hImgSizer;
            CardLayout.CardRow hImgRow = new CardLayout.CardRow();
            ArrayList hImgRatios = new ArrayList();
            if (cardRow != null && cardRow.getRatioList() != null) {
                // Two columns is the base kept by SMALL and NORMAL; larger screen types replace
                // it.
                int hImgColumns = 2;
                switch (screenTypeConfig.screenType) {
                    case SMALL:
                    case NORMAL:
                        break;
                    case LARGE:
                        hImgColumns = 3;
                        break;
                    case LARGE_X:
                        hImgColumns = 4;
                        break;
                    case LARGE_XXX:
                        hImgColumns = 6;
                        if ("1".equals(LorleLio.getReader().getValue("TBA-ADR_TBA-APL_1_bigscreen_waterfall_6lines"))) {
                            break;
                        }
                        // without the six-column switch, falls through to five columns
                    default:
                        hImgColumns = 5;
                        break;
                }
                // Example: LARGE_X gives 4 columns and 100/4 = 25.0, so four sizes of "25.0%" and
                // the ratio string "25.0:25.0:25.0:25.0".
                float hImgPercent = 100.0f / hImgColumns;
                StringBuilder hImgRatio = new StringBuilder();
                for (int index = 0; index < hImgColumns; index++) {
                    hImgRatios.add(Sizing.obtain(hImgPercent + "%"));
                    if (hImgRatio.length() > 0) {
                        hImgRatio.append(":");
                    }
                    hImgRatio.append(hImgPercent);
                }
                // The block count is the number of ratio entries, written as a string, so it
                // always matches the ratio list and the ratio string.
                hImgRow.setBlockCount(String.valueOf(hImgRatios.size()));
                hImgRow.setRatioList(hImgRatios);
                hImgRow.setAverage(true);
                hImgRow.setRowMarginStyle(cardRow.getRowMarginStyle());
                hImgRow.setRepeat(cardRow.getRepeat());
                hImgRow.setBlockGapStyle(cardRow.getBlockGapStyle());
                hImgRow.rowType = cardRow.rowType;
                hImgRow.setRatio(hImgRatio.toString());
            }
            return hImgRow;
        }
        ScreenTypeHolder screenTypeHolder = defaultSizer;
        CardLayout.CardRow newRow = new CardLayout.CardRow();
        ArrayList ratios = new ArrayList();
        if (cardRow != null && cardRow.getRatioList() != null) {
            // columns starts as an offset of 1 when the waterfall-lines switch is "1", else 0. The
            // offset is added to the LARGE and LARGE_X counts and to the default of 5. SMALL and
            // NORMAL always get 2, and an active six-lines switch always gives 6. Example: with
            // the switch on, LARGE gives 4 columns; with it off, it gives 3.
            int columns = "1".equals(LorleLio.getReader().getValue("TBA-ADR_TBA-APL_1_qyhome_categoryhome_waterfall_lines")) ? 1 : 0;
            int defaultColumns = columns + 5;
            switch (screenTypeHolder.screenType) {
                case SMALL:
                case NORMAL:
                    columns = 2;
                    break;
                case LARGE:
                    columns += 3;
                    break;
                case LARGE_X:
                    columns += 4;
                    break;
                case LARGE_XXX:
                    if ("1".equals(LorleLio.getReader().getValue("TBA-ADR_TBA-APL_1_bigscreen_waterfall_6lines"))) {
                        columns = 6;
                        break;
                    }
                    // without the six-column switch, falls through to the default count
                default:
                    columns = defaultColumns;
                    break;
            }
            // Example: LARGE_X with the switch on gives 5 columns and 100/5 = 20.0, so five sizes
            // of "20.0%" and the ratio "20.0:20.0:20.0:20.0:20.0".
            float percent = 100.0f / columns;
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < columns; index++) {
                ratios.add(Sizing.obtain(percent + "%"));
                if (sb.length() > 0) {
                    sb.append(":");
                }
                sb.append(percent);
            }
            newRow.setBlockCount(String.valueOf(ratios.size()));
            newRow.setRatioList(ratios);
            newRow.setAverage(true);
            newRow.setRowMarginStyle(cardRow.getRowMarginStyle());
            newRow.setRepeat(cardRow.getRepeat());
            newRow.setBlockGapStyle(cardRow.getBlockGapStyle());
            newRow.rowType = cardRow.rowType;
            newRow.setRatio(sb.toString());
        }
        // Returned even when the input row was null or had no ratio list; in that case no ratios
        // or styles are set on it.
        return newRow;
    }
}
