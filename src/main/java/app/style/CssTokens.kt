/*
 * Holds per-variant token maps plus the helpers CssTokenResolver uses to pick a token: a
 * level-to-suffix mapping, the TokenInfo lookup key, and flattenTokens. flattenTokens rewrites
 * "|"-joined keys into numeric codes. Each code is the bitwise OR of a mode code (light 50, dark
 * 51) and a level code (d 1, l 2, xl 3, xxl 4), the same codes the resolver builds from a
 * TokenInfo. defaultMode sits in the companion object, so every instance shares it.
 */
package app.style

import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel

class CssTokens {

    var tokens: TokenSet? = null

    object FontSizeLevelSuffix {
        /**
         * LEVEL_0, any level not listed and null all map to "d".
         */
        fun levelSuffix(level: FontSizeLevel?): String {
            return when (level) {
                FontSizeLevel.LEVEL_1 -> "l"
                FontSizeLevel.LEVEL_2 -> "xl"
                FontSizeLevel.LEVEL_3 -> "xxl"
                FontSizeLevel.LEVEL_4 -> "xxxl"
                else -> "d"
            }
        }
    }

    /**
     * level and mode are var so the resolver can fill in defaults. equals and hashCode cover all
     * four fields, so changing level or mode changes the hash.
     */
    class TokenInfo(
        val bizId: String?,
        val variant: String?,
        var level: FontSizeLevel?,
        var mode: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TokenInfo) return false

            if (bizId != other.bizId) return false
            if (variant != other.variant) return false
            if (level != other.level) return false
            if (mode != other.mode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bizId?.hashCode() ?: 0
            result = 31 * result + (variant?.hashCode() ?: 0)
            result = 31 * result + (level?.hashCode() ?: 0)
            result = 31 * result + (mode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "{" +
                    "bizId:" + bizId + ","
        }
    }

    class TokenSet {
        /**
         * Maps a variant name to its token map. It must be set before equals, hashCode or
         * toString, or Kotlin throws UninitializedPropertyAccessException.
         */
        lateinit var tokenMap: Map<String, Map<String, String>>
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TokenSet) return false

            if (tokenMap != other.tokenMap) return false

            return true
        }

        override fun hashCode(): Int {
            return tokenMap.hashCode()
        }

        override fun toString(): String {
            return "Tokens(tokenMap=$tokenMap)"
        }
    }

    companion object {
        /**
         * Read by the resolver as the mode when a TokenInfo has none.
         */
        var defaultMode: String? = null

        // Combined keys such as "dark|xl" are stored under the OR of their mode and level codes
        fun flattenTokens(token: Map<String, String>): LinkedHashMap<String, String> {
            // Output follows the input's key order, and a later key that reduces to the same code
            // or text overwrites an earlier one.
            val flatten = LinkedHashMap<String, String>()
            val keySet = token.keys
            for (key in keySet) {
                if (key.contains("|")) {
                    val split = key.split("|")
                    var mask = 0
                    // Example: "dark|xl" gives 51 or 3 = 51, and "light|l" gives 50 or 2 = 50.
                    // Segments not listed add nothing to the mask.
                    for (s in split) {
                        var modeV: Int
                        when (s) {
                            "light", "dark" -> {
                                modeV = when (s) {
                                    "light" -> 50
                                    "dark" -> 51
                                    else -> 50
                                }
                                mask = mask or modeV
                            }
                            
                            "d" -> {
                                mask = mask or 1
                            }
                            
                            "l" -> {
                                mask = mask or 2
                            }
                            
                            "xl" -> {
                                mask = mask or 3
                            }
                            
                            "xxl" -> {
                                mask = mask or 4
                            }
                        }
                    }

                    // If every segment is unrecognised the mask stays 0, so the key is kept under
                    // its original text.
                    if (mask != 0) {
                        val value = token[key]
                        value?.let {
                            val maskKey = mask.toString()
                            flatten[maskKey] = it
                        }
                    } else {
                        val value = token[key]
                        value?.let {
                            flatten[key] = it
                        }
                    }
                } else {
                    // Keys without "|", such as plain mode names or suffixes, are copied
                    // unchanged; the resolver's fallback lookups rely on them.
                    val value = token[key]
                    value?.let {
                        flatten[key] = it
                    }
                }
            }
            return flatten
        }
    }
}
