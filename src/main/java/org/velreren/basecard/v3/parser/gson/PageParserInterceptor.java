/*
 * Links the objects of a freshly deserialized page into a tree and finishes their setup. parsePage
 * walks the page's card lists. parseCard passes each card's banner, cell and plain block lists to
 * parseBlocks, which marks ad measurement samples and calls parseBlock for each block. parseBlock
 * either flattens a type-998 block's body through parseElementList or walks the block's typed
 * element lists through parseElements, then groups the buttons in buildButtonMaps. After the
 * cards, parsePage refreshes the trace mark and settles cached card listeners for the page's
 * business type.
 */
package org.velreren.basecard.v3.parser.gson;

import android.text.TextUtils;

import card.registry.BaseTheme;

import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cache2.CacheHolder;
import cache2.ListenerCache;
import card.model.CardEntity;
import card.model.CardItem;
import card.model.Resettable;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.KvPair;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.Cell;
import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.element.Column;
import org.velreren.basecard.v3.data.element.Element;
import org.velreren.basecard.v3.data.element.FollowButton;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.element.Mark;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.basecard.v3.data.element.Row;
import org.velreren.basecard.v3.data.element.Video;
import org.velreren.basecard.v3.data.trace.DataTraceMark;

/**
 * Holds only static helpers, so it is used without creating an instance.
 */
public final class PageParserInterceptor {

    /**
     * Holds the parsed main_area_pos value; getAdPosition fills it and parseBlocks, parseBlock and
     * parseElementList read it.
     */
    public static final class AdPosition {
        /**
         * Position within each block list given to parseBlocks; the block at this position gets
         * displayMeasureSample set.
         */
        public int blockIndex;
        /**
         * Names the typed element list that elementIndex points into; UNKNOWN turns off element
         * marking.
         */
        public AdDisplayElementType elementType;
        /**
         * Position inside the list chosen by elementType; a negative value turns off element
         * marking.
         */
        public int elementIndex;
    }

    /**
     * Element kinds that main_area_pos can name; UNKNOWN covers an empty or unrecognised name.
     */
    public enum AdDisplayElementType {
        UNKNOWN, IMAGE, VIDEO, META, BUTTON
    }

    /**
     * Sets displayMeasureSample on the element at elementIndex. A negative index, an index at or
     * past the list size, or a null entry changes nothing.
     */
    public static void markElementSample(int elementIndex, List<? extends Element> elements) {
        if (elementIndex >= 0) {
            int size = CollectionUtils2.size(elements);
            if (elementIndex < size) {
                Element element = elements.get(elementIndex);
                if (element != null) {
                    element.displayMeasureSample = true;
                }
            }
        }
    }

    /**
     * The type-998 path builds the block's typed element lists from body.contents and returns
     * early. Any other block already has those lists, so only their elements are linked and
     * styled. A null block is ignored.
     */
    public static void parseBlock(Block block, Card card, BaseTheme baseTheme, AdPosition adPosition) {
        // 998 类型的区块按 body 中的内容解析
        if (block != null && block.block_type == 998) {
            Block.Body body = block.body;
            if (body != null) {
                body.clearElementIndex();
                // The body registers itself first, so in the body's index it comes before the
                // content elements that parseElementList registers depth-first.
                block.body.putElement(block.body);
                // The card must be set before the elements are parsed, because video layers in
                // parseElementList read block.card.
                block.card = card;
                // Elements are appended to the block's typed lists here, so the later
                // buildButtonMaps calls see the buttons that came from the body.
                parseElementList(block, block, block.body.contents, baseTheme, adPosition);
                if (baseTheme != null) {
                    // On this path, styles are preloaded after the elements; the plain path below
                    // preloads them before.
                    block.preloadStyleSet(baseTheme);
                }
                block.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                buildButtonMaps(block);
                block.body.initGroupElement();
                block.body.item = block;
                buildButtonMaps(block);
                return;
            }
        }
        // Reached for blocks of any other type and for a type-998 block whose body is null.
        if (block == null) {
            return;
        }
        block.card = card;
        // Block styles are preloaded before afterParser and before any element is handled.
        if (baseTheme != null) {
            block.preloadStyleSet(baseTheme);
        }
        block.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
        // Each element gets this block as both item and parent node; parseElements handles the
        // children of videos and metas.
        parseElements(block.buttonItemList, block, block, baseTheme);
        parseElements(block.imageItemList, block, block, baseTheme);
        parseElements(block.metaItemList, block, block, baseTheme);
        parseElements(block.videoItemList, block, block, baseTheme);
        // The same adPosition is passed for every block in the list, so every block marks its
        // element at elementIndex, not only the block at blockIndex. For example, "1,image,0"
        // marks the first image of each such block.
        if (adPosition != null && adPosition.elementType != AdDisplayElementType.UNKNOWN && adPosition.elementIndex >= 0) {
            if (adPosition.elementType == AdDisplayElementType.IMAGE) {
                markElementSample(adPosition.elementIndex, block.imageItemList);
            } else if (adPosition.elementType == AdDisplayElementType.VIDEO) {
                markElementSample(adPosition.elementIndex, block.videoItemList);
            } else if (adPosition.elementType == AdDisplayElementType.META) {
                markElementSample(adPosition.elementIndex, block.metaItemList);
            } else if (adPosition.elementType == AdDisplayElementType.BUTTON) {
                markElementSample(adPosition.elementIndex, block.buttonItemList);
            }
        }
        // Grouping runs last, so it works on the final button list.
        buildButtonMaps(block);
    }

    /**
     * The same adPosition is used for each list a card passes in, so blockIndex counts from 0
     * within each list.
     */
    public static void parseBlocks(List<Block> blocks, Card card, BaseTheme baseTheme, AdPosition adPosition) {
        int size = CollectionUtils2.size(blocks);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Block block = blocks.get(i);
                if (block != null) {
                    // The block at blockIndex is marked no matter what its statistics say; other
                    // blocks are marked from statistics.
                    if (adPosition != null && adPosition.blockIndex == i) {
                        block.displayMeasureSample = true;
                    } else {
                        // If the card's is_cupid is above 0 and at most 1, the block stays
                        // unmarked. Otherwise, a block whose own is_cupid is positive is marked.
                        // If the card has no statistics, the block statistics are not checked.
                        if(card.cardStatistics != null) {
                            if (card.cardStatistics.getIs_cupid() > 0 && card.cardStatistics.getIs_cupid() <= 1) {
                            } else if(block.blockStatistics != null){
                                if(block.blockStatistics.getIs_cupid() > 0) {
                                    block.displayMeasureSample = true;
                                }
                            }
                        }
                    }
                    // Marking happens before parseBlock, so displayMeasureSample is already set
                    // when the block's afterParser runs.
                    parseBlock(block, card, baseTheme, adPosition);
                    // Related works are parsed with the same card and adPosition, but the index
                    // check above does not mark them.
                    if (block.nativeExt != null && !CollectionUtils2.isCollectionEmpty(block.nativeExt.relatedWorks)) {
                        for (Block relatedWork : block.nativeExt.relatedWorks) {
                            parseBlock(relatedWork, card, baseTheme, adPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups buttons by id in first-seen order. For ids a, b, a, buttonItemMap becomes {a:[b1,b3],
     * b:[b2]} and buttonItemArray becomes [[b1,b3],[b2]]. The block must be non-null. If the
     * button list is empty, the existing maps are left as they are.
     */
    public static void buildButtonMaps(Block block) {
        if (!CollectionUtils2.isCollectionEmpty(block.buttonItemList)) {
            // The maps are rebuilt on each call, so calling again regroups the list instead of
            // adding duplicates.
            block.buttonItemMap = new LinkedHashMap<>();
            block.buttonItemArray = new ArrayList<>();
            block.followButtonItemMap = null;//先预置空,没数据再创建map
            for (Button button : block.buttonItemList) {
                if (button == null)
                    continue;
                // A button with a null id is still grouped, under the null key that LinkedHashMap
                // allows.
                List<Button> arr = block.buttonItemMap.get(button.id);
                if (arr == null) {
                    arr = new ArrayList<>();
                    block.buttonItemMap.put(button.id, arr);
                    block.buttonItemArray.add(arr);
                }
                arr.add(button);

                // 记录关注按钮
                Map<String, String> otherMap = button.other;
                // Only buttons whose other map holds both "uid" and "follow_btn" add a
                // FollowButton. A block without such buttons ends with a null followButtonItemMap.
                if (otherMap != null && otherMap.containsKey("uid") && otherMap.containsKey("follow_btn")) {
                    if (block.followButtonItemMap == null) {
                        block.followButtonItemMap = new HashMap<>();
                    }

                    String btnId = button.id;
                    List<FollowButton> list;
                    if (block.followButtonItemMap.containsKey(btnId)) {
                        list = block.followButtonItemMap.get(btnId);
                    } else {
                        // Lists start small because few follow buttons share one id.
                        list = new ArrayList<>(2);
                        block.followButtonItemMap.put(btnId, list);
                    }

                    FollowButton btn = new FollowButton();
                    String uid = otherMap.get("uid");
                    String followBtn = otherMap.get("follow_btn");

                    // One FollowButton is added for each matching button, so the list length
                    // equals the number of follow buttons with that id.
                    list.add(btn);
                }
            }
        }
    }

    /**
     * 解析 main_area_pos: 区块索引,元素类型,元素索引
     */
    private static AdPosition getAdPosition(Map<String, String> kvPair) {
        // With no kv map, there is no ad position, and every caller treats null as "mark nothing
        // by position".
        if (kvPair == null) {
            return null;
        }
        AdPosition adPosition = null;
        String pos = kvPair.get("main_area_pos");
        if (!TextUtils.isEmpty(pos)) {
            // Example: "2, Image ,0" splits into three parts and gives blockIndex 2, type IMAGE
            // and elementIndex 0. Parts after the third are ignored, and fewer than three parts
            // return null.
            String[] tmp = pos.split(",");
            if (tmp.length >= 3) {
                adPosition = new AdPosition();
                // Both indices go through NumberUtils.parseInt with -1 as its first argument.
                adPosition.blockIndex = NumberUtils.parseInt(-1, tmp[0]);
                adPosition.elementIndex = NumberUtils.parseInt(-1, tmp[2]);
                AdDisplayElementType displayElementType = AdDisplayElementType.UNKNOWN;
                if (!TextUtils.isEmpty(tmp[1])) {
                    // The type part is trimmed and lowercased, so " Image " and "image" match the
                    // same case.
                    switch (tmp[1].trim().toLowerCase()) {
                        case "image":
                            displayElementType = AdDisplayElementType.IMAGE;
                            break;
                        case "video":
                            displayElementType = AdDisplayElementType.VIDEO;
                            break;
                        case "meta":
                            displayElementType = AdDisplayElementType.META;
                            break;
                        case "button":
                            displayElementType = AdDisplayElementType.BUTTON;
                            break;
                        default:
                            displayElementType = AdDisplayElementType.UNKNOWN;
                            break;
                    }
                }
                adPosition.elementType = displayElementType;
            }
        }
        return adPosition;
    }

    /**
     * Runs the card's afterParser first, then parses the bottom banner, the top banner's left,
     * right and middle lists, the cells, and finally blockList.
     */
    public static void parseCard(Card card, BaseTheme baseTheme) {
        // Parsed once per card and shared by the banner lists and blockList; cell blocks get null
        // instead.
        AdPosition adPosition = getAdPosition(card.kvPair);
        card.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getCardTemplateThemeName(card));
        if (card.bottomBanner != null) {
            card.bottomBanner.card = card;
            parseBlocks(card.bottomBanner.blockList, card, baseTheme, adPosition);
        }
        if (card.topBanner != null) {
            card.topBanner.card = card;
            parseBlocks(card.topBanner.leftBlockList, card, baseTheme, adPosition);
            parseBlocks(card.topBanner.rightBlockList, card, baseTheme, adPosition);
            parseBlocks(card.topBanner.middleBlockList, card, baseTheme, adPosition);
        }
        List<Cell> cellList = card.getCellList();
        if (cellList != null && cellList.size() > 0) {
            int size = cellList.size();
            for (int i = 0; i < size; i++) {
                Cell cell = cellList.get(i);
                if (cell != null) {
                    cell.setCard(card);
                    cell.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getCardTemplateThemeName(card));
                    // Cells take their theme from card.page rather than from the parameter, so
                    // card.page must already be set; parsePage sets it before calling parseCard.
                    parseBlocks(cell.getBlocks(), card, card.page.getTheme(), null);
                    if (cell.getBlocks() != null) {
                        int len = cell.getBlocks().size();
                        for (int m = 0; m < len; m++) {
                            Block block = cell.getBlocks().get(m);
                            if (block != null) {
                                // The cell is set only after parseBlocks, so block.cell is not set
                                // by this code while the block is being parsed.
                                block.cell = cell;
                            }
                        }
                    }
                }
            }
        }
        parseBlocks(card.blockList, card, baseTheme, adPosition);
    }

    @SuppressWarnings("unchecked")
    public static void parseElements(List<? extends Element> elements, Block block, Object parentNode, BaseTheme baseTheme) {
        if (!CollectionUtils2.isCollectionEmpty(elements)) {
            for (Object e : elements) {
                // The wildcard list is read as Object and cast, so one method serves every Element
                // subtype list.
                Element element = (Element) e;
                if (element == null) {
                    continue;
                }
                // item and parentNode are set before the type checks; the Image branch below
                // replaces parentNode with the block.
                element.item = block;
                element.parentNode = parentNode;
                if (element instanceof Video) {
                    Video video = (Video) element;
                    // The video's children get the video as their parent node instead of the
                    // block.
                    parseElements(video.imageItemList, block, video, baseTheme);
                    parseElements(video.buttonItemList, block, video, baseTheme);
                    parseElements(video.metaItemList, block, video, baseTheme);
                    if (!CollectionUtils2.isCollectionEmpty(video.buttonItemList)) {
                        video.buttonItemMap = new LinkedHashMap<>();
                        video.buttonItemArray = new ArrayList<>();
                        for (Button button : video.buttonItemList) {
                            // Styles are preloaded on every video button, including buttons with
                            // an empty id, which are then left out of the map.
                            button.preloadStyleSet(baseTheme);
                            if (TextUtils.isEmpty(button.id)) {
                                continue;
                            }
                            List<Button> arr = video.buttonItemMap.get(button.id);
                            if (arr == null) {
                                arr = new ArrayList<>();
                                video.buttonItemMap.put(button.id, arr);
                                video.buttonItemArray.add(arr);
                            }
                            arr.add(button);
                        }
                    }
                    // If an end-layer block exists, only it is parsed and the layers map is
                    // skipped. Each parsed layer gets the owning block's statistics after it is
                    // parsed.
                    if(video.endLayerBlock != null){
                        parseBlock(video.endLayerBlock,block.card, baseTheme,null);
                        video.endLayerBlock.blockStatistics = block.getStatistics();
                    } else if (!CollectionUtils2.isMapEmpty(video.layers)) {
                        for (Block temp : video.layers.values()) {
                            parseBlock(temp,block.card, baseTheme,null);
                            temp.blockStatistics = block.getStatistics();
                        }
                    }
                }

                if (element instanceof Image) {
                    Image image = (Image) element;
                    image.item = block;
                    // parentNode is the block even when the image was reached through a video or
                    // another parent.
                    image.parentNode = block;
                    image.preloadStyleSet(baseTheme);

                    Map<String, Mark> markMap = image.marks;
                    if (markMap != null) {
                        for (String markKey : markMap.keySet()) {
                            Mark mark = markMap.get(markKey);
                            if (mark != null) {
                                mark.item = block;
                                mark.parentNode = image;
                                mark.markKey = markKey;
                                mark.preloadStyleSet(baseTheme);
                                mark.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                                // The key is already in the map, so put only replaces its value
                                // and does not change the set being iterated.
                                markMap.put(markKey.intern(), mark);
                            }
                        }
                    }

                    Map<String, List<Mark>> markArrayMap = image.clickMarks;
                    if (markArrayMap != null) {
                        for (String markKey : markArrayMap.keySet()) {
                            List<Mark> markList = markArrayMap.get(markKey);
                            for (Mark mark : markList) {
                                if (mark != null) {
                                    mark.item = block;
                                    mark.parentNode = image;
                                    mark.preloadStyleSet(baseTheme);
                                    mark.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                                }
                            }

                            // The list is stored again under the same key, which is a value
                            // replacement and not a structural change during iteration.
                            markArrayMap.put(markKey.intern(), markList);
                        }
                    }
                }

                if (element instanceof Meta) {
                    Meta meta = (Meta) element;
                    meta.item = block;
                    meta.preloadStyleSet(baseTheme);
                    // Spans get the meta as their parent and are parsed before the meta's own
                    // afterParser below.
                    parseElements(meta.metaSpanList, block, meta, baseTheme);
                }
                // afterParser runs last for each element, after its children, marks and styles are
                // set.
                element.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Object parsePage(Object page) {

        if (!(page instanceof Page)) {
            return page;
        }

        Page pageBean = (Page) page;
        // The kv wrapper and template theme name are set only when the page carries an other map.
        if (pageBean.other != null) {
            pageBean.kvPair = new KvPair(pageBean.other);
            pageBean.initTemplateThemeName();
        }

        BaseTheme baseTheme = pageBean.getTheme();

        // The title bar is parsed before the empty check, so a page without cards still has its
        // title bar linked.
        if (pageBean.pageBase != null && pageBean.pageBase.title_bar != null) {
            pageBean.pageBase.title_bar.page = pageBean;
            parseCard(pageBean.pageBase.title_bar, baseTheme);
        }

        // This early return skips the trace mark, listener handling and the page's afterParser.
        if (CollectionUtils2.isCollectionEmpty(pageBean.cardList) && TextUtils.isEmpty(pageBean.data)) {
            return page;
        }

        if (!CollectionUtils2.isCollectionEmpty(pageBean.cardList)) {
            for (Card card:pageBean.cardList
                 ) {
                // card.page is set before parseCard because cell parsing reads
                // card.page.getTheme().
                card.page = pageBean;
                parseCard(card,baseTheme);
            }
        }

        if (!CollectionUtils2.isCollectionEmpty(pageBean.otherCards)) {
            for (Card card : pageBean.otherCards) {
                card.page = pageBean;
                parseCard(card, baseTheme);
            }
        }

        if(!CollectionUtils2.isCollectionEmpty(pageBean.extraCardList)){
            for(Card card : pageBean.extraCardList){
                card.page = pageBean;
                parseCard(card,baseTheme);
            }
        }

        if(!CollectionUtils2.isCollectionEmpty(pageBean.searchFindCardList)){
            for(Card card:pageBean.searchFindCardList){
                card.page = pageBean;
                parseCard(card,baseTheme);
            }
        }

        if(!CollectionUtils2.isCollectionEmpty(pageBean.pop_cards)){
            for(Card card:pageBean.pop_cards){
                card.page = pageBean;
                parseCard(card,baseTheme);
            }
        }

        // An existing trace mark is reloaded; otherwise a new one is stamped with the current
        // time.
        DataTraceMark dataTraceMark = pageBean.getDataTraceMark();
        if (dataTraceMark == null) {
            dataTraceMark = new DataTraceMark(System.currentTimeMillis());
            dataTraceMark.appVersionName = "";
            dataTraceMark.appVersionCode = "";
            pageBean.setDataTraceMark(dataTraceMark);
        } else {
            dataTraceMark.reload();
        }


        ListenerCache cacheGot = CacheHolder.listenerCache;
        // Pending listeners are looked up by the page's business_type value.
        List<CardEntity> entityList = (List<CardEntity>) cacheGot.listenersByKey
                .get(pageBean.getVauleFromKv("business_type"));

        // The cached list is copied so later loops do not iterate the cache's own list.
        List<CardEntity> entities = new ArrayList<>();

        if (entityList != null) {
            entities.addAll(entityList);
        }

        if (!CollectionUtils2.isCollectionEmpty(entities)) {
            // Maps entity_unique_id to its card; a later card with the same id replaces the
            // earlier one.
            Map<String, Object> entityName = new HashMap<>();
            if (pageBean.getCards() != null) {
                for (Card originCard : pageBean.getCards()) {
                    String entityUniqueId = originCard.kvPair == null ? null : originCard.kvPair.get("entity_unique_id");
                    if (entityUniqueId != null) {
                        entityName.put(entityUniqueId, originCard);
                    }
                }
            }
            for (CardEntity entity : entities) {
                if (!(entity instanceof CardItem)) {
                    continue;
                }
                CardEntity cardItem = (CardItem) entity;
                // An entity whose card is not on this page stays pending for a later page.
                Object originCard = entityName.get(cardItem.getId());
                if (originCard == null) {
                    //如果当前page没有这个模板，请继续等待下一个page返回这个模板
                    continue;
                }
                // kvPair cannot be null here, because only cards with an entity_unique_id entry
                // were put in the map. A card marked "1" is template data and leads to refresh.
                // Any other card clears the pending entry and resets callbacks instead.
                boolean notTemplate = originCard instanceof Card && !"1"
                        .equals(((Card) originCard).kvPair.get("is_template_data"));
                if (notTemplate) {
                    ListenerCache cache = CacheHolder.listenerCache;
                    String id = cardItem.getId();
                    // Locking the shared cache makes the lookup and removal of the pending entry,
                    // with its label listeners, happen as one step.
                    synchronized (cache) {
                        CardEntity timeoutEntity = (CardEntity) cache.pendingById.get(id);
                        if (timeoutEntity != null) {
                            cache.pendingById.remove(id);
                            for (String label : (List<String>) timeoutEntity.getLabels()) {
                                cache.removeListener(label, id);
                            }
                        }
                    }
                    for (String key : (List<String>) cardItem.getLabels()) {
                        // Callbacks are registered per label; labels without callbacks are
                        // skipped.
                        List<Resettable> list = (List<Resettable>) CacheHolder.callbacks.get(key);
                        if (CollectionUtils2.isCollectionEmpty(list)) {
                            continue;
                        }
                        for (Resettable resettable : list) {
                            resettable.reset();
                        }
                    }
                    continue;
                }
                // Only cards marked as template data reach refresh.
                cardItem.refresh();
            }
        }
        // The page's afterParser runs last, after every card and listener has been handled.
        pageBean.afterParser("CARD_BASE_NAME", pageBean.getTemplateThemeName());
        return page;
    }

    /**
     * Flattens nested Row and Column contents into the block's typed lists and body index,
     * depth-first with each parent before its children. Example: a Row holding an Image and a
     * Button registers the row, then the image and then the button. The image goes to
     * imageItemList and the button to buttonItemList.
     */
    public static void parseElementList(Block block, Object parent, List<? extends Element> elements, BaseTheme baseTheme, AdPosition adPosition) {
        if (!CollectionUtils2.isCollectionEmpty(elements)) {
            for (Element element : elements) {
                if (element == null) {
                    continue;
                }
                element.item = block;
                // parentNode is always the block, while the direct container, which may be a Row
                // or Column, is kept in parentNodeV4.
                element.parentNode = block;
                element.parentNodeV4 = parent;
                // Every element is style-preloaded here, while parseElements preloads only images,
                // metas, marks and video buttons.
                element.preloadStyleSet(baseTheme);
                boolean isImage = element instanceof Image;
                if (isImage) {
                    Image image = (Image) element;

                    Map<String, Mark> markMap = image.marks;
                    if (markMap != null) {
                        for (String markKey : markMap.keySet()) {
                            Mark mark = markMap.get(markKey);
                            if (mark != null) {
                                mark.item = block;
                                mark.parentNode = image;

                                mark.preloadStyleSet(baseTheme);
                                mark.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                                markMap.put(markKey.intern(), mark);
                            }
                        }
                    }

                    Map<String, List<Mark>> markArrayMap = image.clickMarks;
                    if (markArrayMap != null) {
                        for (String markKey : markArrayMap.keySet()) {
                            List<Mark> markList = markArrayMap.get(markKey);
                            for (Mark mark : markList) {
                                if (mark != null) {
                                    mark.item = block;
                                    mark.parentNode = image;
                                    mark.preloadStyleSet(baseTheme);
                                    mark.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                                }
                            }

                            markArrayMap.put(markKey.intern(), markList);
                        }
                    }
                } else if (element instanceof Meta) {
                    Meta meta = (Meta) element;
                    parseElements(meta.metaSpanList, block, meta, baseTheme);
                } else if (element instanceof Video) {
                    Video video = (Video) element;
                    // On this path only the layers map is parsed; endLayerBlock is not checked.
                    if (!CollectionUtils2.isMapEmpty(video.layers)) {
                        for (Block temp : video.layers.values()) {
                            parseBlock(temp,block.card, baseTheme,null);
                            temp.blockStatistics = block.getStatistics();
                        }
                    }
                }
                element.afterParser("CARD_BASE_NAME", Page.ThemeHelper.getBlockTemplateThemeName(block));
                // Elements are appended to lists that may already hold entries, so the block's
                // typed lists grow across calls.
                boolean isButton = element instanceof Button;
                if (isButton) {
                    if (block.buttonItemList == null) {
                        block.buttonItemList = new ArrayList<>();
                    }
                    block.buttonItemList.add((Button) element);
                } else if (element instanceof Meta) {
                    if (block.metaItemList == null) {
                        block.metaItemList = new ArrayList<>();
                    }
                    block.metaItemList.add((Meta) element);
                } else if (isImage) {
                    if (block.imageItemList == null) {
                        block.imageItemList = new ArrayList<>();
                    }
                    block.imageItemList.add((Image) element);
                } else if (element instanceof Video) {
                    if (block.videoItemList == null) {
                        block.videoItemList = new ArrayList<>();
                    }
                    block.videoItemList.add((Video) element);
                }
                // Every element of the matching type is marked; elementIndex only has to be
                // non-negative and is not compared with a position.
                if (adPosition != null && adPosition.elementType != AdDisplayElementType.UNKNOWN && adPosition.elementIndex >= 0) {
                    if (adPosition.elementType == AdDisplayElementType.IMAGE) {
                        if (isImage) {
                            element.displayMeasureSample = true;
                        }
                    } else if (adPosition.elementType == AdDisplayElementType.VIDEO) {
                        if (element instanceof Video) {
                            element.displayMeasureSample = true;
                        }
                    } else if (adPosition.elementType == AdDisplayElementType.META) {
                        if (element instanceof Meta) {
                            element.displayMeasureSample = true;
                        }
                    } else if (adPosition.elementType == AdDisplayElementType.BUTTON) {
                        if (isButton) {
                            element.displayMeasureSample = true;
                        }
                    }
                }
                // Needs a non-null block.body; parseBlock calls this path only after checking the
                // body.
                block.body.putElement(element);
                // Recursion happens after the container is registered, so the body index holds a
                // container before its contents.
                if (element instanceof Row) {
                    Row row = (Row) element;
                    parseElementList(block, row, row.contents, baseTheme, adPosition);
                } else if (element instanceof Column) {
                    Column column = (Column) element;
                    parseElementList(block, column, column.contents, baseTheme, adPosition);
                }
            }
        }
    }

}
