package theme

/**
 * Holds the one theme provider that ComponentConfig shares; ComponentConfig creates it on first use.
 */
object ThemeProviders {
    var instance: ThemeProvider? = null

    class ThemeProvider
}
