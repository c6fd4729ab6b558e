package yoga

import com.facebook.yoga.YogaNode

/**
 * A view laid out by Yoga: the node that holds its flex layout values.
 */
interface YogaNodeHolder {
    val yogaNode: YogaNode?
}
