/*
 * Pairs each priority level with an integer weight, with DEFAULT far below MAX.
 */
package com.iqiyi.videoview.player.status

enum class Priority(val weight: Int) {
    DEFAULT(-1),
    MAX(1000)
}
