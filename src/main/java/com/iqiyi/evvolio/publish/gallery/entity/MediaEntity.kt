/*
 * Serializable record of one gallery media file that also acts as a GalleryItem and
 * ISelectMaterialItem, identified by absolutePath with uri as the fallback.
 */
package com.iqiyi.evvolio.publish.gallery.entity

import android.net.Uri
import app.util3.GalleryItem
import com.iqiyi.evvolio.publish.generate.ISelectMaterialItem
import java.io.Serializable

data class MediaEntity(
    var id: Long? = -1L,
    var absolutePath:String? = "",
    var buckId:String? = "",//专辑ID
    var name: String? = "",
    var modifyDate:Long? = -1L,
    var uri: Uri? = null,
    var albumName:String? = "",
    var mimeType: String? = "",
    var width:Int = -1,
    var height:Int = -1,
    var isGif:Boolean = false,
    var isHeic:Boolean = false,
    var isWebp:Boolean = false,
    var isVideo:Boolean = false,
    var duration:Long = 0,
    var orientation:Int = 0,
    var tvId:String? = "",
    var fileSize: Long = 0L,
    var show:Boolean = false
): Serializable, GalleryItem, ISelectMaterialItem {

    /**
     * The file's own path serves as its cover, so this is null only when absolutePath is null.
     */
    override val coverPath: String?
        get() = absolutePath

    // Two entries are equal by path, or by uri when there is no path
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaEntity) return false
        // Only this side's path picks the branch: when it is non-null, the other entry's uri is
        // never compared.
        return if (absolutePath != null) absolutePath == other.absolutePath
               else uri == other.uri
    }

    override fun hashCode(): Int {
        var result = absolutePath?.hashCode() ?: 0
        if (result == 0) {
            // Uses the uri hash when there is no path, so path null with uri u yields
            // u.hashCode().
            result = uri?.hashCode() ?: 0
        }
        return result
    }
}
