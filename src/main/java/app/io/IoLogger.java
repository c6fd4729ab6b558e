/*
 * Holds one shared java.util.logging logger registered under the okio name.
 */
package app.io;

import java.util.logging.Logger;

public final class IoLogger {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
