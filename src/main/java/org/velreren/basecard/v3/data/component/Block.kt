/*
 * Block is a card data node that Gson fills from JSON, with alternate key names for several
 * fields, and that afterParser then finishes by building derived state: a background-colour
 * variant of the style set, the local theme name, typed statistics decoded from the raw statistics
 * map, and the Body's own post-parse step. getStyleSetV2 resolves and caches the style set from a
 * theme, and checkAndRefreshTheme pushes a new theme name to the child elements and skips repeat
 * calls for the same name. Parceling writes and reads a fixed subset of fields in one shared
 * order. A V4 Body keeps every element in the order putElement added it, plus a group map built
 * from element id and groupId; initGroupElement has to run after those putElement calls so that
 * the display list, which keeps only group owners, is built from them.
 */
package org.velreren.basecard.v3.data.component

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Nullable
import com.google.gson.annotations.SerializedName
import com.velreren.baselib.utils.StringUtils
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.BackgroundColor
import card.registry.BaseTheme
import card.registry.StyleSetProvider
import app.lookup.ThemeCacheLoader
import org.velreren.basecard.common.config.CardSwitch
import org.velreren.basecard.common.exception.CardUnsupportedOperationException
import org.velreren.basecard.common.utils.CollectionUtils2
import org.velreren.basecard.common.utils.MapValues
import org.velreren.basecard.v3.data.Page
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.data.element.Column
import org.velreren.basecard.v3.data.element.Element
import org.velreren.basecard.v3.data.element.FollowButton
import org.velreren.basecard.v3.data.element.Image
import org.velreren.basecard.v3.data.element.Meta
import org.velreren.basecard.v3.data.element.NativeExt
import org.velreren.basecard.v3.data.element.Row
import org.velreren.basecard.v3.data.element.Video
import org.velreren.basecard.v3.data.event.Event
import org.velreren.basecard.v3.data.splitview.SplitView
import org.velreren.basecard.v3.data.statistics.BlockStatistics
import org.velreren.basecard.v3.data.statistics.EventStatistics
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider
import org.velreren.basecard.v3.layout.LayoutFetcher
import org.velreren.basecard.v3.parser.gson.FastMapToBean
import java.io.Serializable
import java.util.LinkedList
import kotlin.jvm.JvmField
import kotlin.jvm.Transient
import scene.flags.SceneFlags

/**
 * Serves statistics through IStatisticsProvider and styles through StyleSetProvider; Gson fills
 * the non-transient fields, and transient ones are built locally after parse.
 */
open class Block : ITEM, Serializable, Parcelable, IStatisticsProvider, StyleSetProvider {
    /**
     * Filled from either the "handler_type" or the "block_p_type" JSON key; exposed only through
     * getUniversalHandlerType.
     */
    @SerializedName(value = "handler_type", alternate = ["block_p_type"])
    private var handler_type: Int = 0   // 框架接入的block处理器类型
    @JvmField
    var origin_block_type: Int = 0
    /**
     * Filled from "style" or "inner_style"; getStyleSetV2 passes it together with item_class to
     * the theme when it builds the style set.
     */
    @SerializedName(value = "style", alternate = ["inner_style"])
    @JvmField
    var styles: Map<String, String>? = null
    /**
     * Transient, so neither Gson nor Java serialization carries it, and it is not parceled either.
     */
    @Transient
    @JvmField
    var local_build_failed = false
    /**
     * Last theme name applied; checkAndRefreshTheme compares against it to skip repeat refreshes.
     */
    @Transient
    private var localTheme: String? = null
    @JvmField
    var online_layout: String? = null
    @JvmField
    var displayMeasureSample = false

    /**
     * block的唯一标示
     */
    @JvmField
    var block_id: String? = null

    /**
     * block的类型
     */
    @JvmField
    var block_type = 0

    @JvmField
    var is_default = 0

    @JvmField
    var blockStatistics: BlockStatistics? = null

    /**
     * Created lazily by setSeen; isSeen and resetSeen do nothing useful until then.
     */
    @Transient
    private var mPingbackAttachInfo: SceneFlags? = null

    /**
     * Opaque holder with no meaning inside this class, read and written only through getTemplate
     * and setTemplate.
     */
    @Transient
    private var mTemplate: Any? = null
    /**
     * Raw "statistics" JSON object; afterParser decodes blockStatistics from it, and
     * getStringData, getBooleanData and getIntData read keys from it directly.
     */
    @SerializedName(value = "statistics")
    @JvmField
    var statisticsMap: HashMap<String, Any>? = null
    @SerializedName("metas")
    @JvmField
    var metaItemList: MutableList<Meta>? = null
    @SerializedName("images")
    @JvmField
    var imageItemList: MutableList<Image>? = null
    @SerializedName("buttons")
    @JvmField
    var buttonItemList: MutableList<Button>? = null
    @SerializedName("videos")
    @JvmField
    var videoItemList: MutableList<Video>? = null

    /**
     * Transient view of the buttons grouped by key; it only shows up in toString here and is never
     * parceled.
     */
    @Transient
    @JvmField
    var buttonItemMap: LinkedHashMap<String, List<Button>>? = null

    @Transient
    @JvmField
    var buttonItemArray: ArrayList<List<Button>>? = null

    @Transient
    @JvmField
    var followButtonItemMap: MutableMap<String, MutableList<FollowButton>>? = null

    /**
     * Read from the "block_class" JSON key; it is the style class name handed to
     * getStyleSetWithParams.
     */
    @SerializedName(value = "block_class")
    @JvmField
    var item_class: String? = null

    @JvmField
    var show_control: ShowControl? = null
    @JvmField
    var block_com_name: String? = null
    /**
     * Cached resolved style set; getStyleSetV2 fills it once, and afterParser may replace it with
     * a variant carrying the show_control background colour.
     */
    @Transient
    @JvmField
    internal var itemStyleSet: StyleSet? = null
    @SerializedName("native_ext")
    @JvmField
    var nativeExt: NativeExt? = null
    @SerializedName("block_component")
    @JvmField
    var blockComponent: String? = null
    /**
     * A non-null body is what makes isCardV4Block return true.
     */
    @JvmField
    var body: Body? = null

    constructor() : super()

    override fun getStatistics(): BlockStatistics? {
        return blockStatistics
    }

    override fun getStatisticsMap(): MutableMap<String, Any>? {
        return statisticsMap
    }

    /**
     * 处理解析后的block
     */
    override fun afterParser() {
        // With no argument the theme name falls back to "CARD_BASE_NAME".
        afterParser("CARD_BASE_NAME")
    }

    override fun afterParser(theme: String?) {
        afterParser(theme, null)
    }

    override fun afterParser(theme: String?, extra: String?) {
        // The superclass step runs first, then show_control, so its background is parsed before
        // the colour logic below reads show_control.
        super.afterParser(theme, extra)
        show_control?.afterParser(theme, extra)

        // 如果存在背景颜色，在这边构建其
        show_control?.let {
            // The colour variant is made only when a style set was already resolved; if
            // itemStyleSet is still null here, the colour is not applied at this point.
            if (!StringUtils.isEmpty(it.background_color) && null != itemStyleSet) {
                itemStyleSet?.let { itemStyle ->
                    val currentBgColor = itemStyle.backgroundColor
                    val assignBgColor = it.background_color!!
                    // The assigned value is compared against the current background's cssName, so
                    // an equal value skips the work. Example: cssName "blk", assigned "X", no
                    // current background gives an object named "blkX" that becomes itemStyleSet.
                    if (currentBgColor == null || assignBgColor != currentBgColor.cssName) {
                        //先复制
                        val itemStyleTemp = itemStyle.clone(itemStyle.cssName + assignBgColor)
                        itemStyleSet = itemStyleTemp

                        // 按布局名查找主题（结果未使用）
                        LayoutFetcher.getLayoutName(theme)?.let { ThemeCacheLoader.getCachedTheme(it, false) }

                        // The colour is resolved as the "background-color" property onto the
                        // object returned by clone, not onto the earlier itemStyleSet.
                        BackgroundColor.obtainParser().resolve(itemStyleTemp, null, "background-color", assignBgColor)
                    }
                }
            }
        }

        // Recording the theme here means a later checkAndRefreshTheme with this same name returns
        // false at once.
        setLocalTheme(Page.ThemeHelper.getBlockTemplateThemeName(this))

        //decode statistics
        val rawStatistics = statisticsMap
        // Decoding happens once: it is skipped when blockStatistics is already set, for example
        // when it came from a parcel, or when there is no raw map.
        if (blockStatistics == null && null != rawStatistics) {
            // The cloud switch picks the path: the optimised one wraps the raw map in a fresh
            // BlockStatistics, and the other maps it field by field with FastMapToBean and then
            // trims it with the same raw map.
            if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_STATISTICS_DATA_OPTIMIZE_ENABLE)) {
                blockStatistics = BlockStatistics().apply {
                    setStatisticsMap(rawStatistics)
                }
            } else {
                // If fromMap yields null, blockStatistics stays null and a later afterParser will
                // try again.
                blockStatistics = (FastMapToBean.fromMap(rawStatistics, BlockStatistics::class.java) as BlockStatistics?)?.let { blockStatistics ->
                    blockStatistics.trimStatisticsMap(rawStatistics)
                    blockStatistics
                }
            }
        }

        // Body is finished with its no-argument afterParser, not with the theme and extra given to
        // this call.
        body?.afterParser()
    }

    fun getUniversalHandlerType() = handler_type

    /**
     * This always throws, so every caller has to go through getStyleSetV2.
     */
    fun getStyleSet(theme: BaseTheme?): org.velreren.basecard.v3.style.StyleSet {
        throw CardUnsupportedOperationException("please use getStyleSetV2!")
    }

    /**
     * A null theme falls back to the page theme of the owning card. Once cached, itemStyleSet is
     * returned whatever theme is passed: a first call with theme A and a later call with theme B
     * both return A's set.
     */
    override fun getStyleSetV2(theme: BaseTheme?): com.velreren.qyui.style.StyleSet? {
        var _theme = theme
        if (null == theme) {
            @Suppress("DEPRECATION")
            _theme = card?.page?.getTheme()
        }

        if (null == itemStyleSet && _theme != null) {
            itemStyleSet = _theme.getStyleSetWithParams(item_class, styles)
        }

        return itemStyleSet
    }

    fun setLocalTheme(localTheme: String?) {
        this.localTheme = localTheme
    }

    /**
     * Returns false only when a non-null stored theme equals the argument, so two null names in a
     * row still run the full refresh. The new name is stored before the children are refreshed,
     * and the method then returns the superclass result.
     */
    override fun checkAndRefreshTheme(theme: String?): Boolean {
        if (localTheme != null && localTheme == theme) {
            return false
        }
        setLocalTheme(theme)
        show_control?.background?.checkAndRefreshTheme(theme)
        metaItemList?.takeIf { !CollectionUtils2.isCollectionEmpty(it) }
                ?.forEach { meta -> meta.checkAndRefreshTheme(theme) }
        buttonItemList?.takeIf { !CollectionUtils2.isCollectionEmpty(it) }
                ?.forEach { button -> button.checkAndRefreshTheme(theme) }
        imageItemList?.takeIf { !CollectionUtils2.isCollectionEmpty(it) }
                ?.forEach { image -> image.checkAndRefreshTheme(theme) }
        videoItemList?.takeIf { !CollectionUtils2.isCollectionEmpty(it) }
                ?.forEach { video -> video.checkAndRefreshTheme(theme) }

        return super.checkAndRefreshTheme(theme)
    }

    /**
     * Resolves the style set ahead of use and runs checkInit on it; nothing happens when neither
     * the argument nor the page gives a theme.
     */
    fun preloadStyleSet(theme: BaseTheme?) {
        SplitView.getSplitViewChecker().let {
            itemStyleSet = getStyleSetV2(theme)
            itemStyleSet?.checkInit()
        }
    }

    //////////////////Parcelable

    constructor(parcel: Parcel) : super(parcel) {
        //Block
        block_id = parcel.readString()
        // The fields below must be read in exactly the order writeToParcel writes them, and the
        // superclass data comes first in both.
        block_type = parcel.readInt()
        is_default = parcel.readInt()
        // A non-null value read here stops afterParser from decoding statisticsMap again.
        blockStatistics = parcel.readParcelable(BlockStatistics::class.java.classLoader)
        // The map is cast to HashMap<String, Any> without a check; a parcel written with other key
        // types fails only later, when a key is read.
        statisticsMap = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, Any>?
        metaItemList = parcel.createTypedArrayList(Meta.CREATOR)
        imageItemList = parcel.createTypedArrayList(Image.CREATOR)
        buttonItemList = parcel.createTypedArrayList(Button.CREATOR)
        videoItemList = parcel.createTypedArrayList(Video.CREATOR)
        item_class = parcel.readString()
        show_control = parcel.readParcelable(ShowControl::class.java.classLoader)
        block_com_name = parcel.readString()
        nativeExt = parcel.readParcelable(NativeExt::class.java.classLoader)
    }

    /**
     * The write order here is the format that the Parcel constructor reads back. Fields such as
     * styles, handler_type, body and online_layout are not written, so a Block rebuilt from a
     * parcel has them at their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)

        parcel.writeString(block_id)
        parcel.writeInt(block_type)
        parcel.writeInt(is_default)
        parcel.writeParcelable(blockStatistics, flags)
        parcel.writeMap(statisticsMap)
        parcel.writeTypedList(metaItemList)
        parcel.writeTypedList(imageItemList)
        parcel.writeTypedList(buttonItemList)
        parcel.writeTypedList(videoItemList)
        parcel.writeString(item_class)
        parcel.writeParcelable(show_control, flags)
        parcel.writeString(block_com_name)
        parcel.writeParcelable(nativeExt, flags)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Debug text only; styles, body and statisticsMap are left out.
     */
    override fun toString(): String {
        return "Block{" +
                "block_id='" + block_id + '\''.toString() +
                ", block_type=" + block_type +
                ", is_default=" + is_default +
                ", blockStatistics=" + blockStatistics +
                ", metaItemList=" + metaItemList +
                ", imageItemList=" + imageItemList +
                ", buttonItemList=" + buttonItemList +
                ", videoItemList=" + videoItemList +
                ", buttonItemMap=" + buttonItemMap +
                ", item_class='" + item_class + '\''.toString() +
                ", local_build_failed=" + local_build_failed +
                ", show_control=" + show_control +
                ", block_name=" + block_com_name +
                '}'.toString()
    }

    companion object {
        private const val TAG = "Block"
        /**
         * A fixed value keeps Java serialization compatible for as long as the field layout still
         * matches.
         */
        private const val serialVersionUID = 1L

        /**
         * Always builds a plain Block through the Parcel constructor, whatever type wrote the
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Block> = object : Parcelable.Creator<Block> {
            override fun createFromParcel(parcel: Parcel): Block {
                return Block(parcel)
            }

            override fun newArray(size: Int): Array<Block?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Display options for a block; background_color is what Block.afterParser turns into a style
     * variant.
     */
    class ShowControl() : Serializable, Parcelable {
        @JvmField
        var layout_name: String? = null
        @JvmField
        var background_color: String? = null
        @JvmField
        var background_color_dark: String? = null
        @JvmField
        var parent_background_color: String? = null
        @JvmField
        var row_margin: String? = null
        @JvmField
        var slide_time: String? = null
        /**
         * Filled from the "bg_img" key; it is parsed in afterParser and re-themed by
         * Block.checkAndRefreshTheme.
         */
        @SerializedName("bg_img")
        @JvmField
        var background: Element.Background? = null
        @JvmField
        var preload_key: String? = null

        @JvmField
        var split_view: SplitView? = null

        @JvmField
        var enable_optmize_view_tree: Boolean = false

        fun afterParser() {
            afterParser("CARD_BASE_NAME")
        }

        fun afterParser(theme: String?) {
            afterParser(theme, null)
        }

        /**
         * Only the background needs post-parse work; the string fields are used as they were
         * parsed.
         */
        fun afterParser(theme: String?, extra: String?) {
            background?.afterParser(theme, extra)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "ShowControl{" +
                    "background_color='" + background_color + '\''.toString() +
                    ", row_margin='" + row_margin + '\''.toString() +
                    '}'.toString()
        }

        /**
         * Writes only these six fields, in this order; layout_name, slide_time, background and
         * enable_optmize_view_tree do not survive parceling.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(background_color)
            parcel.writeString(background_color_dark)
            parcel.writeString(parent_background_color)
            parcel.writeString(row_margin)
            parcel.writeString(preload_key)
            parcel.writeParcelable(split_view, flags)
        }

        /**
         * Reads the fields back in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this() {
            background_color = parcel.readString()
            background_color_dark = parcel.readString()
            parent_background_color = parcel.readString()
            row_margin = parcel.readString()
            preload_key = parcel.readString()
            split_view = parcel.readParcelable(SplitView::class.java.classLoader)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowControl> = object : Parcelable.Creator<ShowControl> {
                override fun createFromParcel(parcel: Parcel): ShowControl {
                    return ShowControl(parcel)
                }

                override fun newArray(size: Int): Array<ShowControl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 清除block中other字段下指定key和`value`
     */
    fun clearOtherValue(key: String?) {
        // An empty key, or no other map, makes this a no-op.
        if (TextUtils.isEmpty(key) || other == null) {
            return
        }
        other?.remove(key)
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Kept for its misspelled name; it forwards unchanged to getValueFromOther.
     */
    @Deprecated("")
    fun getVauleFromOther(key: String?) = getValueFromOther(key)

    /**
     * 获取block中other字段下指定key值
     */
    @Nullable
    fun getValueFromOther(key: String?): String? {
        // Returns null both when the other map is absent and when the key is missing.
        return other?.get(key)
    }

    @Deprecated("")
    fun setVauleToOther(key: String?, value: String?) {
        setVaule2Other(key, value)
    }

    /**
     * 将指定key和value存到block中other字段中
     */
    fun setVaule2Other(key: String?, value: String?) {
        // An empty key or value is ignored, so this cannot store an empty string; use
        // clearOtherValue to delete a key. The map is created on the first real write.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return
        }
        if (other == null) {
            other = HashMap()
        }
        other?.put(key, value)
    }

    @Nullable
    fun getEvent(key: String?): Event? {
        // Returns null when CollectionUtils2 reports the actions map as empty; otherwise it is a
        // plain lookup by key.
        return if (CollectionUtils2.isMapEmpty(actions)) {
            null
        } else actions[key]
    }

    /**
     * The event accessors below differ only in the actions key they look up.
     */
    val clickEvent: Event?
        get() = getEvent("click_event")

    @Nullable
    fun getClickEventStatistics(): EventStatistics? {
        val event = clickEvent
        return event?.statistics
    }

    val longClickEvent: Event?
        get() = getEvent("long_click_event")
    val doubleClickEvent: Event?
        get() = getEvent("db_click_event")
    val slideEvent: Event?
        get() = getEvent("slide_event")

    /**
     * Gives the toString of the raw value, or null when the map or the key is missing.
     */
    fun getStringData(key: String?): String? {
        statisticsMap?.let {
            return it[key]?.toString()
        }
        return null
    }

    /**
     * Parsing, and the fallback for a missing key, are left to MapValues.
     */
    fun getBooleanData(key: String?): Boolean {
        return MapValues.getBoolean(key, statisticsMap)
    }

    fun getIntData(key: String?): Int {
        return MapValues.getInt(key, statisticsMap)
    }

    fun isSeen(): Boolean {
        return isSeen(null)
    }

    /**
     * Reads flag slot 0 for the key while holding the flags object's lock; it is false until
     * setSeen has created that object.
     */
    fun isSeen(key: String?): Boolean {
        var result = false
        mPingbackAttachInfo?.let {
            synchronized(it) { result = it.hasFlag(0, key) }
            return result
        }

        return false
    }

    fun setSeen(seen: Boolean) {
        setSeen(null, seen)
    }

    /**
     * Creates the flags object on first use; true adds slot-0 flag for the key, and false clears
     * that key's default flag under the lock.
     */
    fun setSeen(key: String?, seen: Boolean) {
        if (null == mPingbackAttachInfo) {
            mPingbackAttachInfo = SceneFlags()
        }
        if (seen) {
            mPingbackAttachInfo?.addFlag(0, key)
        } else {
            mPingbackAttachInfo?.let {
                synchronized(it) { it.clearDefault(key) }
            }
        }
    }

    /**
     * Clears every scene flag at once; it does nothing when setSeen was never called.
     */
    fun resetSeen() {
        mPingbackAttachInfo?.let {
            synchronized(it) { it.sceneFlags.clear() }
        }
    }

    fun getTemplate(): Any? {
        return mTemplate
    }

    fun setTemplate(template: Any?) {
        mTemplate = template
    }

    fun getLayoutName(): String? {
        return show_control?.layout_name
    }

    /**
     * V4 blocks are recognised only by having a body.
     */
    fun isCardV4Block() = body != null

    /**
     * V4 content tree: contents holds nested elements, and the transient lists and map index them
     * for display lookups.
     */
    @SuppressLint("ParcelCreator")
    class Body : Element() {
        @JvmField
        var content_t: String? = null
        @JvmField
        var mVideo: Video? = null

        @JvmField
        var contents: List<Element>? = null
        /**
         * Every element, in the order putElement received them; getElement uses it directly while
         * there are no groups.
         */
        @Transient
        private var mAllElementIndexList: MutableList<Element> = LinkedList()
        /**
         * Rebuilt by refreshElementIndexByGroup, and used by getElement only when groups exist.
         */
        @Transient
        private var mDisplayElementIndexList: MutableList<Element> = LinkedList()

        /**
         * Keyed by element id or groupId; the LinkedHashMap keeps groups in first-seen order.
         */
        @Transient
        @JvmField
        var mGroupElementMap: LinkedHashMap<String, ElementGroup> = LinkedHashMap()

        /**
         * Walks the contents depth first and descends only into Row and Column. An element with
         * both an id and a groupId joins two groups. The last owner seen wins: a(id g) followed by
         * b(groupId g, owner) gives group g = [a, b] with owner b.
         */
        private fun recursiveGroupContents(contents: List<Element>?) {
            if (contents != null && contents.isNotEmpty()) {
                for (i in contents.indices) {
                    val element = contents[i]
                    if (element != null && !TextUtils.isEmpty(element.id)) {
                        val groupKey = element.id
                        var elementGroup: ElementGroup? = mGroupElementMap[groupKey]
                        if (elementGroup == null) {
                            elementGroup = ElementGroup()
                        }
                        if (element.isGroupOwner) {
                            elementGroup.owner = element
                        }
                        elementGroup.elements.add(element)
                        mGroupElementMap[groupKey] = elementGroup
                    }
                    if (element != null && !TextUtils.isEmpty(element.groupId)) {
                        val groupKey = element.groupId
                        var elementGroup: ElementGroup? = mGroupElementMap[groupKey]
                        if (elementGroup == null) {
                            elementGroup = ElementGroup()
                        }
                        if (element.isGroupOwner) {
                            elementGroup.owner = element
                        }
                        elementGroup.elements.add(element)
                        mGroupElementMap[groupKey] = elementGroup
                    }
                    if (element is Row) {
                        recursiveGroupContents(element.contents)
                    } else if (element is Column) {
                        recursiveGroupContents(element.contents)
                    }
                }
            }
        }

        /**
         * Does nothing when there are no groups, so the display list then keeps its old content.
         * Otherwise each element is kept unless it belongs to a known group without being an
         * owner, or its parent was already dropped.
         */
        private fun refreshElementIndexByGroup() {
            if (!mGroupElementMap.isEmpty()) {
                mDisplayElementIndexList.clear()
                val removeElements = arrayListOf<Element>()
                mAllElementIndexList.forEach { element: Element ->
                    if (removeElements.contains(element.parentNodeV4)) {
                        removeElements.add(element)
                    } else if (!TextUtils.isEmpty(element.id) || !TextUtils.isEmpty(element.groupId)) {
                        if (mGroupElementMap.containsKey(element.id) || mGroupElementMap.containsKey(element.groupId)) {
                            // Example: group g with a and b, where only b is an owner: b is shown,
                            // while a and any later children of a are dropped.
                            if (mGroupElementMap.containsKey(element.id) && element.isGroupOwner || mGroupElementMap.containsKey(element.groupId) && element.isGroupOwner) {
                                mDisplayElementIndexList.add(element)
                            } else {
                                removeElements.add(element)
                            }
                        } else {
                            mDisplayElementIndexList.add(element)
                        }
                    } else {
                        mDisplayElementIndexList.add(element)
                    }
                }
            }
        }

        /**
         * 检查分组是否有更新默认，有更新时刷新展示索引
         */
        fun checkGroupDefaultIsChange() {
            var change = false
            if (!mGroupElementMap.isEmpty()) {
                mGroupElementMap.entries.iterator().let {
                    while (it.hasNext()) {
                        val group = it.next().value
                        val elements = group.elements
                        if (elements.isNotEmpty()) {
                            for (index in elements.indices) {
                                val element = elements[index]
                                if (element.isGroupOwner) {
                                    if (group.owner !== element) {
                                        change = true
                                    }
                                    if (group.owner !== element) {
                                        group.owner = element
                                        change = true
                                    }
                                    break
                                }
                            }
                        }
                        if (change) {
                            change = true
                            break
                        }
                    }
                }
                if (change) {
                    refreshElementIndexByGroup()
                }
            }
        }

        /**
         * After the superclass step, the style set is resolved with the theme that
         * Page.ThemeHelper gives for this element.
         */
        override fun afterParser(theme: String?, extra: String?) {
            super.afterParser(theme, extra)
            getStyleSetV2(Page.ThemeHelper.getElementTheme(this))
        }

        val allElementIndexList: List<Element>
            get() = mAllElementIndexList

        /**
         * A negative index passes the size check and makes the LinkedList throw; LinkedList
         * lookups are linear in the index.
         */
        @Synchronized
        @Nullable
        fun getElement(index: Int): Element? {
            return if (mGroupElementMap.isEmpty()) {
                if (index < mAllElementIndexList.size) {
                    mAllElementIndexList[index]
                } else null
            } else {
                if (index < mDisplayElementIndexList.size) {
                    mDisplayElementIndexList[index]
                } else null
            }
        }

        /**
         * Returns the group's live list, so changes made by the caller show up in the group.
         */
        @Nullable
        fun getGroupElements(groupKey: String?): List<Element>? {
            return if (mGroupElementMap.containsKey(groupKey)) {
                mGroupElementMap[groupKey]!!.elements
            } else null
        }

        fun getVideo(): Video? {
            return mVideo
        }

        /**
         * The first Video added becomes mVideo; later ones are only indexed.
         */
        @Synchronized
        fun putElement(element: Element) {
            if (mVideo == null && element is Video) {
                mVideo = element
            }
            mAllElementIndexList.add(element)
        }

        /**
         * Empties both index lists but keeps mGroupElementMap and mVideo, so getElement keeps
         * reading the empty display list while groups exist.
         */
        @Synchronized
        fun clearElementIndex() {
            mAllElementIndexList.clear()
            mDisplayElementIndexList.clear()
        }

        /**
         * Rebuilds the groups from contents and drops any group with at most one element, since
         * grouping needs at least two. If all groups are dropped, getElement falls back to the
         * full list.
         */
        fun initGroupElement() {
            mGroupElementMap.clear()
            recursiveGroupContents(contents)
            val it: MutableIterator<MutableMap.MutableEntry<String, ElementGroup>> = mGroupElementMap.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (entry.value.elements.size <= 1) {
                    it.remove()
                }
            }
            refreshElementIndexByGroup()
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * owner is the element shown for the group; elements keeps the traversal order.
     */
    class ElementGroup {
        @JvmField
        var owner: Element? = null
        @JvmField
        val elements: ArrayList<Element> = arrayListOf()
    }
}
