/*
 * Interface that declares no methods, so it adds no behavior.
 */
package com.iqiyi.kepler;

public interface KeplerListener {
}
