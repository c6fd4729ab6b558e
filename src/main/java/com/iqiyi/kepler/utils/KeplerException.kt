/*
 * Unchecked exception with a message and an optional cause; @JvmOverloads also gives Java callers
 * a constructor that takes only the message.
 */
package com.iqiyi.kepler.utils

class KeplerException @JvmOverloads constructor(
    msg: String,
    throwable: Throwable? = null
) :
    RuntimeException(msg, throwable)
