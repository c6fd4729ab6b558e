package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.message.like.LikeEntity

/**
 * The parsed response of one page of "received likes" messages.
 */
@Keep
class LikeEventResponse : BaseResponseData<LikeEntity.Data>()
