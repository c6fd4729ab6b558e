/*
 * Material shown again for re-editing; its cover path is simply the cover URL, which may be null.
 */
package com.iqiyi.evvolio.publish.generate

/**
 * 回显的素材对象
 */
data class ReEditMaterialItem (
    val alias: String,
    val coverUrl: String? = null,
    val isVideo:Boolean = false,
    val fileId: String? = null,
): ISelectMaterialItem {
    override val coverPath: String?
        get() = coverUrl
}
