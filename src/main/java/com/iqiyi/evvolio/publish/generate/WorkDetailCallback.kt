/*
 * Handles the work-detail response for re-editing a generated video and restores the editor from
 * it. It reveals the content view, stores the response's imageTextToVideo on the activity, and
 * sets the AI background-music flag. It rebuilds the selected-material adapter from the response's
 * picture and video aliases. It derives the highest image and video numbers already in use, then
 * writes the saved prompt back and turns each resolvable <<<alias>>> marker into a material span.
 * Whether or not that data was present, it then sets the duration option, enables the editor and
 * refreshes the labels, the publish button, the hint and the focus.
 */
package com.iqiyi.evvolio.publish.generate

import android.view.View
import app.zaldaza.ExceptionUtils2
import com.iqiyi.nadou.publish.http.entity.response.WorkDetailResponseEntity
import com.velreren.baselib.utils.NumberUtils
import publish.api.WorkDetailResponseData

internal class WorkDetailCallback(val activity: GenerateVideoActivity) : (String, WorkDetailResponseData) -> Unit {
    override fun invoke(workDetailPath: String, resp: WorkDetailResponseData) {
        activity.loadingView?.visibility = View.GONE
        activity.emptyView?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE


        val data = resp.data as WorkDetailResponseEntity?
        activity.imageTextToVideo = data?.imageTextToVideo

        // The flag is true only when bgmType equals 1; a missing entity or field gives false.
        activity.options.aiBgMusic = data?.imageTextToVideo?.bgmType?.equals(1) ?: false
        activity.imageTextToVideo?.let { video ->
            activity.selectedMaterialAdapter?.let { adapter ->
                adapter.items.clear()
                adapter.imageCount = 0
                adapter.videoCount = 0
                adapter.notifyDataSetChanged()
                adapter.onDataChangedListener?.invoke()

                // The map is keyed by the "@"-prefixed alias, so "cat" and "@cat" are treated as
                // the same entry.
                val aliasMap = mutableMapOf<String, SelectedMaterialAdapter.SelectedItem>()
                (video.userPicList ?: emptyList()).forEach { dto ->
                    val alias = dto.alias?.trim().orEmpty()
                    if (alias.isEmpty()) return@forEach
                    val key = MentionPatterns.withAtPrefix(alias)
                    // Duplicate aliases are skipped. Pictures are added before videos, so a video
                    // sharing an alias with a picture is dropped.
                    if (key in aliasMap) return@forEach
                    val model = ReEditMaterialItem(
                        alias = alias,
                        coverUrl = dto.urlExternal,
                        isVideo = false,
                        fileId = dto.fileId
                    )
                    adapter.addItem(model, displayText = key)
                    // The map entry is whatever getUnmarkedItems() ends with right after addItem,
                    // and later span insertion uses that entry.
                    aliasMap[key] = adapter.getUnmarkedItems().last()
                }

                (video.userVideoList ?: emptyList()).forEach { dto ->
                    val alias = dto.alias?.trim().orEmpty()
                    // Videos go through the same skip rules as pictures. The cover prefers
                    // coverExternal and falls back to cover.
                    if (alias.isEmpty()) return@forEach
                    val key = MentionPatterns.withAtPrefix(alias)
                    if (key in aliasMap) return@forEach
                    val model = ReEditMaterialItem(
                        alias = alias,
                        coverUrl = dto.coverExternal ?: dto.cover,
                        isVideo = true,
                        fileId = dto.fileId
                    )
                    adapter.addItem(model, displayText = key)
                    aliasMap[key] = adapter.getUnmarkedItems().last()
                }

                val originalText = video.userPrompt.orEmpty()
                val mentions = MentionPatterns.mentionRegex.findAll(originalText)
                    .map { it.groupValues[1].trim() }
                    .toList()

                // Aliases and in-text mentions are scanned for both kinds, so a mention can raise
                // either counter.
                val imageRefs = buildList {
                    addAll((video.userPicList ?: emptyList()).map { it.alias.orEmpty().trim() })
                    addAll(mentions)
                }
                val videoRefs = buildList {
                    addAll((video.userVideoList ?: emptyList()).map { it.alias.orEmpty().trim() })
                    addAll(mentions)
                }

                var maxVideoInText = 0

                val imageRegex = MentionPatterns.imageRegex
                val videoRegex = MentionPatterns.videoRegex

                // Highest image number referenced by any alias or mention.
                val imageNumbers = mutableListOf<Int>()
                // A leading "@" is stripped before matching, and every numbered match is
                // collected, so references numbered 2 and 5 set imageCount to 5, while no match
                // gives 0.
                imageRefs.forEach { raw ->
                    val normalized = raw.trim().removePrefix("@")
                    imageNumbers.addAll(
                        imageRegex.findAll(normalized)
                            .map { it.groupValues[1].toInt() }
                    )
                }
                val maxImageInText = imageNumbers.maxOrNull() ?: 0

                videoRefs.forEach { raw ->
                    val normalized = raw.trim().removePrefix("@")
                    // The bare video word with no digits counts as number 1.
                    if (normalized == "\u89c6\u9891") {
                        maxVideoInText = maxOf(maxVideoInText, 1)
                        return@forEach
                    }
                    videoRegex.findAll(normalized).forEach { mr ->
                        val number = mr.groupValues[1].toIntOrNull() ?: 0
                        maxVideoInText = maxOf(maxVideoInText, number)
                    }
                }

                adapter.imageCount = maxImageInText
                adapter.videoCount = maxVideoInText

                // The flag stops MentionTextWatcher from treating the '@' characters written by
                // setText and the span insertion as typing that should open the picker.
                activity.isUpdatingSpan = true
                try {
                    activity.editText?.setText(originalText)
                    // Replaced from the end so earlier ranges stay valid.
                    val mentionRanges = MentionPatterns.mentionRegex.findAll(originalText)
                        .map { match ->
                            match.groupValues[1] to (match.range.first to (match.range.last + 1))
                        }
                        .toList()
                        .asReversed()

                    mentionRanges.forEach { (alias, range) ->
                        val key = MentionPatterns.withAtPrefix(alias)
                        // Markers whose alias has no material stay as plain marker text.
                        val item = aliasMap[key] ?: return@forEach
                        activity.insertMaterialSpan(item, range)
                    }
                    // The cursor is moved to the end of the restored text.
                    activity.editText?.let { edit ->
                        edit.setSelection(edit.text?.length ?: 0)
                    }
                } catch (e: Exception) {
                    ExceptionUtils2.reportException(e)
                } finally {
                    // The flag is cleared in finally, so a failed restore still lets later typing
                    // trigger the picker.
                    activity.isUpdatingSpan = false
                }
            }
        }
        val videoDuration = activity.imageTextToVideo?.videoDuration
        // The parsed response value is scaled by 1000 before it is compared with each option's
        // duration.
        val duration = NumberUtils.parseIntOrDefault(
            GenerateVideoOptions.DurationOption.FIVE.duration,
            videoDuration
        ) * 1000
        // Any value with no exact match, including a missing one, selects FIVE.
        val option = GenerateVideoOptions.DurationOption.entries
            .firstOrNull { it.duration == duration }
            ?: GenerateVideoOptions.DurationOption.FIVE
        activity.options.duration = option
        // The editor is enabled here after every response, including one with no imageTextToVideo.
        activity.editText?.isEnabled = true
        activity.refreshOptionLabels()
        activity.updatePublishButton()
        activity.updateHint()
        activity.scheduleFocus()
    }
}
