/*
 * Declares an empty final class with no members.
 */
package com.facebook.react.devsupport;

public final class d_2 {}
