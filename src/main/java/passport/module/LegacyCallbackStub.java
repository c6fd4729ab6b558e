package passport.module;

import passport2.LegacyCallback;

/**
 * Declares no members and only provides a LegacyCallback instance.
 */
@Deprecated
public final class LegacyCallbackStub implements LegacyCallback {
}
