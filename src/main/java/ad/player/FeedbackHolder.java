/*
 * Holds one FeedbackPanel reference and has no behaviour of its own.
 */
package ad.player;

public final class FeedbackHolder {
    public FeedbackPanel panel;
}
