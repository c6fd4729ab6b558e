package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.message.follow.FollowEntity

/**
 * The parsed response of one page of "new follower" messages.
 */
@Keep
class FollowEventResponse : BaseResponseData<FollowEntity.Data>()
