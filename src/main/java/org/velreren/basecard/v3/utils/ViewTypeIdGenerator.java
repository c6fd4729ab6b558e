/*
 * Turns a card row's layout description into a small integer view type: rows with equal
 * description strings share a number, and each new string gets the next one. getViewType builds
 * the string from the row model prefix, card type, each block's styles and type, the row's ratio,
 * margin and gap styles, and any extra params. getOrCreateViewType then looks the string up or
 * assigns a number. Floating cards all map to one pinned-section type. Assignments live in static
 * fields.
 */
package org.velreren.basecard.v3.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.context.CardContext;

import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.layout.CardLayout;

/**
 * 根据卡片、行类型及组件信息生成View type id的工具<br/>
 * id规则: |类型前缀|卡片类型card_Type值|组件样式及类型|行比例|行边距样式|组件间距样式|附加参数
 */
public final class ViewTypeIdGenerator {
    static {
        ResourceIdCache resourceIdCache = CardContext.config;
    }

    /**
     * Maps each description string to its assigned view type; filled by getOrCreateViewType.
     */
    public static final ConcurrentHashMap<String, Integer> viewTypeCache
            = new ConcurrentHashMap<>();
    /**
     * Last assigned type; it is pre-incremented, so the first number handed out is 2.
     */
    public static int nextViewType = 1;
    /**
     * Holds -1 until the first floating card is seen, then the cached pinned-section type.
     */
    public static int pinnedSectionViewType = -1;

    public static int getViewType(Card card,
                                  RowModelType rowModelType,
                                  List<Block> blocks,
                                  CardLayout.CardRow row,
                                  Object... params) {
        int cardType = -1;
        if (card != null) {
            // Cards with float_type 1 ignore all other inputs. The pinned type is built once from
            // a null card, so its string is the PINNED_SECTION prefix followed by |-1|.
            if (card.show_control != null && card.show_control.float_type == 1) {
                if (pinnedSectionViewType == -1) {
                    pinnedSectionViewType = getViewType(null,
                            RowModelType.PINNED_SECTION, null, null);
                }
                return pinnedSectionViewType;
            }
            cardType = card.card_Type;
        }
        // Example: card type 150, a block of type 1 and a block of type 998 with origin type 5, no
        // styles, no row and no params gives prefix|150|1,5, as the string.
        String typePrefix = rowModelType != null
                ? rowModelType.getViewTypePrefix() : RowModelType.UNKNOWN.getViewTypePrefix();
        StringBuilder builder = new StringBuilder(typePrefix)
                .append("|").append(cardType).append("|");
        if (blocks != null) {
            for (int i = 0; i < blocks.size(); i++) {
                int type = blocks.get(i).block_type;
                if (blocks.get(i).styles != null) {
                    // Style entries are appended in the map's iteration order, so equal styles
                    // must iterate in the same order to share a type.
                    for (Map.Entry<String, String> entry : blocks.get(i).styles.entrySet()) {
                        builder.append(entry.getKey() + "=" + entry.getValue());
                        builder.append(",");
                    }
                }
                // Type 998 is keyed by origin_block_type instead of its own type.
                if (type == 998) {
                    builder.append(blocks.get(i).origin_block_type);
                    builder.append(",");
                } else {
                    builder.append(blocks.get(i).block_type);
                    builder.append(",");
                }
            }
        }
        if (row != null) {
            builder.append("|").append(row.getRatio()).append("|");
            // 记录RowMarginStyle信息
            builder.append(row.getRowMarginStyle()).append("|");
            // 记录BlockGapStyle信息
            builder.append(row.getBlockGapStyle()).append("|");
        }
        // Params are appended without separators: Keyables by their key, Lists by the keys of
        // their Keyable items only, and anything else by String.valueOf, so a null element adds
        // "null".
        for (Object obj : params) {
            if (obj instanceof List) {
                for (Object o : (List) obj) {
                    if (o instanceof Keyable) {
                        builder.append(((Keyable) o).getKey());
                    }
                }
            } else if (obj instanceof Keyable) {
                builder.append(((Keyable) obj).getKey());
            } else {
                builder.append(String.valueOf(obj));
            }

        }
        return getOrCreateViewType(builder.toString());
    }

    /**
     * Synchronized so that concurrent callers with the same new string receive one number, and
     * this method does not hand out a number twice.
     */
    public static synchronized int getOrCreateViewType(String id) {
        Integer type = viewTypeCache.get(id);
        if (type != null) {
            return type;
        } else {
            int v = ++nextViewType;
            viewTypeCache.put(id, v);
            ResourceIdCache resourceIdCache = CardContext.config;
            return v;
        }
    }
}
