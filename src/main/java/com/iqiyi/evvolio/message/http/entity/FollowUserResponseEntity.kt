/*
 * Holds a nullable follow status; @Keep stops shrinking tools from removing or renaming it.
 */
package com.iqiyi.evvolio.message.http.entity

import androidx.annotation.Keep

@Keep
data class FollowUserResponseEntity(
    var followStatus: Int?
)
