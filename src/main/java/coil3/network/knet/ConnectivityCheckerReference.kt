/*
 * Function object that builds a ConnectivityChecker for any Context it is invoked with.
 */
package coil3.network.knet

import android.content.Context
import coil3.network.ConnectivityChecker

internal object ConnectivityCheckerReference : (Context) -> ConnectivityChecker {

    override fun invoke(context: Context): ConnectivityChecker {
        return ConnectivityChecker(context)
    }
}
