/*
 * Turns a row's ratio string into a list of Sizing values stored on the row, one per
 * colon-separated part, and records whether all the parts are identical. Each part is read as a dp
 * size, a bare number taken as a percentage, a $ token resolved by the theme, or a style name
 * whose width is used, with 100% as the fallback.
 */
package org.velreren.basecard.v3.layout;

import android.text.TextUtils;

import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.font.CssFontSizeLevelManager;
import com.velreren.qyui.style.render.provider.StyleProviderManager;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.card.context.CardContext;
import app.lookup.Theme;
import app.style.CssTokens;
import org.velreren.basecard.common.utils.ResourceIdCache;

public final class RowRatioUtils {

    /**
     * Needs at least two digits, with an optional dot between them: 50 and 33.3 match, but a lone
     * 5 does not.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]{1,}(\\.){0,1}[0-9]{1,}");

    /**
     * 解析ratio
     *
     * @param styleContext Theme
     * @param cardRow      CardRow
     */
    public static void parseRatio(Theme styleContext, CardLayout.CardRow cardRow) {
        Sizing sizing;
        if (TextUtils.isEmpty(cardRow.ratio)) {
            return;
        }
        // Without a colon the whole string gives a one-element list, and the average flag is left
        // unchanged.
        if (!cardRow.ratio.contains(":")) {
            ArrayList<Sizing> sizingList = new ArrayList<>();
            cardRow.setRatioList(sizingList);
            sizing = parseSizing(styleContext, cardRow.ratio);
            sizingList.add(sizing);
            return;
        }

        String[] split = cardRow.ratio.split(":");
        // A ratio made only of colons splits to an empty array and leaves the row untouched.
        // Trailing empty parts are dropped, so "50:" gives a single part.
        if (split == null || split.length == 0) {
            return;
        }

        ArrayList<Sizing> sizingList = new ArrayList<>();
        cardRow.setRatioList(sizingList);
        String sizingTag = split[0];
        boolean isEqual = true;
        for (String cssValue : split) {
            // Average is true only when every part equals the first as text, so "50:50" sets it
            // while "30:70" and "50:50.0" do not.
            if (!sizingTag.equals(cssValue)) {
                isEqual = false;
            }

            sizing = parseSizing(styleContext, cssValue);
            sizingList.add(sizing);
        }

        cardRow.setAverage(isEqual);
    }

    /**
     * 解析cssValue
     *
     * @param styleContext Theme
     * @param cssValue     String
     */
    public static Sizing parseSizing(Theme styleContext, String cssValue) {
        Sizing sizing;
        if (cssValue.endsWith(Sizing.SIZE_UNIT_DP)) {
            sizing = Sizing.obtain(cssValue);
        } else if (NUMBER_PATTERN.matcher(cssValue).matches()) {
            // A bare number becomes a percentage: "50" gives 50%, while "00" gives a size of 0 and
            // falls back to 100%.
            sizing = Sizing.obtain(cssValue + "%");
            if (sizing.getSize() <= 0) {
                sizing = Sizing.obtain("100%");
            }
        }else if(cssValue.startsWith("$")){
            String info = styleContext.resolveLabel(new CssTokens.TokenInfo(styleContext.getName(),cssValue, CssFontSizeLevelManager.FontSizeLevel.LEVEL_0,
                    ((StyleProviderManager)styleContext.getProvider()).getCurrentProvider().getName()));
            if(info != null) {
                sizing = Sizing.obtain(info);
                if (sizing.getSize() <= 0) {
                    sizing = Sizing.obtain("100%");
                }
            }else{
                sizing = Sizing.obtain("100%");
            }
        } else {
            StyleSet styleSet = styleContext != null ? styleContext.createStyle(null, cssValue, null) : null;
            if (styleSet != null && styleSet.getWidth() != null) {
                sizing = styleSet.getWidth().getAttribute();
            } else {
                ResourceIdCache resourceIdCache = CardContext.config;
                sizing = Sizing.obtain("100%");
            }
        }
        return sizing;
    }
}
