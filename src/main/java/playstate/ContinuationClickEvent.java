package playstate;

/**
 * EventBus event posted when the story-continuation entry is tapped (after login); the video
 * player's presenter receives it.
 */
public final class ContinuationClickEvent {
}
