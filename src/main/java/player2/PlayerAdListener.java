package player2;

/**
 * The ad-event adapter slot of the player SDK (SdkAdapterInitor.initDlna).
 */
public interface PlayerAdListener {
}
