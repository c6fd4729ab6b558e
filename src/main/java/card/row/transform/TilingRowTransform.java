/*
 * Keeps a row's block layout but rescales each block size through the held transform. Some cards
 * are returned untouched: those matching the play_series_collection alias with the
 * card_r1_cN_ratio_132_pad class, an excluded component or id, or an ignore_tiling_row_transform
 * value of "1", and, on fold devices only, cards in the fold id, alias or class lists. Other rows
 * are copied field by field, and the ratio list and colon-joined ratio string are rebuilt together
 * in one pass.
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

public final class TilingRowTransform extends DataTransformHolder
{

    public TilingRowTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }

    public static final  String[] excludedIds       = {"rank_list", "rank_list-more", "rank_list_2", "R:26294270612",
                                                "P:0200010", "P:0300100_0", "P:0300100", "P:0300460",
                                                "P:0300110", "P:0300120", "P:0200500", "P:0300410-1",
                                                "P:0300420", "P:0300230", "O:0281960010"};
    public static final  String[] excludedComponents= {"base_card_slide_h7_part3"};
    public static final  String[] foldExcludedIds   = {"qingdonghuajuchang"};
    public static final  String[] foldExcludedAliases = {"kid_card_qbb_book", "kid_card_cinema"};
    public static final  String[] foldExcludedClasses = {"card_r1_cN_eposide_gpad"};

    @Override
    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        // card must be non-null; the fold lists are consulted only when the device is a fold
        // device.
        if (("play_series_collection".equals(card.alias_name)
             && "card_r1_cN_ratio_132_pad".equals(card.card_Class))
            || MixDataUtils.matchString(excludedComponents, card.card_component)
            || MixDataUtils.matchString(excludedIds, card.id)
            || (card.kvPair != null && "1".equals(card.kvPair.get("ignore_tiling_row_transform")))
            || (MixUIUtils.isFoldDevice(QyContext.getAppContext())
                && (MixDataUtils.matchString(foldExcludedIds, card.id)
                    || MixDataUtils.matchString(foldExcludedAliases, card.alias_name)
                    || MixDataUtils.matchString(foldExcludedClasses, card.card_Class)
                   ))) {
            return row;
        }

        CardLayout.CardRow result = new CardLayout.CardRow();

        // Unlike the equal-split transforms, the block count and average flag are kept from the
        // incoming row.
        result.setBlockCount(row.getBlockCount());
        result.setAverage(row.isAverage());
        result.setRowMarginStyle(row.getRowMarginStyle());
        result.setRepeat(row.getRepeat());
        result.setBlockGapStyle(row.getBlockGapStyle());
        result.rowType = row.rowType;

        List<Sizing> ratioList = new ArrayList<>();
        StringBuilder ratio    = new StringBuilder();
        // A null ratio list leaves both the ratio string and the ratio list empty.
        if (row.getRatioList() != null) {
            for (Sizing sizing : row.getRatioList()) {
                String value = null;
                if (sizing.getUnit() == Sizing.SizeUnit.PERCENT) {
                    // Percent sizes of 100 or more are kept as they are; smaller ones are
                    // truncated to an int and remapped. For example, if transformItemPercent
                    // returned 33 for 50, two 50% blocks would give the ratio "33:33".
                    if (sizing.getOriginalSize() >= 100) {
                        ratioList.add(sizing);
                        value = String.valueOf(sizing.getOriginalSize());
                    } else {
                        int percent = transform.transformItemPercent((int) sizing.getOriginalSize());
                        ratioList.add(Sizing.obtain(percent + "%"));
                        value = String.valueOf(percent);
                    }
                } else if (sizing.getUnit() == Sizing.SizeUnit.EXACT) {
                    // Exact sizes are truncated to int, remapped by transformItemWidth and
                    // re-emitted in px, and their ratio entries keep the px suffix, unlike percent
                    // entries.
                    int px = transform.transformItemWidth((int) sizing.getOriginalSize());
                    ratioList.add(Sizing.obtain(px + "px"));
                    value = px + "px";
                } else {
                    // Any other unit is passed through, with its original size written into the
                    // ratio string.
                    ratioList.add(sizing);
                    value = String.valueOf(sizing.getOriginalSize());
                }

                if (ratio.length() == 0) {
                    ratio.append(value);
                } else {
                    ratio.append(":").append(value);
                }
            }
        }
        result.setRatio(ratio.toString());
        result.setRatioList(ratioList);

        return result;
    }
}
