/*
 * Reads animation settings from a card's key-value data: whether flexible animation is allowed for
 * the card, and which item indexes should loop.
 */
package org.velreren.basecard.v3.utils;

import androidx.annotation.Nullable;

import app.card.context.CardContext;
import app.zaldaza.SharedPrefsHelper;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.basecard.v3.data.Card;

public final class CardAnimUtils {

    /**
     * A card with no manual_dynamic_event_id is always allowed. One with an id is allowed only
     * when the id exactly equals an entry of the comma-separated list in shared preferences, with
     * no trimming, so the list "12,34" admits "34" but not "3" or " 34".
     */
    public static boolean isFlexAnimEnabled(Card card) {
        boolean validWhiteList = false;
        String cardId = card.getValueFromKv("manual_dynamic_event_id");
        if (StringUtils.isEmpty(cardId)) {
            validWhiteList = true;
        } else {
            String whiteListStr =
                    SharedPrefsHelper.getString(CardContext.getAppContext(), "SP_KEY_SHOW_FLEX_ANIM_IDS", "");
            if (StringUtils.isEmpty(whiteListStr)) {
                validWhiteList = false;
            } else {
                String[] ids = whiteListStr.split(",");
                for (String id : ids) {
                    if (cardId.equals(id)) {
                        validWhiteList = true;
                        break;
                    }
                }
            }
        }
        return validWhiteList;
    }


    public static @Nullable int[] getLoopPlayIndexes(Card card) {
        try {
            String manualDynamicLoopPlay = card.getValueFromKv("manual_dynamic_loop_play");
            if (StringUtils.isEmpty(manualDynamicLoopPlay)) {
                return null;
            }
            // For "[0,2]" this yields {0, 2}; "[]" or an absent value gives null, and malformed
            // JSON or a non-integer entry surfaces as RuntimeException.
            JSONArray jsonArray = new JSONArray(manualDynamicLoopPlay);

            if (jsonArray.length() > 0) {
                int[] loopPlayIndexes = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    loopPlayIndexes[i] = jsonArray.getInt(i);
                }
                return loopPlayIndexes;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return null;
    }
}
