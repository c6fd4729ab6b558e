package com.iqiyi.interact.wechat.http

import androidx.annotation.Keep

/**
 * Parsed reply of a group chat request (code, msg and the typed data payload); the chat server
 * answers in the same shape as the message requests, so this shares their response type.
 */
@Keep
open class BaseResponseData<D> : com.iqiyi.evvolio.message.base.BaseResponseData<D>()
