package com.velreren.qyui.style.theme

/**
 * A theme as it arrives before ThemeParser turns it into styles: the result code, whether it
 * holds the global csses, its data (name, version, "csses", "css_token", "globalCsses",
 * "other"...) and the skin tokens of a page.
 */
class CssModel {
    var code: Int = 0

    var isGlobalCssMode: Boolean = false

    var data: MutableMap<String, Any>? = null

    private var skin: Map<String, String?>? = null

    /** Skin token names to their values (null: the name only). */
    val skinData: Map<String, String?>?
        get() = skin

    fun setSkinData(skinData: Map<String, String?>?) {
        skin = skinData
    }
}
