package player.inflate;

/**
 * One layout waiting to be inflated in the background: what AsyncInflateThread's queue holds and
 * what InflateMessageCallback receives back as the message object. Neither reads anything from it
 * yet.
 */
public final class InflateRequest {
}
