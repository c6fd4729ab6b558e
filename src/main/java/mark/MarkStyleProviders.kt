package mark

/**
 * Holds the one mark-style provider that ComponentConfig shares; ComponentConfig creates it on
 * first use.
 */
object MarkStyleProviders {
    var instance: MarkStyleProvider? = null

    class MarkStyleProvider
}
