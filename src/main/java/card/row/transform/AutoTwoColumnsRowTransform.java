/*
 * Rebuilds an average row, or a row of a card whose class is card_mix_r1_c1_c2, as one, two or
 * three equal-width columns chosen from the card's page width in dp. The page width is divided by
 * screen density, the dp width picks the column count, and each column gets an equal percentage in
 * both the ratio list and the colon-joined ratio string. From 1042 dp up within the two-column
 * range, the row also switches to wider margin and gap styles; elsewhere the incoming margin and a
 * default gap are kept.
 */
package card.row.transform;

import app.transform.DataTransformHolder;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.qyui.style.unit.Sizing;
import debug.DebugLog;
import app.display.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;

public final class AutoTwoColumnsRowTransform extends DataTransformHolder
{
    @Override
    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        if ((row == null) || (!row.isAverage() && (card == null || !"card_mix_r1_c1_c2".equals(card.card_Class)))) {
            return row;
        }

        // A null card gives width 0 and so one column; a non-positive density is replaced by 2.
        int pageWidth = card != null ? card.getCardPageWidth() : 0;
        float density = ScreenUtils2.getScreenDensity();
        int w = (int)(pageWidth / (density <= 0? 2f : density));
        DebugLog.debug("AutoTwoColumnsRowTransform", "pageWidthDp:" + w);

        int columns = 1;

        // Example: a 2400 px page at density 2 is 1200 dp, so there are two columns of 50.0% each
        // and the ratio is "50.0:50.0".
        if (w < 840) {
            columns = 1;
        } else if (w < 1380) {
            columns = 2;
        } else {
            columns = 3;
        }

        CardLayout.CardRow result = new CardLayout.CardRow();

        List<Sizing> ratioList = new ArrayList<>();
        int blockCount = columns;
        float itemWidth = (float) 100 / blockCount;

        StringBuilder ratio = new StringBuilder();

        for (int i = 0; i < blockCount; i++) {
            ratioList.add(Sizing.obtain(itemWidth + "%"));
            if (ratio.length() > 0) {
                ratio.append(":");
            }

            ratio.append(itemWidth);
        }

        result.setBlockCount(String.valueOf(ratioList.size()));

        result.setRatioList(ratioList);
        result.setAverage(true);

        String rowMarginStyle = row.getRowMarginStyle();
        if (columns == 2) {
            int pageW = card != null ? card.getCardPageWidth() : 0;
            float dip = ScreenUtils2.getScreenDensity();
            int w2 = (int)(pageW / (dip <= 0? 2f : dip));
            // The same dp width is recomputed here; 1042 to 1379 dp, as with 1200 dp, selects
            // row_margin_64_mix, and the gap check below uses the same range for block_gap_200.
            if (w2 >= 1042 && w2 < 1380) {
                rowMarginStyle = "row_margin_64_mix";
            }
        }
        result.setRowMarginStyle(rowMarginStyle);

        String blockGapStyle = "block_gap_100";
        if (columns == 2) {
            int pageW = card != null ? card.getCardPageWidth() : 0;
            float dip = ScreenUtils2.getScreenDensity();
            int w2 = (int)(pageW / (dip <= 0? 2f : dip));
            if (w2 >= 1042 && w2 < 1380) {
                blockGapStyle = "block_gap_200";
            }
        }

        result.setBlockGapStyle(blockGapStyle);
        result.setRepeat(row.getRepeat());
        result.rowType = row.rowType;
        result.setRatio(ratio.toString());

        return result;
    }

    public AutoTwoColumnsRowTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }
}
