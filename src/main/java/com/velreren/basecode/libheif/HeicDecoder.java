package com.velreren.basecode.libheif;

import common.KeepSymbol;

/**
 * Marker class kept via KeepSymbol; it declares no members.
 */
@KeepSymbol
public class HeicDecoder {
}
