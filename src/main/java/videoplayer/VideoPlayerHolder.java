/*
 * Creates one VideoPlayer for the given context and holds it.
 */
package videoplayer;

import android.content.Context;

public final class VideoPlayerHolder extends VideoPlayerBase {
	public final VideoPlayer vp;
	public VideoPlayerHolder(Context context) {
		vp = new VideoPlayer(context);
	}
}
