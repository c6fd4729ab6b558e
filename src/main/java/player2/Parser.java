package player2;

/**
 * Turns a response text into its data object; handed to the player SDK through
 * SdkAdapterInitor.initLocationPart.
 */
public interface Parser {
    Object parse(String content);
}
