package font

/**
 * Holds the one font-family provider that ComponentConfig shares; ComponentConfig creates it on
 * first use.
 */
object FontFamilyProviders {
    var instance: FontFamilyProvider? = null

    class FontFamilyProvider
}
