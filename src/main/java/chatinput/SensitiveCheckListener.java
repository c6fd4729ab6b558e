package chatinput;

/**
 * Result of the chat input's sensitive-word check.
 */
public interface SensitiveCheckListener {
    void onCheckResult(boolean hasSensitiveWords);
}
