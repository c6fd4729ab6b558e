package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The parsed response of the answer to a mute / unmute request (only the code is read).
 */
@Keep
class BlacklistResponse : BaseResponseData<Any>()
