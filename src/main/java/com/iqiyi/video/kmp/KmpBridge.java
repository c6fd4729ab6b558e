/*
 * An empty final class with no fields, methods or state.
 */
package com.iqiyi.video.kmp;

public final class KmpBridge {}
