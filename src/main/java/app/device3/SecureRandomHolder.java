/*
 * Holds one SecureRandom, created when the class loads, for shared use.
 */
package app.device3;

import java.security.SecureRandom;

public final class SecureRandomHolder {

    public final static SecureRandom random = new SecureRandom();

}
