/*
 * Supplies two pingback parameters: u is the id QyContext returns for the app context, and p1 is a
 * fixed string.
 */
package app.pingback5

import android.content.Context
import org.velreren.android.pingback.context.AbsParameterDelegate
import org.velreren.context.QyContext

class PingbackParameterDelegate(private val appContext: Context) : AbsParameterDelegate() {

    private val pingbackVersion = "7_72_101"

    override fun u(): String = QyContext.getQiyiId(appContext)

    override fun p1(): String = pingbackVersion
}
