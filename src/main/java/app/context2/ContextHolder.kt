/*
 * Holds one Android Context, exposed read-only as appContext to callers.
 */
package app.context2

import android.content.Context

class ContextHolder(val appContext: Context)
