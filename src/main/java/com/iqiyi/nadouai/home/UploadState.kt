/*
 * The three row states the upload view model assigns from publish events.
 */
package com.iqiyi.nadouai.home

enum class UploadState { UPLOADING, SUCCESS, FAILED }
