package font

/**
 * Holds the one font-size-level provider that ComponentConfig shares; ComponentConfig creates it
 * on first use.
 */
object FontSizeLevelProviders {
    var instance: FontSizeLevelProvider? = null

    class FontSizeLevelProvider
}
