/*
 * Thin top-level wrappers over WindowInfoTracker. Most forward to its companion or instance
 * methods, while a and b always throw NotImplementedError.
 */
@file:JvmName("c_2")

package androidx.window.layout

import android.app.Activity
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.window.RequiresWindowSdkExtension
import kotlinx.coroutines.flow.Flow

@RequiresWindowSdkExtension(version = 6)
fun e() {}

fun WindowInfoTracker.c(context: Context): Flow<WindowLayoutInfo> {
    // Only an Activity context is served; any other context, including an application context,
    // throws.
    return (context as? Activity)?.let { windowLayoutInfo(it) }

        ?: throw NotImplementedError("Must override windowLayoutInfo(context) and provide an implementation.")
}

@RequiresWindowSdkExtension(version = 9)
fun WindowInfoTracker.a(context: Context): WindowLayoutInfo {
    throw NotImplementedError("Method was not implemented.")
}

@RequiresWindowSdkExtension(version = 6)
fun WindowInfoTracker.b(): List<Any> {
    throw NotImplementedError("Method was not implemented.")
}

fun d(context: Context): WindowInfoTracker {
    return WindowInfoTracker.getOrCreate(context)
}

/**
 * Restricted to the library group, as is f, which replaces the decorator that getOrCreate applies.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun g() {
    WindowInfoTracker.reset()
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun f(decorator: WindowInfoTrackerDecorator) {
    WindowInfoTracker.overrideDecorator(decorator)
}
