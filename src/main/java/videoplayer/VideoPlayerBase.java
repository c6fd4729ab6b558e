/*
 * Empty abstract base class with no members of its own.
 */
package videoplayer;

public abstract class VideoPlayerBase {
}
