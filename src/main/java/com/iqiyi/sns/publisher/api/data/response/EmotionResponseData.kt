package com.iqiyi.sns.publisher.api.data.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * One page of the emotion panel's sticker list (the basic list or a keyword search).
 */
@Keep
class EmotionResponseData : BaseResponseData<EmotionResponseList>()
