package androidx.compose.foundation

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode

class y1_2 : DelegatingNode() {

    var a: DelegatableNode? = null

    override fun onAttach() {
        // attach the delegate if it is not already attached, otherwise drop it
        a = a?.let {
            if (it.node.isAttached.not()) delegate(it) else null
        }
    }

    /**
     * Only a node that onAttach kept is undelegated here; one found already attached was replaced
     * with null there.
     */
    override fun onDetach() {
        // undelegate so that the delegate is detached
        a?.let { undelegate(it) }
    }
}
