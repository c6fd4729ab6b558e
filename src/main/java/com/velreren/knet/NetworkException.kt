/*
 * Network failure with an error code, which is -1 when none is given.
 */
package com.velreren.knet

class NetworkException(val errCode: Int = -1, override val message: String?, override val cause: Throwable? = null) :
    Exception(message, cause) {

}
