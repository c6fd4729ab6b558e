/*
 * Describes one work's detail as returned by the server: nullable id, user id and publish type
 * strings that default to empty, plus six nullable AI task payloads that reuse the request
 * entity's nested types and default to null.
 */
package com.iqiyi.nadou.publish.http.entity.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity

@Keep
public data class WorkDetailResponseEntity(
        val id: String? = "",//作品ID

        val uid: String? = "",//用户ID

        val publishType: String? = "",//作品类型

        var imageTextToVideo: TriggerAIRequestEntity.ImageTextToVideo? = null,

        var videoStylized: TriggerAIRequestEntity.VideoStylized? = null,

        var videoScriptRemix: TriggerAIRequestEntity.VideoScriptRemix? = null,

        var storyRewrite: TriggerAIRequestEntity.StoryRewrite? = null,

        var portraitPhoto: TriggerAIRequestEntity.PortraitPhoto? = null,

        var plotTwist: TriggerAIRequestEntity.PlotTwist? = null,
)
