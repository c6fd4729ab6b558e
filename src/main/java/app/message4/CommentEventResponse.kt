package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity

/**
 * The parsed response of one page of replies and mentions.
 */
@Keep
class CommentEventResponse : BaseResponseData<AtAndReplyEntity.Data>()
