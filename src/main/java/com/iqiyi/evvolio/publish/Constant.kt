/*
 * Maps each content-creation kind to a numeric type and a string code, and turns a string code
 * back into its numeric type.
 */
package com.iqiyi.evvolio.publish

object Constant {

    enum class CreateType(
        val type: Int,
        val qipuCreateType: String
    ) {
        /**
         * 视频上传
         */
        VIDEO_UPLOAD(1, "video_upload"),
        /**
         * 文/图生视频
         */
        TEXT_IMAGE_TO_VIDEO(2, "basic_create"),
        /**
         * 视频风格化
         */
        VIDEO_STYLIZED(3, "change_style"),
        /**
         * 视频配音混剪
         */
        VIDEO_SCRIPT_REMIX(4, "change_text"),
        /**
         * 剧本仿写
         */
        STORY_REWRITE(5, "story_rewrite"),
        /**
         * 人像写真
         */
        PORTRAIT_PHOTO(6, "portrait_photo"),

        /**
         * 剧情扭转
         */
        PLOT_TWIST(7, "plot_twist");

        companion object {
            // 方法：通过 qipuCreateType 查找对应的 type
            fun findTypeByQipuCreateType(qipuCreateType: String?): Int {
                // Matching is an exact, case-sensitive string comparison over all entries. For
                // example, "change_style" gives 3, while null, an empty string or an unknown code
                // such as "Change_Style" gives -1.
                return entries.firstOrNull { createType ->
                    createType.qipuCreateType == qipuCreateType
                }?.type ?: -1
            }
        }
    }
}
