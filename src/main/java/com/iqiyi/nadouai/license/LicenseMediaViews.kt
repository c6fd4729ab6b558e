package com.iqiyi.nadouai.license

import android.webkit.WebView
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the video at videoPath in a platform VideoView, from the start and, with loopPlay, again
 * each time it ends. A new path replaces the one playing.
 */
@Composable
fun Vitamio(modifier: Modifier, videoPath: String, loopPlay: Boolean) {
    AndroidView(
        factory = { context -> VideoView(context) },
        modifier = modifier,
        update = { view ->
            if (view.tag != videoPath) {
                view.tag = videoPath
                view.setOnPreparedListener { player -> player.isLooping = loopPlay }
                view.setVideoPath(videoPath)
                view.start()
            }
        },
        onRelease = { view -> view.stopPlayback() }
    )
}

/**
 * Shows the animation page packed under the app's assets at assetPath; a new path loads the new
 * page in the same view.
 */
@Composable
fun LottieAnimation(assetPath: String, modifier: Modifier) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        },
        modifier = modifier,
        update = { view ->
            if (view.tag != assetPath) {
                view.tag = assetPath
                view.loadUrl("file:///android_asset/$assetPath")
            }
        },
        onRelease = { view -> view.destroy() }
    )
}
