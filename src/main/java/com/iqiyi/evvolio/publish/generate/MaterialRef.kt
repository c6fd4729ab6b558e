package com.iqiyi.evvolio.publish.generate

/**
 * A material as the leave check compares it: normalised alias, whether it is a video, and
 * whether it was restored from the work being re-edited.
 */
internal data class MaterialRef(val alias: String, val isVideo: Boolean, val isReEdit: Boolean)
