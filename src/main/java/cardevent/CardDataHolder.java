package cardevent;

/**
 * The handler that CardWorkManager keeps per action name (cardHandlers); NetworkWatcher looks one
 * up by the broadcast's action.
 */
public interface CardDataHolder {
}
