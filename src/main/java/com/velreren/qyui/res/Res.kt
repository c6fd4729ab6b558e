/*
 * Cloneable holder whose clone makes a shallow copy through Object.clone.
 */
package com.velreren.qyui.res

class Res<V> : Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone() as Res<V>
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
