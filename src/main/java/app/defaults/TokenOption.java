package app.defaults;

/**
 * A seed handed to FingerprintUtils.generateDeviceToken; a dfp.token.TokenFlag seed sets the
 * token's 13th character.
 */
public interface TokenOption {
}
