/*
 * An empty generic final class with no members or behaviour.
 */
package com.norvabex.sspsdk.ssp.reward;

public final class GenericHolder<T> {
}
