/*
 * Serializable gallery snapshot: album list plus flat media list, empty by default.
 */
package com.iqiyi.evvolio.publish.gallery.entity

import java.io.Serializable

data class GalleryEntity(
    var albums: List<AlbumEntity> = ArrayList(),
    var medias: List<MediaEntity> = ArrayList(),
) : Serializable
