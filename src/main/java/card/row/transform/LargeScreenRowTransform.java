/*
 * Spreads a row's existing blocks evenly across the width, adding one extra block when the held
 * transform is one of the larger X variants. Unlike its parent, it applies no card exclusions and
 * no average or class test, so every row is rebuilt, and card is not read at all.
 */
package card.row.transform;

import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.transform.data.impl.LargeDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXXDataTransform;
import com.velreren.mixui.transform.data.impl.LargeXXXDataTransform;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;

public final class LargeScreenRowTransform extends CustomCardRowTransform
{
    public LargeScreenRowTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }

    @Override
    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        CardLayout.CardRow mixRow = new CardLayout.CardRow();

        List<Sizing> ratioList = new ArrayList<>();
        // row and its ratio list must be non-null; the original sizes are ignored and only their
        // number is kept.
        int blockCount         = row.getRatioList().size();

        // The extra column is added only when the transform is not a LargeDataTransform instance
        // and is a LargeX, LargeXX or LargeXXX instance; for example, three blocks become four at
        // 25.0% each.
        if (!(transform instanceof LargeDataTransform)) {
            if ((transform instanceof LargeXDataTransform) ||
                transform instanceof LargeXXDataTransform ||
                transform instanceof LargeXXXDataTransform) {
                blockCount += 1;
            }
        }

        float itemWidth = (float) 100 / blockCount;

        StringBuilder ratio = new StringBuilder();

        for (int i = 0; i < blockCount; i++) {
            ratioList.add(Sizing.obtain(itemWidth + "%"));
            if (ratio.length() > 0) {
                ratio.append(":");
            }

            ratio.append(itemWidth);
        }

        mixRow.setBlockCount(String.valueOf(ratioList.size()));

        mixRow.setRatioList(ratioList);
        mixRow.setAverage(true);
        mixRow.setRowMarginStyle(row.getRowMarginStyle());
        mixRow.setRepeat(row.getRepeat());
        mixRow.setBlockGapStyle(row.getBlockGapStyle());
        mixRow.rowType = row.rowType;
        mixRow.setRatio(ratio.toString());

        return mixRow;
    }
}
