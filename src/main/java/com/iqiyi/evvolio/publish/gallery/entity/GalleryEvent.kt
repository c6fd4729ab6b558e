/*
 * Gallery event message carrying a type, an optional source and affected media, empty by default.
 */
package com.iqiyi.evvolio.publish.gallery.entity

data class GalleryEvent constructor(val type: EventType, val source:String? = "", val mediaEntity: List<MediaEntity> = emptyList()){
    enum class EventType{
        MEDIA_SELECT, PREVIEW_BOTTOM_CLICK, CLOSE_GALLERY, CLOSE_PREVIEW
    }
}
