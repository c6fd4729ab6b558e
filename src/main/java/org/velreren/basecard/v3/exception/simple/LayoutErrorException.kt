/*
 * Plain checked Exception that holds only an optional message.
 */
package org.velreren.basecard.v3.exception.simple

class LayoutErrorException(msg: String?) : Exception(msg)
