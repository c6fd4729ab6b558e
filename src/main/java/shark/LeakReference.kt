/*
 * A serializable holder of a leak trace reference's name and element type, which fromV20 turns
 * into a LeakTraceReference pointing from the given object.
 */
package shark

import java.io.Serializable

internal class LeakReference : Serializable {

    companion object {
        /**
         * Fixed so that serialized instances stay readable across class changes.
         */
        private const val serialVersionUID: Long = 2028550902155599651L
    }

    private var name: String? = null
    private var type: LeakTraceElement.Type? = null

    fun fromV20(originObject: LeakTraceObject): LeakTraceReference {
        // Throws if type or name is null; each type maps to the reference type of the same name.
        val sharkReferenceType = when (type!!) {
            LeakTraceElement.Type.INSTANCE_FIELD -> LeakTraceReference.ReferenceType.INSTANCE_FIELD
            LeakTraceElement.Type.ARRAY_ENTRY -> LeakTraceReference.ReferenceType.ARRAY_ENTRY
            LeakTraceElement.Type.STATIC_FIELD -> LeakTraceReference.ReferenceType.STATIC_FIELD
            LeakTraceElement.Type.LOCAL -> LeakTraceReference.ReferenceType.LOCAL
        }
        return LeakTraceReference(originObject, sharkReferenceType, name!!, "")
    }
}
