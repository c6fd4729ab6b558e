package com.velreren.basecode.libheif;

import com.facebook.common.internal.DoNotStrip;

/**
 * Marker class kept via DoNotStrip; it declares no members.
 */
@DoNotStrip
public class HeicDecoder {
}
