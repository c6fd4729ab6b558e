/*
 * Matches cards on pages whose page_t is "vip_home" when MixDataUtils.matchString finds the card
 * id among vipCardIds.
 */
package app.card.filter2;

import com.velreren.mixui.utils.MixDataUtils;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class VipHomeCardFilter implements CardFilter {

    /**
     * These are the ids tested against card.id. The array is public, so its entries can be changed
     * in place.
     */
    public static final String[] vipCardIds = new String[] {
            "O:11487811212",
            "discounted_vip",
            "vip_privilege",
            "vip_jingang_area",
            "vip_buy"
    };

    @Override
    public final boolean matches(Card card) {
        return "vip_home".equals(card.page.pageBase.page_t)
                && MixDataUtils.matchString(vipCardIds, card.id);
    }

}
