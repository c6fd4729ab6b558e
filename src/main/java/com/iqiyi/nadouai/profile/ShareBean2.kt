/*
 * Share payload whose fields default to empty or null; its toString prints the name ShareBean, not
 * ShareBean2.
 */
package com.iqiyi.nadouai.profile

data class ShareBean2(
    val title: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val shareUrl: String = "",
    val shareLayerText: String? = null
) {
    override fun toString(): String =
        "ShareBean(title=$title, description=$description, imageUrl=$imageUrl, shareUrl=$shareUrl, shareLayerText=$shareLayerText)"
}
