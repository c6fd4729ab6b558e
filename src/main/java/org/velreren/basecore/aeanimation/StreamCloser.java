/*
 * Closes a Closeable and logs any IOException at WARNING instead of rethrowing it. A null argument
 * throws NullPointerException.
 */
package org.velreren.basecore.aeanimation;

import androidx.annotation.VisibleForTesting;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamCloser {

  @VisibleForTesting
  public static final Logger logger = Logger.getLogger(StreamCloser.class.getName());

  public static void closeQuietly(Closeable closeable) throws IOException {
    try {
        closeable.close();
    } catch (IOException e) {
        logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
    }
  }
}
