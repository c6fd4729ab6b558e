/*
 * Declares an empty final class that has no fields or methods.
 */
package com.iqiyi.videoview.util;

public final class PlaceholderHolder {
}
