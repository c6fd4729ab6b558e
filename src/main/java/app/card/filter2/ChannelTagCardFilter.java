/*
 * Matches cards whose page has page_st "8192" and whose alias_name fits an entry of aliases by
 * MixDataUtils.matchString; the page test runs first.
 */
package app.card.filter2;

import com.velreren.mixui.utils.MixDataUtils;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class ChannelTagCardFilter implements CardFilter {

    public static final String[] aliases = new String[] {"channel_tag_list"};

    @Override
    public final boolean matches(Card card) {
        return "8192".equals(card.page.pageBase.page_st)
                && MixDataUtils.matchString(aliases, card.alias_name);
    }

}
