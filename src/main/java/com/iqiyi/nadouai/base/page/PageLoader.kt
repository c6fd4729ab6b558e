/*
 * A suspending loader that turns a PageRequest into an untyped, nullable result.
 */
package com.iqiyi.nadouai.base.page

interface PageLoader {
    suspend fun load(request: PageRequest): Any?
}
