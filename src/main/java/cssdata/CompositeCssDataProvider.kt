package cssdata

import app.bridge.callback.ResultProvider
import app.lookup.StyleParseInfo

/**
 * Merges the providers' properties of a class in list order, so a later provider overrides an
 * earlier one for the same key; null if none has the class. providers must be assigned before any
 * call.
 */
class CompositeCssDataProvider : ResultProvider {

    lateinit var providers: ArrayList<ResultProvider>

    override fun provide(path: String, info: StyleParseInfo): Map<String, Any>? {
        var merged: HashMap<String, Any>? = null
        providers.forEach {
            val provided = it.provide(path, info) ?: return@forEach
            if (merged == null) {
                merged = HashMap()
            }
            merged!!.putAll(provided)
        }
        return merged
    }
}
