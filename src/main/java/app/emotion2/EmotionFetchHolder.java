/*
 * Mutable holder that carries a CallbackHolder into the emotion response listener.
 */
package app.emotion2;

import app.emotion.CallbackHolder;

public final class EmotionFetchHolder {
    public CallbackHolder fetcher;
}
