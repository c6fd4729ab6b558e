/*
 * Shared lenient Json: ignores unknown keys, encodes defaults, coerces bad input values.
 */
package json.config

import kotlinx.serialization.json.Json

val DefaultJson: Json = Json {
    isLenient = true
    ignoreUnknownKeys = true
    encodeDefaults = true
    coerceInputValues = true
}
