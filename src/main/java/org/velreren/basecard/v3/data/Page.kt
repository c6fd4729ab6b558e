/*
 * Holds one page of card data that Gson fills from JSON, and builds the page's style theme from
 * that data. Several accessors delegate to pageBase when it is set and keep a local value only
 * when it is absent. The kv map "other" drives much of the behaviour: the template theme name,
 * animations, font scaling and feed rules are all read from it. The page theme is built lazily
 * from the inner layout and the skin tokens, optionally chained to a parent theme, and then
 * wrapped with the global theme in a FallbackTheme. Call initTemplateThemeName before afterParser
 * and before the first theme lookup so that both see the name; refreshTheme drops every cached
 * theme and rebuilds them.
 */
package org.velreren.basecard.v3.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray

import androidx.annotation.Nullable

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.Primitives
import com.velreren.baselib.utils.StringUtils
import com.velreren.qyui.style.render.provider.StyleProviderManager
import com.velreren.qyui.style.theme.CssModel
import com.velreren.qyui.utils.Logger2

import app.zaldaza.ExceptionUtils2
import app.display.ScreenUtils2
import app.lookup.Theme
import app.lookup.ThemeCacheLoader
import app.lookup.CssStyleResolver
import netcache.CacheTimestamped
import netcache.FromCacheAware
import callbacks2.TypedHolder
import card.registry.BaseTheme
import card.registry.CachedTheme
import card.registry.FallbackTheme
import cssdata.CompositeCssDataProvider
import cssdata.CssDataProvider
import app.bridge.callback.ResultProvider
import scene.flags.SceneFlags
import style.theme.ThemeParser
import app.style.CompositeTokenResolver
import app.style.CssTokenResolver
import app.style.FontSizePool
import app.style.StyleProvider2
import org.json.JSONArray
import org.json.JSONException
import org.velreren.basecard.common.config.CardSwitch
import org.velreren.basecard.common.utils.CollectionUtils2
import org.velreren.basecard.v3.data.animation.AnimationCache
import org.velreren.basecard.v3.data.component.Block
import org.velreren.basecard.v3.data.element.Element
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider
import org.velreren.basecard.v3.data.statistics.PageStatistics
import org.velreren.basecard.v3.data.trace.DataTraceMark
import org.velreren.basecard.v3.layout.CardLayoutBundle
import org.velreren.basecard.v3.layout.CssLayout
import org.velreren.basecard.v3.layout.LayoutFetcher
import org.velreren.basecard.v3.parser.gson.GsonParser
import org.velreren.basecard.v3.parser.gson.PageParserInterceptor
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Page : Serializable, IStatisticsProvider, CacheTimestamped, FromCacheAware, Parcelable, TypedHolder<Card> {
    @JvmField
    var code: String? = null
    @JvmField
    var req_sn: String? = null

    /**
     * The statistics, skin, layout name, cache timestamp and cache flag accessors all read through
     * this object when it is non-null.
     */
    @JvmField
    @SerializedName("base")
    var pageBase: PageBase? = null

    @JvmField
    @SerializedName("cards")
    var cardList: MutableList<Card>? = null
    @JvmField
    @Deprecated("")
    var kvPair: KvPair? = null

    @JvmField
    var download: Card? = null

    /**
     * Key-value options for the page; the code reads "theme", "visual_effect", "enable_xxxl_scale"
     * and "associate_feed_rule" from it, and setSkinToken may write "theme".
     */
    @JvmField
    @SerializedName("kv_pair")
    var other: MutableMap<String, String>? = null

    @JvmField
    var pop_cards: MutableList<Card>? = null

    @JvmField
    @SerializedName("top_view_cards")
    var extraCardList: MutableList<Card>? = null

    @JvmField
    @SerializedName("searchfind_cards")
    var searchFindCardList: MutableList<Card>? = null

    @JvmField
    @SerializedName("other_cards")
    var otherCards: MutableList<Card>? = null

    @JvmField
    @SerializedName("templates")
    var templates: MutableList<MutableMap<String, String>>? = null

    /**
     * The inner layout map, used as the data of the page's CssModel; building the page theme adds
     * a "csses" entry to this same map, or creates the map if it is null.
     */
    @JvmField
    @SerializedName("inner_layout")
    var pageLayout: MutableMap<String, Any>? = null

    @JvmField
    @SerializedName("data")
    var data: String? = null

    /**
     * Used only while pageBase is null; once pageBase exists, the timestamp lives there.
     */
    @Transient
    private var cacheTimeStamp: Long = 0

    @Transient
    private var mFromCache = false

    /**
     * Carried through the Parcel but not through Java serialization, because it is not transient.
     */
    private var dataTrace: DataTraceMark? = null

    @JvmField
    @Transient
    var mAttach: SceneFlags? = null

    /**
     * Set only by initTemplateThemeName from the "theme" kv entry; it selects a named style
     * provider and the FallbackTheme's theme mode.
     */
    @Transient
    private var mTemplateThemeName: String? = null

    /**
     * Caches the result of pageThemeNew; a null here means the theme is rebuilt on the next call.
     */
    @Transient
    private var mPageTheme: Theme? = null

    @Transient
    private var mGlobalTheme: Theme? = null

    @Transient
    private var mPageParseDuration: Long = 0

    @Transient
    private var mQosPageId: String? = null

    @JvmField
    @Transient
    var request_url: String? = null

    /**
     * Starts as an empty list with capacity 8, so it is non-null after construction.
     */
    @JvmField
    var actions: MutableList<Any?> = ArrayList(8)

    /**
     * The three "Old" fields cache BaseTheme objects derived from the new themes, and refreshTheme
     * clears all of them.
     */
    @Transient
    private var mPageThemeOld: BaseTheme? = null

    @Transient
    private var mGlobalThemeOld: BaseTheme? = null

    @Transient
    private var mPageThemeInternalOld: BaseTheme? = null

    /**
     * Records that setSkinToken forced "theme" to "light", so that a later empty skin removes only
     * a value this class wrote.
     */
    private var mForceLight = false

    @JvmField
    @Transient
    var mTagMap: HashMap<String?, Any?>? = null

    /**
     * Concurrent map, so putTrace and getTrace may be called from different threads; Java
     * deserialization leaves it null because it is transient.
     */
    @Transient
    private var traceMap: MutableMap<String, Any>? = ConcurrentHashMap()

    @Transient
    private var localTags: MutableMap<String?, String?>? = null

    /**
     * Parsed once from "associate_feed_rule"; it stays null when the string is empty or
     * unparsable, so the parse is retried on later calls.
     */
    @Transient
    private var mAssociateFeedRule: MutableList<Pair<Double, Double>>? = null

    constructor() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored on the other, or every later field is misread. Only these eleven fields cross the
     * Parcel.
     */
    constructor(`in`: Parcel) {
        code = `in`.readString()
        req_sn = `in`.readString()
        pageBase = `in`.readParcelable(PageBase::class.java.classLoader)
        cardList = `in`.createTypedArrayList(Card.CREATOR)
        kvPair = `in`.readParcelable(KvPair::class.java.classLoader)
        download = `in`.readParcelable(Card::class.java.classLoader)
        dataTrace = `in`.readParcelable(DataTraceMark::class.java.classLoader)
        pop_cards = `in`.createTypedArrayList(Card.CREATOR)
        extraCardList = `in`.createTypedArrayList(Card.CREATOR)
        searchFindCardList = `in`.createTypedArrayList(Card.CREATOR)
        otherCards = `in`.createTypedArrayList(Card.CREATOR)
    }

    val pingbackBatchIndex: Int
        get() = 0

    /**
     * Caches the "theme_old" extra of themeNew; while themeNew or that extra is null, the lookup
     * runs again on each access.
     */
    private val globalTheme: BaseTheme?
        private get() {
            if (mGlobalThemeOld != null) {
                return mGlobalThemeOld
            }
            val theme = themeNew
            if (theme != null) {
                mGlobalThemeOld = theme.getExtra("theme_old") as BaseTheme?
            }
            return mGlobalThemeOld
        }

    /**
     * Works like globalTheme but for the page theme; the extra it reads is the CachedTheme that
     * pageThemeNew stores under "theme_old".
     */
    private fun getPageThemeInternal(): BaseTheme? {
        if (mPageThemeInternalOld == null) {
            val pageTheme = pageThemeNew
            if (pageTheme != null) {
                mPageThemeInternalOld = pageTheme.getExtra("theme_old") as BaseTheme?
            }
        }
        return mPageThemeInternalOld
    }

    override fun describeContents(): Int {
        return 0
    }

    fun afterParser() {
        // Uses "CARD_BASE_NAME" as the default layout name.
        afterParser("CARD_BASE_NAME")
    }

    fun afterParser(layoutName: String?) {
        afterParser(layoutName, null)
    }

    /**
     * Decodes the "visual_effect" kv string as an AnimationCache array; a parse or cast failure
     * yields null, and no tag is set. It then hands the layout name and the current template theme
     * name to pageBase, so initTemplateThemeName must already have run for the name to be passed.
     */
    fun afterParser(layoutName: String?, defaultCardName: String?) {
        val visualEffect = getVauleFromKv("visual_effect")
        if (visualEffect != null) {
            val parser = GsonParser.instance
            val anims: Array<AnimationCache>? = try {
                val parsed = parser.parse(visualEffect, Array<AnimationCache>::class.java)
                Primitives.wrap(Array<AnimationCache>::class.java).cast(parsed)
            } catch (e: Exception) {
                null
            }
            if (anims != null) {
                val tags = SparseArray<Any>()
                for (cache in anims) {
                    for (i in 0..0) {
                        tags.put(i, cache)
                    }
                }
                // The SparseArray is stored under the tag key "visual_effect" and can be read back
                // with getTag.
                setTag("visual_effect", tags)
            }
        }
        if (pageBase != null) {
            pageBase!!.afterParser(layoutName, mTemplateThemeName)
        }
    }

    @Nullable
    override fun getStatistics(): PageStatistics? {
        return if (pageBase != null) pageBase!!.statistics else null
    }

    @Nullable
    override fun getStatisticsMap(): Map<String, Any>? {
        return if (pageBase != null) pageBase!!.statisticsMap else null
    }

    fun attach(attach: SceneFlags?) {
        mAttach = attach
    }

    @Nullable
    fun getAttach(): SceneFlags? {
        return mAttach
    }

    @Nullable
    fun getSkinToken(): HashMap<String, SkinToken?>? {
        return if (pageBase != null) pageBase!!.skin else null
    }

    /**
     * With fromClient true, a non-empty skin sets kv "theme" to "light" and marks it as forced. A
     * later null or empty skin removes "theme" only if it was forced here. For example, a skin
     * with one token writes "light"; passing an empty map next removes it and clears the flag.
     * Nothing happens when pageBase is null.
     */
    fun setSkinToken(skin: HashMap<String, SkinToken?>?, fromClient: Boolean) {
        if (pageBase != null) {
            if (fromClient) {
                if (skin == null || skin.isEmpty()) {
                    if (mForceLight) {
                        if (other != null) {
                            other!!.remove("theme")
                            mForceLight = false
                        }
                    }
                } else {
                    if (other == null) {
                        other = HashMap()
                    }
                    mForceLight = true
                    other!!["theme"] = "light"
                }
            }
            pageBase!!.skin = skin
        }
    }

    fun setSkinToken(skin: HashMap<String, SkinToken?>?) {
        setSkinToken(skin, false)
    }

    @Nullable
    fun getLayoutName(): String? {
        return if (pageBase != null) pageBase!!.getLayoutName() else null
    }

    /**
     * The value -1 means not yet known: the getter then reads the screen width once and keeps it.
     * Setting -1 makes the next read query the screen again.
     */
    var cardPageWidth: Int = -1
        get() {
            if (field == -1) {
                field = ScreenUtils2.getScreenWidth(QyContext.getAppContext())
            }
            return field
        }
        set(cardPageWidth) {
            field = cardPageWidth
        }

    fun getVauleFromKv(key: String?): String? {
        return if (other != null) other!![key] else null
    }

    /**
     * The first value stored for a key wins; later puts for that key, empty keys and null objects
     * are ignored.
     */
    fun putTrace(key: String?, obj: Any?) {
        if (!TextUtils.isEmpty(key) && obj != null && !traceMap!!.containsKey(key)) {
            traceMap!![key!!] = obj
        }
    }

    @Nullable
    fun getTrace(key: String?): Any? {
        return if (TextUtils.isEmpty(key)) null else traceMap!![key]
    }

    /**
     * The map is created on first use; null keys and values are accepted because it is a HashMap.
     */
    fun putLocalTag(key: String?, value: String?) {
        if (localTags == null) {
            localTags = HashMap()
        }
        localTags!![key] = value
    }

    fun getLocalTag(key: String?): String? {
        return if (localTags == null) null else localTags!![key]
    }

    /**
     * Returns an empty string, not null, when pageBase is absent.
     */
    val pageName: String?
        get() = if (pageBase != null) pageBase!!.page_name else ""

    val cards: List<Card>?
        get() = cardList

    /**
     * Prints the number of cards rather than the cards themselves, with 0 when the list is null.
     */
    override fun toString(): String {
        val isCacheState = mFromCache
        return "Page{" +
            "code='" + code + '\'' +
            ", req_sn='" + req_sn + '\'' +
            ", pageBase=" + pageBase +
            ", cardList=" + (if (cardList != null) cardList!!.size else 0) +
            ", cacheTimeStamp=" + cacheTimeStamp +
            ", isFromNetCache=" + isCacheState +
            '}'
    }

    /**
     * Writes the same eleven fields, in the same order, that the Parcel constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(req_sn)
        dest.writeParcelable(pageBase, flags)
        dest.writeTypedList(cardList)
        dest.writeParcelable(kvPair, flags)
        dest.writeParcelable(download, flags)
        dest.writeParcelable(dataTrace, flags)
        dest.writeTypedList(pop_cards)
        dest.writeTypedList(extraCardList)
        dest.writeTypedList(searchFindCardList)
        dest.writeTypedList(otherCards)
    }

    /**
     * Reads from the same place setCacheTimestamp writes to, which depends on whether pageBase is
     * set; a value stored before pageBase is assigned is not seen afterwards.
     */
    fun getCacheTimestamp(): Long {
        return if (pageBase != null) pageBase!!.cacheTimestamp else cacheTimeStamp
    }

    override fun setCacheTimestamp(cacheTimestamp: Long) {
        if (pageBase != null) {
            pageBase!!.cacheTimestamp = cacheTimestamp
        } else {
            cacheTimeStamp = cacheTimestamp
        }
    }

    /**
     * Follows the same rule as the timestamp: pageBase's flag when present, otherwise the local
     * flag.
     */
    fun isFromCache(): Boolean {
        return if (pageBase != null) pageBase!!.isFromCache else mFromCache
    }

    override fun setFromCache(isFromCache: Boolean) {
        if (pageBase != null) {
            pageBase!!.isFromCache = isFromCache
        } else {
            mFromCache = isFromCache
        }
    }

    /**
     * Built once, and only when a global theme exists. The global theme is the base and the page
     * theme's CachedTheme is the overlay. Theme mode comes from the template theme name, and the
     * two font flags come from the kv and page type. The result stays cached until refreshTheme.
     */
    @Nullable
    fun getTheme(): BaseTheme? {
        if (mPageThemeOld == null && globalTheme != null) {
            val fallbackTheme = FallbackTheme(0)
            fallbackTheme.base = globalTheme
            fallbackTheme.overlay = getPageThemeInternal()
            mPageThemeOld = fallbackTheme
            fallbackTheme.themeMode = templateThemeName
            (mPageThemeOld as FallbackTheme?)?.autoFontSize = isEnableFontScale
            (mPageThemeOld as FallbackTheme?)?.disableLevelFallback = isEnableFontScale3XL
        }
        return mPageThemeOld
    }

    @get:Nullable
    val themeNew: Theme?
        get() {
            if (mGlobalTheme != null) {
                return mGlobalTheme
            }
            val layoutName: String = getLayoutName() ?: LayoutFetcher.getLayoutName("CARD_BASE_NAME")!!
            ThemeCacheLoader.getCachedTheme(layoutName, false)
            mGlobalTheme = null
            return null
        }

    /**
     * Builds a page-level Theme only when an inner layout exists or the skin tokens are non-empty.
     * When no theme is built, nothing is cached, so the checks run again on the next access.
     */
    val pageThemeNew: Theme?
        get() {
            if (mPageTheme == null) {
                var theme: Theme? = null
                run pageTheme@{
                    if (pageLayout != null || !CollectionUtils2.isMapEmpty(getSkinToken())) {
                        val base = pageBase
                        var themeKey = ""
                        // The key is "theme_key_<page_t>_<page_st>" only when both values are
                        // non-empty; for example, page_t "home" and page_st "2" give
                        // "theme_key_home_2". Otherwise it stays empty.
                        if (base != null && !TextUtils.isEmpty(base.page_t) && !TextUtils.isEmpty(base.page_st)) {
                            themeKey = "theme_key_" + base.page_t + "_" + base.page_st
                        }
                        val noSkinToken = CollectionUtils2.isMapEmpty(getSkinToken())
                        val layout = pageLayout
                        if (layout != null || !noSkinToken) {
                            try {
                                // an inner layout without any content gives no page theme
                                if (layout != null && noSkinToken
                                    && CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_INNER_LAYOUT_EMPTY)) {
                                    // Under the cloud switch, with no skin tokens, the layout
                                    // counts as empty if it has no entries or if every value is
                                    // null or an empty map. A non-map value that is not null makes
                                    // it non-empty. An exception in this check is printed, and
                                    // building continues.
                                    if (layout.isEmpty()) {
                                        return@pageTheme
                                    }
                                    var allEmpty = true
                                    for (value in layout.values) {
                                        if (value !is Map<*, *>) {
                                            if (value != null) {
                                                allEmpty = false
                                            }
                                            continue
                                        }
                                        if (value.isNotEmpty()) {
                                            allEmpty = false
                                            break
                                        }
                                    }
                                    if (allEmpty) {
                                        return@pageTheme
                                    }
                                }
                            } catch (e: Exception) {
                                ExceptionUtils2.printStackTrace(e)
                            }
                            Logger2.error("PageThemeCenter",
                                getStatisticsMap()?.get("rpage").toString() + " create page Theme\uff08inner css\uff09")
                            val pageTheme = Theme(themeKey)
                            theme = pageTheme
                            pageTheme.isGlobal = false
                            val manager = StyleProviderManager()
                            pageTheme.provider = manager
                            val model = CssModel()
                            // Code 0 is the success value that the validity check further down
                            // requires, and the model is marked as page-level rather than global
                            // CSS.
                            model.code = 0
                            model.isGlobalCssMode = false
                            val currentLayout = pageLayout
                            // The model shares the pageLayout map, so adding "csses" here also
                            // changes the page. A null layout is replaced by a new map, which
                            // means later checks see a non-null pageLayout.
                            if (currentLayout != null) {
                                model.data = currentLayout
                                if (!currentLayout.containsKey("csses")) {
                                    currentLayout["csses"] = HashMap<String, Any>()
                                }
                            } else {
                                val map = HashMap<String, Any>()
                                pageLayout = map
                                map["csses"] = HashMap<String, Any>()
                                model.data = pageLayout
                            }
                            val themeValue = getVauleFromKv("theme")
                            // Only the exact strings "dark" and "light" are passed to the style
                            // manager as theme modes.
                            if ("dark" == themeValue) {
                                manager.themeMode = themeValue
                            } else if ("light" == themeValue) {
                                manager.themeMode = themeValue
                            } else {
                                ThemeUtils.isAppNightMode(QyContext.getAppContext())
                            }
                            if (!CollectionUtils2.isMapEmpty(getSkinToken())) {
                                val skinToken = getSkinToken()
                                val skinData = HashMap<String, String?>()
                                // Token keys have every '.' turned into '-'; for example,
                                // "color.bg" becomes "color-bg".
                                for (entry in skinToken!!.entries) {
                                    skinData[entry.key.replace('.', '-')] = null
                                }
                                model.setSkinData(skinData)
                            }
                            val parser = ThemeParser()
                            val parentTheme = themeNew
                            var parsed = false
                            try {
                                Logger2.debug("ThemeParser", "convert cssModel to theme start")
                                // Name and version come from the layout data when present and
                                // otherwise keep the Theme's current values; a non-String value
                                // throws a ClassCastException, which the RuntimeException catch
                                // absorbs.
                                pageTheme.name = (model.data?.get("name") ?: pageTheme.name) as String
                                pageTheme.version = (model.data?.get("version") ?: pageTheme.version) as String?
                                @Suppress("UNCHECKED_CAST")
                                val csses = model.data?.get("csses") as Map<String, Any>?
                                if (csses != null) {
                                    parser.loadGlobalCsses(pageTheme, model)
                                    ThemeParser.parseSettings(model)
                                    val tokenProvider = CssTokenResolver()
                                    // A "font_scale" entry of the wrong type leaves the font pool
                                    // null instead of failing the whole theme.
                                    var fontScale: FontSizePool?
                                    try {
                                        fontScale = FontSizePool()
                                        @Suppress("UNCHECKED_CAST")
                                        fontScale.putTokens(model.data?.get("font_scale") as Map<String, String?>?,
                                            model.isGlobalCssMode)
                                    } catch (e: ClassCastException) {
                                        fontScale = null
                                    }
                                    tokenProvider.fontSizes = fontScale
                                    tokenProvider.themeTokens = parser.parseSkinTokens(model)
                                    tokenProvider.extras = ThemeParser.parseCssTokens(model)
                                    // Without a parent theme, the page resolves CSS and tokens
                                    // only from its own data.
                                    if (parentTheme == null) {
                                        pageTheme.themeContext = CssStyleResolver(pageTheme, CssDataProvider(csses), parser,
                                            tokenProvider, parser.startTime)
                                    } else {
                                        // the page theme falls back to the global theme's tokens, css and styles
                                        tokenProvider.tokenSets = ThemeParser.parseTokens(model)
                                        // The page's token resolver is listed first and the
                                        // parent's second. The CSS providers are listed parent
                                        // first, then page, and together they replace the page
                                        // resolver's own provider.
                                        val compositeTokens = CompositeTokenResolver()
                                        val tokenProviders = ArrayList<StyleProvider2>()
                                        compositeTokens.resolvers = tokenProviders
                                        tokenProviders.add(tokenProvider)
                                        val parentTokens = parentTheme.themeContext?.themeTokenProvider
                                        if (parentTokens != null) {
                                            tokenProviders.add(parentTokens)
                                        }
                                        pageTheme.themeContext = CssStyleResolver(pageTheme, CssDataProvider(csses), parser,
                                            compositeTokens, parser.startTime)
                                        val compositeCss = CompositeCssDataProvider()
                                        val cssProviders = ArrayList<ResultProvider>()
                                        compositeCss.providers = cssProviders
                                        val parentData = parentTheme.themeContext
                                        if (parentData != null) {
                                            cssProviders.add(parentData.cssDataProvider)
                                        }
                                        val pageData = pageTheme.themeContext
                                        if (pageData != null) {
                                            cssProviders.add(pageData.cssDataProvider)
                                        }
                                        val themeData = pageTheme.themeContext
                                        if (themeData != null) {
                                            themeData.cssDataProvider = compositeCss
                                        }
                                        // The page's style providers are merged with the parent's,
                                        // and the merged result becomes the page theme's provider.
                                        pageTheme.provider = ThemeParser.mergeProviders(
                                            pageTheme.provider, parentTheme.provider)
                                    }
                                    // Every named style provider is given the token provider of
                                    // the final resolver, so styles resolve tokens through the
                                    // same chain. The cast requires the provider to be a
                                    // StyleProviderManager.
                                    val styleProvider = pageTheme.provider
                                    if (styleProvider != null) {
                                        val providers = (styleProvider as StyleProviderManager).providersByName
                                        if (providers != null) {
                                            for (entry in providers.entries) {
                                                entry.value.setThemeTokenProvide(pageTheme.themeContext?.themeTokenProvider)
                                            }
                                        }
                                    }
                                    // The parse counts as successful only if the theme reports
                                    // valid and the model code is still 0; any other outcome,
                                    // including a caught RuntimeException, is logged below.
                                    if (pageTheme.isValid() && model.code == 0) {
                                        Logger2.debug("ThemeParser", "convert cssModel to theme success", " theme: ",
                                            pageTheme)
                                        parsed = true
                                    } else {
                                        Logger2.error("ThemeParser", "convert cssModel to theme failed theme is valid ",
                                            pageTheme.isValid(), ", cssDataParserResult ", true, ", cssModel.code ",
                                            model.code)
                                    }
                                }
                            } catch (e: RuntimeException) {
                                // reported below together with the other failures
                            }
                            if (!parsed) {
                                Logger2.error("ThemeParser", ThemeParser.ThemeParserInfo(pageTheme))
                            }
                            // This wrapper is the "theme_old" extra that getPageThemeInternal
                            // returns and that getTheme uses as the FallbackTheme overlay.
                            val cachedTheme = CachedTheme()
                            cachedTheme.themeName = pageTheme.name
                            cachedTheme.version = pageTheme.version
                            cachedTheme.provider = pageTheme
                            pageTheme.putExtra("theme_old", cachedTheme)
                            val templateName = templateThemeName
                            // The template theme name selects a named provider only when the
                            // manager has one under that name.
                            if (templateName != null) {
                                if ((pageTheme.provider as StyleProviderManager).getProvider(templateName) != null) {
                                    (pageTheme.provider as StyleProviderManager).setProviderByName(templateName)
                                }
                            }
                            // When the layout data has "layouts" and the model code is 0, a
                            // CssLayout is built. The version becomes bizName and the name becomes
                            // bizId, and the bundle is stored as the "layouts" extra with the
                            // CachedTheme as its options.
                            if (model.data?.containsKey("layouts") == true) {
                                val layoutBundle: CssLayout?
                                if (model.code == 0 && model.data != null) {
                                    layoutBundle = CssLayout()
                                    val layoutData = CssLayout.CardLayoutData()
                                    layoutData.layouts = ConcurrentHashMap()
                                    layoutBundle.data = layoutData
                                    val version = model.data?.get("version") as String?
                                    if (version != null) {
                                        layoutBundle.data.bizName = version
                                    }
                                    val name = model.data?.get("name") as String?
                                    if (name != null) {
                                        layoutBundle.data.bizId = name
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    val layouts = model.data?.get("layouts") as Map<String, Any>?
                                    val bundleData = layoutBundle.data
                                    bundleData.parsedLayout = CardLayoutBundle(layouts, pageTheme, bundleData)
                                } else {
                                    layoutBundle = null
                                }
                                if (layoutBundle != null) {
                                    pageTheme.putExtra("layouts", layoutBundle)
                                    layoutBundle.options = cachedTheme
                                }
                            }
                        }
                    }
                }
                // Stores null as well, and a null here lets the next access try again.
                mPageTheme = theme
            }
            return mPageTheme
        }

    /**
     * Page types "theme_skin" and "head_img_widget", compared after trimming, always enable font
     * scaling. Other pages use pageBase's showControl flag, and the result is false without
     * either.
     */
    val isEnableFontScale: Boolean
        get() {
            if (pageBase != null && pageBase!!.page_t != null) {
                val pageT = pageBase!!.page_t.trim { it <= ' ' }
                if (TextUtils.equals(pageT, "theme_skin")) {
                    return true
                } else if (TextUtils.equals(pageT, "head_img_widget")) {
                    return true
                }
            }
            return if (pageBase != null && pageBase!!.showControl != null) {
                pageBase!!.showControl.isEnableFontScale
            } else false
        }

    val isEnableFontScale3XL: Boolean
        get() {
            // Enabled only when the kv value is exactly "1".
            val card3XL = getVauleFromKv("enable_xxxl_scale")
            return "1" == card3XL
        }

    /**
     * Clears all five theme caches, rebuilds the FallbackTheme right away, and then passes this
     * page to PageParserInterceptor.
     */
    fun refreshTheme() {
        mPageTheme = null
        mPageThemeOld = null
        mGlobalTheme = null
        mGlobalThemeOld = null
        mPageThemeInternalOld = null
        getTheme()
        PageParserInterceptor.parsePage(this)
    }

    var dataTraceMark: DataTraceMark?
        get() = dataTrace
        set(dataTraceType) {
            dataTrace = dataTraceType
        }

    var qosPageId: String?
        get() = mQosPageId
        set(qosPageId) {
            mQosPageId = qosPageId
        }

    fun getTag(key: String?): Any? {
        return if (mTagMap == null) null else mTagMap!![key]
    }

    fun setTag(key: String?, tag: Any?) {
        if (mTagMap == null) {
            mTagMap = HashMap()
        }
        mTagMap!![key] = tag
    }

    fun removeTag(key: String?): Any? {
        return if (mTagMap == null) null else mTagMap!!.remove(key)
    }

    /**
     * Expects a JSON array of objects and reads only the first key of each object. The key is
     * converted to a double and paired with its numeric value, so [{"0.5": 2}] gives the pair
     * (0.5, 2.0). Objects with no keys are skipped, and a JSONException discards the partial list.
     */
    val associateFeedRule: List<Pair<Double, Double>>?
        get() {
            if (mAssociateFeedRule != null) {
                return mAssociateFeedRule
            }
            val ruleStr = getVauleFromKv("associate_feed_rule")
            if (TextUtils.isEmpty(ruleStr)) {
                return null
            }
            try {
                val jsonArray = JSONArray(ruleStr)
                mAssociateFeedRule = ArrayList()
                for (i in 0 until jsonArray.length()) {
                    val next = jsonArray.optJSONObject(i)
                    if (next.keys().hasNext()) {
                        val key = next.keys().next() as String
                        val value = next.optDouble(key)
                        val rule = Pair(StringUtils.toDouble(key), value)
                        mAssociateFeedRule?.add(rule)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                mAssociateFeedRule = null
            }
            return mAssociateFeedRule
        }

    fun getPageParseDuration(): Long {
        return mPageParseDuration
    }

    fun setPageParseDuration(pageParseDuration: Long) {
        mPageParseDuration = pageParseDuration
    }

    val templateThemeName: String?
        get() = mTemplateThemeName

    /**
     * Leaves the previous name in place when the kv map is null; otherwise it may set the name to
     * null when "theme" is absent.
     */
    fun initTemplateThemeName() {
        if (other != null) {
            mTemplateThemeName = other!!["theme"]
        }
    }

    class ThemeHelper {
        companion object {
            @JvmStatic
            fun getCardTemplateThemeName(card: Card?): String? {
                if (card == null) {
                    return null
                }
                return if (card.page?.templateThemeName?.isEmpty() == false) {
                    card.page?.templateThemeName
                } else null
            }

            @JvmStatic
            fun getBlockTemplateThemeName(block: Block?): String? {
                return if (block == null) {
                    null
                } else getCardTemplateThemeName(block.card)
            }

            @JvmStatic
            fun getElementTheme(element: Element): FallbackTheme? {
                if (element.item != null && element.item is Block && (element.item as Block).card != null) {
                    val page = (element.item as Block).card?.page
                    if (page != null) {
                        return page.getTheme() as FallbackTheme?
                    }
                }
                return null
            }

            @JvmStatic
            fun getElementTemplateThemeName(element: Element?): String? {
                if (element == null) {
                    return null
                }
                return if (element.item != null && element.item is Block) {
                    getBlockTemplateThemeName(element.item as Block)
                } else null
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(parcel)
            }

            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }
}
