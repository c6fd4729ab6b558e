/*
 * Holds one card of a page as parsed from JSON, with Gson mapping each annotated field to its wire
 * name, plus transient runtime state such as the owning page, layout, theme, local tags, block
 * range and seen flags. afterParser is meant to run once the fields are filled: it resolves the
 * theme, lets show_control post-process, and turns the raw statistics map into a CardStatistics.
 * getShowBlocks then picks which blocks to display, using a named range from block_group or else
 * show_num. The card can also travel through a Parcel, where writeToParcel and the Parcel
 * constructor must keep exactly the same field order.
 */
package org.velreren.basecard.v3.data;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.data.ICard;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.MapValues;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.BottomBanner;
import org.velreren.basecard.v3.data.component.CategoryGroup;
import org.velreren.basecard.v3.data.component.Cell;
import org.velreren.basecard.v3.data.component.Tab;
import org.velreren.basecard.v3.data.component.TopBanner;
import org.velreren.basecard.v3.data.splitview.SplitView;
import org.velreren.basecard.v3.data.statistics.CardStatistics;
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider;
import org.velreren.basecard.v3.layout.CardLayout;
import org.velreren.basecard.v3.layout.ShowControl;
import org.velreren.basecard.v3.parser.gson.FastMapToBean;
import org.velreren.context.QyContext;
import org.velreren.screentools.WindowSizeType;

import callbacks2.TypedHolder;
import scene.flags.SceneFlags;

/**
 * Transient fields are skipped by Java serialization and by Gson's default handling, so they must
 * be rebuilt after a card is deserialized.
 */
public class Card implements Serializable, Parcelable, IStatisticsProvider {
    private static final long serialVersionUID = 1L;

    @SerializedName("card_component")
    public String card_component;
    public String id;
    public int total_num;
    public int has_top_bg;
    public int has_bottom_bg;
    public String alias_name;
    public LinkedHashMap<String, String> block_group;
    public String name;
    @SerializedName("show_control")
    public ShowControl show_control = new ShowControl();
    @SerializedName("card_type")
    public int card_Type;
    @SerializedName("card_class")
    public String card_Class;
    @SerializedName("top_banner")
    public TopBanner topBanner;
    @SerializedName("blocks")
    public List<Block> blockList;
    @SerializedName("bottom_banner")
    public BottomBanner bottomBanner;
    /**
     * Only parsed data fills this list: the Parcel code neither writes nor reads it, so a card
     * rebuilt from a Parcel has a null cellList.
     */
    @SerializedName("cells")
    private List<Cell> cellList;

    /**
     * Transient and not parcelled, so it is null after either kind of copy until reassigned;
     * setLocalTheme, getCardPageWidth and toString read it.
     */
    public transient Page page; // 建立page与card之间的联系
    public transient CardLayout card_layout;

    // region 统计相关
    @SerializedName("statistics")
    public HashMap<String, Object> statisticsMap;
    /**
     * Left null by parsing unless the data supplies it, then filled once in afterParser; it is not
     * rebuilt when it already exists.
     */
    public CardStatistics cardStatistics;

    @SerializedName("kv_pair")
    public Map<String, String> kvPair;
    @SerializedName("cards")
    public List<Card> cardList;
    @SerializedName("tag_tree")
    public List<CategoryGroup> categoryGroups;

    @SerializedName("rec_tag_tree")
    public List<CategoryGroup> recCategoryGroups;

    @SerializedName("priority")
    public double priorityDouble;
    @SerializedName("priority_index")
    public int priorityIndex = -1;

    public HashMap<String, String> share_data;

    public String selected_tags;
    public String selected_tags_name;
    public String thumbnail_color;

    @SerializedName(value = "index")
    public Tab mCardTab;
    @SerializedName("color_model")
    public int colorFilterModel;

    private transient String localTheme;
    /**
     * Created lazily as a ConcurrentHashMap, which rejects null keys and values; this is why
     * putLocalTag removes a key instead of storing null.
     */
    private transient Map<String, Object> localTags;
    /**
     * 卡片局部刷新采用msgKey作为标识，保存平台下发的msgKey
     */
    public String msg_key;
    public int ignorePingback = 0;
    /**
     * 由卡片信息流返回的，表示卡片被切分为多少部分
     */
    public int part = 0;
    /**
     * 卡片的曝光(seen)标记
     */
    private transient SceneFlags mPingbackAttachInfo;
    // endregion

    /**
     * 当前展示的 block 区间，格式为 "start,end"
     */
    private transient String mRange;
    /**
     * 当前窗口尺寸类型
     */
    private transient WindowSizeType windowSizeType = null;
    /**
     * 当前设备窗口宽
     */
    private transient int screenWidth = -1;
    /**
     * 当前板块宽
     */
    private int cardWidth = -1;


    /**
     * Returns the tag only when its runtime class is tagClass or a subtype, so a stored Integer is
     * returned for Number.class but null for String.class; a missing map or key also gives null.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getLocalTag(String tagKey, Class<T> tagClass) {
        if (localTags == null) {
            return null;
        }
        Object obj = localTags.get(tagKey);
        if (obj != null && tagClass.isAssignableFrom(obj.getClass())) {
            return (T) obj;
        }
        return null;
    }

    /**
     * Casts without a type check, so a non-String stored under this key throws ClassCastException
     * here.
     */
    public String getLocalTag(String tagKey) {
        if (localTags == null) {
            return null;
        }
        return (String) localTags.get(tagKey);
    }

    /**
     * Passing null removes the tag, since the concurrent map cannot hold null values; the map is
     * created on first put.
     */
    public void putLocalTag(String tagKey, Object obj) {
        if (localTags == null) {
            localTags = new ConcurrentHashMap<>(8);
        }
        if (obj == null) {
            localTags.remove(tagKey);
        } else {
            localTags.put(tagKey, obj);
        }
    }

    /**
     * Drops the map entirely, so the next put starts a fresh one.
     */
    public void clearLocalTag() {
        if (localTags != null) {
            localTags.clear();
            localTags = null;
        }
    }

    public boolean getBooleanData(String key) {
        return MapValues.getBoolean(key, statisticsMap);
    }

    public int getIntData(String key) {
        return MapValues.getInt(key, statisticsMap);
    }

    /**
     * Any stored type is turned into text, e.g. an Integer 5 yields "5"; a missing map or key
     * yields null.
     */
    public String getStringData(String key) {
        Object value =  (statisticsMap == null) ? null : statisticsMap.get(key);
        return (value == null) ? null : value.toString();
    }


    /**
     * Uses the base name "CARD_BASE_NAME" and a null theme.
     */
    public void afterParser() {
        afterParser("CARD_BASE_NAME");
    }

    public void afterParser(String mBaseCardName) {
        afterParser(mBaseCardName, null);
    }

    /**
     * The theme is stored before show_control is processed, and statistics are built only when
     * cardStatistics is still null, so repeated calls do not rebuild them.
     */
    public void afterParser(String mBaseCardName, String theme) {
        setLocalTheme(theme);
        SplitView.getSplitViewChecker();
        if (show_control != null) {
            show_control.afterParser(mBaseCardName, theme);
        }
        if (cardStatistics == null && statisticsMap != null) {
            // With the switch on, CardStatistics wraps the map as it is; otherwise fields are
            // copied into a new bean and the copied entries are trimmed from the map.
            if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_STATISTICS_DATA_OPTIMIZE_ENABLE)) {
                cardStatistics = new CardStatistics();
                cardStatistics.setStatisticsMap(statisticsMap);
            } else {
                cardStatistics = (CardStatistics) FastMapToBean.fromMap(statisticsMap, CardStatistics.class);
                if (cardStatistics != null) {
                    cardStatistics.trimStatisticsMap(statisticsMap);
                }
            }
        }
    }

    /**
     * Returns false only when the stored theme equals the argument. Because setLocalTheme may
     * store the page's template theme instead, a card on a templated page whose template name
     * differs from the argument is refreshed and returns true on every call.
     */
    public boolean checkAndRefreshTheme(String theme) {
        if (localTheme != null && localTheme.equals(theme)) {
            return false;
        }
        setLocalTheme(theme);
        if (show_control != null) {
            show_control.checkAndRefreshTheme(theme);
        }
        return true;
    }

    public void updateCardLayout(CardLayout card_layout) {
        this.card_layout = card_layout;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Lists sizes rather than contents for blockList and cardList, and only the page name for
        // page, keeping the string short.
        return "Card{" +
                "id='" + id + '\'' +
                ", total_num=" + total_num +
                ", has_top_bg=" + has_top_bg +
                ", has_bottom_bg=" + has_bottom_bg +
                ", alias_name='" + alias_name + '\'' +
                ", name='" + name + '\'' +
                ", show_control=" + show_control +
                ", page=" + (page == null || page.pageBase == null ? "null" : page.pageBase.page_name) +
                ", card_Type=" + card_Type +
                ", card_Class='" + card_Class + '\'' +
                ", topBanner=" + topBanner +
                ", blockList=" + (blockList == null ? 0 : blockList.size()) +
                ", bottomBanner=" + bottomBanner +
                ", cardStatistics=" + cardStatistics +
                ", kvPair=" + kvPair +
                ", cardList=" + (cardList == null ? 0 : cardList.size()) +
                ", categoryGroups=" + categoryGroups +
                ", recCategoryGroups=" + recCategoryGroups +
                ", priorityDouble=" + priorityDouble +
                ", priorityIndex=" + priorityIndex +
                ", share_data=" + share_data +
                ", mCardTab=" + mCardTab +
                ", block_group=" + block_group +
                ", mRange='" + mRange + '\'' +
                ", msg_key='" + msg_key + '\'' +
                ", thumbnail_color='" + thumbnail_color + '\'' +
                '}';
    }

    public String getAliasName() {
        return alias_name;
    }

    public String getShowType() {
        return show_control != null ? show_control.show_type : null;
    }

    public Page getPage() {
        return page;
    }

    /**
     * A non-empty template theme on the owning page takes precedence over the passed theme.
     */
    public void setLocalTheme(String theme) {
        if (page != null && ! TextUtils.isEmpty(page.getTemplateThemeName())) {
            localTheme = Page.ThemeHelper.getCardTemplateThemeName(this);
        } else {
            localTheme = theme;
        }
    }

    /**
     * Looks up the "start,end" string under the group name; an unknown name sets the range to
     * null, while a null block_group leaves the current range unchanged.
     */
    public void setBlockGroup(String name) {
        if (block_group != null) {
            setBlockRange(block_group.get(name));
        }
    }

    public void setBlockRange(String range) {
        mRange = range;
    }

    public String getCurRange() {
        return mRange;
    }

    /**
     * Trace: with mRange null, the "default" group's range is tried and kept for later calls.
     * "0,0" yields an empty list. "2,5" splits into two parts and is passed to subList as 2 and 5,
     * with unparsable parts becoming -1. A range without exactly two parts falls through to
     * show_num, e.g. ten blocks with show_num 4 give the first four. Otherwise the whole list,
     * possibly null, is returned.
     */
    public List<Block> getShowBlocks() {
        //未设置range时，使用default栏目的区间
        if (mRange == null) {
            setBlockGroup("default");
        }
        if (mRange != null) {
            if ("0,0".equals(mRange)) {
                return Collections.emptyList();
            }
            String[] rangeArr = mRange.split(",");
            if (rangeArr.length == 2) {
                return CollectionUtils2.subList(blockList,
                        StringUtils.toInt(-1, rangeArr[0]), StringUtils.toInt(-1, rangeArr[1]));
            }
        }
        //没有可用的range时，按show_num截取
        if (show_control != null && blockList != null
                && blockList.size() > show_control.show_num && show_control.show_num > 0) {
            return CollectionUtils2.subList(blockList, 0, show_control.show_num);
        }
        return blockList;
    }

    @Override
    public CardStatistics getStatistics() {
        return cardStatistics;
    }

    @Override
    public Map<String, Object> getStatisticsMap() {
        return statisticsMap;
    }


    /**
     * Always 0 for this class.
     */
    public int getPingbackBatchIndex() {
        return 0;
    }

    /**
     * get the property from Kv pair by key
     *
     * @param key the key of pair
     * @return the property of the key
     */
    @Nullable
    public String getValueFromKv(String key) {
        if (kvPair != null) {
            return kvPair.get(key);
        }
        return null;
    }


    /**
     * get the property from Kv pair by key
     * Deprecated: 接口写错了
     *
     * @param key the key of pair
     * @return the property of the key
     */
    @Deprecated
    public String getVauleFromKv(String key) {
        // Only forwards to getValueFromKv.
        return getValueFromKv(key);
    }


    /**
     * 获取宫格内部的卡片的列宽.<br/>
     * kv_pair 中的 grid_column_width：列宽与卡片自身宽度的比值，格式为 "分子/分母"<br/>
     * kv_pair 中的 grid_column_width_v：竖屏时使用的比值，格式同上<br/>
     *
     * @param cardWidth 卡片宽
     * @return cardWidth * grid_column_width，无法解析时返回 cardWidth
     */
    public int getGridColumnWidth(int cardWidth) {
        // Worked example: cardWidth 1080 with "1/3" gives 1080 * 1 / 3 = 360. In portrait the _v
        // value is used only if it contains "/".
        String gridKVColumnWidth = getValueFromKv("grid_column_width");
        String gridKVColumnWidthV = getValueFromKv("grid_column_width_v");
        String targetColumnWidth = gridKVColumnWidth;
        Configuration configuration = QyContext.getAppContext().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && gridKVColumnWidthV != null
                && gridKVColumnWidthV.contains("/")) {
            targetColumnWidth = gridKVColumnWidthV;
        }
        if (targetColumnWidth != null && targetColumnWidth.contains("/")) {
            try {
                int index = targetColumnWidth.indexOf("/");
                // Multiplying before dividing keeps integer precision, e.g. 1000 * 2 / 3 = 666
                // rather than 0. Non-numeric parts such as " 1/3" or a zero denominator throw, are
                // caught, and fall back to cardWidth.
                int columnWith = cardWidth * Integer.parseInt(targetColumnWidth.substring(0, index)) / Integer.parseInt(targetColumnWidth.substring(index + 1));
                return columnWith;
            } catch (Exception e) {
                // 比值无法解析时使用卡片宽
            }
        }
        return cardWidth;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; card_component,
        // colorFilterModel, cellList, cardWidth and all transient fields are not written and come
        // back as defaults.
        dest.writeString(this.id);
        dest.writeInt(this.total_num);
        dest.writeInt(this.has_top_bg);
        dest.writeInt(this.has_bottom_bg);
        dest.writeString(this.alias_name);
        dest.writeString(this.name);
        dest.writeParcelable(this.show_control, flags);
        dest.writeInt(this.card_Type);
        dest.writeString(this.card_Class);
        dest.writeParcelable(this.topBanner, flags);
        dest.writeTypedList(this.blockList);
        dest.writeParcelable(this.bottomBanner, flags);
        dest.writeParcelable(this.cardStatistics, flags);
        dest.writeMap(this.statisticsMap);
        // Written as a count followed by key and value pairs; a null map is written as count 0, so
        // the reader gets an empty map rather than null.
        if (this.kvPair == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.kvPair.size());
            for (Map.Entry<String, String> entry : this.kvPair.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // cardList elements are written as generic values, so each nested Card goes through this
        // same writeToParcel.
        dest.writeList(this.cardList);
        dest.writeTypedList(this.categoryGroups);
        dest.writeTypedList(this.recCategoryGroups);
        dest.writeDouble(this.priorityDouble);
        dest.writeInt(this.priorityIndex);
        dest.writeSerializable(this.share_data);
        dest.writeParcelable(this.mCardTab, flags);
        dest.writeSerializable(this.block_group);
        dest.writeString(this.msg_key);
        dest.writeString(this.thumbnail_color);
        dest.writeString(this.selected_tags);
        dest.writeString(this.selected_tags_name);
        dest.writeInt(this.ignorePingback);
        dest.writeInt(this.part);
    }

    public Card() {
    }

    @SuppressWarnings("unchecked")
    public Card(Parcel in) {
        this.id = in.readString();
        this.total_num = in.readInt();
        this.has_top_bg = in.readInt();
        this.has_bottom_bg = in.readInt();
        this.alias_name = in.readString();
        this.name = in.readString();
        this.show_control = in.readParcelable(ShowControl.class.getClassLoader());
        this.card_Type = in.readInt();
        this.card_Class = in.readString();
        this.topBanner = in.readParcelable(TopBanner.class.getClassLoader());
        this.blockList = in.createTypedArrayList(Block.CREATOR);
        this.bottomBanner = in.readParcelable(BottomBanner.class.getClassLoader());
        this.cardStatistics = in.readParcelable(CardStatistics.class.getClassLoader());
        this.statisticsMap = in.readHashMap(HashMap.class.getClassLoader());
        int kvPairSize = in.readInt();
        // Always a new HashMap, so the original map type and its iteration order are not kept.
        this.kvPair = new HashMap<String, String>(kvPairSize);
        for (int i = 0; i < kvPairSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.kvPair.put(key, value);
        }
        // readList fills an existing list, so one must be created first.
        this.cardList = new ArrayList<Card>();
        in.readList(this.cardList, Card.class.getClassLoader());
        this.categoryGroups = in.createTypedArrayList(CategoryGroup.CREATOR);
        this.recCategoryGroups = in.createTypedArrayList(CategoryGroup.CREATOR);
        this.priorityDouble = in.readDouble();
        this.priorityIndex = in.readInt();
        this.share_data = (HashMap<String, String>) in.readSerializable();
        this.mCardTab = in.readParcelable(Tab.class.getClassLoader());
        this.block_group = (LinkedHashMap<String, String>) in.readSerializable();
        this.msg_key = in.readString();
        this.thumbnail_color = in.readString();
        this.selected_tags = in.readString();
        this.selected_tags_name = in.readString();
        this.ignorePingback = in.readInt();
        this.part = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild cards, including nested ones in
     * cardList.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    /**
     * Falls back to the page's width when cardWidth is unset, and returns -1 when there is no page
     * either.
     */
    public int getCardPageWidth() {
        if (cardWidth == -1) {
            return page == null ? -1 : page.getCardPageWidth();
        }
        return cardWidth;
    }

    /**
     * Replaces the whole flag set, discarding any flags set earlier.
     */
    public void attach(SceneFlags flags) {
        mPingbackAttachInfo = flags;
    }

    public static final String KEY_IGNORE_MIX = "KEY_IGNORE_MIX";

    public static final String MIX_KEY_NEED_REBUILD = "MIX_KEY_NEED_REBUILD";

    /**
     * 记录卡片的从哪个卡片插入过来的
     */
    public static final String INSERT_CARD_KEY = "insert_card_key";

    @Nullable
    public SceneFlags getAttach() {
        return mPingbackAttachInfo;
    }

    public void setSeen(boolean mode) {
        setSeen(null, mode);
    }

    public boolean isSeen() {
        return isSeen(null);
    }

    /**
     * The synchronized setters create SceneFlags under the instance lock, so concurrent first
     * calls do not create two flag sets and lose flags.
     */
    public synchronized void setSeen(String flagkey, boolean mode) {
        setSeen(flagkey, 0, mode);
    }

    public boolean isSeen(String flagkey) {
        return isSeen(flagkey, 0);
    }

    public synchronized void setSeen(String flagkey, int offset, boolean mode) {
        if (mPingbackAttachInfo == null) {
            mPingbackAttachInfo = new SceneFlags();
        }
        if (mode) {
            mPingbackAttachInfo.addFlag(offset, flagkey);
        } else {
            mPingbackAttachInfo.removeFlag(offset, flagkey);
        }
    }

    /**
     * False when no flag set exists yet; the shorter overloads use a null key and offset 0.
     */
    public boolean isSeen(String flagkey, int offset) {
        return mPingbackAttachInfo != null && mPingbackAttachInfo.hasFlag(offset, flagkey);
    }

    /**
     * Final, so subclasses cannot report another source; this class always returns DEFAULT.
     */
    public final ICard.CardSource cardSource() {
        return ICard.CardSource.DEFAULT;
    }


    public List<Cell> getCellList() {
        return cellList;
    }

}
