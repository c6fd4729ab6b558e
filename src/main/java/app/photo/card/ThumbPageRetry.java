/*
 * Holds the ThumbPageCallback whose big-image fetch was deferred in pendingCommit.
 */
package app.photo.card;

public final class ThumbPageRetry {
    public final ThumbPageCallback owner;

    public ThumbPageRetry(ThumbPageCallback owner) {
        this.owner = owner;
    }
}
