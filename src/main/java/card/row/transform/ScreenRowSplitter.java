/*
 * Builds an evenly split row whose column count depends only on the screenType field, which the
 * caller sets before calling splitRow. The incoming row supplies just its margin, repeat, gap
 * style and row type.
 */
package card.row.transform;

import com.velreren.mixui.screeninfo.ScreenType;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecard.v3.layout.CardLayout;

public final class ScreenRowSplitter
{
    public ScreenType screenType;

    /**
     * 小屏和普通屏两列，大屏三列，大屏X四列，其余五列
     */
    public CardLayout.CardRow splitRow(CardLayout.CardRow row) {
        CardLayout.CardRow mixRow = new CardLayout.CardRow();

        List<Sizing> ratioList = new ArrayList<>();

        // A null row or ratio list yields a fresh empty row rather than null.
        if (row == null) {
            return mixRow;
        }

        if (row.getRatioList() == null) {
            return mixRow;
        }

        int blockCount         = 5;
        // screenType must be set, because a switch on a null enum throws NullPointerException.
        // Example: LARGE gives three columns, so the ratio string is three equal values joined by
        // colons.
        switch (screenType) {
            case SMALL:
            case NORMAL:
                blockCount = 2;
                break;
            case LARGE:
                blockCount = 3;
                break;
            case LARGE_X:
                blockCount = 4;
                break;
            default:
                blockCount = 5;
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

        // The block count is the literal "N", not the number of columns.
        mixRow.setBlockCount("N");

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
