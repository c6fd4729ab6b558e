/*
 * Resolves a Size2 from a view, suspending until computeSize yields a value. If it has none at
 * once, a pre-draw listener retries on every pre-draw pass and resumes the coroutine with the
 * first non-null result. Cancellation removes the listener. Equality depends only on the view.
 */
package image.size

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RealViewSizeResolver<T : View>(
    override val view: T,
) : ViewSizeResolver<T> {

    override suspend fun resolveSize(): Size2 {
        // Fast path: the dimensions have already been computed.
        computeSize()?.let { return it }

        // Slow path: wait for the next pre-draw pass.
        return suspendCancellableCoroutine { continuation ->
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val size = computeSize()
                    // A null result leaves the listener registered for the next pass.
                    if (size != null) {
                        val viewTreeObserver = view.viewTreeObserver
                        if (viewTreeObserver.isAlive) {
                            viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        continuation.resume(size)
                    }
                    // Returning true lets the current draw pass go ahead.
                    return true
                }
            }

            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation {
                // The observer captured at registration may no longer be alive, so the view's
                // current observer is asked to remove the listener instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealViewSizeResolver<*>) return false
        return view == other.view
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // The constant term mirrors the fixed subtractPadding=true in toString and does not change
        // which views hash alike.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=$view, subtractPadding=true)"
    }
}
