package appinit;

/**
 *  空标记
 */
public final class EmptyMarker {
}//EmptyMarker
//-----------------------------------------------------------------------------------------------
// END
