/*
 * Derives the bottom separator for a card row from ShowControl, returning null when there is no
 * ShowControl or neither bottom field is set.
 */
package app.card.rules;

import androidx.annotation.Nullable;

import app.component.BaseDao;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.SeparatorInfo;
import org.velreren.basecard.v3.layout.ShowControl;

public final class BottomSeparateRule extends BaseDao {
    @Override
    @Nullable
    public final SeparatorInfo buildRowData(Card card, ShowControl showCon) {
        SeparatorInfo separatorInfo = null;
        // A non-null URL alone yields a SeparatorInfo with no style, and a style, when present, is
        // copied as is.
        if (showCon != null) {
            if (showCon.bottom_separate_url != null) {
                separatorInfo = new SeparatorInfo();
            }
            if (showCon.bottom_separate_style != null) {
                if (separatorInfo == null) {
                    separatorInfo = new SeparatorInfo();
                }
                separatorInfo.style = showCon.bottom_separate_style;
            }
        }
        return separatorInfo;
    }
}
