/*
 * Outcome of a page load: Success wraps PageData plus optional mutable items, cursor, timestamp
 * and extras, while Failure carries an error code.
 */
package com.iqiyi.nadouai.base.page

import com.iqiyi.nadouai.home.bean.PageData

sealed class PageLoadResult {
    class Success(
        val data: PageData
    ) : PageLoadResult() {

        var items: ArrayList<Any>? = null
        var cursor: String? = null
        var timestamp: Long? = null
        var extras: MutableMap<String, String>? = null
        /**
         * Equality, hash and text use data alone, so two results with the same data but different
         * cursors or items compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    /**
     * With no equals override, two Failures holding the same code are still unequal.
     */
    class Failure(val errorCode: Int = -100) : PageLoadResult()
}
