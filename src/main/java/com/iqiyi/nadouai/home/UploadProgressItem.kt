/*
 * Immutable record of one upload's id, cover, state and progress.
 */
package com.iqiyi.nadouai.home

data class UploadProgressItem(
    val id: String,
    val coverUrl: String?,
    val state: UploadState,
    val progress: Int,
)
