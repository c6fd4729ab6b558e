/*
 * Pairs an id string with an info string as an immutable value.
 */
package app.upload.model

data class VideoUploadExtraInfo(val id: String, val info: String)
