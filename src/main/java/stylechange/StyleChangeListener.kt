package stylechange

/**
 * Told when the thing it watches changes (for example the style provider of the app's UI styles);
 * t is the new value.
 */
interface StyleChangeListener<T> {
    fun onChange(t: T)
}
