/*
 * Keeps a shared map from card layout names to themes. The singleton is built when the companion
 * loads. It looks up the base layout name and, if that is non-empty, stores a CachedTheme with
 * that name. Its version comes from the cached layout provider's layoutType, or "154.2" when no
 * provider is cached, and ThemeCacheLoader is asked for the cached theme before the entry is
 * stored.
 */
package card.registry

import android.text.TextUtils
import app.lookup.ThemeCacheLoader
import java.util.concurrent.ConcurrentHashMap
import org.velreren.basecard.v3.layout.LayoutFetcher

/**
 * Card block registry. Maps card IDs to [BaseTheme] instances.
 */
class CardRegistry {

    /**
     * A ConcurrentHashMap, so threads can read and insert entries without extra locking.
     */
    @JvmField
    var cards = ConcurrentHashMap<String, BaseTheme>()

    companion object {
        @JvmField
        val instance: CardRegistry = CardRegistry().apply {
            val cardId = LayoutFetcher.getLayoutName("CARD_BASE_NAME")
            val theme: BaseTheme = CachedTheme()
            val version: String?
            if (TextUtils.isEmpty("CARD_BASE_NAME")) {
                version = null
            } else {
                val layoutProvider = LayoutFetcher.layoutCache["CARD_BASE_NAME"] as LayoutFetcher.LayoutProvider?
                version = if (layoutProvider != null) layoutProvider.layoutType else "154.2"
            }
            if (!cardId.isNullOrEmpty()) {
                theme.themeName = cardId
                theme.version = version
                ThemeCacheLoader.getCachedTheme(cardId, false)
                cards[cardId] = theme
            }
        }
    }
}
