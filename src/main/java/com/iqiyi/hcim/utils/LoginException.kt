package com.iqiyi.hcim.utils

/**
 * Thrown when an IM login can not be attempted (e.g. no account or token); login() reports it as
 * AUTH_FAILED.
 */
class LoginException(message: String) : Exception(message)
