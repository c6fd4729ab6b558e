package yoga

/**
 * A view group that lays its children out with Yoga; its children take their margins and flex
 * values from their Yoga nodes instead of their layout params.
 */
interface YogaParentHolder
