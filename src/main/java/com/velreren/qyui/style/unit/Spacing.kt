/*
 * Holds four nullable Sizing values for the sides of a box, with integer getters that read each
 * side's derived size. Equality and hashing follow Sizing, so they use unit and originalSize only.
 */
package com.velreren.qyui.style.unit

import java.io.Serializable

class Spacing :Serializable{
    /**
     * Every side starts as the shared EXACT zero Sizing rather than null.
     */
    public var sizeLeft: Sizing? = Sizing.UNSUPPORT
    public var sizeTop: Sizing? = Sizing.UNSUPPORT
    public var sizeRight: Sizing? = Sizing.UNSUPPORT
    public var sizeBottom: Sizing? = Sizing.UNSUPPORT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Spacing::class.java != other?.javaClass) return false

        other as Spacing

        if (sizeLeft != other.sizeLeft) return false
        if (sizeTop != other.sizeTop) return false
        if (sizeRight != other.sizeRight) return false
        if (sizeBottom != other.sizeBottom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sizeLeft?.hashCode() ?: 0
        result = 31 * result + (sizeTop?.hashCode() ?: 0)
        result = 31 * result + (sizeRight?.hashCode() ?: 0)
        result = 31 * result + (sizeBottom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Spacing(sizeLeft=$sizeLeft, sizeTop=$sizeTop, sizeRight=$sizeRight, sizeBottom=$sizeBottom)"
    }

    /**
     * Each getter truncates the side's size toward zero, so 15.5 becomes 15; a side set to null
     * makes its getter throw a NullPointerException.
     */
    val left:Int
    get() = sizeLeft!!.size.toInt()
    val top:Int
        get() = sizeTop!!.size.toInt()
    val right:Int
        get() = sizeRight!!.size.toInt()
    val bottom:Int
        get() = sizeBottom!!.size.toInt()

    companion object {
        private val serialVersionUID = 1L
    }
}
