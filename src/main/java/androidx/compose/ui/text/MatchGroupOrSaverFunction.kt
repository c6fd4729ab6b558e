/*
 * Kind 0 forwards the argument to a package helper, and other kinds return a regex match's first
 * capture group, or an empty string if it has none.
 */
package androidx.compose.ui.text

import kotlin.text.MatchResult

class MatchGroupOrSaverFunction(val kind: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                a(p1)
            }
            else -> {
                val result = p1 as MatchResult
                return result.groupValues.getOrNull(1) ?: ""
            }
        }
    }
}
