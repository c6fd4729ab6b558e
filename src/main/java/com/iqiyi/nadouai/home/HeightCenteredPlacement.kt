/*
 * One callable object with two modes, picked by the constructor. Given a map, it stores a non-null
 * action under number or removes that entry on null. Given a Placeable, it places it at x 0,
 * centered vertically within a height of number.
 */
package com.iqiyi.nadouai.home

import androidx.compose.ui.layout.Placeable

class HeightCenteredPlacement : Function1<Any?, Unit> {
    // 0: stores or removes an action in the map, 1: centers the placeable vertically
    val mode: Int
    val number: Int
    val target: Any

    constructor(number: Int, placeable: Placeable) {
        mode = 1
        this.number = number
        this.target = placeable
    }

    constructor(number: Int, mappedAction: MutableMap<Int, Function0<*>>) {
        mode = 0
        this.target = mappedAction
        this.number = number
    }

    /**
     * The argument must fit the mode, or the cast throws: a Function0 or null in mode 0, a
     * PlacementScope otherwise.
     */
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                val mappedAction = target as MutableMap<Int, Function0<*>>
                val action = it as Function0<*>?
                if (action != null) {
                    mappedAction[number] = action
                } else {
                    mappedAction.remove(number)
                }
            }
            else -> {
                val placeable = target as Placeable
                val scope = it as Placeable.PlacementScope
                with(scope) {
                    // E.g. number 100 and height 40 give y = (100 - 40) / 2 = 30. A placeable
                    // taller than number gets a negative y, and an odd difference rounds toward
                    // zero.
                    placeable.placeRelative(0, (number - placeable.height) / 2)
                }
            }
        }
    }
}
