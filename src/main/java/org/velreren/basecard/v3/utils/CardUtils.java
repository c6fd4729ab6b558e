/*
 * Static helpers that walk from a view holder's bound data to its block, card and page, and read
 * statistics fields with empty-string fallbacks. They also pick the matching sub-button for an
 * event and adjust tags on the card that follows a focus row. getBlockFromHolder is the shared
 * entry for the holder-based lookups, so getRpageFromHolder and getCardFromHolder inherit its null
 * and throw cases.
 */
package org.velreren.basecard.v3.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import card.event.ModelBinder;
import card.holder.CardModelHolder;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.element.Element;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecard.v3.viewmodel.block.AbsBlockModel;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;
import ui.holder.BaseViewHolder;

public final class CardUtils {

    /**
     * Any missing link in block, card, page or statistics gives an empty string rather than null.
     */
    public static String getRpageFromHolder(ModelBinder holder) {
        Page page = null;
        ITEM component = getBlockFromHolder(holder);
        if (component != null && component.card != null) {
            page = component.card.page;
        }
        return page != null && page.getStatistics() != null ? page.getStatistics().getRpage() : "";
    }

    @Nullable
    public static Card getCardFromRow(AbsRowModel rowModel) {
        if (rowModel != null) {
            CardModelHolder cardHolder = rowModel.cardHolder;
            if (cardHolder != null) {
                return cardHolder.card;
            }
        }
        return null;
    }

    @Nullable
    public static Card getCardFromHolder(ModelBinder holder) {
        Block block = getBlockFromHolder(holder);
        return block != null ? block.card : null;
    }

    /**
     * Only two cases return a block: data that is a Block, or an Element whose item is a Block.
     * Every other path returns null, except that a model which is a BaseViewHolder and not an
     * AbsBlockModel makes this throw NullPointerException.
     */
    @Nullable
    public static Block getBlockFromHolder(ModelBinder holder) {
        if (holder == null) {
            return null;
        }
        Object obj = holder.data;
        if (obj instanceof Block) {
            return ((Block)obj);
        }
        if (obj instanceof Element) {
            ITEM item = ( ((Element) obj).item);
            if (item instanceof Block) {
                return ((Block)item);
            }
        } else {
            obj = holder.model;
            AbsBlockModel blockModel = null;
            if (obj instanceof AbsBlockModel) {
                blockModel = ((AbsBlockModel) obj);
            } else {
                if ((obj instanceof BaseViewHolder)) {
                    throw new NullPointerException();
                }
            }
            if (blockModel != null) {
                return null;
            }
        }
        return null;
    }

    /**
     * The rseat from the override parameters wins, and an empty one falls back to the statistics
     * rseat. The result is never null, though a null eventData throws.
     */
    public static String getRseat2(Event eventData) {
        String s;
        if (!(eventData.getStatistics() == null)) {
            String s2 = eventData.getStatistics().getParamFromPbOvr(
                    "rseat");
            s = s2;
            if (TextUtils.isEmpty(s2)) {
                s = eventData.getStatistics().getRseat();
            }
            if (s != null) {
            } else {
                s = "";
            }
        } else {
            s = "";
        }
        return s;
    }

    /**
     * event_path must hold at least two entries, since its second entry is the key. Every
     * sub-button under the raw button's id is reset to non-default first, then the last one whose
     * event_key equals that key becomes default and is returned. With no match, all stay
     * non-default and null comes back.
     */
    @Nullable
    public static Button findMatchingButton(Block block, Button rawButton, Event event) {
        if (block == null || rawButton == null || event == null || CollectionUtils2.isMapEmpty(block.buttonItemMap)
                || CollectionUtils2.isCollectionEmpty(event.event_path)) {
            return null;
        } else {
            Button returnButton = null;
            List<Button> subButtons = block.buttonItemMap.get(rawButton.id);
            if (CollectionUtils2.isCollectionEmpty(subButtons)) {
                return null;
            } else {
                String eventKey = event.event_path.get(1);
                if (TextUtils.isEmpty(eventKey)) {
                    return null;
                } else {
                    for (Button button: subButtons) {
                        button.makeDefault(false);
                        if (eventKey.equals(button.event_key)) {
                            returnButton = button;
                        }
                    }
                    if (returnButton != null) {
                        returnButton.makeDefault(true);
                    }
                    return returnButton;
                }
            }
        }
    }

    /**
     * Works only for index 0 or 1 within models; larger values return at once and a negative one
     * throws from models.get.
     */
    public static void adjustFocusRowCards(int index, List<Card> models, CardModelHolder holder) {
        if (CollectionUtils2.isCollectionEmpty(models) || holder == null) {
            return;
        }
        if (index > 1 || index >= models.size()) {
            return;
        }
        Card c = models.get(index);
        if (c == null) {
            return;
        }
        // Example: index 0, three cards, bundle flag focus_row_model true and the second card's
        // has_top_bg 1. That card's has_top_bg becomes 0, and it gets tags remove_top_bg and
        // pre_card_is_focus set to "1". A missing bundle is created empty, so the flag reads
        // false.
        if (index == 0) {
            if (holder.bundle == null) {
                holder.bundle = new Bundle();
            }
            if (holder.bundle != null && holder.bundle.getBoolean("focus_row_model") && models.size() > 1) {
                c = models.get(1);
                if (c == null) {
                    return;
                }
                if (c.has_top_bg == 1) {
                    c.has_top_bg = 0;
                    c.putLocalTag("remove_top_bg", "1");
                }
                c.putLocalTag("pre_card_is_focus", "1");
                return;
            }
        } else {
            if (index == 1 && "1".equals(c.getLocalTag("pre_card_is_focus"))) {
                List<AbsRowModel> rowModels = holder.items;
                if (rowModels != null && !rowModels.isEmpty()
                        && holder.items.get(0) != null) {
                    return;
                }
            }
        }
    }
}
