/*
 * On a failed plot-twist load, shows the activity's empty state and ignores every argument.
 */
package com.iqiyi.evvolio.publish.plottwist

class PlotTwistFailureHandler(private val activity: PlotTwistActivity) : (Boolean, String, String) -> Unit {
    override fun invoke(isNull: Boolean, code: String, msg: String) {
        activity.showEmptyState(true)
    }
}
