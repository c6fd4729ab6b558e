/*
 * Turns an average row, or any row of a card_mix_r2_repeat card, into equal-width columns whose
 * count comes from the held transform's transformColumnCount applied to the row's current block
 * count. Cards matched by alias or id, by an ignore_transform value of "1" in kvPair, or by the
 * fold-device alias list on a fold device pass through untouched.
 */
package card.row.transform;

import app.transform.DataTransformHolder;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;
import org.velreren.context.QyContext;

public class CustomCardRowTransform extends DataTransformHolder
{
    public CustomCardRowTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }

    public static final String[] excludedIds               = {"P:0200360", "F:0200010005", "hot_query_search_find"};
    public static final String[] customCardAliases         = {"play_custom_card"};
    public static final String[] foldDeviceExcludedAliases = {"vip_hot_play_rank-content"};

    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        // card and row must be non-null, since their fields are read without checks; the
        // exclusions are tested before the average and class test.
        if (MixDataUtils.matchString(customCardAliases, card.alias_name)
            || MixDataUtils.matchString(excludedIds, card.id)
            || (card.kvPair != null && "1".equals(card.kvPair.get("ignore_transform")))
            || (MixUIUtils.isFoldDevice(QyContext.getAppContext()) && MixDataUtils.matchString(foldDeviceExcludedAliases, card.alias_name))
        ) {
            return row;
        }

        if (!row.isAverage() && !"card_mix_r2_repeat".equals(card.card_Class)) {
            return row;
        }

        CardLayout.CardRow result = new CardLayout.CardRow();

        List<Sizing> ratioList = new ArrayList<>();
        // Example: if transformColumnCount turns 2 into 4, each column is 25.0% and the ratio is
        // "25.0:25.0:25.0:25.0"; a count of 0 leaves both lists empty and the block count "0".
        int blockCount         = transform.transformColumnCount(row.getRatioList().size());
        float itemWidth        = (float) 100 / blockCount;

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
        // Margin, repeat, gap style and row type are copied unchanged; only the sizing fields are
        // rebuilt.
        result.setRowMarginStyle(row.getRowMarginStyle());
        result.setRepeat(row.getRepeat());
        result.setBlockGapStyle(row.getBlockGapStyle());
        result.rowType = row.rowType;

        result.setRatio(ratio.toString());

        return result;
    }
}
