/*
 * Defines the abstract base model for a card node: Gson fills its fields from JSON through the
 * @SerializedName aliases, and afterParser then finishes them. afterParser interns the style class
 * name, post-processes the background and each action event, and builds itemStatistics from the
 * raw statistics map. Style lookup is lazy: getStyleSetV2 resolves a StyleSet from the theme once,
 * caches it in itemStyleSet, and re-checks the card's static flag on each call. Theme switches
 * flow through checkAndRefreshTheme into Background and TintColor. Parcel support depends on the
 * Parcel constructors and writeToParcel keeping one field order, and the nested ModeUrl,
 * Background and ShowControl follow the same pattern.
 */
package org.velreren.basecard.v3.data.element;

import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.qyui.style.StyleSet;

import app.card.context.CardContext;
import card.registry.BaseTheme;
import card.registry.StyleSetProvider;
import scene.flags.SceneFlags;
import app.display.ScreenUtils2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.MapValues;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecard.v3.data.splitview.SplitView;
import org.velreren.basecard.v3.data.statistics.BlockStatistics;
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider;
import org.velreren.basecard.v3.data.style.Style;
import org.velreren.basecard.v3.parser.gson.FastMapToBean;

/**
 * card组件的原子基本节点，子组件继承此类，作为item数据的子类用。
 * 控件构造函数会传一个该bean对象,构造函数解析出相对应的数据
 * 注：带有子级节点的情况，需要自定义Element子类。
 */
public abstract class Element implements Serializable, Parcelable, StyleSetProvider, IStatisticsProvider {
    /**
     * Key looked up in the owning card's kv map by checkUpdateParameStatic; only the exact value
     * below marks the style set as card-static.
     */
    public static final String PARAMS_STATIC = "params_static";
    public static final String PARAMS_STATIC_ENABLE = "1";

    /**
     * 组件样式类名
     */
    @SerializedName(alternate = {"meta_class", "button_class", "mark_class", "span_class", "item_class", "video_class", "row_class", "column_class", "class"}, value = "image_class")
    public String item_class;

    /**
     * 组件内部模块
     */
    @SerializedName(alternate = {"meta_component", "button_component"}, value = "image_component")
    public String component;

    /**
     * 组件的id，不是每个组件都有
     */
    public String id;

    /**
     * 点击等按钮事件
     */
    public Map<String, Event> actions;

    /**
     * 背景图（链接）
     */
    @SerializedName("bg_img")
    public Background background;

    /**
     * Gson reads this from either show_control or image_show_control, and it is parcelled as a
     * nested ShowControl.
     */
    @SerializedName(alternate = "image_show_control", value = "show_control")
    public ShowControl show_control;

    /**
     * 深浅色模式对应的图片地址
     */
    @SerializedName("mode_url")
    public ModeUrl modeUrl;

    /**
     * Per-element style parameters, read from mark_show_control, style or inner_style, and passed
     * together with item_class to the theme when getStyleSetV2 resolves the StyleSet.
     */
    @SerializedName(alternate = {"style", "inner_style"}, value = "mark_show_control")
    public Map<String, String> styles;

    /**
     * Raw statistics object from JSON. afterParser converts it into itemStatistics only while
     * itemStatistics is still null, and the getBooleanData, getIntData and getStringData getters
     * read this map directly.
     */
    @SerializedName("statistics")
    public HashMap<String, Object> statisticsMap;

    /**
     * 统计字段，解析后由statisticsMap转换而来
     */
    public BlockStatistics itemStatistics;

    /**
     * 是否显示密度曝光
     */
    public boolean displayMeasureSample = false;

    /**
     * 标识子需要展示的最大个数
     */
    public SplitView split_view;

    /**
     * 此item的名字
     */
    @SerializedName("name")
    public String name;

    protected String dn;

    /**
     * Kv pairs from kv_pair or kvpairs. getVauleFromKv reads them and setValue writes them;
     * setValue creates the map on its first write when JSON had none.
     */
    @SerializedName(alternate = "kvpairs", value = "kv_pair")
    public Map<String, String> other;

    @SerializedName("group_id")
    private String groupId;

    /**
     * Stored as a string flag: isGroupOwner() treats only "1" as true, and makeGroupOwner writes
     * "1" or "0".
     */
    @SerializedName("is_group_owner")
    private String isGroupOwner;

    @SerializedName("group_next_owner")
    private String groupNextOwner;

    @SerializedName("group_member_id")
    private String groupMemberId;

    /**
     * 展示控制，为1时隐藏
     */
    @SerializedName("hidden")
    private int mHidden;

    /**
     * new style kv, transiting
     */
    @SerializedName("tint_color")
    protected TintColor mTintColor;

    /**
     * 所属的item
     */
    public transient ITEM item;

    /**
     * 相关的local Tag，不一定要求有
     */
    private transient Map<String, String> localTags;

    /**
     * 切换style相关属性
     */
    protected transient String localTheme;

    @Deprecated
    public transient Style style;

    /**
     * Cache filled by getStyleSetV2(theme) and cleared by preloadStyleSet to force a fresh lookup;
     * being transient, it never takes part in Java serialization.
     */
    transient StyleSet itemStyleSet;

    /**
     * 父节点, Element/CellModel...
     */
    public transient Object parentNode;
    public transient Object parentNodeV4;

    /**
     * 这个属性用来记录pingback时候的一些标识位，比如是否被曝光过
     */
    private transient SceneFlags mPingbackAttachInfo;

    /**
     * 用来记录view的唯一id
     */
    @SerializedName("view_id")
    private String mViewId;

    /**
     * String flag where only "1" counts as default; a default element also counts as group owner
     * in isGroupOwner.
     */
    public String is_default;

    public Element() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must go
     * at the same position in the other or every later read is shifted. styles, the group fields,
     * mHidden, mTintColor, mViewId, is_default and the transient state are not restored here.
     */
    public Element(Parcel parcel) {
        this.item_class = parcel.readString();
        this.component = parcel.readString();
        this.id = parcel.readString();

        // The count written first sizes the map. A null actions map was written as 0, so it comes
        // back as an empty map rather than null.
        int actionCount = parcel.readInt();
        this.actions = new HashMap<>(actionCount);
        for (int i = 0; i < actionCount; i++) {
            String key = parcel.readString();
            Event value = parcel.readParcelable(Event.class.getClassLoader());
            this.actions.put(key, value);
        }
        this.background = parcel.readParcelable(Background.class.getClassLoader());
        this.show_control = parcel.readParcelable(ShowControl.class.getClassLoader());

        this.itemStatistics = parcel.readParcelable(BlockStatistics.class.getClassLoader());
        this.modeUrl = parcel.readParcelable(ModeUrl.class.getClassLoader());
        this.statisticsMap = parcel.readHashMap(HashMap.class.getClassLoader());

        this.split_view = parcel.readParcelable(SplitView.class.getClassLoader());

        // Recreated as a LinkedHashMap before reading, which keeps key order the same way setValue
        // does.
        this.other = new LinkedHashMap<>();
        parcel.readMap(this.other, String.class.getClassLoader());

        this.name = parcel.readString();
    }

    public void afterParser() {
        // Uses the fixed card class name CARD_BASE_NAME and falls through the overloads to a null
        // library name.
        afterParser("CARD_BASE_NAME");
    }

    /**
     * 该函数会在json解析完成后调用，如果需要再解析过程中做一些操作，可以重写此方法。
     * 注意，继承该类需要调用父类方法afterParser()。如不需要调用则可以定义自己的afterParser()来取代。
     */
    public void afterParser(String cardClassName) {
        ResourceIdCache resourceIdCache = CardContext.config;
        // The null library name reaches Background.afterParser as its theme argument, where a
        // non-"dark" theme selects the light mode URL.
        afterParser(cardClassName, null);
    }

    @Override
    public BlockStatistics getStatistics() {
        return itemStatistics;
    }

    @Override
    public Map<String, Object> getStatisticsMap() {
        return this.statisticsMap;
    }

    public boolean isSeen() {
        return isSeen(null);
    }

    /**
     * Exposure is flag slot 0 of the SceneFlags object, with speedFlag passed through to hasFlag.
     * The read locks on that object, the same lock setSeen takes when clearing. Before any setSeen
     * call the object is null and the answer is false.
     */
    public boolean isSeen(@Nullable String speedFlag) {
        if (mPingbackAttachInfo != null) {
            synchronized (mPingbackAttachInfo) {
                return mPingbackAttachInfo.hasFlag(0, speedFlag);
            }
        } else {
            return false;
        }
    }

    public void setSeen(boolean value) {
        setSeen(null, value);
    }

    /**
     * Creates the SceneFlags object on first use. Setting adds flag 0 for the given speedFlag;
     * clearing calls clearDefault while holding the lock that isSeen uses.
     */
    public void setSeen(@Nullable String speedFlag, boolean value) {
        if (mPingbackAttachInfo == null) {
            mPingbackAttachInfo = new SceneFlags();
        }
        if (value) {
            mPingbackAttachInfo.addFlag(0, speedFlag);
        } else {
            synchronized (mPingbackAttachInfo) {
                mPingbackAttachInfo.clearDefault(speedFlag);
            }
        }
    }


    /**
     * Post-parse pass run after Gson has filled the fields. Interning item_class lets elements
     * with the same style class name share one String. Every action value must be non-null,
     * because afterParser is called on each with the same two arguments.
     */
    public void afterParser(String cardClsName, String libraryName) {
        if (background != null) {
            background.afterParser(cardClsName, libraryName);
        }

        if (this.item_class != null) {
            this.item_class = this.item_class.intern();
        }

        if (actions != null) {
            for (Map.Entry<String, Event> entry : actions.entrySet()) {
                entry.getValue().afterParser(cardClsName, libraryName);
            }
        }

        if (itemStatistics == null && statisticsMap != null) {// 如果已经有itemStatistics,则statistics字段只用于容器后台统计
            // When the cloud switch is on, the raw map is wrapped as it is; otherwise
            // FastMapToBean builds a BlockStatistics from it, and trimStatisticsMap is called on
            // statisticsMap. If the conversion returns null, itemStatistics stays null and
            // trimming is skipped.
            if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_STATISTICS_DATA_OPTIMIZE_ENABLE)) {
                itemStatistics = new BlockStatistics();
                itemStatistics.setStatisticsMap(statisticsMap);
            } else {
                itemStatistics = (BlockStatistics) FastMapToBean.fromMap(statisticsMap, BlockStatistics.class);
                if (itemStatistics != null) {
                    //用于统计默认字段所以做冗余的数据清理
                    itemStatistics.trimStatisticsMap(statisticsMap);
                }
            }
        }
    }

    /**
     * Pushes the theme name into the background, which recomputes its URL, and into the tint
     * color. It always returns true, so the result tells a caller nothing about whether anything
     * changed.
     */
    public boolean checkAndRefreshTheme(String theme) {
        if (background != null) {
            background.checkAndRefreshTheme(theme);
        }
        if (mTintColor != null) mTintColor.setThemeName(theme);
        return true;
    }

    @Deprecated
    public final org.velreren.basecard.v3.style.StyleSet getStyleSet(BaseTheme theme) {
        ResourceIdCache resourceIdCache = CardContext.config;
        // Legacy lookup by item_class alone; it neither reads nor fills itemStyleSet and ignores
        // styles.
        return theme.getStyleSetLegacy(item_class);
    }

    public final StyleSet getStyleSetV2() {
        // Returns only the cached set without resolving one; this is null until
        // getStyleSetV2(theme) or preloadStyleSet has run.
        return itemStyleSet;
    }

    @Override
    @Nullable
    public final StyleSet getStyleSetV2(@Nullable BaseTheme theme) {
        // Resolves the set from item_class plus styles only while the cache is empty, so a later
        // call with a different theme still gets the first result until preloadStyleSet clears the
        // cache. Returns null when no theme is given and none can be found for this element.
        if (theme == null) {//Try get default theme object.
            theme = Page.ThemeHelper.getElementTheme(this);
        }
        // 这里做了缓存
        if (itemStyleSet == null && theme != null) {
            itemStyleSet = theme.getStyleSetWithParams(item_class, styles);
        }
        checkUpdateParameStatic();
        return itemStyleSet;
    }

    /**
     * Drops the cached set so getStyleSetV2 resolves it again for the given theme, then calls
     * checkInit on the result so it is initialised before use.
     */
    public void preloadStyleSet(BaseTheme theme) {
        SplitView.getSplitViewChecker();
        itemStyleSet = null;
        StyleSet styleSet = getStyleSetV2(theme);
        itemStyleSet = styleSet;
        if (styleSet != null) {
            styleSet.checkInit();
        }
    }

    /**
     * Acts only when the element is attached to an item that has a card and a style set is cached.
     * A card kv params_static equal to "1" sets the card-static flag to true; any other value,
     * including none, resets it to null rather than false.
     */
    private void checkUpdateParameStatic() {
        if (item != null) {
            Card card = item.card;
            if (card != null && itemStyleSet != null) {
                String valueFromKv = card.getValueFromKv(PARAMS_STATIC);
                if (TextUtils.equals(PARAMS_STATIC_ENABLE, valueFromKv)) {
                    itemStyleSet.setMQYCStyleSetCardStatic(true);
                } else {
                    itemStyleSet.setMQYCStyleSetCardStatic(null);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract the Parcel constructor reads back, so keep both in
     * step. Each action value is cast to Parcelable, so every Event in actions must implement it.
     * arg1 is forwarded as the flags of each nested writeParcelable call.
     */
    @Override
    public void writeToParcel(final Parcel parcel, int arg1) {
        parcel.writeString(this.item_class);
        parcel.writeString(this.component);
        parcel.writeString(this.id);

        if (this.actions == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.actions.size());
            for (Map.Entry<String, Event> entry : actions.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeParcelable((Parcelable) entry.getValue(), arg1);
            }
        }

        parcel.writeParcelable(this.background, arg1);
        parcel.writeParcelable(this.show_control, arg1);

        parcel.writeParcelable(this.itemStatistics, arg1);

        parcel.writeParcelable(this.modeUrl, arg1);
        parcel.writeMap(this.statisticsMap);

        parcel.writeParcelable(this.split_view, arg1);

        parcel.writeMap(this.other);
        parcel.writeString(this.name);
    }

    /**
     * The typed getters read the raw statisticsMap, not itemStatistics, so they still see keys
     * that the bean does not model.
     */
    public boolean getBooleanData(final String key) {
        return MapValues.getBoolean(key, statisticsMap);
    }

    public int getIntData(final String key) {
        return MapValues.getInt(key, statisticsMap);
    }

    /**
     * Returns null for a missing key or a null map, otherwise the value's toString. A JSON number
     * parsed by Gson into this Object map is a Double, so 3 comes back as "3.0".
     */
    public String getStringData(final String key) {
        final Object object = statisticsMap != null ? statisticsMap.get(key) : null;
        return object != null ? object.toString() : null;
    }

    /**
     * The click, double-click, long-click and slide getters differ only in the fixed action key
     * they pass to getEvent.
     */
    public Event getClickEvent() {
        return getEvent("click_event");
    }

    public Event getDoubleClickEvent() {
        return getEvent("db_click_event");
    }

    public Event getLongClickEvent() {
        return getEvent("long_click_event");
    }

    public Event getSlideEvent() {
        return getEvent("slide_event");
    }

    /**
     * 根据点击事件类型获取相对应的事件处理对象
     *
     * @param eventType 事件类型
     * @return 事件对象
     */
    @Nullable
    public Event getEvent(String eventType) {
        // Returns null when actions is null or empty, or when it has no entry for the key.
        return CollectionUtils2.isMapEmpty(actions) ? null : actions.get(eventType);
    }

    /**
     * 从kv_pair中取值
     */
    @Nullable
    public String getVauleFromKv(String key) {
        // Returns null when the kv map was never created by JSON or by setValue.
        return other != null ? other.get(key) : null;
    }

    /**
     * 获取group id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 是否为组内的事件处理对象
     */
    public boolean isGroupOwner() {
        // Returns true when the owner flag is exactly "1" or the element is default.
        // makeGroupOwner writes both flags, so after makeGroupOwner(false) this returns false even
        // for an element that arrived as default.
        return "1".equals(isGroupOwner) || isDefault();
    }

    /**
     * 设置组内嵌套是否成为最上层的事件处理对象
     */
    public void makeGroupOwner(boolean isGroupOwner) {
        this.isGroupOwner = isGroupOwner ? "1" : "0";
        is_default = isGroupOwner ? "1" : "0";
    }

    /**
     * 组成员父控件id
     */
    public String getGroupMemberId() {
        return groupMemberId;
    }

    /**
     * 获取组内下一个节点的id
     */
    public String getGroupNextOwner() {
        return groupNextOwner;
    }

    public String getViewId() {
        return this.mViewId;
    }

    public boolean isHidden() {
        // Only the value 1 hides the element; 0, which is also the value when JSON omits hidden,
        // and any other number show it.
        return mHidden == 1;
    }

    public void setLocalTheme(String theme) {
        this.localTheme = theme;
    }

    @Nullable
    public ColorStateList getTintColor(BaseTheme theme) {
        ColorStateList colorStateList = null;
        // Returns null when no tint_color was parsed; otherwise the TintColor resolves the list
        // against the given theme.
        if (this.mTintColor != null) colorStateList = this.mTintColor.resolveColorStateList(theme);
        return colorStateList;
    }

    public TintColor getTintColorObject() {
        return mTintColor;
    }

    /**
     * Local tags are transient and created on first put, so they are not carried by Java
     * serialization or parcelling; getLocalTag returns null until the first put.
     */
    public void putLocalTag(String key, String value) {
        if (localTags == null)
            localTags = new HashMap<>();
        localTags.put(key, value);
    }

    public String getLocalTag(String key) {
        if (localTags == null) return null;
        return localTags.get(key);
    }

    public String getTypeName() {
        // Derived from the runtime subclass name, for example a subclass named ButtonElement
        // yields "buttonelement".
        return getClass().getSimpleName().toLowerCase();
    }

    public boolean isDefault() {
        return "1".equals(is_default);
    }

    /**
     * Returns the previous value for the key, or null if there was none, following Map.put.
     */
    public String setValue(String key, String value) {
        if (other == null) {
            other = new LinkedHashMap<>();
        }
        return other.put(key, value);
    }

    /**
     * 深浅色模式对应的图片地址
     */
    public static class ModeUrl implements Serializable, Parcelable {
        /**
         * 深色模式下的图
         */
        public String dark;
        /**
         * 浅色模式下的图
         */
        public String light;

        /**
         * Reads dark and then light, the order writeToParcel writes them.
         */
        public ModeUrl(Parcel in) {
            dark = in.readString();
            light = in.readString();
        }

        public ModeUrl() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dark);
            dest.writeString(light);
        }

        public static final Creator<ModeUrl> CREATOR = new Creator<ModeUrl>() {
            @Override
            public ModeUrl createFromParcel(Parcel in) {
                return new ModeUrl(in);
            }

            @Override
            public ModeUrl[] newArray(int size) {
                return new ModeUrl[size];
            }
        };
    }

    /**
     * card组件的背景数据对象
     */
    public static class Background implements Serializable, Parcelable {
        /**
         * url is overwritten by afterParser and checkAndRefreshTheme with the resolved URL, while
         * originalUrl keeps the first choice made from the raw url fields.
         */
        private String url = null;
        private String n;
        private String url_3x = null;
        private String url_9 = null;
        private String icon_n;
        private String dn;
        public String need_blur;

        /**
         * Set once, on the first afterParser call and before url is overwritten. Being transient
         * and not parcelled, it is null again on a parcelled copy, where the next afterParser
         * derives it from the already-resolved url.
         */
        private transient String originalUrl;

        /**
         * Written only by checkAndRefreshTheme.
         */
        private transient String localTheme;

        @SerializedName("mode_url")
        private ModeUrl modeUrl;
        /**
         * new style kv, transiting
         */
        @SerializedName("tint_color")
        private TintColor mTintColor;

        public static final Creator<Background> CREATOR = new Creator<Background>() {
            @Override
            public Background createFromParcel(Parcel in) {
                return new Background(in);
            }

            @Override
            public Background[] newArray(int size) {
                return new Background[size];
            }
        };

        public Background() {
        }

        /**
         * Reads url, url_3x, url_9, need_blur, n, dn and modeUrl in writeToParcel order; icon_n
         * and mTintColor are not parcelled, so they are null on the copy.
         */
        public Background(Parcel in) {
            url = in.readString();
            url_3x = in.readString();
            url_9 = in.readString();
            need_blur = in.readString();
            n = in.readString();
            dn = in.readString();
            modeUrl = in.readParcelable(ModeUrl.class.getClassLoader());
        }

        public void afterParser() {
            afterParser("CARD_BASE_NAME");
        }

        public void afterParser(String cardClassName) {
            ResourceIdCache resourceIdCache = CardContext.config;
            afterParser(cardClassName, null);
        }

        /**
         * cardClassName is not used here; theme alone picks the mode URL. Later calls resolve from
         * the captured originalUrl, not from the already-replaced url.
         */
        public void afterParser(String cardClassName, String theme) {
            if (originalUrl == null) {
                originalUrl = getOriginalUrl();
            }
            setUrl(getRealUrl(theme));
        }

        /**
         * Picks by priority. url_9 wins if it is set. When both url and url_3x are set, a screen
         * width below 1080 gets url and any other gets url_3x, so 720 gives url and 1080 gives
         * url_3x. Next comes url on its own, and otherwise url_3x, which may be null.
         */
        public String getOriginalUrl() {
            String needFetchUrl;
            if (StringUtils.isNotEmpty(url_9)) {
                needFetchUrl = url_9;
            } else if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(url_3x)) {
                int screenWidth = ScreenUtils2.getScreenWidth(CardContext.getAppContext());
                needFetchUrl = (screenWidth < 1080) ? url : url_3x;
            } else if (StringUtils.isNotEmpty(url)) {
                needFetchUrl = url;
            } else {
                needFetchUrl = url_3x;
            }

            return needFetchUrl;
        }

        /**
         * A non-empty dn first triggers CardContext.onDarkModeChange. After that, a non-empty mode
         * URL wins: "dark" picks dark, and any other theme, null included, picks light. Failing
         * that, icon_n and then n are looked up through CardContext.getDarkString when an app
         * context exists. If that yields nothing, originalUrl is returned, which is null before
         * afterParser has run.
         */
        public String getRealUrl(String theme) {
            if (!StringUtils.isEmpty(dn) && CardContext.getAppContext() != null) {
                CardContext.onDarkModeChange(dn, theme);
            }

            /**
             * 有对应模式的图时优先使用
             */
            String modeRealUrl = null;
            if (modeUrl != null) {
                if ("dark".equals(theme)) {
                    modeRealUrl = modeUrl.dark;
                } else {
                    modeRealUrl = modeUrl.light;
                }

                if (!StringUtils.isEmpty(modeRealUrl)) {
                    return modeRealUrl;
                }
            }

            if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
                modeRealUrl = CardContext.getDarkString(icon_n, theme);
            } else if (!StringUtils.isEmpty(n) && CardContext.getAppContext() != null) {
                modeRealUrl = CardContext.getDarkString(n, theme);
            }
            return TextUtils.isEmpty(modeRealUrl) ? originalUrl : modeRealUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(url_3x);
            dest.writeString(url_9);
            dest.writeString(need_blur);
            dest.writeString(n);
            dest.writeString(dn);
            dest.writeParcelable(modeUrl, flags);
        }

        /**
         * Agrees with getOriginalUrl, which gives url_9 first priority.
         */
        public boolean isNinePatch() {
            return StringUtils.isNotEmpty(url_9);
        }

        /**
         * Re-resolves url for the new theme through getRealUrl; if afterParser never ran, the
         * fallback is a null originalUrl. It always returns true.
         */
        public boolean checkAndRefreshTheme(String theme) {
            setUrl(getRealUrl(theme));
            if (mTintColor != null) mTintColor.setThemeName(theme);
            this.localTheme = theme;
            return true;
        }

        @Nullable
        public ColorStateList getTintColor(BaseTheme theme) {
            ColorStateList colorStateList = null;
            if (this.mTintColor != null) colorStateList = this.mTintColor.resolveColorStateList(theme);
            return colorStateList;
        }

        public TintColor getTintColorObject() {
            return mTintColor;
        }
    }

    /**
     * 展示控制模型
     */
    public static class ShowControl implements Serializable, Parcelable {
        public String ratio;

        public String minX;

        public String maxX;

        public String minY;

        public String maxY;

        @SerializedName("focal_length")
        public String focalLength;

        public String offset;
        @SerializedName("width_pic")
        public String widthPic;
        public String marginX;
        public String marginY;

        @SerializedName("btn_effect_delay")
        public String btnEffectDelay;
        @SerializedName("btn_show_delay")
        public String btnShowDelay;
        @SerializedName("button_style")
        public String btnStyle;
        @SerializedName("btn_effect_type")
        public String btnEffectType;

        @SerializedName("gradual_start_color")
        public String btnEffectStartColor;

        @SerializedName("gradual_end_color")
        public String btnEffectEndColor;

        @SerializedName("btn_effect_style")
        public String btnEffectStyle;

        @SerializedName("btn_gradual_delay")
        public String btnGradualDelay;
        @SerializedName("btn_gradual_duration")
        public String btnGradualDur;
        @SerializedName("back_color")
        public String btnEffectBgColor;

        @SerializedName("ext_btn_show_delay")
        public String extEffectShowDelay;
        @SerializedName("ext_btn_gradual_delay")
        public String extEffectGradualDelay;
        @SerializedName("ext_btn_gradual_duration")
        public String extEffectGradualDuration;

        public String rotatedTitle;
        public String panorama;

        /**
         * buttonEffectValid:按钮特效的普通动画
         * 需要配置了特效类型(1/2/3)和延时
         */
        public boolean buttonEffectValid() {
            return StringUtils.isNotEmpty(btnEffectType)
                    && StringUtils.isNotEmpty(btnEffectDelay)
                    && ("1".equals(btnEffectType)
                    || "2".endsWith(btnEffectType)
                    || "3".endsWith(btnEffectType));
        }

        public boolean isPanorama() {
            return "1".equals(panorama);
        }

        private boolean valid() {
            return !TextUtils.isEmpty(ratio);
        }

        /**
         * Input that does not split into exactly three parts returns {0, 0}, and a part that fails
         * to parse becomes 0.
         */
        public int[] getOffset() {
            if (StringUtils.isNotEmpty(offset)) {
                String[] split = offset.split("\\(|,|\\)", -1);
                if (split.length == 3) {
                    return new int[]{NumberUtils.parseInt(0, split[1]), NumberUtils.parseInt(0, split[2])};
                }
            }
            return new int[]{0, 0};
        }

        public ShowControl() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fifteen fields in writeToParcel order. btnShowDelay, btnStyle, the gradual
         * timings, btnEffectBgColor, the ext fields, rotatedTitle and panorama are not parcelled
         * and are null on the copy.
         */
        public ShowControl(Parcel in) {
            ratio = in.readString();
            minX = in.readString();
            maxX = in.readString();
            minY = in.readString();
            maxY = in.readString();
            focalLength = in.readString();
            offset = in.readString();
            widthPic = in.readString();
            marginX = in.readString();
            marginY = in.readString();
            btnEffectType = in.readString();
            btnEffectDelay = in.readString();
            btnEffectStyle = in.readString();
            btnEffectStartColor = in.readString();
            btnEffectEndColor = in.readString();
        }

        @Override
        public String toString() {
            return "ShowControl{" +
                    "ratio='" + ratio + '\'' +
                    ", minX='" + minX + '\'' +
                    ", maxX='" + maxX + '\'' +
                    ", minY='" + minY + '\'' +
                    ", maxY='" + maxY + '\'' +
                    ", focalLength='" + focalLength + '\'' +
                    ", offset='" + offset + '\'' +
                    ", widthPic='" + widthPic + '\'' +
                    ", marginX=" + marginX +
                    ", marginY=" + marginY +
                    ", panorama=" + panorama +
                    ", rotatedTitle=" + rotatedTitle +
                    ", btnEffectType=" + btnEffectType +
                    ", btnEffectDelay=" + btnEffectDelay +
                    ", btnEffectStyle=" + btnEffectStyle +
                    ", btnEffectStartColor=" + btnEffectStartColor +
                    ", btnEffectEndColor=" + btnEffectEndColor +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ratio);
            dest.writeString(minX);
            dest.writeString(maxX);
            dest.writeString(minY);
            dest.writeString(maxY);
            dest.writeString(focalLength);
            dest.writeString(offset);
            dest.writeString(widthPic);
            dest.writeString(marginX);
            dest.writeString(marginY);
            dest.writeString(btnEffectType);
            dest.writeString(btnEffectDelay);
            dest.writeString(btnEffectStyle);
            dest.writeString(btnEffectStartColor);
            dest.writeString(btnEffectEndColor);
        }

        public static final Creator<ShowControl> CREATOR = new Creator<ShowControl>() {
            @Override
            public ShowControl createFromParcel(Parcel in) {
                return new ShowControl(in);
            }

            @Override
            public ShowControl[] newArray(int size) {
                return new ShowControl[size];
            }
        };

        /**
         * Compares seventeen fields with null-safe equality. btnShowDelay, btnStyle, the gradual
         * timings, btnEffectBgColor and the ext fields take no part. hashCode hashes the same
         * seventeen, so equal objects get equal hashes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShowControl that = (ShowControl) o;
            return equals(ratio, that.ratio) &&
                    equals(minX, that.minX) &&
                    equals(maxX, that.maxX) &&
                    equals(minY, that.minY) &&
                    equals(maxY, that.maxY) &&
                    equals(focalLength, that.focalLength) &&
                    equals(offset, that.offset) &&
                    equals(widthPic, that.widthPic) &&
                    equals(marginX, that.marginX) &&
                    equals(panorama, that.panorama) &&
                    equals(rotatedTitle, that.rotatedTitle) &&
                    equals(btnEffectType, that.btnEffectType) &&
                    equals(btnEffectDelay, that.btnEffectDelay) &&
                    equals(btnEffectStyle, that.btnEffectStyle) &&
                    equals(btnEffectStartColor, that.btnEffectStartColor) &&
                    equals(btnEffectEndColor, that.btnEffectEndColor) &&
                    equals(marginY, that.marginY);
        }

        public static boolean equals(Object param, Object dest) {
            // Returns true when both values are the same reference, including both null; otherwise
            // it delegates to param.equals, and a null param gives false.
            return (param == dest) || (param != null && param.equals(dest));
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{ratio, minX, maxX, minY, maxY, focalLength, offset, widthPic, marginX, marginY, panorama, rotatedTitle, btnEffectType, btnEffectDelay, btnEffectStyle, btnEffectStartColor, btnEffectEndColor});
        }

        public boolean is3DImage() {
            // A non-empty widthPic alone is enough for this to return true.
            return StringUtils.isNotEmpty(widthPic);
        }

        public Float getMarginX() {
            // The numeric getters parse their string on every call, passing 0 as the fallback
            // value; getMarginX and getMarginY return a boxed Float.
            return NumberUtils.parseFloat(marginX, 0.0F);
        }

        public float getFocalLength() {
            return NumberUtils.parseFloat(focalLength, 0.0F);
        }

        public float getMaxY() {
            return NumberUtils.parseFloat(maxY, 0.0F);
        }

        public float getMaxX() {
            return NumberUtils.parseFloat(maxX, 0.0F);
        }

        public float getMinY() {
            return NumberUtils.parseFloat(minY, 0.0F);
        }

        public float getMinX() {
            return NumberUtils.parseFloat(minX, 0.0F);
        }

        public Float getMarginY() {
            return NumberUtils.parseFloat(marginY, 0.0F);
        }
    }
}
