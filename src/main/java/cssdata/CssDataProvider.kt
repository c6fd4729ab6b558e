package cssdata

import app.bridge.callback.ResultProvider
import app.lookup.StyleParseInfo

/**
 * The css properties of a theme's classes: csses holds one map of properties per class name.
 */
class CssDataProvider(private val csses: Map<String, Any>) : ResultProvider {

    @Suppress("UNCHECKED_CAST")
    override fun provide(path: String, info: StyleParseInfo): Map<String, Any>? =
        csses[path] as Map<String, Any>?
}
