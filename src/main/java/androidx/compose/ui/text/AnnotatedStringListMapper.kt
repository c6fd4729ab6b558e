/*
 * Adapts a four-argument package helper into a one-argument list function by capturing the result
 * ref, transform, text and annotations up front.
 */
package androidx.compose.ui.text

import kotlin.jvm.internal.Ref

class AnnotatedStringListMapper(
    val resultRef: Ref.ObjectRef<Any?>,
    val transform: (AnnotatedString, Any?, Any?) -> Any?,
    val text: AnnotatedString,
    val annotations: Map<Any?, Any?>
): (List<Any?>) -> Any? {
    override fun invoke(it: List<Any?>): Any? {
        return a(resultRef, transform, text, annotations, it)
    }
}
