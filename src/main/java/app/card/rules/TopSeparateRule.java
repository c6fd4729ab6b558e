/*
 * Derives the top separator for a card row from ShowControl, returning null when ShowControl is
 * missing or neither top field is set.
 */
package app.card.rules;

import androidx.annotation.Nullable;

import app.component.BaseDao;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.SeparatorInfo;
import org.velreren.basecard.v3.layout.ShowControl;

public final class TopSeparateRule extends BaseDao {
    @Override
    @Nullable
    public final SeparatorInfo buildRowData(Card card, ShowControl showCon) {
        SeparatorInfo separatorInfo = null;
        if (showCon != null) {
            if (showCon.top_separate_style != null) {
                separatorInfo = new SeparatorInfo();
                separatorInfo.style = showCon.top_separate_style;
            }
            // A URL without a style still produces a SeparatorInfo, left with no style assigned.
            if (showCon.top_separate_url != null) {
                if (separatorInfo == null) {
                    separatorInfo = new SeparatorInfo();
                }
            }
        }
        return separatorInfo;
    }
}
