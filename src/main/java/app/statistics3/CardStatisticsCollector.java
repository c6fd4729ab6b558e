/*
 * Reads statistics from a card and its page and keeps a RequestHolder built from them in
 * pingbackData. A null card returns at once, and a card without a page leaves pingbackData as it
 * was. For a card with a page, a new RequestHolder(0) is created, its payload is set to the page
 * statistics' rpage when statistics exist, and it then replaces pingbackData, so each call with a
 * paged card overwrites the previous result. When the page base names a non-empty layout,
 * CssLayoutLoader.loadCss is called with that name along the way.
 */
package app.statistics3;

import android.text.TextUtils;

import account.bind.RequestHolder;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.data.Version;
import org.velreren.basecard.v3.data.statistics.PageStatistics;
import org.velreren.basecard.v3.data.trace.DataTraceMark;
import org.velreren.basecard.v3.layout.CssLayoutLoader;

import app.push.prefs.PushPrefUtils;
import app.url.RequestUrls;

public final class CardStatisticsCollector extends PushPrefUtils {

    public RequestHolder pingbackData;

    public final void collect(final Card card) {
        if (card == null) {
            return;
        }
        CollectionUtils2.size(card.blockList);
        if (card.cardStatistics != null) {
            card.cardStatistics.getBlock();
            card.cardStatistics.getFrom_type();
            card.cardStatistics.getFrom_subtype();
            card.cardStatistics.getIs_cupid();
            card.cardStatistics.getZone_id();
            card.cardStatistics.getAd_index();
            card.cardStatistics.getBstp();
        }
        if (card.topBanner != null) {
            card.topBanner.blockCount();
        }
        if (card.bottomBanner != null) {
            card.bottomBanner.blockCount();
        }

        final Page page = card.page;
        if (page != null && CollectionUtils2.size(page.cardList) > 0) {
            final int index = page.cardList.indexOf(card);
        }

        final Page cardPage = card.page;
        if (cardPage != null) {
            // Keeps whatever payload the constructor gives when the page has no statistics.
            final RequestHolder pingBackData = new RequestHolder(0);
            String.valueOf(cardPage.getCacheTimestamp());
            CollectionUtils2.size(cardPage.cardList);
            RequestUrls.resolve(1024, cardPage.request_url);
            final PageBase pageBase = cardPage.pageBase;
            if (pageBase != null) {
                if (CollectionUtils2.size(pageBase.latest_layouts) > 0) {
                    final Version version = cardPage.pageBase.latest_layouts.get(0);
                }
                // isEmpty also covers null, so a missing layout name skips the load.
                if (!TextUtils.isEmpty(cardPage.pageBase.getLayoutName())) {
                    CssLayoutLoader.loadCss(cardPage.pageBase.getLayoutName());
                }
            }
            final PageStatistics statistics = cardPage.getStatistics();
            if (statistics != null) {
                // rpage is the only statistics value stored in the holder.
                pingBackData.payload = statistics.getRpage();
                statistics.getNo_show_pingback();
                statistics.getFrom_category_id();
            }
            final DataTraceMark dataTraceMark = cardPage.getDataTraceMark();
            if (dataTraceMark != null) {
                dataTraceMark.getReadableTimeStamp();
            }
            pingbackData = pingBackData;
        }
    }
}
