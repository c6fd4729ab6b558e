/*
 * Builds the statistics collector for a card exception report. When an image is set, the card
 * comes from the image's owning item: a Block contributes its own card, and any other non-null
 * item contributes item.card. Otherwise the card field is collected directly. After collecting, a
 * non-empty String payload from the collector's pingback data is appended to bizId as a tag, while
 * tagging is enabled. Callers set the public fields before calling createBuilder.
 */
package card.exception;

import android.text.TextUtils;

import account.bind.RequestHolder;
import app.card.context.CardContext;
import app.push.prefs.PushPrefUtils;
import app.rule.DefaultBizException;
import app.statistics3.CardStatisticsCollector;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.statistics.BlockStatistics;

/**
 * 卡片 Pingback 构建
 */
public final class CardPingbackBuilder extends DefaultBizException {
    /**
     * Used only when image is null; when both are set, the image path wins and this card is
     * ignored.
     */
    public Card card;
    /**
     * When set, the card to collect is found through this image's owning item rather than through
     * the card field.
     */
    public Image image;
    /**
     * When false, createBuilder leaves bizId exactly as set by the constructor or the caller.
     */
    public boolean appendTagEnabled;
    /**
     * Set by CardExceptionLogger: the exception was raised for the card itself (report) rather than
     * as a warning, and whether a warning is checked for a timeout.
     */
    public boolean selfCard;
    public boolean needTimeoutDetect;

    /**
     * bizId is fixed to card_v3 and tag appending starts enabled; callers set card or image
     * afterwards.
     */
    public CardPingbackBuilder() {
        this.appendTagEnabled = true;
        this.bizId = "card_v3";
    }

    /**
     * Returns the collector even when nothing was collected, for example when image and card are
     * both null or the image has no item.
     */
    @Override
    public PushPrefUtils createBuilder() {
        CardStatisticsCollector builder = new CardStatisticsCollector();
        if (image != null) {
            Image image = this.image;
            if (image != null) {
                TextUtils.isEmpty(image.getTypeName());
                ITEM item = image.item;
                if (item instanceof Block) {
                    Block block = (Block) item;
                    if (CollectionUtils2.size(block.imageItemList) > 0) {
                        block.imageItemList.indexOf(image);
                    }
                }
            }
            // A Block collects block.card, another item type collects item.card, and a null item
            // collects nothing.
            ITEM item = image.item;
            if (item instanceof Block) {
                Block block = (Block) item;

                if (block != null) {
                    CollectionUtils2.size(block.imageItemList);
                    CollectionUtils2.size(block.metaItemList);
                    CollectionUtils2.size(block.buttonItemList);
                    CollectionUtils2.size(block.videoItemList);

                    BlockStatistics blockStatistics = block.blockStatistics;
                    if (blockStatistics != null) {
                        blockStatistics.getFeedid();
                        block.blockStatistics.getPp_wallid();
                        block.blockStatistics.getR_tvid();
                        block.blockStatistics.getAid();
                        block.blockStatistics.getIs_cupid();
                        block.blockStatistics.getZone_id();
                        block.blockStatistics.getAd_index();
                        block.blockStatistics.getNo_show_pingback();
                    }
                    builder.collect(block.card);
                }
            } else if (item != null) {
                builder.collect(item.card);
            }
            ITEM item2 = this.image.item;
        } else {
            Card card = this.card;
            if (card != null) {
                builder.collect(card);
            }
        }
        // Example: bizId "card_v3" with payload "feed" becomes "card_v3_feed". The field itself is
        // changed, so every call that finds a tag adds another suffix.
        if (appendTagEnabled) {
            RequestHolder holder = builder.pingbackData;
            String tagMsg = null;
            if (holder != null) {
                tagMsg = (String) holder.payload;
            }
            // A null or empty tag, or an empty bizId, leaves bizId unchanged.
            if (!TextUtils.isEmpty(tagMsg) && !TextUtils.isEmpty(bizId)) {
                this.bizId += "_" + tagMsg;
            }
        }
        CardContext.holder.getClass();
        return builder;
    }

}
