/*
 * Holds a single shared constant for the maximum alpha value.
 */
package com.iqiyi.videoview.util;

public final class AlphaConstants {

    public final static int MAX_ALPHA = 255;
}
