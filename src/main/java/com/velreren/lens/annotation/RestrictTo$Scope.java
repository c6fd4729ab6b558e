/*
 * Enum holding a single constant, LIBRARY, that names a restriction scope.
 */
package com.velreren.lens.annotation;

public enum RestrictTo$Scope {
    LIBRARY
}
