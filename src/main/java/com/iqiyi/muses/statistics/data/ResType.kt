package com.iqiyi.muses.statistics.data

/**
 * A material's type, sent as diy_mat_type. Only the custom material is named in the tree; it is
 * sent by its name, so its biValue is never sent.
 */
enum class ResType(val biValue: Int) {
    CUSTOM_RES(0),
}
