/*
 * Two status constants, INIT and DONE, with no further behaviour.
 */
package org.velreren.basecard.common.utils;

public enum IContextGuard$Status {
    INIT,
    DONE,
}
