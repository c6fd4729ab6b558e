/*
 * Groups three unrelated one-call platform wrappers: one builds a font variation axis from a tag
 * and value, one turns on delayed focus gain for an audio focus request builder, and one registers
 * a download receiver with flag 4.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.fonts.FontVariationAxis;
import android.media.AudioFocusRequest;

import com.iqiyi.video.download.DownloadContextHolder;

public final class ReceiverAndFontHelper {
    public static FontVariationAxis createVariationAxis(String tag, float value) {
        // FontVariationAxis throws IllegalArgumentException for a tag that is not four printable
        // ASCII characters.
        return new FontVariationAxis(tag, value);
    }

    public static AudioFocusRequest.Builder acceptsDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // The same builder is returned, so more builder calls can be chained onto this one.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    // Flag 4 registers the receiver as not exported
    public static void registerNotExportedReceiver(Context context, DownloadContextHolder.DownloadBizReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }
}
