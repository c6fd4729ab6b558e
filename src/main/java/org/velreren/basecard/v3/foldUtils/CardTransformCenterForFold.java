/*
 * Card helpers for fold and window-size layouts: reordering a card's blocks around a "..."
 * placeholder, building one card into model holders for an ad-row callback, and predicates that
 * test cards and pages for flex layout, fold columns, half-play pages and search play collections.
 * The methods are static and do not call one another. reorderBlocks replaces card.blockList, and
 * the halfPlayPages list is the only shared state, read by isHalfPlayPage.
 */
package org.velreren.basecard.v3.foldUtils;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import card.build.CardBuilder;
import ad.handler.AdRowsCallback;
import card.log.CardLogConfig;
import app.card.context.CardContext;
import debug.DebugLog;
import defaults.DefaultImpl;
import card.holder.CardModelHolder;
import logging.ErrorReporter;
import card.exception.CardExceptionLogger;
import pingback.model.CardPingback;
import deprecated.stubs.StubFeatureProvider;
import app.lorlelio.LorleLio;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.statistics.PageStatistics;
import org.velreren.basecard.v3.utils.CardUtils;
import org.velreren.screentools.WindowSizeType;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.player.exbean.HalfPlayActionData;
import org.velreren.video.module.v2.ModuleManager;

public final class CardTransformCenterForFold {

    /**
     * Works on a copy of the list and assigns card.blockList only at the end, so an early return
     * leaves the card unchanged.
     */
    public static void reorderBlocks(Card card, WindowSizeType sizeType) {
        // Compact windows show five blocks up front; every other size type takes the ten-block
        // path.
        final int nums = sizeType == WindowSizeType.COMPACT ? 5 : 10;
        List<Block> blocks = new ArrayList<>(card.blockList);
        if (CollectionUtils2.isCollectionEmpty(blocks)) {
            return;
        }
        int rawSize = blocks.size();
        // Six or more blocks are needed before anything is reordered.
        if (rawSize <= 5) {
            return;
        }
        // every block needs a first button with text
        for (Block block : blocks) {
            // Any block that lacks a first button, or whose first button has empty text, stops the
            // reorder, because later steps read that text without checks.
            if (CollectionUtils2.isCollectionEmpty(block.buttonItemList)) {
                return;
            }
            Button btn = block.buttonItemList.get(0);
            if (btn == null || StringUtils.isEmpty(btn.text)) {
                return;
            }
        }
        // The first block whose first button reads "..." becomes the placeholder; without one,
        // nothing is reordered.
        Block targetBlock = null;
        for (Block block : blocks) {
            if (CollectionUtils2.isCollectionEmpty(block.buttonItemList)) {
                continue;
            }
            Button btn = block.buttonItemList.get(0);
            if (btn != null && "...".equals(btn.text)) {
                targetBlock = block;
                break;
            }
        }
        if (targetBlock != null) {
            blocks.remove(targetBlock);
        }
        if (targetBlock == null) {
            return;
        }
        // Blocks tagged btn_id "plot" are left out of the sorted set; the final append loop puts
        // them back at the end.
        for (Iterator<Block> iterator = blocks.iterator(); iterator.hasNext(); ) {
            Block b = iterator.next();
            if ("plot".equals(b.getValueFromOther("btn_id"))) {
                iterator.remove();
            }
        }
        // The sort is numeric when both texts parse as integers and otherwise uses Chinese-locale
        // collation.
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(blocks, new BlockTextComparator(collator));
        final int size = blocks.size();
        final List<Block> r;

        // Compact layout: the two lowest, the placeholder, then the two highest. With sorted texts
        // 1 to 6, the result starts 1, 2, ..., 5, 6, and 3 and 4 are appended later.
        if (nums == 5) {
            r = new ArrayList<>();
            //前两个
            r.add(blocks.get(0));
            r.add(blocks.get(1));
            r.add(targetBlock);
            //后面2个
            r.add(blocks.get(size - 2));
            r.add(blocks.get(size - 1));

        } else {
            //10个
            r = new ArrayList<>(rawSize);
            r.addAll(blocks);
            int middle;
            final int restSize = r.size();
            // Scans for the first adjacent pair whose summed code points rise by more than one.
            // Texts "1","2","3","7" give sums 49, 50, 51, 55, so the scan stops at index 3 and
            // "..." lands between 3 and 7.
            for (middle = 1; middle < restSize; ++middle) {
                Block b1 = r.get(middle - 1);
                Block b2 = r.get(middle);
                String b1Text = b1.buttonItemList.get(0).text;
                int b1TextUnicodes = 0;
                for (int i = 0; i < b1Text.length(); ++i) {
                    b1TextUnicodes += b1Text.codePointAt(i);
                }
                String b2Text = b2.buttonItemList.get(0).text;
                int b2TextUnicodes = 0;
                for (int i = 0; i < b2Text.length(); ++i) {
                    b2TextUnicodes += b2Text.codePointAt(i);
                }
                if (b2TextUnicodes - b1TextUnicodes <= 1) {
                    continue;
                }
                break;
            }
            // With no gap found, the placeholder is not inserted here; the append loop below adds
            // it at the end.
            if (middle == restSize) {
                middle = -1;
            }
            if (middle != -1) {
                r.add(middle, targetBlock);
            }
        }
        List<Block> allBlocks = card.blockList;
        // Appends every original block missing from the result, in original order: plot blocks,
        // blocks dropped in compact mode, and a placeholder that was not inserted.
        for (Block b : allBlocks) {
            if (!r.contains(b)) {
                r.add(b);
            }
        }
        card.blockList = r;
    }

    /**
     * Builds the single card into a model holder and hands all built rows to an AdRowsCallback
     * tied to the given top holder.
     */
    public static void buildCards(Card card, CardModelHolder topModelHolder) {
        AdRowsCallback adRowsCallback = new AdRowsCallback(topModelHolder);
        PageBase pageBase = card.page.pageBase;
        if (pageBase != null && pageBase.getLayoutName() != null) {
            pageBase.getLayoutName();
        }
        DefaultImpl register = new DefaultImpl();
        StubFeatureProvider provider = StubFeatureProvider.INSTANCE;
        ArrayList cards = new ArrayList(1);
        cards.add(card);
        if (CollectionUtils2.isCollectionEmpty(cards)) {
            adRowsCallback.applyRows(null);
            return;
        }
        Integer str = cards.size();
        Object[] logArgs = new Object[3];
        logArgs[0] = "buildCards";
        logArgs[1] = pageBase;
        logArgs[2] = str;
        // The debug line is written only when both card logging and debug logging are on.
        if (CardLogConfig.cardLogEnabled && DebugLog.enabled) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                builder.append(logArgs[i]);
                builder.append(" ");
            }
            ErrorReporter.d("CARD", "CardPageLog s3", builder.toString());
        }
        ArrayList rows = new ArrayList();
        CardModelHolder cardModelHolder;
        Card current = null;

        try {
            int cnt = CollectionUtils2.size(cards);
            for (int index = 0; index < cnt; index++) {
                current = (Card) cards.get(index);
                cardModelHolder = CardBuilder.build(current, provider, register);
                CardUtils.adjustFocusRowCards(index, cards, cardModelHolder);
                // A card that builds to a null holder is tagged "empty_card" and adds no row.
                if (cardModelHolder == null) {
                    if (current != null) {
                        current.putLocalTag("empty_card", "1");
                    }
                } else {
                    rows.add(cardModelHolder);
                }
            }
        } catch (RuntimeException e) {
            CardExceptionLogger.report(e, current, "card_build_failed", "ConcurrentModificationException", 10, 100);
            CardPingback reportBuilder = CardPingback.obtain();
            reportBuilder.bindCard(current);
            reportBuilder.setExType("card_build_failed");
            reportBuilder.setExDesc("ConcurrentModificationException");
            reportBuilder.putParam("ct", "runerr");
            reportBuilder.send();
            ResourceIdCache resourceIdCache = CardContext.config;
        }

        adRowsCallback.applyRows(rows);
    }

    /**
     * The remote switch "flex_card_transform_for_fold" set to "1" turns this check off. Otherwise
     * the card must be of type 19, be flagged through either kv key, and hold exactly 2 or 4
     * blocks.
     */
    public static boolean isFlexCard(Card card) {
        if ("1".equals(LorleLio.getReader().getValue("flex_card_transform_for_fold"))) {
            return false;
        }
        return card != null && card.blockList != null
                && card.card_Type == 19
                && ("1".equals(card.getValueFromKv("flex_arrange_type")) ||
                "1".equals(card.getValueFromKv("is_flex_card")))
                && (card.blockList.size() == 2 || card.blockList.size() == 4);
    }

    public static boolean hasFoldColumns(Card card) {
        if (card == null) {
            return false;
        }
        String ekf = card.getValueFromKv("fold_columns");
        String ukf = card.getValueFromKv("unfold_columns");
        boolean isUpdate = "1".equals(card.getLocalTag("update_fold_card"));
        // Because && binds tighter than ||, this is true when both column values are non-empty, or
        // when the update tag is "1" whatever the kv values.
        if (!StringUtils.isEmpty(ukf) && !StringUtils.isEmpty(ekf) || isUpdate) {
            return true;
        }
        return false;
    }

    /**
     * Page names matched exactly against a page's rpage or page_st.
     */
    public static final ArrayList<String> halfPlayPages = new ArrayList<String>() {
        {
            add("cloud_cinema_ply");
            add("half_ply");
            add("half_ply.2");
            add("jianjie_fc");
            add("baike_person_half");
            add("baike_award_half");
            add("baike_award_half_list");
            add("half");
            add("category_tab");
            add("baike_award_half_tv");
            add("half_scrn_worktab");
            add("half_scrn_work");
            add("preheat");
        }
    };

    static {
        new HashSet<>();
    }

    /**
     * Asks the player module for half-play action 21; only a Boolean reply can turn the flag on.
     * Every true result also needs that flag.
     */
    public static boolean isHalfPlayPage(Page p) {
        HalfPlayActionData data = new HalfPlayActionData();
        data.setAction(21);
        boolean showHalfPlay = false;
        if (ModuleManager.getModule("player", IPlayerApi.class).getHalfPlayAction(data) instanceof Boolean) {
            showHalfPlay = (boolean) ModuleManager.getModule("player", IPlayerApi.class).getHalfPlayAction(data);
        }
        if (p != null) {
            PageStatistics pageStatistics = p.getStatistics();
            // An rpage counts when it is in the list or contains "half_ply" anywhere.
            if (pageStatistics != null &&
                    (halfPlayPages.contains(pageStatistics.getRpage()) && showHalfPlay
                            ||
                            (!TextUtils.isEmpty(pageStatistics.getRpage()) && pageStatistics.getRpage().contains("half_ply") && showHalfPlay))) {
                return true;
            }
            // Otherwise falls back to the page base's page_st, then to the "is_from_half_folder"
            // entry of the page's other map.
            return (p.pageBase != null && halfPlayPages.contains(p.pageBase.page_st) && showHalfPlay)
                    || (!CollectionUtils2.isMapEmpty(p.other) && TextUtils.equals(p.other.get("is_from_half_folder"), "1") && showHalfPlay);
        }
        return false;
    }

    /**
     * True only for a card on a page whose page_t is "search" and whose alias_name is
     * "play_collection"; a missing card or page gives false.
     */
    public static boolean isPlayCollectionCard(Card card) {
        if (card == null) {
            return false;
        }
        Page page = card.page;
        if (page == null) {
            return false;
        }
        if (page.pageBase != null && "search".equals(page.pageBase.page_t)) {
            return "play_collection".equals(card.alias_name);
        }
        return false;
    }
}
