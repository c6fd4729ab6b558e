/*
 * Rebuilds every row as three equal columns, or four when the app context reports a wide screen,
 * no matter how many blocks the row had. It replaces the parent's method entirely, so no card
 * exclusions or average test apply, and only margin, repeat, gap style and row type carry over.
 */
package card.row.transform;

import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.qyui.style.unit.Sizing;
import app.display.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;
import org.velreren.context.QyContext;

public final class TabletRowTransform extends CustomCardRowTransform
{
    public TabletRowTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }

    @Override
    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        CardLayout.CardRow mixRow = new CardLayout.CardRow();

        List<Sizing> ratioList = new ArrayList<>();
        int count              = row.getRatioList().size();

        int blockCount         = 3;
        if (ScreenUtils2.isWideScreen(QyContext.getAppContext())) {
            blockCount = 4;
        }

        // Example: a wide screen gives 25.0% per column and the ratio "25.0:25.0:25.0:25.0";
        // otherwise each of the three columns gets 100/3 percent.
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
