/*
 * Resolves a style set for a card element and renders it onto views. Each bind method takes a
 * StyleSet from the provider or theme, fixes its light or dark mode through applyThemeTokens, tags
 * the view with the CSS name when debug logging is on, and renders through the view's render
 * manager, reusing earlier RenderParams where present. With no style set, the view's render tags
 * are cleared instead. The text, custom and card bind methods report a CSS miss when a requested
 * style comes back empty.
 */
package style.binder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.card.context.CardContext
import app.lookup.ThemeCacheLoader
import app.style.theme.ThemeManager
import app.widget2.AutoResizeImageView
import app.widget2.CombinedTextView as IconTextView
import card.registry.BaseTheme
import card.registry.CachedTheme
import card.registry.FallbackTheme
import card.registry.StyleHelper
import card.registry.StyleSetProvider
import velvivio.CssMissReporter
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.component.QYControlIconTextLayout
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.render.RenderParams
import com.velreren.qyui.style.render.RenderPolicy
import com.velreren.qyui.style.render.StyleRenderRecord
import com.velreren.qyui.style.render.TextViewStyleRender
import com.velreren.qyui.style.render.ViewRenderTags
import com.velreren.qyui.style.render.manager.BaseViewRenderManager
import com.velreren.qyui.style.render.manager.CombineViewRender
import debug.DebugLog
import org.velreren.basecard.common.exception.CardRuntimeException
import org.velreren.basecard.common.utils.CollectionUtils2
import org.velreren.basecard.v3.data.element.Element
import org.velreren.basecard.v3.data.element.Meta
import org.velreren.basecard.v3.widget.MetaCombinedTextView
import org.velreren.basecard.v3.widget.MetaView
import org.velreren.card.v3.R
import target.AvatarAttributeTarget
import ui.combinedtext.CombinedTextView
import ui.style.DefaultTheme
import ui.style.StyleTokens

class StyleBinder : StyleBinding {
    /**
     * Only AvatarAttributeTarget views fall back to empty_css and get theme tokens; for other
     * views a missing set clears rendering. The view must be non-null whenever a set is found,
     * since it is asserted before rendering.
     */
    override fun bindView(theme: BaseTheme?, name: String?, provider: StyleSetProvider?, view: View?, width: Int, height: Int) {
        var styleSet = resolveStyleSet(theme, name, provider)
        if (view is AvatarAttributeTarget) {
            if (styleSet == null) {
                styleSet = resolveStyleSet(theme, "empty_css", provider)
            }
            applyThemeTokens(theme, styleSet)
        }
        if (styleSet != null) {
            setCssTag(view, styleName(styleSet))
            ThemeManager.getRenderManager(view!!).getViewRender(view)
                .render(styleSet, width, height)
        } else {
            ViewRenderTags.clearRender(view)
        }
    }

    override fun bindTextView(theme: BaseTheme?, name: String?, meta: Meta, view: TextView?, width: Int, height: Int) {
        // A non-empty inline styles map on the meta uses the theme's parameterized lookup;
        // otherwise the plain name lookup is used.
        var styleSet = if (!CollectionUtils2.isMapEmpty(meta.styles)) {
            resolveStyleSetWithStyles(theme, meta.styles, name, meta)
        } else {
            resolveStyleSet(theme, name, meta)
        }
        if (view is AvatarAttributeTarget) {
            if (styleSet == null) {
                styleSet = resolveStyleSet(theme, "empty_css", meta)
            }
            applyThemeTokens(theme, styleSet)
        }
        if (styleSet != null) {
            setCssTag(view, styleName(styleSet))
            val textViewStyleRender = ThemeManager.getRenderManager(view!!)
                .getTextViewRender(view)
            // The renderer keeps its last params, and they are mutated in place rather than
            // replaced, so size, policy and style set are all reassigned to avoid stale values. A
            // background image on the meta switches the policy to IGNORE_BACKGROUND.
            var params = textViewStyleRender.lastParams
            if (params == null) {
                params = RenderParams(
                    styleSet,
                    if (hasBackgroundImage(
                            meta
                        )
                    ) RenderPolicy.IGNORE_BACKGROUND else RenderPolicy.DEFAULT,
                    width,
                    height
                )
            } else {
                params.height = height
                params.width = width
                params.renderPolicy =
                    if (hasBackgroundImage(meta)) RenderPolicy.IGNORE_BACKGROUND else RenderPolicy.DEFAULT
                params.styleSet = styleSet
            }
            textViewStyleRender.renderWithParams(params)
        } else {
            ViewRenderTags.clearRender(view)
        }
        // The miss is checked after rendering, so the view is styled or cleared either way; an
        // empty name never reports.
        if (!TextUtils.isEmpty(name) && StyleHelper.isStyleSetEmpty(styleSet)) {
            CssMissReporter.reportCssMiss(meta)
        }
    }

    /**
     * Unlike bindView and bindTextView, this applies the empty_css fallback and theme tokens to
     * every QYControlIconTextLayout, so a set is missing only if empty_css also fails to resolve.
     */
    override fun bindCustomView(theme: BaseTheme?, name: String?, meta: Meta, view: QYControlIconTextLayout, width: Int, height: Int) {
        var styleSet = if (!CollectionUtils2.isMapEmpty(meta.styles)) {
            resolveStyleSetWithStyles(theme, meta.styles, name, meta)
        } else {
            resolveStyleSet(theme, name, meta)
        }
        if (styleSet == null) {
            styleSet = resolveStyleSet(theme, "empty_css", meta)
        }
        applyThemeTokens(theme, styleSet)
        if (styleSet != null) {
            setCssTag(view, styleName(styleSet))
            val viewRenderManager = ThemeManager.getRenderManager(view)
            // The view render is cached on the view's recorder. It is created once with the linear
            // layout renderer, and later binds reuse it.
            val tagRecord = BaseViewRenderManager.getRecorder(view)
            var viewRender = tagRecord.viewRender
            if (viewRender == null) {
                viewRender = viewRenderManager.createViewRender(view, tagRecord)
                viewRender.renderer = viewRenderManager.renders.linearLayoutRenderer
            }
            var defaultRenderParams = viewRender.lastParams
            if (defaultRenderParams == null) {
                // Render policy is set only when params are first built; reused params keep their
                // earlier policy.
                defaultRenderParams = RenderParams(styleSet, RenderPolicy.DEFAULT, width, height)
            } else {
                defaultRenderParams.height = height
                defaultRenderParams.width = width
                defaultRenderParams.styleSet = styleSet
            }
            viewRender.renderWithParams(defaultRenderParams)
        } else {
            ViewRenderTags.clearRender(view)
        }
        if (!TextUtils.isEmpty(name) && StyleHelper.isStyleSetEmpty(styleSet)) {
            CssMissReporter.reportCssMiss(meta)
        }
    }

    override fun bindCardTextView(theme: BaseTheme?, name: String?, meta: Meta, metaView: MetaCombinedTextView, width: Int, height: Int) {
        // isCombinedText is true only for a CombinedTextView child. It later skips icon rendering,
        // which runs only for MetaView children.
        val isCombinedText: Boolean
        // Only a MetaView or a CombinedTextView is accepted. Any other view throws.
        if (metaView.view !is MetaView) {
            isCombinedText = metaView.view is CombinedTextView
            if (!isCombinedText) {
                throw CardRuntimeException("cannot band $metaView")
            }
        } else {
            isCombinedText = false
        }
        val styleSet = if (!CollectionUtils2.isMapEmpty(meta.styles)) {
            resolveStyleSetWithStyles(theme, meta.styles, name, meta)
        } else {
            resolveStyleSet(theme, name, meta)
        }
        // This miss check uses meta.item_class rather than name, and runs before any rendering.
        if (!TextUtils.isEmpty(meta.item_class) && StyleHelper.isStyleSetEmpty(styleSet)) {
            CssMissReporter.reportCssMiss(meta)
        }
        // CSS tags are debug aids only; setCssTag also checks DebugLog.enabled itself.
        if (DebugLog.enabled) {
            if (metaView.view is CombinedTextView) {
                setCssTag(metaView as CombinedTextView, styleName(styleSet))
            } else {
                setCssTag(metaView as MetaView, styleName(styleSet))
            }
            if (meta.isEmptyText()) {
                setCssTag(metaView.textView, styleName(styleSet))
            }
            if (!TextUtils.isEmpty(meta.iconUrl)) {
                setCssTag(metaView.iconView, meta.icon_class)
            }
        }
        // The same object is used as a View for the render manager and as an IconTextView for the
        // recorder, so metaView must be both.
        val view = metaView as View
        val renderManager = ThemeManager.getRenderManager(view)
        val iconTextView = metaView as IconTextView
        val recorder = BaseViewRenderManager.getRecorder(iconTextView)
        var viewRender = recorder.viewRender
        // The first bind builds a CombineViewRender for this view, stores it in the recorder,
        // registers it with the manager and gives it the model renderer. Later binds reuse it.
        if (viewRender == null) {
            val combineViewRender = CombineViewRender<IconTextView>(recorder)
            combineViewRender.theme = renderManager.theme
            if (combineViewRender.theme == null) {
                ThemeCacheLoader.getCachedTheme(renderManager.name, false)
                combineViewRender.theme = null
            }
            combineViewRender.view = iconTextView
            recorder.viewRender = combineViewRender
            renderManager.onViewRenderCreated(combineViewRender)
            combineViewRender.renderer = renderManager.renders.modelRenderer
            viewRender = combineViewRender
        }
        val cardTextView = viewRender as CombineViewRender<*>
        val renderRecorder = cardTextView.recorder
        var combinedTextRender = cardTextView.lastParams
        // Params are reused in place as in bindTextView. With no style set the render tags are
        // cleared, but the icon below is still processed.
        if (styleSet != null) {
            if (combinedTextRender == null) {
                val policy = if (hasBackgroundImage(
                        meta
                    )
                ) RenderPolicy.IGNORE_BACKGROUND else RenderPolicy.DEFAULT
                combinedTextRender = RenderParams(styleSet, policy, width, height)
            } else {
                combinedTextRender.height = height
                combinedTextRender.width = width
                combinedTextRender.renderPolicy =
                    if (hasBackgroundImage(meta)) RenderPolicy.IGNORE_BACKGROUND else RenderPolicy.DEFAULT
                combinedTextRender.styleSet = styleSet
            }
            cardTextView.renderWithParams(combinedTextRender)
        } else {
            ViewRenderTags.clearRender(view)
        }
        // An icon style needs a theme; with none, iconStyleSet is null and any recorded icon entry
        // is dropped below.
        val iconStyleSet = if (theme == null) null else meta.getIconStyleSet(theme)
        if (iconStyleSet != null) {
            if (!isCombinedText) {
                val tags = renderRecorder.tags
                // The "I" entry in the recorder's tags holds the StyleRenderRecord of the style
                // set last applied to the icon.
                val previous = (if (tags != null) tags["I"] else null) as StyleRenderRecord?
                val currentIconTextView = cardTextView.view as IconTextView?
                val iconViewTypeChanged = currentIconTextView?.iconViewTypeChanged ?: false
                // the icon is rendered again only when its style set or view type changed
                if (previous == null || !previous.matches(iconStyleSet) || iconViewTypeChanged) {
                    (cardTextView.view as IconTextView?)?.setIconViewTypeChanged(false)
                    // Icon rendering requires a TextViewStyleRender, whose image style draws the
                    // icon. A missing or non-VISIBLE icon view is skipped and no record is stored,
                    // so the next bind tries again.
                    if (cardTextView.renderer is TextViewStyleRender<*>) {
                        val iconParams = RenderParams(iconStyleSet, RenderPolicy.DEFAULT, width, height)
                        val combineTextRender = cardTextView.renderer as TextViewStyleRender<*>
                        val targetTextView = cardTextView.view as IconTextView
                        val iconLayout = targetTextView.iconView
                        if (iconLayout != null && iconLayout.visibility == View.VISIBLE) {
                            val iconView = targetTextView.iconView
                            combineTextRender.imageStyle.render(iconView, iconParams)
                            // An AutoResizeImageView has its cached state and applied flag reset
                            // after the new style is drawn.
                            if (iconView is AutoResizeImageView) {
                                iconView.cachedState = null
                                iconView.stateApplied = false
                            }
                            (cardTextView.view as View).setTag(ViewRenderTags.RENDER_RECORD_TAG, renderRecorder)
                            // The record is stored only after a successful icon render, which
                            // keeps the matches check above accurate.
                            val iconRecord = StyleRenderRecord()
                            iconRecord.record(iconStyleSet)
                            renderRecorder.putTag("I", iconRecord)
                        }
                    }
                }
            }
        } else {
            // With no icon style, the old "I" record is removed so a later icon style is rendered
            // rather than matched.
            val tags = renderRecorder.tags
            if ((tags?.get("I")) != null) {
                renderRecorder.tags?.remove("I")
            }
        }
        // Icon misses are checked separately from the text miss, so one bind can report the same
        // meta twice.
        if (!TextUtils.isEmpty(meta.icon_class) && StyleHelper.isStyleSetEmpty(iconStyleSet)) {
            CssMissReporter.reportCssMiss(meta)
        }
    }

    companion object {
        /**
         * darkTheme and lightTheme are shared singletons compared by identity in applyThemeTokens.
         * A style set holding one of them gets the singleton replaced rather than edited.
         */
        @JvmField
        val darkTheme = ModeStyleAttr("dark")

        @JvmField
        val lightTheme = ModeStyleAttr("light")

        /**
         * Provider with an empty name, no styles and no token provider. applyThemeTokens passes it
         * to onChange when a style set's mode must be reset.
         */
        @JvmField
        val emptyThemeProvider = object : StyleProvider2 {
            override fun getName(): String {
                return ""
            }

            override fun setThemeTokenProvide(themeTokenProvider: app.style.StyleProvider2?) {
            }

            override fun getThemeTokenProvider(): app.style.StyleProvider2? {
                return null
            }

            override fun getStyle(str: String): AbsStyle<*>? {
                return null
            }

            override fun getStyleValue(str: String): String? {
                return null
            }

            override fun isCanCache(str: String): Boolean {
                return false
            }
        }

        /**
         * Returns null for a null theme. The provider's own set takes precedence, and the theme's
         * named lookup is the fallback.
         */
        @JvmStatic
        fun resolveStyleSet(
            theme: BaseTheme?,
            name: String?,
            provider: StyleSetProvider?
        ): StyleSet? {
            var styleSet: StyleSet? = null
            if (theme == null) {
                return null
            }
            if (provider != null) {
                styleSet = provider.getStyleSetV2(theme)
            }
            return styleSet ?: theme.getStyleSet(name)
        }

        /**
         * Same precedence as resolveStyleSet, but the fallback passes the inline styles map along
         * with the name.
         */
        @JvmStatic
        fun resolveStyleSetWithStyles(
            theme: BaseTheme?,
            styles: Map<String, String>?,
            name: String?,
            provider: StyleSetProvider?
        ): StyleSet? {
            var styleSet: StyleSet? = null
            if (theme == null) {
                return null
            }
            if (provider != null) {
                styleSet = provider.getStyleSetV2(theme)
            }
            return styleSet ?: theme.getStyleSetWithParams(name, styles)
        }

        @JvmStatic
        fun styleName(styleSet: StyleSet?): String {
            if (styleSet == null) {
                return ""
            }
            return if (styleSet.styleParseInfo != null) styleSet.styleParseInfo!!.name ?: styleSet.cssName else styleSet.cssName
        }

        @JvmStatic
        fun hasBackgroundImage(element: Element): Boolean {
            return !TextUtils.isEmpty(element.background?.url)
        }

        @JvmStatic
        fun setCssTag(view: View?, tag: String?) {
            if (DebugLog.enabled && view != null) {
                view.setTag(R.id.card_css_class_tag_key, tag)
            }
        }

        @JvmStatic
        fun applyThemeTokens(theme: BaseTheme?, styleSet: StyleSet?) {
            if (styleSet == null) {
                return
            }
            var modeStyle = styleSet.mQYCStyleSet
            val themeModeStyle = if (theme is CachedTheme) {
                if (CardContext.isDarkMode()) darkTheme else lightTheme
            } else if (theme is FallbackTheme) {
                val themeMode = theme.themeMode
                if (TextUtils.equals("light", themeMode)) {
                    lightTheme
                } else if (TextUtils.equals("dark", themeMode) || CardContext.isDarkMode()) {
                    darkTheme
                } else {
                    lightTheme
                }
            } else {
                lightTheme
            }
            // A set's own mode object is kept, and only its modeAttr changes. It is filled when
            // missing, or switched when it is a singleton's attr whose attribute differs from the
            // theme's. A null mode, or one of the singletons, is replaced by the chosen singleton.
            if (modeStyle != null && modeStyle !== lightTheme && modeStyle !== darkTheme) {
                val modeAttr = modeStyle.modeAttr
                if (modeAttr == null) {
                    modeStyle.modeAttr = themeModeStyle.modeAttr
                } else {
                    val themeModeAttr = themeModeStyle.modeAttr
                    if (themeModeAttr != null && (darkTheme.modeAttr === modeAttr || lightTheme.modeAttr === modeAttr) && !TextUtils.equals(
                            modeAttr.qycAttribute,
                            themeModeAttr.qycAttribute
                        )
                    ) {
                        modeStyle.modeAttr = themeModeAttr
                    }
                }
            } else {
                modeStyle = themeModeStyle
            }
            // onChange with the empty provider runs when the set had no mode yet, or when the
            // chosen mode's attribute differs from the stored one. The field is replaced only at
            // the end, so both can still be compared here.
            if (styleSet.mQYCStyleSet == null) {
                styleSet.onChange(emptyThemeProvider)
            } else if (modeStyle.modeAttr != null && modeStyle.modeAttr!!.qycAttribute != null && styleSet.mQYCStyleSet!!.modeAttr != null && styleSet.mQYCStyleSet!!.modeAttr!!.qycAttribute != null && !TextUtils.equals(
                    modeStyle.modeAttr!!.qycAttribute,
                    styleSet.mQYCStyleSet!!.modeAttr!!.qycAttribute
                )
            ) {
                styleSet.onChange(emptyThemeProvider)
            }
            // Tokens come from the theme's token provider config, else DefaultTheme.INSTANCE; a
            // null theme leaves the token unchanged. Because darkTheme and lightTheme are shared,
            // a token written to them reaches every set holding them.
            if (theme != null) {
                var styleTokens: StyleTokens? = null
                if (theme.styleProvider != null && theme.styleProvider!!.themeTokenProvider != null) {
                    styleTokens = theme.styleProvider!!.themeTokenProvider!!.getConfig()
                }
                modeStyle.token = styleTokens ?: DefaultTheme.INSTANCE
            }
            // allowScale3XLAttr is set from disableLevelFallback only for a FallbackTheme; other
            // themes leave it unchanged.
            if (theme is FallbackTheme) {
                modeStyle.allowScale3XLAttr = theme.disableLevelFallback
            }
            styleSet.mQYCStyleSet = modeStyle
        }
    }
}
