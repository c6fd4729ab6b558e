package com.iqiyi.kepler.push.impush.dual

import java.util.concurrent.ScheduledFuture

/**
 * The resend task of one bizContentId: when it was created, its schedule, and the age bracket
 * whose period the schedule runs at. isCancelled tells that a run moved it into a new bracket.
 */
class ImPushDualScheduledFuture(val createdTime: Long) {
    lateinit var future: ScheduledFuture<*>
    var isCancelled = false
    var state = ScheduledState.START

    /** Age brackets of a task, each with its resend period in minutes. */
    enum class ScheduledState(private val periodMinutes: Int) {
        START(5),
        OVER_THIRTY_MINUTES(30),
        OVER_TWO_HOURS(60),
        END(0);

        fun period(): Int = periodMinutes
    }
}
