package publisher.model

import com.iqiyi.sns.publisher.exlib.PublishData

/**
 * 视频配图评论详情实体类
 * @param publishData 可直接用于发布的数据
 */
data class ScreenshotCommentDetail (
    val publishData: PublishData? = null,
)
