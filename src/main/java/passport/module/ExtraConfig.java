package passport.module;

/**
 * Has no members. It is passed as callbackHandler in PassportInit2.start.
 */
public final class ExtraConfig {
}
