package app.message4

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The parsed response of the server's acknowledgement of a message action (code and msg; its data is not read).
 */
@Keep
class GenericAckResponse : BaseResponseData<Any>()
