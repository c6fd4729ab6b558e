/*
 * Lists the publish entrance choices. Each entry carries a display label and an icon image
 * address, and the enum's declaration order fixes their order.
 */
package com.iqiyi.evvolio.publish.entrance

enum class EntranceType constructor(
    val text: String,
    val icon: String
) {
    GEN_VIDEO("创作视频", "https://img.example/publish/gen_video.png"),
    CHANGE_STYLE("画风转换", "https://img.example/publish/change_style.png"),
    CHANGE_DIALOGUE("台词改写", "https://img.example/publish/change_dialogue.png"),
    STORY_CONTINUATION("故事接龙", "https://img.example/publish/story_continuation.png"),
    UPLOAD("上传作品", "https://img.example/publish/upload.png")
}
