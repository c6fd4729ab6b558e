package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.message.http.entity.FollowUserResponseEntity

/**
 * The parsed response of the answer to a follow request (the new follow status).
 */
@Keep
class FollowUserResponse : BaseResponseData<FollowUserResponseEntity>()
