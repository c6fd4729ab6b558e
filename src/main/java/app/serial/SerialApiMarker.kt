package app.serial

/**
 * Marks serialization interfaces that only the library's own classes should implement; a
 * subclass elsewhere has to opt in explicitly.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SerialApiMarker
