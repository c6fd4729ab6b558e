/*
 * Serializable album record holding name, path, optional cover, all its media and the selected
 * subset.
 */
package com.iqiyi.evvolio.publish.gallery.entity

import java.io.Serializable

data class AlbumEntity(
    var albumName:String? = "",
    var albumPath: String? = "",
    var coverImage: String? = null,
    var allMedia: List<MediaEntity> = ArrayList(),
    var selectedMedia: List<MediaEntity> = ArrayList()
 ): Serializable
