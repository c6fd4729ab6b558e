package ad.command;

/**
 * The answer of a command sent to the player's ad (AdsController.sendCmdToPlayerAd). No command
 * is handled there, so no answer carries a value.
 */
public final class AdCommandResult {
}
