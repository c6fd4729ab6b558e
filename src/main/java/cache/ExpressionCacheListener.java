package cache;

/**
 * The listener an expression panel is given with its expression list (initData /
 * setEmotionCallback); the panels only keep it.
 */
public interface ExpressionCacheListener {
}
