/*
 * Holds one named style's attribute objects and fills them lazily from a raw property map. A
 * StyleSetConfig assigned to styleSetContext supplies that map. On the first read of most
 * attribute getters, checkContextInit hands every non-null entry to the context's styleParser,
 * then marks the context invalidated so the map is walked once. Setters of background and border
 * attributes raise hasBackground, and onChange from a StyleProvider2 stamps changeId. clone gives
 * a shallow copy that can be renamed, and the mQYCStyleSet getter swaps a component's text
 * attribute according to mQYCStyleSetCardStatic.
 */
package com.velreren.qyui.style

import android.os.SystemClock
import android.text.TextUtils

import androidx.annotation.Keep

import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BackgroundColor
import com.velreren.qyui.style.css.BackgroundGradientColor
import com.velreren.qyui.style.css.BackgroundPressedColor
import com.velreren.qyui.style.css.BackgroundPressedRippleColor
import com.velreren.qyui.style.css.BackgroundSelectedColor
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.css.BaselineShift
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderEndColor
import com.velreren.qyui.style.css.BorderGradientAngle
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderStartColor
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.EndColor
import com.velreren.qyui.style.css.FlexAlignContentStyle
import com.velreren.qyui.style.css.FlexAlignItemStyle
import com.velreren.qyui.style.css.FlexAlignSelfStyle
import com.velreren.qyui.style.css.FlexAspectRatioStyle
import com.velreren.qyui.style.css.FlexBasisStyle
import com.velreren.qyui.style.css.FlexDirectionStyle
import com.velreren.qyui.style.css.FlexDisplayStyle
import com.velreren.qyui.style.css.FlexGrowStyle
import com.velreren.qyui.style.css.FlexJustifyContentStyle
import com.velreren.qyui.style.css.FlexMaxHeight
import com.velreren.qyui.style.css.FlexMinHeight
import com.velreren.qyui.style.css.FlexOrderStyle
import com.velreren.qyui.style.css.FlexOverFlowStyle
import com.velreren.qyui.style.css.FlexPositionBottom
import com.velreren.qyui.style.css.FlexPositionLeft
import com.velreren.qyui.style.css.FlexPositionRight
import com.velreren.qyui.style.css.FlexPositionTop
import com.velreren.qyui.style.css.FlexPositionTypeStyle
import com.velreren.qyui.style.css.FlexShrinkStyle
import com.velreren.qyui.style.css.FlexWrapStyle
import com.velreren.qyui.style.css.FontColor
import com.velreren.qyui.style.css.FontFamily
import com.velreren.qyui.style.css.FontSize
import com.velreren.qyui.style.css.FontStyle
import com.velreren.qyui.style.css.FontWeight
import com.velreren.qyui.style.css.GradientAngle
import com.velreren.qyui.style.css.GradientCenterX
import com.velreren.qyui.style.css.GradientCenterY
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.ImageScaleType
import com.velreren.qyui.style.css.IncludeFontPadding
import com.velreren.qyui.style.css.InnerAlign
import com.velreren.qyui.style.css.LineBreak
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MaxWidth
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.PressAlpha
import com.velreren.qyui.style.css.PressBorderColor
import com.velreren.qyui.style.css.PressBorderRadius
import com.velreren.qyui.style.css.PressBorderWidth
import com.velreren.qyui.style.css.PressedColor
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.css.ScaleLevel
import com.velreren.qyui.style.css.ScaleType
import com.velreren.qyui.style.css.SelectedColor
import com.velreren.qyui.style.css.ShadowPadding
import com.velreren.qyui.style.css.StartColor
import com.velreren.qyui.style.css.TextAlign
import com.velreren.qyui.style.css.TextDecoration
import com.velreren.qyui.style.css.TextGradient
import com.velreren.qyui.style.css.TextLineSpace
import com.velreren.qyui.style.css.TextLines
import com.velreren.qyui.style.css.TextMaxLines
import com.velreren.qyui.style.css.TextShadow
import com.velreren.qyui.style.css.TouchPadding
import com.velreren.qyui.style.css.VideoScaleType
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.style.provider.StyleProvider
import com.velreren.qyui.style.provider.StyleProvider2

import cmp.style.css.ModeStyleAttr
import cmp.style.css.StyleSetConfig
import app.lookup.StyleParseInfo
import ui.css.ComponentStyle

import java.io.Serializable

import org.json.JSONObject

import stylechange.StyleChangeListener

@Keep
open class StyleSet : Serializable, Cloneable, StyleChangeListener<StyleProvider2> {
    companion object {
        /**
         * Fixed stream version for Java serialization, so the version check does not depend on a
         * hash computed from the members.
         */
        private const val serialVersionUID: Long = 1
    }

    /**
     * Set only by the constructors and by clone(cssName), and returned as cssName unless a
     * subclass overrides that property.
     */
    var name: String = ""
        private set

    /**
     * 主题名称,为空且仅当非固定主题才为空
     */
    var themeName: String? = null
        private set

    var styleParseInfo: StyleParseInfo? = null
    /**
     * Becomes true when any of these setters is assigned, even with null: startColor, endColor,
     * the background* colours, borderRadius, pressBorderRadius, border width and colour, border
     * start and end colours, their press variants, or backgroundShadow. Nothing in this class
     * resets it, and clone copies it.
     */
    private var hasBackground: Boolean = false
    /**
     * Stays 0 until the first onChange. After that it holds the uptime in milliseconds of the
     * latest change notification.
     */
    var changeId: Long = 0
        private set

    /**
     * Defaults to LEVEL_0 unless the three-argument constructor is given another level.
     */
    var fontLevel: FontSizeLevel = FontSizeLevel.LEVEL_0
        private set
    /**
     * Per-instance guard for checkContextInit. It is raised on the first attempt, even without a
     * context, and cleared whenever styleSetContext is assigned.
     */
    private var hasInitVisitContext = false

    var isOpenAttributeCache = true

    /**
     * Assigning a context, even the same one again, clears the guard so the next attribute read
     * tries parsing. The walk still runs only if that context's invalidated flag is false.
     */
    internal var styleSetContext: StyleSetConfig? = null
        set(value) {
            hasInitVisitContext = false
            field = value
        }

    /**
     * Reports 0 when no context is attached. timeStamp below follows the same rule.
     */
    val styleCount: Int
        get() = styleSetContext?.styleCount ?: 0

    val timeStamp: Long
        get() = styleSetContext?.creationTime ?: 0

    /**
     * Gives the raw property map of the context before parsing, or null without a context.
     */
    val styleSetMap: Map<String, *>?
        get() = styleSetContext?.styleSetJMap

    open val cssName: String
        get() = name

    /**
     * The getter ignores the backing field and rebuilds JSON text from the map on every read. With
     * no context attached it yields null, whatever was assigned.
     */
    open var cssText: String? = null
        get() = styleSetContext?.run {
            JSONObject(styleSetMap).toString()
        }

    /**
     * Unlike startColor, reading endColor does not run checkContextInit. It returns only what has
     * already been assigned.
     */
    var endColor: EndColor? = null
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * A freshly built set returns false until one of the background or border setters has run.
     */
    fun hasBackground() = hasBackground

    constructor()

    constructor(name: String) {
        this.name = name
    }

    /**
     * 按主题切换样式，只需传入themeName;非主题注册的样式，透传null
     */
    @JvmOverloads
    constructor(name: String, themeName: String?, fontLevel: FontSizeLevel = FontSizeLevel.LEVEL_0) {
        // A null or empty themeName makes isFixedTheme false, because TextUtils.isEmpty treats
        // both alike.
        this.themeName = themeName
        this.name = name
        this.fontLevel = fontLevel
    }

    fun isEmpty(): Boolean {
        // True only for a named set with no counted styles. Name "x" with no context gives
        // styleCount 0 and so true, while an empty name gives false whatever the count.
        return name != null && name!!.isNotEmpty() && styleCount == 0
    }

    val isFixedTheme: Boolean
        get() = !TextUtils.isEmpty(themeName)

    override fun onChange(t: StyleProvider2) {
        // SystemClock.uptimeMillis counts from boot and stops during deep sleep, so changeId
        // values compare only within one boot.
        changeId = SystemClock.uptimeMillis()
    }

    public override fun clone(): StyleSet {
        // Object.clone copies fields as they stand. Attribute objects and styleSetContext are
        // shared by reference, and the flags keep their values, so a clone of an already parsed
        // set does not parse again.
        return super.clone() as StyleSet
    }

    fun clone(cssName: String): StyleSet {
        val styleSet = clone()
        // Only the name changes. The copy keeps themeName, fontLevel, changeId and every attribute
        // of the source.
        styleSet.name = cssName
        return styleSet
    }

    fun checkInit() {
        // Public way to force the one-time parse before reading fields directly, with the same
        // effect as the first read of a guarded getter.
        checkContextInit()
    }

    private fun checkContextInit() {
        // The guard is raised before parsing so that any getter reached during parsing returns at
        // once instead of re-entering this loop.
        if (!hasInitVisitContext) {
            hasInitVisitContext = true
            // 初始完做一次访问
            styleSetContext?.run {
                val styleSetMap = styleSetJMap
                // invalidated lives on the context, not on this set. Once any StyleSet has walked
                // this context's map, every set sharing the context skips the walk.
                if (!invalidated) {
                    for ((key, value) in styleSetMap) {
                        // Null values are skipped without calling the parser and without counting
                        // as failures.
                        if (value == null) {
                            continue
                        }
                        try {
                            // Theme, target styleSet and parser all come from the context, and the
                            // whole map is passed along with each entry. A value that is not a
                            // String throws ClassCastException, which the catch treats like any
                            // parse failure, so one bad entry never stops the rest.
                            styleParser.parseProperty(theme, styleSet, key, value as String,
                                    styleSetMap)
                        } catch (e: Exception) {
                            // a property that fails to parse is skipped
                        }
                    }
                    // Set after the loop even if some entries failed, so failed entries are never
                    // retried for this context.
                    invalidated = true
                }
            }
        }
    }

    // region ColorSet

    var startColor: StartColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            // Every getter that calls checkContextInit first may run the whole map through the
            // parser. Its first read can therefore cost far more than later reads.
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var color: Color? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            // Assigning color does not raise hasBackground, unlike startColor and the background
            // setters.
            return field
        }

    var selectedColor: SelectedColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }

    var pressedColor: PressedColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }

    // endregion ColorSet

    // region BgColorSet

    var backgroundColor: BackgroundColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            // Assigning null here still raises hasBackground. The flag records that a setter ran,
            // not that a value is present.
            field = value
        }

    var backgroundGradient: BackgroundGradientColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundSelectedColor: BackgroundSelectedColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundPressedColor: BackgroundPressedColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundPressedRippleColor: BackgroundPressedRippleColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderRadius: BorderRadius? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderRadius: PressBorderRadius? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressAlpha: PressAlpha? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            // pressAlpha leaves hasBackground untouched when assigned, unlike the pressed border
            // and background setters around it.
            return field
        }

    var borderWidth: BorderWidth? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderColor: BorderColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }


    var pressBorderWidth: PressBorderWidth? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderColor: PressBorderColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderStartColor: BorderStartColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderEndColor: BorderEndColor? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderLine: BorderLine? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        /**
         * Only code inside this class can assign borderLine. From outside it is read-only and
         * still goes through the lazy parse.
         */
        private set

    var borderGradientAngle: BorderGradientAngle? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            // Assigning borderGradientAngle does not raise hasBackground, while borderStartColor
            // and borderEndColor do.
            return field
        }

    var backgroundShadow: BackgroundShadow? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    // endregion BgColorSet

    // region FontSet

    var fontColor: FontColor? = null
        get() {// 为了属性初始化
            checkContextInit()
            // The font getters carry no custom setters, so assigning them has no effect on
            // hasBackground.
            return field
        }

    var fontFamily: FontFamily? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var fontWeight: FontWeight? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var fontStyle: FontStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var fontSize: FontSize? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var baselineShift: BaselineShift? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    // endregion FontSet

    // region TextSet

    var textMaxLines: TextMaxLines? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textLineSpace: TextLineSpace? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textLines: TextLines? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textAlign: TextAlign? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textDecoration: TextDecoration? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textShadow: TextShadow? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var includeFontPadding: IncludeFontPadding? = null
        get() {
            // 为了属性初始化
            checkContextInit()
            // Holds the value as an IncludeFontPadding attribute object, not a plain Boolean, and
            // it is null when the style does not set it.
            return field
        }

    var align: Align? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var innerAlign: InnerAlign? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var lineBreak: LineBreak? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    // endregion TextSet

    // region SizeSet

    var width: Width? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var height: Height? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var minWidth: MinWidth? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var maxWidth: MaxWidth? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var touchPadding: TouchPadding? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var shadowPadding: ShadowPadding? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var padding: Padding? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var margin: Margin? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var id: Int = 0
        get() {// 为了属性初始化
            checkContextInit()
            // Defaults to 0, and reading it also triggers the lazy parse like the attribute
            // getters. version below behaves the same way.
            return field
        }

    var version: Int = 0
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var textGradient: TextGradient? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var gradientAngle: GradientAngle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var gradientCenterX: GradientCenterX? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var gradientCenterY: GradientCenterY? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexDisplayStyle: FlexDisplayStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexDirectionStyle: FlexDirectionStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexAlignItem: FlexAlignItemStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexAlignSelf: FlexAlignSelfStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexAlignContent: FlexAlignContentStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexGrowStyle: FlexGrowStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexWrapStyle: FlexWrapStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexAspectRatioStyle: FlexAspectRatioStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexBasisStyle: FlexBasisStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexJustifyContentStyle: FlexJustifyContentStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexOrderStyle: FlexOrderStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexPositionType: FlexPositionTypeStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexOverFlowStyle: FlexOverFlowStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexPositionTop: FlexPositionTop? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexPositionLeft: FlexPositionLeft? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexPositionRight: FlexPositionRight? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexPositionBottom: FlexPositionBottom? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexMaxHeight: FlexMaxHeight? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexMinHeight: FlexMinHeight? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var flexShrinkStyle: FlexShrinkStyle? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var mQYCStyleSet: ModeStyleAttr? = null
        get() {// 为了属性初始化
            // Each read can change the held ComponentStyle: its textAttr is switched according to
            // mQYCStyleSetCardStatic. The same object can therefore show different textAttr values
            // before and after a read.
            checkContextInit()
            // in card-static mode the text attr is swapped for a "static" attr; the previous one is kept to restore it
            if (field is ComponentStyle) {
                var completedAttr = (field as ComponentStyle).completedAttr
                // Only true selects the static branch; null behaves like false. A non-static read
                // restores textAttr from elderAttr only once a completedAttr exists, so a style
                // that never went static is left untouched.
                if (mQYCStyleSetCardStatic == true) {
                    // The static attr is built, and elderAttr captured, only on the first static
                    // read. Later static reads reuse both, so elderAttr keeps the textAttr seen
                    // then. Example: with the flag true, textAttr T is saved and replaced by the
                    // static attr S; set false and read to get T again; set true and read to get
                    // S.
                    if (completedAttr == null) {
                        completedAttr = QYCAttr("static", "true", null)
                        // initStyle runs before the attr is stored on the component, so later
                        // reads reuse the same initialised instance.
                        completedAttr.initStyle()
                        (field as ComponentStyle).completedAttr = completedAttr
                        (field as ComponentStyle).elderAttr = (field as ComponentStyle).textAttr
                    }
                    (field as ComponentStyle).textAttr = completedAttr
                } else if (completedAttr != null) {
                    (field as ComponentStyle).textAttr = (field as ComponentStyle).elderAttr
                }
            }
            // Returns the possibly adjusted field. Values that are not a ComponentStyle pass
            // through unchanged after the lazy parse.
            return field
        }
        set(value){
            // Stores the value as is. Any textAttr swap on it happens on the next read, not here.
            field = value
        }

    /**
     * Read only by the mQYCStyleSet getter. Changing it takes effect on the next read of
     * mQYCStyleSet, not at assignment.
     */
    var mQYCStyleSetCardStatic:Boolean? = null

    // endregion SizeSet


    // region ImageSet

    var imageScaleType: ImageScaleType? = null
        get() {// 为了属性初始化
            // The image and video scale getters below follow the same lazy-parse rule as the other
            // attribute getters.
            checkContextInit()
            return field
        }

    var ScaleType: ScaleType? = null
        get() {// 为了属性初始化
            // The property name equals its type name ScaleType. Kotlin resolves each use by
            // position as a type or as a value, and ScaleLevel below works the same way.
            checkContextInit()
            return field
        }

    var ScaleLevel: ScaleLevel? = null
        get() {// 为了属性初始化
            checkContextInit()
            return field
        }

    var videoScaleType: VideoScaleType? = null
        get() {// 为了属性初始化
            // Like the image attributes above, it is null until the parser or a caller assigns it.
            checkContextInit()
            return field
        }

    // endregion ImageSet


}
