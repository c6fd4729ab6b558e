/*
 * Mutable holder that gives FeedEmotionCallback access to an EmotionZipWriter.
 */
package app.emotion2;

import app.emotion.EmotionZipWriter;

public final class EmotionToolHolder {
    public EmotionZipWriter tool;
}
