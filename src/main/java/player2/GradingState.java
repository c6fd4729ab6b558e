package player2;

/**
 * The player's switch configuration (feature switches read by the player SDK), handed in by the
 * app through SdkAdapterInitor.initSwitchPart.
 */
public abstract class GradingState {
}
