/*
 * Pairs a resource type string with its directory kind, SO or MODEL.
 */
package com.iqiyi.muses.corefile.data.entity

data class LibResource(
    val type : String,
    val dir : DirEnum
){
    enum class DirEnum {
        SO,
        MODEL,
    }
}
