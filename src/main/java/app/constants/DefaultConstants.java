/*
 * Holds one shared integer constant, DEFAULT_CODE, set to zero.
 */
package app.constants;

import java.util.HashMap;

/**
 * 默认的常量
 */

public final class DefaultConstants {

    public static final int DEFAULT_CODE = 0;

    static {
        new HashMap<>();
    }

}
