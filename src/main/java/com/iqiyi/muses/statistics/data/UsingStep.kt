package com.iqiyi.muses.statistics.data

/**
 * The step at which a material is used, sent as diy_timing. The tree shows no codes for them:
 * they are numbered 1, 2, 3, ... in the order MusesResStats sends them.
 */
enum class UsingStep(val value: Int) {
    APPLY(1),
    LOAD(2),
    OUTPUT(3),
    PUBLISH(4),
}
