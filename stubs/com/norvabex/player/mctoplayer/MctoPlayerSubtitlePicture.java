// Stand-in for the native player engine (not served by any registry): a subtitle drawn as a picture.
package com.norvabex.player.mctoplayer;

/** Handed to the callbacks as it comes; the app reads nothing from it, and the stand-in core delivers none. */
public class MctoPlayerSubtitlePicture {
}
