/*
 * Holds seven public, mutable String fields, each preset on every new instance. The class has no
 * behaviour of its own.
 */
package app.theme2;

public final class AppCredentials {

    public String appKeyNumeric = "APP_KEY_PLACEHOLDER";

    public String appSecretHex = "APP_SECRET_PLACEHOLDER";

    public String deviceHashHex = "DEVICE_HASH_PLACEHOLDER";

    public String channelNumeric = "CHANNEL_ID_PLACEHOLDER";

    public String mixedSigningKey = "SIGNING_KEY_PLACEHOLDER";

    public String signatureHex = "SIGNATURE_PLACEHOLDER";

    public String buildNumeric = "BUILD_ID_PLACEHOLDER";
}
